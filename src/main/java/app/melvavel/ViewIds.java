/*
 * Holds a fixed table of named int values as public static final fields, with no methods or state,
 * so code may read them in any order. Values span 2131361801 to 2131362226 and never meet the
 * ranges used by DrawableIds or LayoutIds, so an int from this table cannot equal one of theirs.
 * As constant variables, the values are copied into reading classes at compile time, so an edit
 * takes effect only in callers that are recompiled.
 */
package app.melvavel;

/**
 * Marked final, with every member static, so no instance is needed and no subclass can hide an
 * entry.
 */
public final class ViewIds {

	/**
	 * The entries from action0 through activity_chooser_view_content are consecutive, from
	 * 2131361801 to 2131361820, one value for each of the 20 fields. The next field, add, skips
	 * 2131361821.
	 */
	public static final int action0 = 2131361801;

	public static final int action_bar = 2131361802;

	public static final int action_bar_activity_content = 2131361803;

	public static final int action_bar_container = 2131361804;

	public static final int action_bar_root = 2131361805;

	public static final int action_bar_spinner = 2131361806;

	public static final int action_bar_subtitle = 2131361807;

	public static final int action_bar_title = 2131361808;

	public static final int action_container = 2131361809;

	public static final int action_context_bar = 2131361810;

	public static final int action_divider = 2131361811;

	public static final int action_image = 2131361812;

	public static final int action_menu_divider = 2131361813;

	public static final int action_menu_presenter = 2131361814;

	public static final int action_mode_bar = 2131361815;

	public static final int action_mode_bar_stub = 2131361816;

	public static final int action_mode_close_button = 2131361817;

	public static final int action_text = 2131361818;

	public static final int actions = 2131361819;

	public static final int activity_chooser_view_content = 2131361820;

	/**
	 * From here the spacing is irregular, for example add at 2131361822, then alertTitle at
	 * 2131361826, then always at 2131361828. Code must therefore treat each value as an opaque
	 * key, never as a position in a range.
	 */
	public static final int add = 2131361822;

	public static final int alertTitle = 2131361826;

	public static final int always = 2131361828;

	public static final int async = 2131361861;

	public static final int auto = 2131361862;

	public static final int barrier = 2131361864;

	public static final int blocking = 2131361866;

	public static final int bottom = 2131361867;

	public static final int buttonPanel = 2131361876;

	public static final int cancel_action = 2131361877;

	public static final int center = 2131361879;

	public static final int chains = 2131361884;

	public static final int checkbox = 2131361885;

	public static final int chronometer = 2131361886;

	public static final int closeView = 2131361892;

	public static final int container = 2131361908;

	public static final int contentPanel = 2131361910;

	public static final int coordinator = 2131361911;

	public static final int custom = 2131361920;

	public static final int customPanel = 2131361922;

	/**
	 * The value 2131361924 sits one below defaultValueMarkerView, which is declared last in the
	 * class at 2131361925; default_activity_button then follows at 2131361926.
	 */
	public static final int decor_content_parent = 2131361924;

	public static final int default_activity_button = 2131361926;

	public static final int design_bottom_sheet = 2131361927;

	/**
	 * LayoutIds holds a field with this same name but the value 2131492912. Static-importing both
	 * classes makes the bare name ambiguous, so qualify it with ViewIds.
	 */
	public static final int design_menu_item_action_area = 2131361928;

	public static final int design_menu_item_action_area_stub = 2131361929;

	public static final int design_menu_item_text = 2131361930;

	public static final int design_navigation_view = 2131361931;

	public static final int dimensions = 2131361932;

	public static final int direct = 2131361933;

	/**
	 * The value 2131361936 is followed by effectsView at 2131361941. The four numbers between them
	 * belong to the effect_ fields declared near the end.
	 */
	public static final int edit_query = 2131361936;

    /**
     * The value 2131361941 is one above effect_saturation (2131361940). Together, edit_query
     * through effectsView form the unbroken run 2131361936 to 2131361941, although the fields are
     * declared in two places.
     */
    public static final int effectsView = 2131361941;

	public static final int end = 2131361943;

	public static final int end_padder = 2131361944;

	public static final int expand_activities_button = 2131361969;

	public static final int expanded_menu = 2131361970;

	public static final int fill = 2131361972;

	public static final int first_level_fragment_container = 2131361975;

	public static final int fixed = 2131361978;

	public static final int forever = 2131361983;

	public static final int ghost_view = 2131361986;

	public static final int glide_custom_view_target_tag = 2131361987;

	public static final int gone = 2131361990;

	public static final int home = 2131361994;

	public static final int icon = 2131362014;

	public static final int icon_group = 2131362015;

	public static final int image = 2131362018;

    /**
     * The value 2131362024 is one above imageFilterPreviewView (2131362023), which is declared
     * near the end rather than beside this field.
     */
    public static final int imageFiltersView = 2131362024;

	public static final int info = 2131362029;

	public static final int invisible = 2131362040;

	public static final int italic = 2131362041;

	public static final int item_touch_helper_previous_elevation = 2131362042;

	public static final int largeLabel = 2131362044;

	public static final int left = 2131362048;

	public static final int line1 = 2131362050;

	public static final int line3 = 2131362051;

	public static final int listMode = 2131362052;

	public static final int list_item = 2131362053;

	public static final int masked = 2131362055;

	public static final int media_actions = 2131362056;

