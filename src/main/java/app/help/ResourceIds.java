/*
 * Declares named int constants whose values rise strictly in declaration order, so no two names
 * share a value. Every constant except stub_image_loader is initialized with a literal. That makes
 * it a compile-time constant that Java copies into each class reading it, so a changed value
 * reaches callers only once they are recompiled. stub_image_loader is set in a static block
 * instead, so callers read it from this class at run time.
 */
package app.help;

public final class ResourceIds {
  /**
   * From here to abc_vector_test each value is exactly one above the previous: 83 entries running
   * from 2131230726 to 2131230808.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

  public static final int abc_action_bar_item_background_material = 2131230727;

  public static final int abc_btn_borderless_material = 2131230728;

  public static final int abc_btn_check_material = 2131230729;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

  public static final int abc_btn_colored_material = 2131230732;

  public static final int abc_btn_default_mtrl_shape = 2131230733;

  public static final int abc_btn_radio_material = 2131230734;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

  public static final int abc_cab_background_internal_bg = 2131230739;

  public static final int abc_cab_background_top_material = 2131230740;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

  public static final int abc_control_background_material = 2131230742;

  public static final int abc_dialog_material_background = 2131230743;

  public static final int abc_edit_text_material = 2131230744;

  public static final int abc_ic_ab_back_material = 2131230745;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

  public static final int abc_ic_clear_material = 2131230747;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

  public static final int abc_ic_go_search_api_material = 2131230749;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

  public static final int abc_ic_menu_overflow_material = 2131230752;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

  public static final int abc_ic_search_api_material = 2131230756;

  public static final int abc_ic_star_black_16dp = 2131230757;

  public static final int abc_ic_star_black_36dp = 2131230758;

  public static final int abc_ic_star_black_48dp = 2131230759;

  public static final int abc_ic_star_half_black_16dp = 2131230760;

  public static final int abc_ic_star_half_black_36dp = 2131230761;

  public static final int abc_ic_star_half_black_48dp = 2131230762;

  public static final int abc_ic_voice_search_api_material = 2131230763;

  public static final int abc_item_background_holo_dark = 2131230764;

  public static final int abc_item_background_holo_light = 2131230765;

  public static final int abc_list_divider_mtrl_alpha = 2131230766;

  public static final int abc_list_focused_holo = 2131230767;

  public static final int abc_list_longpressed_holo = 2131230768;

  public static final int abc_list_pressed_holo_dark = 2131230769;

  public static final int abc_list_pressed_holo_light = 2131230770;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230771;

  public static final int abc_list_selector_background_transition_holo_light = 2131230772;

  public static final int abc_list_selector_disabled_holo_dark = 2131230773;

  public static final int abc_list_selector_disabled_holo_light = 2131230774;

  public static final int abc_list_selector_holo_dark = 2131230775;

  public static final int abc_list_selector_holo_light = 2131230776;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

  public static final int abc_popup_background_mtrl_mult = 2131230778;

  public static final int abc_ratingbar_indicator_material = 2131230779;

  public static final int abc_ratingbar_material = 2131230780;

  public static final int abc_ratingbar_small_material = 2131230781;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

  public static final int abc_seekbar_thumb_material = 2131230787;

  public static final int abc_seekbar_tick_mark_material = 2131230788;

  public static final int abc_seekbar_track_material = 2131230789;

  public static final int abc_spinner_mtrl_am_alpha = 2131230790;

  public static final int abc_spinner_textfield_background_material = 2131230791;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230798;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230802;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230803;

  public static final int abc_textfield_default_mtrl_alpha = 2131230804;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_material = 2131230807;

  public static final int abc_vector_test = 2131230808;

  /**
   * Values are not contiguous across groups: this one is two above abc_vector_test, so an id
   * cannot be derived from another by counting entries. The ao_ entries then run 2131230810 to
   * 2131230813.
   */
  public static final int ao_ic_star = 2131230810;

  public static final int ao_ic_star_full = 2131230811;

  public static final int ao_ic_star_half = 2131230812;

  public static final int ao_star_rating = 2131230813;

  /**
   * A gap of 12 separates this from ao_star_rating (2131230825 against 2131230813).
   */
  public static final int avd_hide_password = 2131230825;

  public static final int avd_show_password = 2131230826;

  /**
   * The 19 common_ entries run one apart from 2131230859 to 2131230877.
   */
  public static final int common_full_open_on_phone = 2131230859;

  public static final int common_google_signin_btn_icon_dark = 2131230860;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230861;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230862;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230863;

