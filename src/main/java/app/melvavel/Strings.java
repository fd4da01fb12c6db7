/*
 * Declares a fixed table of int identifiers as public static final fields of one final class, with
 * no methods and no state that changes. Most fields get a literal and so are compile-time
 * constants, which the compiler copies into every class that reads them. The filter_title fields
 * are blank finals set once in the static block, so readers load them from this class at run time,
 * and the first such read triggers its initialization. Values rise strictly in declaration order,
 * so none repeats.
 */
package app.melvavel;

/**
 * Final, so no subclass can add or hide fields; it declares no constructor, so the compiler
 * supplies a public no-argument one.
 */
public final class Strings {
	/**
	 * A literal constant like this is inlined at each use, so a changed number reaches other
	 * classes only after they are recompiled; until then they keep the old value.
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
	 * The numbering has gaps: this value is 2131755044, eight past
	 * abc_toolbar_collapse_description at 2131755036, so adding one to a value does not always
	 * give the next field's value.
	 */
	public static final int appbar_scrolling_view_behavior = 2131755044;
	public static final int bottom_sheet_behavior = 2131755055;
	public static final int character_counter_pattern = 2131755059;
	public static final int effect_brightness_title = 2131755114;
	public static final int effect_contrast_title = 2131755115;
	public static final int effect_filters_title = 2131755116;
	public static final int effect_saturation_title = 2131755117;
	/**
	 * Declared without a value, so this is not a constant expression: it cannot be a switch case
	 * label or an annotation element, and Java requires the static block to assign it exactly
	 * once.
	 */
	public static final int filter_title_dilation;
	public static final int filter_title_grayscale;
	public static final int filter_title_haze;
	public static final int filter_title_highlight_shadow;
	public static final int filter_title_kuwahara;
	public static final int filter_title_none;
	public static final int filter_title_sepia_1;
	public static final int filter_title_sepia_2;
	public static final int filter_title_sketch;
	public static final int filter_title_tone_curve;
	public static final int grid_layout_manager = 2131755186;
	public static final int linear_layout_manager = 2131755211;
	public static final int password_toggle_content_description = 2131755232;
	public static final int path_password_eye = 2131755233;
	public static final int path_password_eye_mask_strike_through = 2131755234;
	public static final int path_password_eye_mask_visible = 2131755235;
	public static final int path_password_strike_through = 2131755236;
	public static final int search_menu_title = 2131755260;
	public static final int status_bar_notification_info_overflow = 2131755263;

	static {
		// The ten assignments form one consecutive run, 2131755163 through 2131755172, between
		// effect_saturation_title at 2131755117 and grid_layout_manager at 2131755186, so the
		// rising order holds.
		filter_title_dilation = 2131755163;
		filter_title_grayscale = 2131755164;
		filter_title_haze = 2131755165;
		filter_title_highlight_shadow = 2131755166;
		filter_title_kuwahara = 2131755167;
		filter_title_none = 2131755168;
		filter_title_sepia_1 = 2131755169;
		filter_title_sepia_2 = 2131755170;
		filter_title_sketch = 2131755171;
		filter_title_tone_curve = 2131755172;
	}
}
