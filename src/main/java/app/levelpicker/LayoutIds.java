/*
 * Holds named int constants whose values rise in declaration order from 2131492864 to 2131492992.
 * Fields with an initializer are compile-time constants copied into each class that reads them, so
 * a changed value reaches those classes only after they are recompiled. Three fields are blank
 * finals set in the static block, which makes them run-time field reads instead.
 */
package app.levelpicker;

public final class LayoutIds {
  public static final int abc_action_bar_title_item = 2131492864;

  public static final int abc_action_bar_up_container = 2131492865;

  public static final int abc_action_menu_item_layout = 2131492866;

  public static final int abc_action_menu_layout = 2131492867;

  public static final int abc_action_mode_bar = 2131492868;

  public static final int abc_action_mode_close_item_material = 2131492869;

  public static final int abc_activity_chooser_view = 2131492870;

  public static final int abc_activity_chooser_view_list_item = 2131492871;

  public static final int abc_alert_dialog_button_bar_material = 2131492872;

  public static final int abc_alert_dialog_material = 2131492873;

  public static final int abc_alert_dialog_title_material = 2131492874;

  public static final int abc_dialog_title_material = 2131492875;

  public static final int abc_expanded_menu_layout = 2131492876;

  public static final int abc_list_menu_item_checkbox = 2131492877;

  public static final int abc_list_menu_item_icon = 2131492878;

  public static final int abc_list_menu_item_layout = 2131492879;

  public static final int abc_list_menu_item_radio = 2131492880;

  public static final int abc_popup_menu_header_item_layout = 2131492881;

  public static final int abc_popup_menu_item_layout = 2131492882;

  public static final int abc_screen_content_include = 2131492883;

  public static final int abc_screen_simple = 2131492884;

  public static final int abc_screen_simple_overlay_action_mode = 2131492885;

  public static final int abc_screen_toolbar = 2131492886;

  public static final int abc_search_dropdown_item_icons_2line = 2131492887;

  public static final int abc_search_view = 2131492888;

  public static final int abc_select_dialog_material = 2131492889;

  public static final int abc_tooltip = 2131492890;

  /**
   * Values ascend but do not step by one everywhere: abc_tooltip is 2131492890 and this field is
   * 2131492906.
   */
  public static final int design_bottom_navigation_item = 2131492906;

  public static final int design_bottom_sheet_dialog = 2131492907;

  public static final int design_layout_snackbar = 2131492908;

  public static final int design_layout_snackbar_include = 2131492909;

  public static final int design_layout_tab_icon = 2131492910;

  public static final int design_layout_tab_text = 2131492911;

  /**
   * ViewIds has a field with this same name but the value 2131361928, so code that statically
   * imports both classes must qualify the name.
   */
  public static final int design_menu_item_action_area = 2131492912;

  public static final int design_navigation_item = 2131492913;

  public static final int design_navigation_item_header = 2131492914;

  public static final int design_navigation_item_separator = 2131492915;

  public static final int design_navigation_item_subheader = 2131492916;

  public static final int design_navigation_menu = 2131492917;

  public static final int design_navigation_menu_item = 2131492918;

  public static final int design_text_input_password_icon = 2131492919;

  /**
   * Same name and value, 2131492938, as SupportLayoutIds.fragment_indeterminate_progress_dialog,
   * but here it is a compile-time constant while that one is set in a static block.
   */
  public static final int fragment_indeterminate_progress_dialog = 2131492938;

  /**
   * Declared without an initializer, so it is not a constant variable: readers fetch it at run
   * time, it cannot serve as a switch case label, and the static block must assign it exactly once
   * or compilation fails.
   */
  public static final int fragment_two_level;

  public static final int fragment_value_picker;

  /**
   * Set to 2131492958 in the static block, which keeps the ascending order between
   * fragment_value_picker (2131492941) and notification_action (2131492965).
   */
  public static final int item_menu_view;

  /**
   * Several names from here on reappear in SupportLayoutIds with identical values; changing one
   * copy without the other lets the two classes disagree.
   */
  public static final int notification_action = 2131492965;

  public static final int notification_action_tombstone = 2131492966;

  public static final int notification_media_action = 2131492967;

  public static final int notification_media_cancel_action = 2131492968;

  public static final int notification_template_big_media = 2131492969;

  public static final int notification_template_big_media_custom = 2131492970;

  public static final int notification_template_big_media_narrow = 2131492971;

  public static final int notification_template_big_media_narrow_custom = 2131492972;

  public static final int notification_template_custom_big = 2131492973;

  public static final int notification_template_icon_group = 2131492974;

  public static final int notification_template_lines_media = 2131492975;

  public static final int notification_template_media = 2131492976;

  public static final int notification_template_media_custom = 2131492977;

  public static final int notification_template_part_chronometer = 2131492978;

  public static final int notification_template_part_time = 2131492979;

  public static final int select_dialog_item_material = 2131492989;

  public static final int select_dialog_multichoice_material = 2131492990;

  public static final int select_dialog_singlechoice_material = 2131492991;

  public static final int support_simple_spinner_dropdown_item = 2131492992;

  static {
    // These assignments run once, when LayoutIds is first initialized, and are the only writes to
    // the three blank finals.
    fragment_two_level = 2131492940;
    fragment_value_picker = 2131492941;
    item_menu_view = 2131492958;
  }
}
