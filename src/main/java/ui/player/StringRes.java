/*
 * Named int constants for strings; ProgressUpdater passes online to TextView.setText(int) when the
 * duration is unknown.
 */
package ui.player;

public abstract class StringRes {
    public static final int app_name = 2131755049;
    public static final int ijkplayer_dummy = 2131755126;

    public static final int no_url = 2131755170;
    public static final int online = 2131755171;
    public static final int tips_not_wifi = 2131755210;
    public static final int tips_not_wifi_cancel = 2131755211;
    public static final int tips_not_wifi_confirm = 2131755212;
}
