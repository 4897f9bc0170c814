/*
 * Declares a fixed table of named int constants and nothing else: no methods, no instance state
 * and no required call order. Each field is public static final and set from a literal, so each is
 * a compile-time constant that javac copies into every class reading it; a changed value reaches
 * those classes only after they are recompiled. Reading a constant this way does not even trigger
 * initialization of this class. The values are all distinct and strictly increase in declaration
 * order, and that order follows Java string order of the names, with uppercase before lowercase
 * and "10" before "2". The values are not contiguous, so no constant can be computed from its
 * neighbours.
 */
package app.resources;

/**
 * Marked final so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance carries no fields; every read goes through the class name.
 */
public final class ViewIds {
  /**
   * Lowest value in the table. The five uppercase names that follow run consecutively, ALT
   * 2131296256 up to SHIFT 2131296260, because uppercase letters sort before every lowercase name.
   */
  public static final int ALT = 2131296256;
  
  /**
   * Being distinct constant variables, these fields can serve as case labels in one switch
   * statement without a duplicate-label compile error; giving two fields the same value would
   * break that.
   */
  public static final int CTRL = 2131296257;
  
  public static final int FUNCTION = 2131296258;
  
  public static final int META = 2131296259;
  
  public static final int SHIFT = 2131296260;
  
  /**
   * SYM is 2131296261 but the next declared value is 2131296263, so 2131296262 belongs to no name
   * here. Adding one to a neighbour is not a valid way to reach another constant.
   */
  public static final int SYM = 2131296261;
  
  public static final int accessibility_action_clickable_span = 2131296263;
  
  /**
   * The thirty-two custom action constants fill 2131296264 through 2131296295 with no gaps, but in
   * string order of their suffixes. The value is therefore not the base plus the number:
   * accessibility_custom_action_2 is 2131296276, which is _0 plus 12, because _10 to _19 sort
   * between _1 and _2.
   */
  public static final int accessibility_custom_action_0 = 2131296264;
  
  public static final int accessibility_custom_action_1 = 2131296265;
  
  public static final int accessibility_custom_action_10 = 2131296266;
  
  public static final int accessibility_custom_action_11 = 2131296267;
  
  public static final int accessibility_custom_action_12 = 2131296268;
  
  public static final int accessibility_custom_action_13 = 2131296269;
  
  public static final int accessibility_custom_action_14 = 2131296270;
  
  public static final int accessibility_custom_action_15 = 2131296271;
  
  public static final int accessibility_custom_action_16 = 2131296272;
  
  public static final int accessibility_custom_action_17 = 2131296273;
  
  public static final int accessibility_custom_action_18 = 2131296274;
  
  public static final int accessibility_custom_action_19 = 2131296275;
  
  /**
   * This constant comes right after _19 (2131296275), which confirms that suffix 2 sorts after the
   * ten two-digit suffixes starting with 1.
   */
  public static final int accessibility_custom_action_2 = 2131296276;
  
  public static final int accessibility_custom_action_20 = 2131296277;
  
  public static final int accessibility_custom_action_21 = 2131296278;
  
  public static final int accessibility_custom_action_22 = 2131296279;
  
  public static final int accessibility_custom_action_23 = 2131296280;
  
  public static final int accessibility_custom_action_24 = 2131296281;
  
  public static final int accessibility_custom_action_25 = 2131296282;
  
  public static final int accessibility_custom_action_26 = 2131296283;
  
  public static final int accessibility_custom_action_27 = 2131296284;
  
  public static final int accessibility_custom_action_28 = 2131296285;
  
  public static final int accessibility_custom_action_29 = 2131296286;
  
  public static final int accessibility_custom_action_3 = 2131296287;
  
  public static final int accessibility_custom_action_30 = 2131296288;
  
  public static final int accessibility_custom_action_31 = 2131296289;
  
  public static final int accessibility_custom_action_4 = 2131296290;
  
  public static final int accessibility_custom_action_5 = 2131296291;
  
  public static final int accessibility_custom_action_6 = 2131296292;
  
  public static final int accessibility_custom_action_7 = 2131296293;
  
  public static final int accessibility_custom_action_8 = 2131296294;
  
  public static final int accessibility_custom_action_9 = 2131296295;
  