  public static final int common_google_signin_btn_icon_disabled = 2131230864;

  public static final int common_google_signin_btn_icon_light = 2131230865;

  public static final int common_google_signin_btn_icon_light_focused = 2131230866;

  public static final int common_google_signin_btn_icon_light_normal = 2131230867;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230868;

  public static final int common_google_signin_btn_text_dark = 2131230869;

  public static final int common_google_signin_btn_text_dark_focused = 2131230870;

  public static final int common_google_signin_btn_text_dark_normal = 2131230871;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230872;

  public static final int common_google_signin_btn_text_disabled = 2131230873;

  public static final int common_google_signin_btn_text_light = 2131230874;

  public static final int common_google_signin_btn_text_light_focused = 2131230875;

  public static final int common_google_signin_btn_text_light_normal = 2131230876;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230877;

  /**
   * From here through googleg_standard_color_18 the 36 entries run one apart, from 2131230882 to
   * 2131230917, across the design_, exo_ and googleg_ names.
   */
  public static final int design_bottom_navigation_item_background = 2131230882;

  public static final int design_fab_background = 2131230883;

  public static final int design_ic_visibility = 2131230884;

  public static final int design_ic_visibility_off = 2131230885;

  public static final int design_password_eye = 2131230886;

  public static final int design_snackbar_background = 2131230887;

  public static final int exo_controls_fastforward = 2131230888;

  public static final int exo_controls_fullscreen_enter = 2131230889;

  public static final int exo_controls_fullscreen_exit = 2131230890;

  public static final int exo_controls_next = 2131230891;

  public static final int exo_controls_pause = 2131230892;

  public static final int exo_controls_play = 2131230893;

  public static final int exo_controls_previous = 2131230894;

  public static final int exo_controls_repeat_all = 2131230895;

  public static final int exo_controls_repeat_off = 2131230896;

  public static final int exo_controls_repeat_one = 2131230897;

  public static final int exo_controls_rewind = 2131230898;

  public static final int exo_controls_shuffle = 2131230899;

  public static final int exo_edit_mode_logo = 2131230900;

  public static final int exo_icon_fastforward = 2131230901;

  public static final int exo_icon_next = 2131230902;

  public static final int exo_icon_pause = 2131230903;

  public static final int exo_icon_play = 2131230904;

  public static final int exo_icon_previous = 2131230905;

  public static final int exo_icon_rewind = 2131230906;

  public static final int exo_icon_stop = 2131230907;

  public static final int exo_notification_fastforward = 2131230908;

  public static final int exo_notification_next = 2131230909;

  public static final int exo_notification_pause = 2131230910;

  public static final int exo_notification_play = 2131230911;

  public static final int exo_notification_previous = 2131230912;

  public static final int exo_notification_rewind = 2131230913;

  public static final int exo_notification_small_icon = 2131230914;

  public static final int exo_notification_stop = 2131230915;

  public static final int googleg_disabled_color_18 = 2131230916;

  public static final int googleg_standard_color_18 = 2131230917;

  /**
   * Sits 48 above googleg_standard_color_18, outside any contiguous run.
   */
  public static final int ic_badge = 2131230965;

  /**
   * The 13 entries from here through notify_panel_notification_icon_bg run one apart, from
   * 2131231067 to 2131231079.
   */
  public static final int navigation_empty_icon = 2131231067;

  public static final int notification_action_background = 2131231068;

  public static final int notification_bg = 2131231069;

  public static final int notification_bg_low = 2131231070;

  public static final int notification_bg_low_normal = 2131231071;

  public static final int notification_bg_low_pressed = 2131231072;

  public static final int notification_bg_normal = 2131231073;

  public static final int notification_bg_normal_pressed = 2131231074;

  public static final int notification_icon_background = 2131231075;

  public static final int notification_template_icon_bg = 2131231076;

  public static final int notification_template_icon_low_bg = 2131231077;

  public static final int notification_tile_bg = 2131231078;

  public static final int notify_panel_notification_icon_bg = 2131231079;

  /**
   * Assigned in the static block below rather than inline, so it is not a compile-time constant.
   * Its value, 2131231084, still falls between notify_panel_notification_icon_bg and
   * tooltip_frame_dark.
   */
  public static final int stub_image_loader;

  public static final int tooltip_frame_dark = 2131231085;

  public static final int tooltip_frame_light = 2131231086;

  static {
    // Runs once when ResourceIds is initialized, which the first read of stub_image_loader
    // triggers. Reads of the other, constant fields do not trigger it.
    stub_image_loader = 2131231084;
  }
}
