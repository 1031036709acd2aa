/*
 * Named int layout constants; DefinitionPopup passes pop_definition to LayoutInflater.inflate to
 * build its list container.
 */
package ui.player;

public abstract class LayoutRes {
    public static final int video_view = 2131558733;
    public static final int jc_dialog_brightness = 2131558530;
    public static final int jc_dialog_progress = 2131558531;
    public static final int jc_dialog_volume = 2131558532;
    public static final int pop_definition = 2131558585;
}
