/*
 * Three named int constants held in an abstract class that exposes them as static fields.
 */
package ui.player;

public abstract class AnimStyleRes {
    public static final int jc_popup_toast_anim = 2131821305;
    public static final int jc_style_dialog_progress = 2131821306;
    public static final int jc_vertical_progressBar = 2131821307;
}
