/*
 * Holds int identifiers for layout resources as public static final fields, which callers read by
 * name. Every field except one gets a literal initialiser. crop_image_view is declared without one
 * and is set once in the static block, so its value is fixed when the class is initialised rather
 * than at compile time. The values rise in declaration order, with gaps between some neighbours.
 */
package app.resources.layout;

/**
 * Android resource constants.
 */
public final class LayoutIds {
  public static final int abc_action_bar_title_item = 0x7f0c0000;
  public static final int abc_action_bar_up_container = 0x7f0c0001;
  public static final int abc_action_menu_item_layout = 0x7f0c0002;
  public static final int abc_action_menu_layout = 0x7f0c0003;
  public static final int abc_action_mode_bar = 0x7f0c0004;
  public static final int abc_action_mode_close_item_material = 0x7f0c0005;
  public static final int abc_activity_chooser_view = 0x7f0c0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
  public static final int abc_alert_dialog_material = 0x7f0c0009;
  public static final int abc_alert_dialog_title_material = 0x7f0c000a;
  public static final int abc_dialog_title_material = 0x7f0c000b;
  public static final int abc_expanded_menu_layout = 0x7f0c000c;
  public static final int abc_list_menu_item_checkbox = 0x7f0c000d;
  public static final int abc_list_menu_item_icon = 0x7f0c000e;
  public static final int abc_list_menu_item_layout = 0x7f0c000f;
  public static final int abc_list_menu_item_radio = 0x7f0c0010;
  public static final int abc_popup_menu_header_item_layout = 0x7f0c0011;
  public static final int abc_popup_menu_item_layout = 0x7f0c0012;
  public static final int abc_screen_content_include = 0x7f0c0013;
  public static final int abc_screen_simple = 0x7f0c0014;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0015;
  public static final int abc_screen_toolbar = 0x7f0c0016;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0017;
  public static final int abc_search_view = 0x7f0c0018;
  public static final int abc_select_dialog_material = 0x7f0c0019;
  public static final int crop_image_activity = 0x7f0c0028;
  /**
   * A blank final: Java requires exactly one assignment, and it is made in the static initializer
   * below. Because this field is not a constant expression, the compiler does not inline it into
   * other classes, and unlike the fields around it, it cannot be used as a switch case label.
   */
  public static final int crop_image_view;
  public static final int notification_action = 0x7f0c0065;
  public static final int notification_action_tombstone = 0x7f0c0066;
  public static final int notification_media_action = 0x7f0c0067;
  public static final int notification_media_cancel_action = 0x7f0c0068;
  public static final int notification_template_big_media = 0x7f0c0069;
  public static final int notification_template_big_media_custom = 0x7f0c006a;
  public static final int notification_template_big_media_narrow = 0x7f0c006b;
  public static final int notification_template_big_media_narrow_custom = 0x7f0c006c;
  public static final int notification_template_custom_big = 0x7f0c006d;
  public static final int notification_template_icon_group = 0x7f0c006e;
  public static final int notification_template_lines_media = 0x7f0c006f;
  public static final int notification_template_media = 0x7f0c0070;
  public static final int notification_template_media_custom = 0x7f0c0071;
  public static final int notification_template_part_chronometer = 0x7f0c0072;
  public static final int notification_template_part_time = 0x7f0c0073;
  public static final int select_dialog_item_material = 0x7f0c007d;
  public static final int select_dialog_multichoice_material = 0x7f0c007e;
  public static final int select_dialog_singlechoice_material = 0x7f0c007f;
  public static final int support_simple_spinner_dropdown_item = 0x7f0c0080;

  static {
    // This is the only assignment of crop_image_view. Removing it fails compilation, and the
    // compiler also rejects a second assignment.
    crop_image_view = 0x7f0c0029;
  }
}
