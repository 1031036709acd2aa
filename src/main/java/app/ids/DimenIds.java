/*
 * Holds integer dimension identifiers for buttons and notifications as static final fields of an
 * abstract class with no methods. Literal-valued fields are compile-time constants that Java
 * inlines into callers, so a changed value needs those callers recompiled.
 */
package app.ids;

public abstract class DimenIds
{
  public static final int compat_button_inset_horizontal_material = 2131165267;
  
  public static final int compat_button_inset_vertical_material = 2131165268;
  
  public static final int compat_button_padding_horizontal_material = 2131165269;
  
  public static final int compat_button_padding_vertical_material = 2131165270;
  
  public static final int compat_control_corner_material = 2131165271;
  
  /**
   * Left blank here, so the static block below must assign it exactly once or the class fails to
   * compile.
   */
  public static final int compat_notification_large_icon_max_height;
  
  public static final int compat_notification_large_icon_max_width;
  
  public static final int notification_action_icon_size = 2131165549;
  
  public static final int notification_action_text_size = 2131165550;
  
  public static final int notification_big_circle_margin = 2131165551;
  
  public static final int notification_content_margin_start = 2131165552;
  
  public static final int notification_large_icon_height = 2131165553;
  
  public static final int notification_large_icon_width = 2131165554;
  
  public static final int notification_main_column_padding_top = 2131165555;
  
  public static final int notification_media_narrow_margin = 2131165556;
  
  public static final int notification_right_icon_size = 2131165557;
  
  public static final int notification_right_side_padding_top = 2131165558;
  
  public static final int notification_small_icon_background_padding = 2131165559;
  
  public static final int notification_small_icon_size_as_large = 2131165560;
  
  public static final int notification_subtext_size = 2131165561;
  
  public static final int notification_top_pad = 2131165562;
  
  public static final int notification_top_pad_large_text = 2131165563;
  
  /**
   * Both large-icon limits are set here at class initialization, so unlike the literal fields
   * their values are read from this class at run time.
   */
  static
  {
    compat_notification_large_icon_max_height = 2131165272;
    compat_notification_large_icon_max_width = 2131165273;
  }
}
