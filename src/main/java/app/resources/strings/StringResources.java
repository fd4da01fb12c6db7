/*
 * Gives string names fixed int identifiers as public static final fields, with no methods or
 * instance state. Each field has the same name and value as a field of MessageResources, and
 * values rise in declaration order from 2131755008 to 2131755264. Only text_layer_hint_unselected
 * is a blank final, set in the closing static block, so it alone is read at run time rather than
 * copied into callers.
 */
package app.resources.strings;

@SuppressWarnings("all")
public final class StringResources {

  /**
   * The abc_ fields match MessageResources one for one, 2131755008 through 2131755036 without
   * gaps.
   */
  public static final int abc_action_bar_home_description = 2131755008;

  public static final int abc_action_bar_up_description = 2131755009;

  public static final int abc_action_menu_overflow_description = 2131755010;

  public static final int abc_action_mode_done = 2131755011;

  public static final int abc_activity_chooser_view_see_all = 2131755012;

  public static final int abc_activitychooserview_choose_application = 2131755013;

  public static final int abc_capital_off = 2131755014;

  public static final int abc_capital_on = 2131755015;

  public static final int abc_font_family_body_1_material = 2131755016;

  public static final int abc_font_family_body_2_material = 2131755017;

  public static final int abc_font_family_button_material = 2131755018;

  public static final int abc_font_family_caption_material = 2131755019;

  public static final int abc_font_family_display_1_material = 2131755020;

  public static final int abc_font_family_display_2_material = 2131755021;

  public static final int abc_font_family_display_3_material = 2131755022;

  public static final int abc_font_family_display_4_material = 2131755023;

  public static final int abc_font_family_headline_material = 2131755024;

  public static final int abc_font_family_menu_material = 2131755025;

  public static final int abc_font_family_subhead_material = 2131755026;

  public static final int abc_font_family_title_material = 2131755027;

  public static final int abc_search_hint = 2131755028;

  public static final int abc_searchview_description_clear = 2131755029;

  public static final int abc_searchview_description_query = 2131755030;

  public static final int abc_searchview_description_search = 2131755031;

  public static final int abc_searchview_description_submit = 2131755032;

  public static final int abc_searchview_description_voice = 2131755033;

  public static final int abc_shareactionprovider_share_with = 2131755034;

  public static final int abc_shareactionprovider_share_with_application = 2131755035;

  public static final int abc_toolbar_collapse_description = 2131755036;

  /**
   * Values skip 2131755043, which MessageResources uses for app_name; this class has no field for
   * it.
   */
  public static final int appbar_scrolling_view_behavior = 2131755044;

  public static final int bottom_sheet_behavior = 2131755055;

  public static final int character_counter_pattern = 2131755059;

  /**
   * The step from 2131755059 to 2131755186 passes over 2131755121, which only MessageResources
   * uses, for error_font_not_found.
   */
  public static final int grid_layout_manager = 2131755186;

  public static final int linear_layout_manager = 2131755211;

  /**
   * The param_ values 2131755224 to 2131755231 from MessageResources have no fields here, so this
   * entry follows 2131755211 directly.
   */
  public static final int password_toggle_content_description = 2131755232;

  public static final int path_password_eye = 2131755233;

  public static final int path_password_eye_mask_strike_through = 2131755234;

  public static final int path_password_eye_mask_visible = 2131755235;

  public static final int path_password_strike_through = 2131755236;

  public static final int search_menu_title = 2131755260;

  public static final int status_bar_notification_info_overflow = 2131755263;

  /**
   * Set to 2131755264 in the static block, the same value MessageResources holds as a compile-time
   * constant under this name; only that field can serve as a switch case label.
   */
  public static final int text_layer_hint_unselected;

  static {
    text_layer_hint_unselected = 2131755264;
  }
}
