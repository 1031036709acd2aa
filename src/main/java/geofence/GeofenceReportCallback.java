package geofence;

import android.util.Log;

/**
 * Handles report results by logging the code and nothing else.
 */
public final class GeofenceReportCallback {
    public final void onReport(int i) {
        Log.d("GeofenceAction", "report with callback:" + i);
    }
}
