package theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.ralterix.sdos.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's theme: day or night mode (stored as "night_mode" in the "sdos_theme" preferences, 1
 * night and -1 day), the screens listening for a change, and the colours screens and adapters
 * read from here. The theme colours (primary, accent) are taken from each activity's theme in
 * applyColors; the others are fixed.
 */
public class ThemeColors {

    /** The listeners told by applyNightMode. themeListeners is the same list. */
    public static final CopyOnWriteArrayList<ThemeListener> listeners = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<ThemeListener> themeListeners = listeners;

    // The theme colour: selected tabs, highlights, indicators.
    public static int primaryColor = 0xFF2E7D5B;
    public static int themeColor = 0xFF2E7D5B;
    public static int highlightColor = 0xFF2E7D5B;
    public static int selectedColor = 0xFF2E7D5B;
    public static int colorSelected = 0xFF2E7D5B;
    public static int selectedBackground = 0xFF2E7D5B;
    public static int selectedTextColor = 0xFF2E7D5B;
    public static int activeIndicatorColor = 0xFF2E7D5B;
    public static int activeTextColor = 0xFF2E7D5B;
    public static int accentColor = 0xFFF08A24;
    // Text.
    public static int textColor = 0xFF333333;
    public static int TEXT_COLOR = 0xFF333333;
    public static int titleColor = 0xFF333333;
    public static int contentTextColor = 0xFF333333;
    public static int optionColor = 0xFF333333;
    public static int normalTextColor = 0xFF333333;
    public static int inactiveTextColor = 0xFF333333;
    // Unselected states and empty-list notes.
    public static int normalColor = 0xFF999999;
    public static int unselectedColor = 0xFF999999;
    public static int colorUnselected = 0xFF999999;
    public static int defaultTextColor = 0xFF999999;
    public static int emptyTextColor = 0xFF999999;
    // Lines.
    public static int normalBackground = 0xFFDDDDDD;
    public static int inactiveIndicatorColor = 0xFFDDDDDD;
    public static int dividerColor = 0xFFDDDDDD;

    public static void addListener(ThemeListener listener) {
        listeners.add(listener);
    }

    /** Puts the activity's resources in the stored day or night mode. Call before setContentView. */
    public static void applyTheme(Activity activity) {
        int mode = activity.getSharedPreferences("sdos_theme", Context.MODE_PRIVATE).getInt("night_mode", -1);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (mode == 1 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Takes the theme colours from the activity's theme. */
    public static void applyColors(Activity activity) {
        int primary = getColor(activity, R.attr.colorPrimary);
        primaryColor = themeColor = highlightColor = selectedColor = colorSelected = primary;
        selectedBackground = selectedTextColor = activeIndicatorColor = activeTextColor = primary;
        accentColor = getColor(activity, R.attr.colorAccent);
    }

    /** Text keeps its own size whatever font scale the system sets. */
    public static void applyFontScale(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** Stores the mode (1 night, -1 day) and has every listening screen recreate itself. */
    public static void applyNightMode(Activity activity, int mode) {
        activity.getSharedPreferences("sdos_theme", Context.MODE_PRIVATE).edit().putInt("night_mode", mode).apply();
        for (ThemeListener listener : listeners) {
            listener.recreateActivity();
        }
    }

    /**
     * The colour for id: a theme attribute is resolved in the context's theme, any other id is
     * read as a colour resource.
     */
    public static int getColor(Context context, int id) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(id, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, id);
    }

    public static int resolveColor(Context context, int id) {
        return getColor(context, id);
    }

    public static int getAttrColor(Context context, int id) {
        return getColor(context, id);
    }

    /** The theme colour as "#RRGGBB", for HTML text. */
    public static String getThemeColor(Context context) {
        return String.format("#%06X", 0xFFFFFF & getColor(context, R.attr.colorPrimary));
    }
}
