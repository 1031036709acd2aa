/*
 * Named int constants held as static fields of an abstract class. Each is a compile-time constant,
 * so the value is copied into any class that refers to it, and a change here needs those classes
 * rebuilt to take effect.
 */
package ui.player;

public abstract class IdRes {
    /**
     * Ordered by name and, in this block, by ascending value as well.
     */
    public static final int brightness_progressbar = 2131361915;
    public static final int buffering_container = 2131361955;
    public static final int cover = 2131362000;
    public static final int duration_image_tip = 2131362045;
    public static final int duration_progressbar = 2131362046;
    public static final int error_container = 2131362059;
    public static final int layout_bottom = 2131362263;
    public static final int layout_top = 2131362264;
    public static final int loading_container = 2131362331;
    public static final int tv_brightness = 2131362718;
    public static final int tv_current = 2131362728;
    public static final int tv_delta = 2131362739;
    public static final int tv_duration = 2131362747;
    public static final int tv_volume = 2131362854;
    public static final int volume_image_tip = 2131362908;
    public static final int volume_progressbar = 2131362909;

    public static final int qs_videoview = 2131362503;

    /**
     * The twelve help_ entries take consecutive values in declaration order, from help_back up to
     * help_total.
     */
    public static final int help_back = 2131362177;
    public static final int help_current = 2131362178;
    public static final int help_definition = 2131362179;
    public static final int help_float_close = 2131362180;
    public static final int help_float_goback = 2131362181;
    public static final int help_fullscreen = 2131362182;
    public static final int help_progress = 2131362183;
    public static final int help_seekbar = 2131362184;
    public static final int help_start = 2131362185;
    public static final int help_start2 = 2131362186;
    public static final int help_title = 2131362187;
    public static final int help_total = 2131362188;
}
