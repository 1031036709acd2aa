package app.display;

import android.content.Context;

public class DisplayUtils {

    /** dp in pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
