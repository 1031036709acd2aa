package theme;

/**
 * Told when the theme changes (ThemeColors.applyNightMode), so that a screen can recreate itself
 * with the new theme.
 */
public interface ThemeListener {

    void recreateActivity();
}
