package theme;

import android.content.Context;

public class ThemeUtils {

    /** The colour a theme attribute (or a colour resource) gives in the context's theme. */
    public static int getThemeColor(Context context, int id) {
        return ThemeColors.getColor(context, id);
    }
}