  /**
   * action0 (2131296296) follows accessibility_custom_action_9 (2131296295) directly. The name
   * "action0" sorts after the "accessibility" prefix because 'c' comes before 't'.
   */
  public static final int action0 = 2131296296;
  
  public static final int action_bar = 2131296297;
  
  public static final int action_bar_activity_content = 2131296298;
  
  public static final int action_bar_container = 2131296299;
  
  public static final int action_bar_root = 2131296300;
  
  public static final int action_bar_spinner = 2131296301;
  
  public static final int action_bar_subtitle = 2131296302;
  
  public static final int action_bar_title = 2131296303;
  
  public static final int action_container = 2131296304;
  
  public static final int action_context_bar = 2131296305;
  
  public static final int action_divider = 2131296306;
  
  public static final int action_image = 2131296307;
  
  public static final int action_menu_divider = 2131296308;
  
  public static final int action_menu_presenter = 2131296309;
  
  public static final int action_mode_bar = 2131296310;
  
  public static final int action_mode_bar_stub = 2131296311;
  
  public static final int action_mode_close_button = 2131296312;
  
  public static final int action_text = 2131296313;
  
  public static final int actions = 2131296314;
  
  public static final int activity_chooser_view_content = 2131296315;
  
  /**
   * Value 2131296316 is skipped before add, as is 2131296318 before adjust_height, so the "adjust"
   * pair sits at 2131296319 and 2131296320.
   */
  public static final int add = 2131296317;
  
  public static final int adjust_height = 2131296319;
  
  public static final int adjust_width = 2131296320;
  
  public static final int alertTitle = 2131296322;
  
  public static final int all = 2131296323;
  
  public static final int always = 2131296325;
  
  public static final int anchored = 2131296326;
  
  public static final int app_download_banner = 2131296327;
  
  public static final int async = 2131296333;
  
  public static final int auto = 2131296334;
  
  public static final int automatic = 2131296335;
  
  public static final int beginning = 2131296344;
  
  public static final int blocking = 2131296345;
  
  public static final int bottom = 2131296346;
  
  public static final int box_count = 2131296349;
  
  public static final int browser_actions_header_text = 2131296350;
  
  public static final int browser_actions_menu_item_icon = 2131296351;
  
  public static final int browser_actions_menu_item_text = 2131296352;
  
  public static final int browser_actions_menu_items = 2131296353;
  
  public static final int browser_actions_menu_view = 2131296354;
  
  /**
   * button jumps from browser_actions_menu_view at 2131296354 to 2131296510, a gap of 156 values
   * with no names here. Values in that range must not be assumed to belong to this table.
   */
  public static final int button = 2131296510;
  
  public static final int buttonPanel = 2131296511;
  
  public static final int button_dialog_cancel = 2131296512;
  
  public static final int button_dialog_ok = 2131296513;
  
  public static final int cancel_action = 2131296527;
  
  public static final int cancel_button = 2131296528;
  
  public static final int center = 2131296533;
  
  public static final int center_horizontal = 2131296534;
  
  public static final int center_vertical = 2131296535;
  
  public static final int checkbox = 2131296561;
  
  /**
   * checked (2131296562) and unchecked (2131297265) are separate values far apart in the table. A
   * state test that compares against one must not assume the other is adjacent or derived from it.
   */
  public static final int checked = 2131296562;
  
  public static final int chronometer = 2131296563;
  
  public static final int clip_horizontal = 2131296565;
  
  public static final int clip_vertical = 2131296566;
  
  public static final int collapseActionView = 2131296567;
  
  public static final int collapsed = 2131296568;
  
  /**
   * The ten constants sharing this prefix are consecutive, 2131296569 through 2131296578. The
   * entries from confirmation_code onward carry on without a break.
   */
  public static final int com_facebook_body_frame = 2131296569;
  
  public static final int com_facebook_button_xout = 2131296570;
  
  public static final int com_facebook_device_auth_instructions = 2131296571;
  
  public static final int com_facebook_fragment_container = 2131296572;
  
  public static final int com_facebook_login_fragment_progress_bar = 2131296573;
  
  public static final int com_facebook_smart_instructions_0 = 2131296574;
  
  public static final int com_facebook_smart_instructions_or = 2131296575;
  
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296576;
  
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131296577;
  
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296578;
  
