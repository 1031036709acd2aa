package geofence;

import app.push3.PushHelper;
import report.ReportCallback;

/**
 * Handles report results by logging the code remotely and nothing else.
 */
public final class GeofenceReportCallback implements ReportCallback {
    @Override
    public final void onReport(int i) {
        PushHelper.logDebugRemote("GeofenceAction", "report with callback:" + i);
    }
}
