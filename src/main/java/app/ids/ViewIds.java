/*
 * Gathers integer identifiers for views and view tags as static final fields of an abstract class
 * that has no methods or instances. Callers simply read them by name; nothing here looks them up,
 * validates them or guards against clashes. Fields given a literal are compile-time constants that
 * Java copies into each reading class, so a changed value reaches those classes only when they are
 * recompiled. The eleven fields declared blank are filled by the static block when this class
 * initializes, and time takes its value from the imported R class.
 */
package app.ids;

import com.ralterix.sdos.R;

public abstract class ViewIds
{
  /**
   * Blank final: its value is assigned at the end of the static block, directly one below
   * accessibility_custom_action_0.
   */
  public static final int accessibility_action_clickable_span;
  
  /**
   * The thirty-two custom action fields, suffixed 0 to 31, get ascending values in text order of
   * their names rather than numeric order: _1 is 2131361813, _10 follows at 2131361814, and _2
   * only comes after _19, so code must not compute one from another by adding its suffix.
   */
  public static final int accessibility_custom_action_0 = 2131361812;
  
  public static final int accessibility_custom_action_1 = 2131361813;
  
  public static final int accessibility_custom_action_10 = 2131361814;
  
  public static final int accessibility_custom_action_11 = 2131361815;
  
  public static final int accessibility_custom_action_12 = 2131361816;
  
  public static final int accessibility_custom_action_13 = 2131361817;
  
  public static final int accessibility_custom_action_14 = 2131361818;
  
  public static final int accessibility_custom_action_15 = 2131361819;
  
  public static final int accessibility_custom_action_16 = 2131361820;
  
  public static final int accessibility_custom_action_17 = 2131361821;
  
  public static final int accessibility_custom_action_18 = 2131361822;
  
  public static final int accessibility_custom_action_19 = 2131361823;
  
  public static final int accessibility_custom_action_2 = 2131361824;
  
  public static final int accessibility_custom_action_20 = 2131361825;
  
  public static final int accessibility_custom_action_21 = 2131361826;
  
  public static final int accessibility_custom_action_22 = 2131361827;
  
  public static final int accessibility_custom_action_23 = 2131361828;
  
  public static final int accessibility_custom_action_24 = 2131361829;
  
  public static final int accessibility_custom_action_25 = 2131361830;
  
  public static final int accessibility_custom_action_26 = 2131361831;
  
  public static final int accessibility_custom_action_27 = 2131361832;
  
  public static final int accessibility_custom_action_28 = 2131361833;
  
  public static final int accessibility_custom_action_29 = 2131361834;
  
  public static final int accessibility_custom_action_3 = 2131361835;
  
  public static final int accessibility_custom_action_30 = 2131361836;
  
  public static final int accessibility_custom_action_31 = 2131361837;
  
  public static final int accessibility_custom_action_4 = 2131361838;
  
  public static final int accessibility_custom_action_5 = 2131361839;
  
  public static final int accessibility_custom_action_6 = 2131361840;
  
  public static final int accessibility_custom_action_7 = 2131361841;
  
  public static final int accessibility_custom_action_8 = 2131361842;
  
  public static final int accessibility_custom_action_9 = 2131361843;
  
  public static final int action_container = 2131361853;
  
  public static final int action_divider = 2131361855;
  
  public static final int action_image = 2131361856;
  
  public static final int action_text = 2131361862;
  
  public static final int actions = 2131361863;
  
  public static final int async = 2131361894;
  
  public static final int blocking = 2131361910;
  
  public static final int chronometer = 2131361979;
  
  public static final int dialog_button = 2131362024;
  
  public static final int forever = 2131362137;
  
  public static final int icon = 2131362199;
  
  public static final int icon_group = 2131362200;
  
  public static final int info = 2131362220;
  
  public static final int italic = 2131362227;
  
  public static final int line1 = 2131362266;
  
  public static final int line3 = 2131362267;
  
  public static final int normal = 2131362416;
  
  public static final int notification_background = 2131362418;
  
  public static final int notification_main_column = 2131362419;
  
  public static final int notification_main_column_container = 2131362420;
  
  public static final int right_icon = 2131362524;
  
  public static final int right_side = 2131362525;
  
  /**
   * The thirteen tag_ fields take consecutive values in name order from 2131362639 to 2131362651,
   * whether the value is written beside the field or assigned in the static block; keep that in
   * mind before inserting a new tag between them.
   */
  public static final int tag_accessibility_actions;
  
  public static final int tag_accessibility_clickable_spans;
  
  public static final int tag_accessibility_heading;
  
  public static final int tag_accessibility_pane_title;
  
  public static final int tag_on_apply_window_listener;
  
  public static final int tag_on_receive_content_listener = 2131362644;
  
  public static final int tag_on_receive_content_mime_types = 2131362645;
  
  public static final int tag_screen_reader_focusable;
  
  public static final int tag_state_description;
  
  public static final int tag_transition_group = 2131362648;
  
  public static final int tag_unhandled_key_event_manager;
  
  public static final int tag_unhandled_key_listeners;
  
  public static final int tag_window_insets_animation_callback;
  
  public static final int text = 2131362664;
  
  public static final int text2 = 2131362665;
  
  /**
   * Unlike its neighbours, this value comes from the id holder of the imported R class instead of
   * a literal, so it follows whatever that class defines.
   */
  public static final int time = R.id.time;
  
  public static final int title = 2131362683;
  
  /**
   * Assigns every blank final declared above exactly once; the order does not matter because no
   * assignment reads another field, but dropping one would stop the class from compiling.
   */
  static
  {
    tag_accessibility_actions = 2131362639;
    tag_accessibility_clickable_spans = 2131362640;
    tag_accessibility_heading = 2131362641;
    tag_accessibility_pane_title = 2131362642;
    tag_on_apply_window_listener = 2131362643;
    tag_screen_reader_focusable = 2131362646;
    tag_state_description = 2131362647;
    tag_unhandled_key_event_manager = 2131362649;
    tag_unhandled_key_listeners = 2131362650;
    tag_window_insets_animation_callback = 2131362651;
    accessibility_action_clickable_span = 2131361811;
  }
}