  public static final int confirmation_code = 2131296579;
  
  public static final int container = 2131296580;
  
  public static final int content = 2131296581;
  
  public static final int contentPanel = 2131296582;
  
  /**
   * 2131296584 is skipped between coordinator and custom, and 2131296588 to 2131296591 between
   * dark and decor_content_parent.
   */
  public static final int coordinator = 2131296583;
  
  public static final int custom = 2131296585;
  
  public static final int customPanel = 2131296586;
  
  public static final int dark = 2131296587;
  
  public static final int decor_content_parent = 2131296592;
  
  public static final int default_activity_button = 2131296593;
  
  public static final int design_bottom_sheet = 2131296595;
  
  public static final int design_menu_item_action_area = 2131296596;
  
  public static final int design_menu_item_action_area_stub = 2131296597;
  
  public static final int design_menu_item_text = 2131296598;
  
  public static final int design_navigation_view = 2131296599;
  
  public static final int dialog_btn_layout = 2131296600;
  
  public static final int dialog_button = 2131296601;
  
  public static final int dialog_list_layout = 2131296602;
  
  public static final int dialog_scroll_layout = 2131296603;
  
  public static final int disableHome = 2131296606;
  
  public static final int display_always = 2131296607;
  
  public static final int edit_query = 2131296630;
  
  public static final int end = 2131296639;
  
  public static final int end_padder = 2131296640;
  
  public static final int expand_activities_button = 2131296644;
  
  public static final int expanded = 2131296645;
  
  public static final int expanded_menu = 2131296646;
  
  public static final int fill = 2131296649;
  
  public static final int fill_horizontal = 2131296650;
  
  public static final int fill_vertical = 2131296651;
  
  public static final int filled = 2131296652;
  
  public static final int fixed = 2131296653;
  
  public static final int forever = 2131296654;
  
  public static final int fullscreen = 2131296659;
  
  public static final int ghost_view = 2131296661;
  
  public static final int glide_custom_view_target_tag = 2131296662;
  
  public static final int gone = 2131296663;
  
  public static final int group_divider = 2131296667;
  
  public static final int hidden = 2131296669;
  
  public static final int home = 2131296670;
  
  public static final int homeAsUp = 2131296671;
  
  /**
   * icon, icon_group, icon_only, ifRoom and image take five consecutive values, 2131296673 to
   * 2131296677. Then the table jumps 58 values to info at 2131296735.
   */
  public static final int icon = 2131296673;
  
  public static final int icon_group = 2131296674;
  
  public static final int icon_only = 2131296675;
  
  public static final int ifRoom = 2131296676;
  
  public static final int image = 2131296677;
  
  public static final int info = 2131296735;
  
  public static final int inline = 2131296737;
  
  /**
   * visible (2131297283), invisible (2131296740) and gone (2131296663) are three distinct values.
   * Code choosing among them must compare each one exactly rather than rely on their order.
   */
  public static final int invisible = 2131296740;
  
  public static final int italic = 2131296741;
  
  public static final int item_touch_helper_previous_elevation = 2131296742;
  
  public static final int labeled = 2131296744;
  
  public static final int large = 2131296745;
  
  public static final int largeLabel = 2131296746;
  
  public static final int layout_background = 2131296764;
  
  public static final int layout_left_icon = 2131296800;
  
  public static final int left = 2131296853;
  
  public static final int light = 2131296854;
  
  /**
   * line1 is 2131296856 and line3 is 2131296857, one apart. No line2 is declared, so the numeric
   * suffix says nothing about the value.
   */
  public static final int line1 = 2131296856;
  
  public static final int line3 = 2131296857;
  
  public static final int listMode = 2131296858;
  
  public static final int list_item = 2131296859;
  
  public static final int margin = 2131296890;
  
  public static final int masked = 2131296891;
  
  public static final int media_actions = 2131296892;
  
  public static final int message = 2131296893;
  
  public static final int messenger_send_button = 2131296896;
  
  public static final int middle = 2131296897;
  
  public static final int mini = 2131296898;
  
  public static final int mtrl_child_content_container = 2131296901;
  
  public static final int mtrl_internal_children_alpha_tag = 2131296902;
  
  public static final int multiply = 2131296903;
  
  public static final int navigation_header_container = 2131296918;
  
