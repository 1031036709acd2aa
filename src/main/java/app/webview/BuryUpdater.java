/*
 * Wraps the JSON object given to updateBury in an a_2 and logs that filter's JSON. It then passes
 * the filter to j on the h_2 in c_2.a and calls b_2.d with the activity and the text of c_2.a.m(),
 * then closes the activity.
 */
package app.webview;

import android.app.Activity;
import android.webkit.WebView;

import app.bury.BaseBuryTask;
import app.logging.Logger;

import cn.jiguang.analytics.android.track.a_2;
import cn.jiguang.analytics.android.track.b_2;
import cn.jiguang.analytics.android.track.c_2;
import cn.jiguang.analytics.android.track.h_2;
import cn.jiguang.analytics.android.view.BuryWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BuryUpdater extends BaseBuryTask {

    public final BuryWebActivity activity;

    public BuryUpdater(final BuryWebActivity activity, final WebView webView) {

        this.activity = activity;
        // webView is not declared in this class, so this sets the field inherited from
        // BaseBuryTask.
        this.webView = webView;
    }

    @Override
    public final void updateBury(final JSONObject jsonObject) {

        final a_2 trackFilter = new a_2(jsonObject);

        // The list holds exactly one filter, so both loops below run once per call.
        final List<a_2> trackFilters = new ArrayList<a_2>();
        trackFilters.add(trackFilter);

        final Activity activity = this.activity;

        final h_2 store = c_2.a;

        try {
            for (final a_2 filter : trackFilters) {
                final StringBuilder builder = new StringBuilder("xxx_updateBury json=");
                final JSONObject filterJson = filter.a("file://");
                String text;
                // If the two-space indented form throws, the compact form is logged instead, so a
                // formatting failure does not stop the update.
                try {
                    text = filterJson.toString(2);
                } catch (final Throwable e) {
                    text = filterJson.toString();
                }
                Logger.debug("EventFilter", builder.append(text).toString());
            }

            final h_2 currentStore = c_2.a;
            for (final a_2 filter : trackFilters) {
                currentStore.j(filter);
            }

            b_2.d(activity, c_2.a.m().toString(), 0L);
        } catch (final Throwable e) {
            Logger.warn("EventFilter", "updateBury e:" + e);
        }

        // Runs after either branch, so the activity closes once the update has been attempted.
        activity.finish();
    }
}