	public static final int message = 2131362062;

	public static final int mini = 2131362065;

	public static final int multiply = 2131362067;

	public static final int navigation_header_container = 2131362070;

	public static final int none = 2131362074;

	public static final int normal = 2131362075;

	public static final int notification_background = 2131362076;

	public static final int notification_main_column = 2131362077;

	public static final int notification_main_column_container = 2131362078;

	public static final int onSelection = 2131362081;

	public static final int packed = 2131362088;

	public static final int parallax = 2131362090;

	public static final int parent = 2131362091;

	public static final int parentPanel = 2131362092;

	public static final int parent_matrix = 2131362093;

	public static final int percent = 2131362094;

	public static final int pin = 2131362104;

	public static final int progress_circular = 2131362108;

	public static final int progress_horizontal = 2131362109;

	public static final int radio = 2131362110;

	public static final int right = 2131362121;

	public static final int right_icon = 2131362122;

	public static final int right_side = 2131362123;

	public static final int save_image_matrix = 2131362127;

	public static final int save_non_transition_alpha = 2131362128;

	public static final int save_scale_type = 2131362129;

	public static final int screen = 2131362130;

	public static final int scrollIndicatorDown = 2131362132;

	public static final int scrollIndicatorUp = 2131362133;

	public static final int scrollView = 2131362134;

	public static final int scrollable = 2131362135;

	public static final int search_badge = 2131362136;

	public static final int search_bar = 2131362137;

	public static final int search_button = 2131362138;

	public static final int search_close_btn = 2131362139;

	public static final int search_edit_frame = 2131362140;

	public static final int search_go_btn = 2131362141;

	public static final int search_mag_icon = 2131362142;

	public static final int search_plate = 2131362143;

	public static final int search_src_text = 2131362144;

	public static final int search_voice_btn = 2131362145;

	/**
	 * Its value, 2131362146, is not tied to first_level_fragment_container (2131361975); the two
	 * are far apart and only their names pair them.
	 */
	public static final int second_level_fragment_container = 2131362146;

	public static final int select_dialog_listview = 2131362147;

	public static final int shortcut = 2131362149;

	public static final int smallLabel = 2131362154;

	public static final int snackbar_action = 2131362155;

	public static final int snackbar_text = 2131362156;

	public static final int spacer = 2131362158;

	public static final int split_action_bar = 2131362159;

	public static final int spread = 2131362160;

	public static final int spread_inside = 2131362161;

	public static final int src_atop = 2131362163;

	public static final int src_in = 2131362164;

	public static final int src_over = 2131362165;

	public static final int standard = 2131362166;

	public static final int start = 2131362167;

	public static final int status_bar_latest_event_content = 2131362168;

	public static final int submenuarrow = 2131362169;

	public static final int submitView = 2131362170;

	public static final int submit_area = 2131362171;

	public static final int tabMode = 2131362173;

	public static final int tag_menu_item = 2131362177;

	public static final int tag_transition_group = 2131362178;

	public static final int text = 2131362180;

	public static final int text2 = 2131362181;

	public static final int textSpacerNoButtons = 2131362183;

	public static final int textSpacerNoTitle = 2131362184;

	public static final int text_input_password_toggle = 2131362188;

	public static final int textinput_counter = 2131362194;

	public static final int textinput_error = 2131362195;

	public static final int time = 2131362197;

	public static final int title = 2131362198;

	public static final int titleDividerNoCustom = 2131362199;

	public static final int title_template = 2131362201;

	public static final int top = 2131362204;

	public static final int topPanel = 2131362206;

	public static final int touch_outside = 2131362207;

	public static final int transition_current_scene = 2131362208;

	public static final int transition_layout_save = 2131362209;

	public static final int transition_position = 2131362210;

	public static final int transition_scene_layoutid_cache = 2131362211;

	public static final int transition_transform = 2131362212;

	public static final int uniform = 2131362213;

	/**
	 * The value 2131362215 is followed in sorted position by valuePickerView (2131362217), which
	 * is declared further down; view_offset_helper then takes 2131362218.
	 */
	public static final int up = 2131362215;

	public static final int view_offset_helper = 2131362218;

	public static final int visible = 2131362219;

	public static final int wrap = 2131362225;

	/**
	 * This is the last field in ascending order. Its value, 2131362226, is the highest in the
	 * class even though more fields follow.
	 */
	public static final int wrap_content = 2131362226;

	/**
	 * The remaining fields break ascending order. The four effect_ entries run consecutively from
	 * 2131361937 to 2131361940 and fill the gap between edit_query and effectsView above.
	 */
	public static final int effect_brightness = 2131361937;

	public static final int effect_contrast = 2131361938;

	public static final int effect_filters = 2131361939;

	public static final int effect_saturation = 2131361940;

	/**
	 * The value 2131362023 numerically belongs just before imageFiltersView (2131362024), and both
	 * lie after image (2131362018).
	 */
	public static final int imageFilterPreviewView = 2131362023;

	/**
	 * The value 2131362217 lies between up (2131362215) and view_offset_helper (2131362218), and
	 * no other field in the class uses it.
	 */
	public static final int valuePickerView = 2131362217;

	/**
	 * This field is declared last but sits low in the range, at 2131361925 between
	 * decor_content_parent and default_activity_button. Checked against every other field, no
	 * value in this class is repeated.
	 */
	public static final int defaultValueMarkerView = 2131361925;
}