  public static final int never = 2131296921;
  
  public static final int never_display = 2131296922;
  
  public static final int new_notice = 2131296923;
  
  public static final int none = 2131296928;
  
  public static final int normal = 2131296929;
  
  public static final int notice_date = 2131296930;
  
  public static final int notice_layout = 2131296931;
  
  public static final int notice_open = 2131296932;
  
  public static final int notice_title = 2131296933;
  
  public static final int notice_title_layout = 2131296934;
  
  public static final int notice_webview = 2131296935;
  
  public static final int notification_background = 2131296936;
  
  public static final int notification_main_column = 2131296937;
  
  public static final int notification_main_column_container = 2131296938;
  
  /**
   * off (2131296939) and on (2131296940) are adjacent only because nothing here sorts between
   * them. That closeness is not a rule to rely on.
   */
  public static final int off = 2131296939;
  
  public static final int on = 2131296940;
  
  public static final int open_graph = 2131296944;
  
  public static final int outline = 2131296945;
  
  public static final int package_icon = 2131296947;
  
  public static final int package_list = 2131296948;
  
  public static final int package_name = 2131296949;
  
  public static final int packed = 2131296950;
  
  public static final int page = 2131296951;
  
  public static final int parallax = 2131296953;
  
  public static final int parent = 2131296954;
  
  public static final int parentPanel = 2131296955;
  
  public static final int parent_matrix = 2131296956;
  
  public static final int percent = 2131296957;
  
  public static final int pin = 2131296962;
  
  public static final int popup_list_row_layout = 2131296963;
  
  /**
   * progressBar (2131296967) and progress_bar (2131296968) differ only in spelling but hold
   * different values. Swapping one for the other selects a different constant.
   */
  public static final int progressBar = 2131296967;
  
  public static final int progress_bar = 2131296968;
  
  public static final int progress_circular = 2131296969;
  
  public static final int progress_horizontal = 2131296970;
  
  public static final int radio = 2131296976;
  
  /**
   * recycler_view is 2131296982; 2131296977 to 2131296981 after radio and 2131296983 before right
   * carry no name here.
   */
  public static final int recycler_view = 2131296982;
  
  public static final int right = 2131296984;
  
  public static final int right_icon = 2131296985;
  
  public static final int right_side = 2131296986;
  
  public static final int save_image_matrix = 2131296989;
  
  public static final int save_non_transition_alpha = 2131296990;
  
  public static final int save_scale_type = 2131296991;
  
  public static final int screen = 2131296992;
  
  public static final int scrollIndicatorDown = 2131296994;
  
  public static final int scrollIndicatorUp = 2131296995;
  
  public static final int scrollView = 2131296996;
  
  public static final int scrollable = 2131296998;
  
  public static final int search_badge = 2131296999;
  
  public static final int search_bar = 2131297000;
  
  public static final int search_button = 2131297001;
  
  public static final int search_close_btn = 2131297002;
  
  public static final int search_edit_frame = 2131297003;
  
  public static final int search_go_btn = 2131297004;
  
  public static final int search_mag_icon = 2131297005;
  
  public static final int search_plate = 2131297006;
  
  public static final int search_src_text = 2131297007;
  
  public static final int search_voice_btn = 2131297008;
  
  public static final int select_dialog_listview = 2131297010;
  
  public static final int selected = 2131297011;
  
  public static final int shortcut = 2131297016;
  
  public static final int showCustom = 2131297017;
  
  public static final int showHome = 2131297018;
  
  public static final int showTitle = 2131297019;
  
  public static final int small = 2131297020;
  
  public static final int smallLabel = 2131297021;
  
  public static final int snackbar_action = 2131297022;
  
  public static final int snackbar_text = 2131297023;
  
  public static final int spacer = 2131297026;
  
  public static final int split_action_bar = 2131297027;
  
  public static final int spread = 2131297028;
  
  public static final int spread_inside = 2131297029;
  
  public static final int src_atop = 2131297030;
  
  public static final int src_in = 2131297031;
  
  public static final int src_over = 2131297032;
  
  public static final int standard = 2131297033;
  
  public static final int start = 2131297034;
  
  public static final int status_bar_latest_event_content = 2131297037;
  
  public static final int stretch = 2131297038;
  
