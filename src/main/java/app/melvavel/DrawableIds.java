/*
 * Holds a fixed table of named int values as public static final fields and nothing else: there
 * are no methods, no mutable state and no required call order, so callers simply read a field by
 * name. Each field is a constant variable set from a literal, so the Java compiler copies its
 * value into every class that reads it, and a changed value reaches only code recompiled with this
 * class. Every value here lies between 2131230726 and 2131231088, a range that shares no number
 * with the LayoutIds and ViewIds tables.
 */
package app.melvavel;

/**
 * Marked final so no subclass can add entries or hide one with a field of the same name; every
 * member is static, so reading a value never needs an instance.
 */
public final class DrawableIds {

    /**
     * The entries from here down to abc_vector_test take consecutive values one apart: 2131230726
     * plus 82 gives 2131230808, which matches the 83 fields in that run. Any new name placed
     * inside the run therefore needs a value that no neighbour already holds.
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

    /**
     * This ends the consecutive run. The next value, 2131230825, is 17 higher, so the values are
     * not dense, and no id can be found by adding a fixed offset to another.
     */
    public static final int abc_vector_test = 2131230808;

    /**
     * The pair here sits one apart, at 2131230825 and 2131230826, and is followed by a further
     * jump to 2131230882.
     */
    public static final int avd_hide_password = 2131230825;

    public static final int avd_show_password = 2131230826;

    /**
     * The six design_ entries are consecutive, from 2131230882 through 2131230887.
     */
    public static final int design_bottom_navigation_item_background = 2131230882;

    public static final int design_fab_background = 2131230883;

    public static final int design_ic_visibility = 2131230884;

    public static final int design_ic_visibility_off = 2131230885;

    public static final int design_password_eye = 2131230886;

    public static final int design_snackbar_background = 2131230887;

    /**
     * The value 2131230921 stands alone. The next field jumps 12 higher to 2131230933, where the
     * three hvm_item entries run consecutively to 2131230935.
     */
    public static final int hvm_icon_filters = 2131230921;

    public static final int hvm_item_bgr = 2131230933;

    public static final int hvm_item_bgr_default = 2131230934;

    public static final int hvm_item_bgr_selected = 2131230935;

    /**
     * From here the ic_ values still ascend but are sparse, for example 2131230955, then
     * 2131230968, then 2131230969. Several of the skipped numbers are held by the filter-preview
     * fields declared at the end of the class.
     */
    public static final int ic_add_white_24dp = 2131230955;

    public static final int ic_blur_white = 2131230968;

    public static final int ic_brightness_white_24dp = 2131230969;

    public static final int ic_close_white_24dp = 2131230973;

    public static final int ic_contrast_white_24dp = 2131230979;

    public static final int ic_done_white_24dp = 2131230981;

    /**
     * The value 2131230989 is the only filter-preview value declared in sorted position. The other
     * nine are appended at the bottom, and together the ten fill 2131230985 through 2131230994
     * without a hole.
     */
    public static final int ic_filter_preview_none = 2131230989;

    public static final int ic_filters_activ = 2131230995;

    public static final int ic_filters_unactiv = 2131230996;

    public static final int ic_filters_white_24dp = 2131230997;

    public static final int ic_param_bgr = 2131231023;

    public static final int ic_remove_layer = 2131231028;

    public static final int ic_saturation_white = 2131231031;

    /**
     * The value 2131231049 is followed here by 2131231056. The field
     * image_filter_preview_placeholder at the end takes 2131231050, one of the numbers in that
     * gap.
     */
    public static final int ic_value_picker_default_mark = 2131231049;

    public static final int layer_containers_divider = 2131231056;

    public static final int layer_param_container_bgr = 2131231057;

    /**
     * The entries from navigation_empty_icon through second_level_item_bgr_selected run
     * consecutively from 2131231067 to 2131231082, one value for each of the 16 fields.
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

    public static final int second_level_item_bgr = 2131231080;

    public static final int second_level_item_bgr_default = 2131231081;

    public static final int second_level_item_bgr_selected = 2131231082;

    /**
     * The last four sorted entries run from 2131231085 to 2131231088. The value 2131231088 on
     * value_picker_bar_thumb is the highest in the class, even though more fields follow it.
     */
    public static final int tooltip_frame_dark = 2131231085;

    public static final int tooltip_frame_light = 2131231086;

    public static final int value_picker_bar = 2131231087;

    public static final int value_picker_bar_thumb = 2131231088;

    /**
     * From here to the end the fields break ascending order. This value, 2131231050, numerically
     * belongs between ic_value_picker_default_mark (2131231049) and layer_containers_divider
     * (2131231056). The declaration order therefore cannot be used to find the smallest or largest
     * value.
     */
    public static final int image_filter_preview_placeholder = 2131231050;

    /**
     * The nine filter-preview values below cover 2131230985 to 2131230994 and skip only
     * 2131230989, which ic_filter_preview_none already holds. As a result, no value in this class
     * appears twice; a repeated value would stop a switch that used both fields as case labels
     * from compiling.
     */
    public static final int ic_filter_preview_dilation = 2131230985;

    public static final int ic_filter_preview_grayscale = 2131230986;

    public static final int ic_filter_preview_haze = 2131230987;

    public static final int ic_filter_preview_magma = 2131230988;

    public static final int ic_filter_preview_oil_paint = 2131230990;

    public static final int ic_filter_preview_radiant = 2131230991;

    public static final int ic_filter_preview_sepia = 2131230992;

    public static final int ic_filter_preview_sketch = 2131230993;

    /**
     * This is the final entry. Its value, 2131230994, sits directly below ic_filters_activ at
     * 2131230995, so the filter-preview run has no free number above it.
     */
    public static final int ic_filter_preview_smooth = 2131230994;

}
