/*
 * Holds 436 named int constants used as identifiers, many of them named after screen elements,
 * with no behaviour of their own. The values run without gaps from 0x7f0a0000 up to 0x7f0a01b3,
 * one per name. The names are laid out in byte-wise ASCII order, so a constant's position in the
 * list always equals its low 16 bits. Other code reads the fields statically; there is no mutable
 * state and no required order of calls.
 */
package app.application;

/**
 * The class is final, so it cannot be extended, but its public no-argument constructor still
 * allows instances. An instance adds nothing, because every field is static, so useful access
 * always goes through the class name, as in ViewIds.zoom.
 */
public final class ViewIds
{

    /**
     * Each value is a constant expression assigned to a static final int, so the Java compiler
     * copies the number into any class that reads it instead of loading it at run time. Changing a
     * value here without recompiling every class that uses it leaves those classes holding the old
     * number. The same rule lets any of these names serve as a switch case label, and since no two
     * values are equal, any mix of them can share one switch without a duplicate-label error.
     */
    public static final int ALT = 0x7f0a0000;
    /**
     * ALT through SYM take offsets 0 to 8 because uppercase letters sort before lowercase ones in
     * ASCII. They are plain sequential ids, not bit flags, and their bits overlap: ALT | CTRL is
     * 0x7f0a0000 | 0x7f0a0001 = 0x7f0a0001, which is just CTRL. Combining them with OR therefore
     * loses information, and they should be compared with == one at a time.
     */
    public static final int CTRL = 0x7f0a0001;
    /**
     * CropOverlayView comes after CTRL rather than before it because ASCII ranks 'T' (0x54) below
     * 'r' (0x72). A new name must be placed by the same byte-wise comparison, not a
     * case-insensitive one, or the link between list position and value breaks.
     */
    public static final int CropOverlayView = 0x7f0a0002;
    public static final int CropProgressBar = 0x7f0a0003;
    public static final int FUNCTION = 0x7f0a0004;
    public static final int ImageView_image = 0x7f0a0005;
    public static final int META = 0x7f0a0006;
    public static final int SHIFT = 0x7f0a0007;
    public static final int SYM = 0x7f0a0008;
    /**
     * action0 precedes action_bar because '0' (0x30) is lower than '_' (0x5F). For the same reason
     * action_text (0x7f0a001a) precedes actions (0x7f0a001b), since '_' is lower than 's'.
     */
    public static final int action0 = 0x7f0a0009;
    public static final int action_bar = 0x7f0a000a;
    public static final int action_bar_activity_content = 0x7f0a000b;
    public static final int action_bar_container = 0x7f0a000c;
    public static final int action_bar_root = 0x7f0a000d;
    public static final int action_bar_spinner = 0x7f0a000e;
    public static final int action_bar_subtitle = 0x7f0a000f;
    public static final int action_bar_title = 0x7f0a0010;
    public static final int action_container = 0x7f0a0011;
    public static final int action_context_bar = 0x7f0a0012;
    public static final int action_divider = 0x7f0a0013;
    public static final int action_image = 0x7f0a0014;
    public static final int action_menu_divider = 0x7f0a0015;
    public static final int action_menu_presenter = 0x7f0a0016;
    public static final int action_mode_bar = 0x7f0a0017;
    public static final int action_mode_bar_stub = 0x7f0a0018;
    public static final int action_mode_close_button = 0x7f0a0019;
    public static final int action_text = 0x7f0a001a;
    public static final int actions = 0x7f0a001b;
    public static final int activity_chooser_view_content = 0x7f0a001c;
    public static final int adBannerContainerView = 0x7f0a001d;
    public static final int add = 0x7f0a001e;
    public static final int add_new_text_layer = 0x7f0a001f;
    public static final int adjust_height = 0x7f0a0020;
    public static final int adjust_width = 0x7f0a0021;
    public static final int alertTitle = 0x7f0a0022;
    public static final int all = 0x7f0a0023;
    public static final int always = 0x7f0a0024;
    /**
     * The thirteen ao_ names fill the contiguous block 0x7f0a0025 to 0x7f0a0031. A range test such
     * as id >= ao_lt_footer && id <= ao_native_video matches exactly these names, but only while
     * no other name sorts between them. Inserting one there would silently widen the range.
     */
    public static final int ao_lt_footer = 0x7f0a0025;
    public static final int ao_lt_header = 0x7f0a0026;
    public static final int ao_native_ad_choices = 0x7f0a0027;
    public static final int ao_native_ad_daa_icon_image = 0x7f0a0028;
    public static final int ao_native_cta = 0x7f0a0029;
    public static final int ao_native_icon_image = 0x7f0a002a;
    public static final int ao_native_label_text = 0x7f0a002b;
    public static final int ao_native_main_image = 0x7f0a002c;
    public static final int ao_native_promo = 0x7f0a002d;
    public static final int ao_native_rating = 0x7f0a002e;
    public static final int ao_native_text = 0x7f0a002f;
    public static final int ao_native_title = 0x7f0a0030;
    public static final int ao_native_video = 0x7f0a0031;
    public static final int appBarView = 0x7f0a0032;
    public static final int appPermissionsView = 0x7f0a0033;
    public static final int appbar = 0x7f0a0034;
    public static final int artworkCategoriesView = 0x7f0a0035;
    public static final int artworkLayerParamsView = 0x7f0a0036;
    /**
     * The zero-padded numbers keep ASCII order equal to numeric order, so 01 gets 0x7f0a0037 and
     * 10 gets 0x7f0a0040. Subtracting artwork_category_id_01_masks therefore yields 0 to 9. For
     * example, artwork_category_id_04_travel minus it is 0x3a - 0x37 = 3. Without the padding, a
     * "10_" name would sort ahead of a "2_" name and the offsets would no longer follow the
     * numbers.
     */
    public static final int artwork_category_id_01_masks = 0x7f0a0037;
    public static final int artwork_category_id_02_emotions = 0x7f0a0038;
    public static final int artwork_category_id_03_family = 0x7f0a0039;
    public static final int artwork_category_id_04_travel = 0x7f0a003a;
    public static final int artwork_category_id_05_frames = 0x7f0a003b;
    public static final int artwork_category_id_06_separators = 0x7f0a003c;
    public static final int artwork_category_id_07_birthday = 0x7f0a003d;
    public static final int artwork_category_id_08_health = 0x7f0a003e;
    public static final int artwork_category_id_09_holidays = 0x7f0a003f;
    public static final int artwork_category_id_10_other = 0x7f0a0040;
    public static final int artwork_layer_color = 0x7f0a0041;
    public static final int artwork_layer_opacity = 0x7f0a0042;
    public static final int artwork_layers = 0x7f0a0043;
    public static final int artworksView = 0x7f0a0044;
    public static final int async = 0x7f0a0045;
    public static final int auto = 0x7f0a0046;
    public static final int automatic = 0x7f0a0047;
    public static final int barrier = 0x7f0a0048;
    public static final int beginning = 0x7f0a0049;
    public static final int blocking = 0x7f0a004a;
    public static final int bottom = 0x7f0a004b;
    public static final int bottomBar = 0x7f0a004c;
    public static final int box_count = 0x7f0a004d;
    public static final int browser_actions_header_text = 0x7f0a004e;
    public static final int browser_actions_menu_item_icon = 0x7f0a004f;
    public static final int browser_actions_menu_item_text = 0x7f0a0050;
    public static final int browser_actions_menu_items = 0x7f0a0051;
    public static final int browser_actions_menu_view = 0x7f0a0052;
    public static final int button = 0x7f0a0053;
    public static final int buttonPanel = 0x7f0a0054;
    public static final int cancel_action = 0x7f0a0055;
    public static final int cancel_button = 0x7f0a0056;
    public static final int center = 0x7f0a0057;
    public static final int centerCrop = 0x7f0a0058;
    public static final int centerInside = 0x7f0a0059;
    public static final int center_horizontal = 0x7f0a005a;
    public static final int center_vertical = 0x7f0a005b;
    public static final int chains = 0x7f0a005c;
    public static final int checkbox = 0x7f0a005d;
    public static final int chronometer = 0x7f0a005e;
    public static final int clamp = 0x7f0a005f;
    public static final int clip_horizontal = 0x7f0a0060;
    public static final int clip_vertical = 0x7f0a0061;
    /**
     * closeBtn, closeButton and closeView hold three distinct adjacent values, 0x7f0a0062 to
     * 0x7f0a0064. A comparison against one of them never matches the other two.
     */
    public static final int closeBtn = 0x7f0a0062;
    public static final int closeButton = 0x7f0a0063;
    public static final int closeView = 0x7f0a0064;
    public static final int collapseActionView = 0x7f0a0065;
    public static final int color = 0x7f0a0066;
    public static final int colorPickerFragmentContainerView = 0x7f0a0067;
    public static final int colorsView = 0x7f0a0068;
    public static final int com_facebook_body_frame = 0x7f0a0069;
    public static final int com_facebook_button_xout = 0x7f0a006a;
    public static final int com_facebook_device_auth_instructions = 0x7f0a006b;
    public static final int com_facebook_fragment_container = 0x7f0a006c;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0a006d;
    public static final int com_facebook_smart_instructions_0 = 0x7f0a006e;
    public static final int com_facebook_smart_instructions_or = 0x7f0a006f;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a0070;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a0071;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a0072;
    public static final int confirmation_code = 0x7f0a0073;
    public static final int container = 0x7f0a0074;
    public static final int content = 0x7f0a0075;
    public static final int contentPanel = 0x7f0a0076;
    public static final int coordinator = 0x7f0a0077;
    public static final int creative = 0x7f0a0078;
    public static final int cropImageView = 0x7f0a0079;
    /**
     * The six crop_image_menu_ names run from 0x7f0a007a to 0x7f0a007f. crop_image_menu_crop
     * (0x7f0a007a) and menu_crop (0x7f0a0109) are separate values, so code that tests for one does
     * not react to the other.
     */
    public static final int crop_image_menu_crop = 0x7f0a007a;
    public static final int crop_image_menu_flip = 0x7f0a007b;
    public static final int crop_image_menu_flip_horizontally = 0x7f0a007c;
    public static final int crop_image_menu_flip_vertically = 0x7f0a007d;
    public static final int crop_image_menu_rotate_left = 0x7f0a007e;
    public static final int crop_image_menu_rotate_right = 0x7f0a007f;
    public static final int custom = 0x7f0a0080;
    public static final int customColorPickerView = 0x7f0a0081;
    public static final int customPanel = 0x7f0a0082;
    public static final int dark = 0x7f0a0083;
    public static final int decor_content_parent = 0x7f0a0084;
    public static final int defaultValueMarkerView = 0x7f0a0085;
    public static final int default_activity_button = 0x7f0a0086;
    public static final int design_bottom_sheet = 0x7f0a0087;
    public static final int design_menu_item_action_area = 0x7f0a0088;
    public static final int design_menu_item_action_area_stub = 0x7f0a0089;
    public static final int design_menu_item_text = 0x7f0a008a;
    public static final int design_navigation_view = 0x7f0a008b;
    public static final int dimensions = 0x7f0a008c;
    public static final int direct = 0x7f0a008d;
    public static final int disableHome = 0x7f0a008e;
    public static final int display_always = 0x7f0a008f;
    public static final int edit_query = 0x7f0a0090;
    /**
     * The four effect_ names sit together at 0x7f0a0091 to 0x7f0a0094 in the order brightness,
     * contrast, filters, saturation, which is simply their ASCII order. Any new effect_ name would
     * land inside this run and push every later constant up by one.
     */
    public static final int effect_brightness = 0x7f0a0091;
    public static final int effect_contrast = 0x7f0a0092;
    public static final int effect_filters = 0x7f0a0093;
    public static final int effect_saturation = 0x7f0a0094;
    public static final int effectsView = 0x7f0a0095;
    public static final int emptyView = 0x7f0a0096;
    public static final int end = 0x7f0a0097;
    public static final int end_padder = 0x7f0a0098;
    public static final int enterAlways = 0x7f0a0099;
    public static final int enterAlwaysCollapsed = 0x7f0a009a;
    public static final int exitUntilCollapsed = 0x7f0a009b;
    /**
     * The exo_ names form a 21-value block from 0x7f0a009c (exo_artwork) to 0x7f0a00b0
     * (exo_track_selection_view). The block stays contiguous only as long as no unrelated name
     * sorts between "exo_" and "exo_u".
     */
    public static final int exo_artwork = 0x7f0a009c;
    public static final int exo_buffering = 0x7f0a009d;
    public static final int exo_content_frame = 0x7f0a009e;
    public static final int exo_controller = 0x7f0a009f;
    public static final int exo_controller_placeholder = 0x7f0a00a0;
    public static final int exo_duration = 0x7f0a00a1;
    public static final int exo_error_message = 0x7f0a00a2;
    public static final int exo_ffwd = 0x7f0a00a3;
    public static final int exo_next = 0x7f0a00a4;
    public static final int exo_overlay = 0x7f0a00a5;
    public static final int exo_pause = 0x7f0a00a6;
    public static final int exo_play = 0x7f0a00a7;
    public static final int exo_position = 0x7f0a00a8;
    public static final int exo_prev = 0x7f0a00a9;
    public static final int exo_progress = 0x7f0a00aa;
    public static final int exo_repeat_toggle = 0x7f0a00ab;
    public static final int exo_rew = 0x7f0a00ac;
    public static final int exo_shuffle = 0x7f0a00ad;
    public static final int exo_shutter = 0x7f0a00ae;
    public static final int exo_subtitles = 0x7f0a00af;
    public static final int exo_track_selection_view = 0x7f0a00b0;
    public static final int expand_activities_button = 0x7f0a00b1;
    public static final int expanded_menu = 0x7f0a00b2;
    public static final int extStoragePermGrantView = 0x7f0a00b3;
    public static final int fill = 0x7f0a00b4;
    public static final int fill_horizontal = 0x7f0a00b5;
    public static final int fill_vertical = 0x7f0a00b6;
    public static final int first_level_fragment_container = 0x7f0a00b7;
    public static final int fit = 0x7f0a00b8;
    public static final int fitCenter = 0x7f0a00b9;
    public static final int fixed = 0x7f0a00ba;
    public static final int fixed_height = 0x7f0a00bb;
    public static final int fixed_width = 0x7f0a00bc;
    public static final int font = 0x7f0a00bd;
    public static final int fontsView = 0x7f0a00be;
    public static final int forever = 0x7f0a00bf;
    public static final int fragment_container_effects = 0x7f0a00c0;
    public static final int fullScreenView = 0x7f0a00c1;
    public static final int ghost_view = 0x7f0a00c2;
    public static final int glide_custom_view_target_tag = 0x7f0a00c3;
    public static final int goBackwardButton = 0x7f0a00c4;
    public static final int goForwardButton = 0x7f0a00c5;
    public static final int gone = 0x7f0a00c6;
    public static final int guideline = 0x7f0a00c7;
    public static final int help = 0x7f0a00c8;
    public static final int helpFragment = 0x7f0a00c9;
    public static final int home = 0x7f0a00ca;
    public static final int homeAsUp = 0x7f0a00cb;
    /**
     * The eighteen ia_ names occupy 0x7f0a00cc to 0x7f0a00dd. ia_tv_skip (0x7f0a00dc) sorts before
     * ia_video_progressbar because 't' precedes 'v', so the block ends with the video entry.
     */
    public static final int ia_ad_content = 0x7f0a00cc;
    public static final int ia_b_end_card_call_to_action = 0x7f0a00cd;
    public static final int ia_buffering_overlay = 0x7f0a00ce;
    public static final int ia_default_endcard_video_overlay = 0x7f0a00cf;
    public static final int ia_endcard_video_overlay = 0x7f0a00d0;
    public static final int ia_error_overlay = 0x7f0a00d1;
    public static final int ia_iv_close_button = 0x7f0a00d2;
    public static final int ia_iv_end_card_play_button = 0x7f0a00d3;
    public static final int ia_iv_expand_collapse_button = 0x7f0a00d4;
    public static final int ia_iv_last_frame = 0x7f0a00d5;
    public static final int ia_iv_mute_button = 0x7f0a00d6;
    public static final int ia_iv_play_button = 0x7f0a00d7;
    public static final int ia_paused_video_overlay = 0x7f0a00d8;
    public static final int ia_texture_view_host = 0x7f0a00d9;
    public static final int ia_tv_call_to_action = 0x7f0a00da;
    public static final int ia_tv_remaining_time = 0x7f0a00db;
    public static final int ia_tv_skip = 0x7f0a00dc;
    public static final int ia_video_progressbar = 0x7f0a00dd;
    public static final int icon = 0x7f0a00de;
    public static final int icon_group = 0x7f0a00df;
    public static final int icon_only = 0x7f0a00e0;
    public static final int ifRoom = 0x7f0a00e1;
    public static final int image = 0x7f0a00e2;
    /**
     * imageAlbumsEmptyStubView (0x7f0a00e3) and imageAlbumsEmptyView (0x7f0a00e4) are separate
     * adjacent values. An id lookup or comparison for one therefore never returns or matches the
     * other. The "Stub" name sorts first because 'S' precedes 'V'.
     */
    public static final int imageAlbumsEmptyStubView = 0x7f0a00e3;
    public static final int imageAlbumsEmptyView = 0x7f0a00e4;
    public static final int imageAlbumsView = 0x7f0a00e5;
    public static final int imageAppBarView = 0x7f0a00e6;
    public static final int imageFilterPreviewView = 0x7f0a00e7;
    public static final int imageFiltersView = 0x7f0a00e8;
    public static final int imageView = 0x7f0a00e9;
    public static final int image_effects = 0x7f0a00ea;
    public static final int imagesView = 0x7f0a00eb;
    public static final int imatorView = 0x7f0a00ec;
    public static final int info = 0x7f0a00ed;
    public static final int inline = 0x7f0a00ee;
    public static final int inn_texture_view = 0x7f0a00ef;
    public static final int inneractive_vast_endcard_gif = 0x7f0a00f0;
    public static final int inneractive_vast_endcard_html = 0x7f0a00f1;
    public static final int inneractive_vast_endcard_iframe = 0x7f0a00f2;
    public static final int inneractive_vast_endcard_static = 0x7f0a00f3;
    public static final int inneractive_webview_internal_browser = 0x7f0a00f4;
    public static final int inneractive_webview_mraid = 0x7f0a00f5;
    public static final int inneractive_webview_vast_endcard = 0x7f0a00f6;
    public static final int inneractive_webview_vast_vpaid = 0x7f0a00f7;
    public static final int invisible = 0x7f0a00f8;
    public static final int italic = 0x7f0a00f9;
    public static final int item_touch_helper_previous_elevation = 0x7f0a00fa;
    public static final int large = 0x7f0a00fb;
    public static final int largeLabel = 0x7f0a00fc;
    public static final int layer_alpha = 0x7f0a00fd;
    public static final int layer_color = 0x7f0a00fe;
    public static final int layer_shadow = 0x7f0a00ff;
    public static final int left = 0x7f0a0100;
    public static final int light = 0x7f0a0101;
    public static final int line1 = 0x7f0a0102;
    public static final int line3 = 0x7f0a0103;
    public static final int listMode = 0x7f0a0104;
    public static final int list_item = 0x7f0a0105;
    public static final int main_image = 0x7f0a0106;
    public static final int masked = 0x7f0a0107;
    public static final int media_actions = 0x7f0a0108;
    /**
     * The five menu_ names, crop through share, run from 0x7f0a0109 to 0x7f0a010d with no other
     * name between them. A switch over them needs five case labels, one per value.
     */
    public static final int menu_crop = 0x7f0a0109;
    public static final int menu_help = 0x7f0a010a;
    public static final int menu_purchase = 0x7f0a010b;
    public static final int menu_save = 0x7f0a010c;
    public static final int menu_share = 0x7f0a010d;
    public static final int message = 0x7f0a010e;
    public static final int messenger_send_button = 0x7f0a010f;
    public static final int middle = 0x7f0a0110;
    public static final int mini = 0x7f0a0111;
    public static final int mirror = 0x7f0a0112;
    public static final int multiply = 0x7f0a0113;
    public static final int nameView = 0x7f0a0114;
    public static final int native_ad_sponsored_view_id = 0x7f0a0115;
    public static final int navigation_header_container = 0x7f0a0116;
    public static final int never = 0x7f0a0117;
    public static final int never_display = 0x7f0a0118;
    public static final int newArtworkLayerView = 0x7f0a0119;
    public static final int none = 0x7f0a011a;
    public static final int normal = 0x7f0a011b;
    public static final int notification_background = 0x7f0a011c;
    public static final int notification_main_column = 0x7f0a011d;
    public static final int notification_main_column_container = 0x7f0a011e;
    public static final int off = 0x7f0a011f;
    public static final int on = 0x7f0a0120;
    public static final int onSelection = 0x7f0a0121;
    public static final int onTouch = 0x7f0a0122;
    public static final int one = 0x7f0a0123;
    public static final int openButton = 0x7f0a0124;
    public static final int openImageView = 0x7f0a0125;
    public static final int open_graph = 0x7f0a0126;
    public static final int oval = 0x7f0a0127;
    public static final int packed = 0x7f0a0128;
    public static final int page = 0x7f0a0129;
    public static final int parallax = 0x7f0a012a;
    public static final int parent = 0x7f0a012b;
    public static final int parentPanel = 0x7f0a012c;
    public static final int parent_matrix = 0x7f0a012d;
    public static final int percent = 0x7f0a012e;
    /**
     * Each perm...StubView and perm...View pair holds two consecutive values, for example
     * permDeniedStubView 0x7f0a012f and permDeniedView 0x7f0a0130. Code must use the exact
     * constant for the element it means.
     */
    public static final int permDeniedStubView = 0x7f0a012f;
    public static final int permDeniedView = 0x7f0a0130;
    public static final int permExplanationStubView = 0x7f0a0131;
    public static final int permExplanationView = 0x7f0a0132;
    public static final int phone_big_ad = 0x7f0a0133;
    public static final int phone_small_ad = 0x7f0a0134;
    public static final int phone_smallest_ad = 0x7f0a0135;
    public static final int photo_edit = 0x7f0a0136;
    public static final int pickerActionsBarrierView = 0x7f0a0137;
    public static final int pin = 0x7f0a0138;
    public static final int preview = 0x7f0a0139;
    public static final int progressView = 0x7f0a013a;
    public static final int progress_bar = 0x7f0a013b;
    public static final int progress_circular = 0x7f0a013c;
    public static final int progress_horizontal = 0x7f0a013d;
    public static final int radio = 0x7f0a013e;
    /**
     * radio itself (0x7f0a013e) sorts just before the six radio_ names, which fill 0x7f0a013f to
     * 0x7f0a0144. A range test from radio_imagery to radio_unwantedBehavior covers exactly those
     * six and leaves out radio. Inside the block, radio_playAudio precedes radio_shaky because 'p'
     * is lower than 's'.
     */
    public static final int radio_imagery = 0x7f0a013f;
    public static final int radio_inappropriate = 0x7f0a0140;
    public static final int radio_misleading = 0x7f0a0141;
    public static final int radio_playAudio = 0x7f0a0142;
    public static final int radio_shaky = 0x7f0a0143;
    public static final int radio_unwantedBehavior = 0x7f0a0144;
    public static final int rectangle = 0x7f0a0145;
    public static final int reloadButton = 0x7f0a0146;
    public static final int removeWatermarkView = 0x7f0a0147;
    public static final int repeat = 0x7f0a0148;
    public static final int right = 0x7f0a0149;
    public static final int right_icon = 0x7f0a014a;
    public static final int right_side = 0x7f0a014b;
    public static final int root = 0x7f0a014c;
    public static final int rootView = 0x7f0a014d;
    public static final int rotateImageView = 0x7f0a014e;
    public static final int save_image_matrix = 0x7f0a014f;
    public static final int save_non_transition_alpha = 0x7f0a0150;
    public static final int save_scale_type = 0x7f0a0151;
    public static final int screen = 0x7f0a0152;
    public static final int scroll = 0x7f0a0153;
    public static final int scrollIndicatorDown = 0x7f0a0154;
    public static final int scrollIndicatorUp = 0x7f0a0155;
    public static final int scrollView = 0x7f0a0156;
    public static final int scrollable = 0x7f0a0157;
    public static final int search_badge = 0x7f0a0158;
    public static final int search_bar = 0x7f0a0159;
    public static final int search_button = 0x7f0a015a;
    public static final int search_close_btn = 0x7f0a015b;
    public static final int search_edit_frame = 0x7f0a015c;
    public static final int search_go_btn = 0x7f0a015d;
    public static final int search_mag_icon = 0x7f0a015e;
    public static final int search_plate = 0x7f0a015f;
    public static final int search_src_text = 0x7f0a0160;
    public static final int search_voice_btn = 0x7f0a0161;
    public static final int second_level_fragment_container = 0x7f0a0162;
    public static final int select_dialog_listview = 0x7f0a0163;
    public static final int setColorView = 0x7f0a0164;
    public static final int shortcut = 0x7f0a0165;
    public static final int showCustom = 0x7f0a0166;
    public static final int showHome = 0x7f0a0167;
    public static final int showTitle = 0x7f0a0168;
    public static final int small = 0x7f0a0169;
    public static final int smallLabel = 0x7f0a016a;
    public static final int snackbar_action = 0x7f0a016b;
    public static final int snackbar_text = 0x7f0a016c;
    public static final int snap = 0x7f0a016d;
    public static final int spacer = 0x7f0a016e;
    public static final int split_action_bar = 0x7f0a016f;
    public static final int spread = 0x7f0a0170;
    public static final int spread_inside = 0x7f0a0171;
    public static final int squareAspectRatioView = 0x7f0a0172;
    public static final int src_atop = 0x7f0a0173;
    public static final int src_in = 0x7f0a0174;
    public static final int src_over = 0x7f0a0175;
    public static final int standard = 0x7f0a0176;
    public static final int start = 0x7f0a0177;
    public static final int status_bar_latest_event_content = 0x7f0a0178;
    public static final int submenuarrow = 0x7f0a0179;
    public static final int submitView = 0x7f0a017a;
    public static final int submit_area = 0x7f0a017b;
    public static final int surface_view = 0x7f0a017c;
    public static final int tabMode = 0x7f0a017d;
    public static final int tablet_big_ad = 0x7f0a017e;
    public static final int tablet_small_ad = 0x7f0a017f;
    public static final int tablet_smallest_ad = 0x7f0a0180;
    public static final int tag_menu_item = 0x7f0a0181;
    public static final int tag_transition_group = 0x7f0a0182;
    public static final int takePhotoView = 0x7f0a0183;
    public static final int text = 0x7f0a0184;
    /**
     * text2 precedes textLayerParamsView because '2' (0x32) is lower than 'L' (0x4C).
     * textSpacerNoTitle precedes text_align_center because 'S' (0x53) is lower than '_' (0x5F).
     * text_layers (0x7f0a0191) precedes textinput_counter because '_' is lower than 'i'.
     */
    public static final int text2 = 0x7f0a0185;
    public static final int textLayerParamsView = 0x7f0a0186;
    public static final int textSpacerNoButtons = 0x7f0a0187;
    public static final int textSpacerNoTitle = 0x7f0a0188;
    /**
     * The three text_align_ values are consecutive: center 0x7f0a0189, left 0x7f0a018a and right
     * 0x7f0a018b. Subtracting text_align_center maps them to 0, 1 and 2 in that order, which
     * follows alphabetical order, not screen position.
     */
    public static final int text_align_center = 0x7f0a0189;
    public static final int text_align_left = 0x7f0a018a;
    public static final int text_align_right = 0x7f0a018b;
    public static final int text_input_password_toggle = 0x7f0a018c;
    public static final int text_layer_alpha = 0x7f0a018d;
    public static final int text_layer_color = 0x7f0a018e;
    public static final int text_layer_shadow = 0x7f0a018f;
    public static final int text_layer_typeface = 0x7f0a0190;
    public static final int text_layers = 0x7f0a0191;
    public static final int textinput_counter = 0x7f0a0192;
    public static final int textinput_error = 0x7f0a0193;
    public static final int texture_view = 0x7f0a0194;
    public static final int time = 0x7f0a0195;
    public static final int title = 0x7f0a0196;
    public static final int titleDividerNoCustom = 0x7f0a0197;
    public static final int titleView = 0x7f0a0198;
    public static final int title_template = 0x7f0a0199;
    public static final int toolbar = 0x7f0a019a;
    public static final int toolbarView = 0x7f0a019b;
    public static final int top = 0x7f0a019c;
    public static final int topBar = 0x7f0a019d;
    public static final int topPanel = 0x7f0a019e;
    public static final int touch_outside = 0x7f0a019f;
    public static final int transition_current_scene = 0x7f0a01a0;
    public static final int transition_layout_save = 0x7f0a01a1;
    public static final int transition_position = 0x7f0a01a2;
    public static final int transition_scene_layoutid_cache = 0x7f0a01a3;
    public static final int transition_transform = 0x7f0a01a4;
    public static final int uniform = 0x7f0a01a5;
    public static final int unknown = 0x7f0a01a6;
    public static final int up = 0x7f0a01a7;
    public static final int useLogo = 0x7f0a01a8;
    public static final int valuePickerView = 0x7f0a01a9;
    public static final int view_offset_helper = 0x7f0a01aa;
    public static final int visible = 0x7f0a01ab;
    public static final int watermarkView = 0x7f0a01ac;
    public static final int webViewContainer = 0x7f0a01ad;
    public static final int web_view = 0x7f0a01ae;
    public static final int wide = 0x7f0a01af;
    public static final int withText = 0x7f0a01b0;
    public static final int wrap = 0x7f0a01b1;
    public static final int wrap_content = 0x7f0a01b2;
    /**
     * zoom is the last entry, at offset 0x1b3 = 435, which confirms 436 names counting from offset
     * 0. Its decimal value is 2,131,362,227 and the smallest, ALT, is 2,131,361,792. Every value
     * is therefore positive and below Integer.MAX_VALUE (2,147,483,647), so sorting or subtracting
     * them as int is exact. A name sorting after zoom would take 0x7f0a01b4.
     */
    public static final int zoom = 0x7f0a01b3;

    /**
     * The constructor body is empty because every field is static and fully assigned in its
     * declaration. Creating an instance runs no initialization beyond what the class loader
     * already did for the static fields.
     */
    public ViewIds()
    {
    }
}
