package app.ids;

/**
 * Integer view identifiers sorted by name in character-code order, so uppercase letters and digits
 * come before underscores and lowercase letters (action_text before actions, titleDividerNoCustom
 * before title_template). Values rise with the names throughout, which keeps each value distinct.
 * Three fields, closeBtn, creative and root, are blank finals given their values in the static
 * block, so unlike the rest they are not compile-time constants.
 */
public final class ViewIds {
  /**
   * Values run consecutively from action0 through activity_chooser_view_content, and add
   * (2131361822) then skips a number, so neighbouring names need not have neighbouring values.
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
  public static final int add = 2131361822;
  public static final int alertTitle = 2131361826;
  public static final int async = 2131361861;
  public static final int blocking = 2131361866;
  public static final int bottom = 2131361867;
  public static final int buttonPanel = 2131361876;
  public static final int cancel_action = 2131361877;
  public static final int checkbox = 2131361885;
  public static final int chronometer = 2131361886;
  public static final int clamp = 2131361887;
  /**
   * Declared without an initializer. Its value 2131361890 is assigned below and falls between
   * clamp (2131361887) and contentPanel (2131361910), which preserves the ascending order.
   */
  public static final int closeBtn;
  public static final int contentPanel = 2131361910;
  /**
   * Also assigned below; 2131361912 lies between contentPanel and custom.
   */
  public static final int creative;
  public static final int custom = 2131361920;
  public static final int customPanel = 2131361922;
  public static final int decor_content_parent = 2131361924;
  public static final int default_activity_button = 2131361926;
  public static final int edit_query = 2131361936;
  public static final int end = 2131361943;
  public static final int end_padder = 2131361944;
  public static final int expand_activities_button = 2131361969;
  public static final int expanded_menu = 2131361970;
  public static final int forever = 2131361983;
  public static final int fullScreenView = 2131361985;
  public static final int glide_custom_view_target_tag = 2131361987;
  public static final int home = 2131361994;
  public static final int icon = 2131362014;
  public static final int icon_group = 2131362015;
  public static final int image = 2131362018;
  public static final int info = 2131362029;
  public static final int italic = 2131362041;
  public static final int left = 2131362048;
  public static final int line1 = 2131362050;
  public static final int line3 = 2131362051;
  public static final int listMode = 2131362052;
  public static final int list_item = 2131362053;
  public static final int media_actions = 2131362056;
  public static final int message = 2131362062;
  public static final int mirror = 2131362066;
  public static final int multiply = 2131362067;
  /**
   * none and normal take adjacent values, as do notification_background and the two main column
   * entries after it.
   */
  public static final int none = 2131362074;
  public static final int normal = 2131362075;
  public static final int notification_background = 2131362076;
  public static final int notification_main_column = 2131362077;
  public static final int notification_main_column_container = 2131362078;
  public static final int parentPanel = 2131362092;
  public static final int progress_circular = 2131362108;
  public static final int progress_horizontal = 2131362109;
  public static final int radio = 2131362110;
  public static final int repeat = 2131362120;
  public static final int right = 2131362121;
  public static final int right_icon = 2131362122;
  public static final int right_side = 2131362123;
  /**
   * Third static-block field. 2131362124 follows right_side (2131362123) and precedes screen
   * (2131362130). Code that needs a constant expression, such as a case label or an annotation
   * argument, cannot use root, closeBtn or creative.
   */
  public static final int root;
  public static final int screen = 2131362130;
  public static final int scrollIndicatorDown = 2131362132;
  public static final int scrollIndicatorUp = 2131362133;
  public static final int scrollView = 2131362134;
  /**
   * The ten search_ names take the consecutive values 2131362136 to 2131362145, with
   * search_voice_btn last.
   */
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
  public static final int select_dialog_listview = 2131362147;
  public static final int shortcut = 2131362149;
  public static final int spacer = 2131362158;
  public static final int split_action_bar = 2131362159;
  public static final int src_atop = 2131362163;
  public static final int src_in = 2131362164;
  public static final int src_over = 2131362165;
  public static final int start = 2131362167;
  public static final int status_bar_latest_event_content = 2131362168;
  public static final int submenuarrow = 2131362169;
  public static final int submit_area = 2131362171;
  public static final int tabMode = 2131362173;
  public static final int tag_transition_group = 2131362178;
  /**
   * text2 follows text by one. Where names share a prefix, the shorter name sorts first and so
   * gets the lower value, as with custom and customPanel or top and topPanel.
   */
  public static final int text = 2131362180;
  public static final int text2 = 2131362181;
  public static final int textSpacerNoButtons = 2131362183;
  public static final int textSpacerNoTitle = 2131362184;
  public static final int time = 2131362197;
  public static final int title = 2131362198;
  public static final int titleDividerNoCustom = 2131362199;
  public static final int title_template = 2131362201;
  public static final int top = 2131362204;
  public static final int topPanel = 2131362206;
  public static final int uniform = 2131362213;
  public static final int up = 2131362215;
  /**
   * Highest value in the table, so a constant sorting after wrap_content would need a larger value
   * to keep the order.
   */
  public static final int wrap_content = 2131362226;

  static {
    // Runs once during class initialization, triggered by the first access to one of these three
    // non-constant fields. Reads of the constant fields are inlined by the compiler and do not
    // trigger it.
    closeBtn = 2131361890;
    creative = 2131361912;
    root = 2131362124;
  }
}