  public static final int submenuarrow = 2131297039;
  
  public static final int submit_area = 2131297040;
  
  public static final int tabMode = 2131297042;
  
  /**
   * The eight tag_ constants run consecutively, 2131297045 through 2131297052. The skipped
   * 2131297053 separates them from text.
   */
  public static final int tag_accessibility_actions = 2131297045;
  
  public static final int tag_accessibility_clickable_spans = 2131297046;
  
  public static final int tag_accessibility_heading = 2131297047;
  
  public static final int tag_accessibility_pane_title = 2131297048;
  
  public static final int tag_screen_reader_focusable = 2131297049;
  
  public static final int tag_transition_group = 2131297050;
  
  public static final int tag_unhandled_key_event_manager = 2131297051;
  
  public static final int tag_unhandled_key_listeners = 2131297052;
  
  /**
   * text is 2131297054 and text2 is 2131297055. The similar names scrollView and scrollable
   * likewise hold separate values, 2131296996 and 2131296998.
   */
  public static final int text = 2131297054;
  
  public static final int text2 = 2131297055;
  
  public static final int textSpacerNoButtons = 2131297056;
  
  public static final int textSpacerNoTitle = 2131297057;
  
  public static final int text_dialog_message = 2131297062;
  
  public static final int text_dialog_title = 2131297063;
  
  public static final int text_input_password_toggle = 2131297065;
  
  public static final int text_value = 2131297069;
  
  public static final int textinput_counter = 2131297071;
  
  public static final int textinput_error = 2131297072;
  
  public static final int textinput_helper_text = 2131297073;
  
  public static final int time = 2131297076;
  
  public static final int title = 2131297078;
  
  public static final int titleDividerNoCustom = 2131297079;
  
  public static final int title_template = 2131297080;
  
  /**
   * toolbar and the four toolbar_ entries after it run from 2131297094 to 2131297098.
   * toolbar_right_btn then jumps to 2131297100, leaving 2131297099 unnamed.
   */
  public static final int toolbar = 2131297094;
  
  public static final int toolbar_left_btn = 2131297095;
  
  public static final int toolbar_left_text_view = 2131297096;
  
  public static final int toolbar_logo_img_view = 2131297097;
  
  public static final int toolbar_logo_text_view = 2131297098;
  
  public static final int toolbar_right_btn = 2131297100;
  
  /**
   * top (2131297101) and bottom (2131296346) are far apart, like left (2131296853) and right
   * (2131296984). Each pair is only a set of separate keys, with no numeric relation between its
   * members.
   */
  public static final int top = 2131297101;
  
  public static final int topPanel = 2131297102;
  
  public static final int touch_outside = 2131297103;
  
  public static final int transition_current_scene = 2131297104;
  
  public static final int transition_layout_save = 2131297105;
  
  public static final int transition_position = 2131297106;
  
  public static final int transition_scene_layoutid_cache = 2131297107;
  
  public static final int transition_transform = 2131297108;
  
  /**
   * unchecked at 2131297265 follows transition_transform at 2131297108, a gap of 157 values, the
   * widest between neighbours in the table.
   */
  public static final int unchecked = 2131297265;
  
  public static final int uniform = 2131297266;
  
  public static final int unknown = 2131297267;
  
  public static final int unlabeled = 2131297268;
  
  public static final int up = 2131297269;
  
  public static final int useLogo = 2131297271;
  
  public static final int view_offset_helper = 2131297280;
  
  public static final int visible = 2131297283;
  
  /**
   * webView (2131297285) sorts before webviewEndKey (2131297287) because uppercase 'V' precedes
   * lowercase 'v'. The one-value gap between them is separate from that ordering.
   */
  public static final int webView = 2131297285;
  
  public static final int webviewEndKey = 2131297287;
  
  public static final int webviewNaviBar = 2131297288;
  
  public static final int wholeView = 2131297291;
  
  public static final int wide = 2131297292;
  
  public static final int withText = 2131297293;
  
  public static final int wrap = 2131297294;
  
  /**
   * Highest value in the table. Every constant lies between 2131296256 and 2131297295 inclusive, a
   * span of 1039. All are positive and well below Integer.MAX_VALUE (2147483647), so they hold in
   * an int without overflow.
   */
  public static final int wrap_content = 2131297295;
}
