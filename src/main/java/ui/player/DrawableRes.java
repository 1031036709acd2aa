/*
 * Named int constants gathered in one abstract class as static fields. Because each is static
 * final with a constant initializer, Java inlines its value into every class that reads it, so
 * changing a value here takes effect only after those classes are recompiled too.
 */
package ui.player;

public abstract class DrawableRes {
    /**
     * These four entries stand apart from the jc_ block and are not in value order.
     */
    public static final int bottom_backgroud = 2131230858;
    public static final int top_backgroud = 2131231357;
    public static final int pop = 2131231257;
    public static final int pop_b = 2131231258;

    /**
     * Values in this block rise by exactly one in declaration order from jc_back to
     * jc_volume_progress_bg, so no two jc_ entries share a value.
     */
    public static final int jc_back = 2131231156;
    public static final int jc_back_tiny_normal = 2131231157;
    public static final int jc_back_tiny_pressed = 2131231158;
    public static final int jc_backward_icon = 2131231159;
    public static final int jc_brightness_video = 2131231160;
    public static final int jc_click_back_tiny_selector = 2131231161;
    public static final int jc_click_error_selector = 2131231162;
    public static final int jc_click_pause_selector = 2131231163;
    public static final int jc_click_play_selector = 2131231164;
    public static final int jc_dialog_progress = 2131231165;
    public static final int jc_dialog_progress_bg = 2131231166;
    public static final int jc_enlarge = 2131231167;
    public static final int jc_error_normal = 2131231168;
    public static final int jc_error_pressed = 2131231169;
    public static final int jc_forward_icon = 2131231170;
    public static final int jc_loading = 2131231171;
    public static final int jc_loading_bg = 2131231172;
    public static final int jc_pause_normal = 2131231173;
    public static final int jc_pause_pressed = 2131231174;
    public static final int jc_play_normal = 2131231175;
    public static final int jc_play_pressed = 2131231176;
    public static final int jc_progress = 2131231177;
    public static final int jc_seek_progress = 2131231178;
    public static final int jc_seek_thumb = 2131231179;
    public static final int jc_seek_thumb_normal = 2131231180;
    public static final int jc_seek_thumb_pressed = 2131231181;
    public static final int jc_shrink = 2131231182;
    public static final int jc_volume_icon = 2131231183;
    public static final int jc_volume_progress_bg = 2131231184;
    public static final int qs_goback = 2131231262;
}
