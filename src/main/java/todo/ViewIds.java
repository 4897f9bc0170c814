/*
 * Holds a flat table of named int values that other code reads by name instead of writing the
 * numbers out. Most fields get their value in their own declaration. The rest are declared blank
 * and are filled in by the one static initializer at the bottom, which runs once when the class is
 * first initialized. In the shown code the values rise by exactly one per field in declaration
 * order, from ALT at 2131296256 to the last field at 2131297296. That makes 1041 fields with 1041
 * distinct values. Declaration order is the character-code order of the names, and the inline and
 * blank fields share that one numbering.
 */
package todo;

/**
 * Final, with only static members, so callers read ViewIds.NAME and there is nothing to override.
 * A field's value is ALT plus its zero-based position in the declaration list. For example,
 * webview_address is at position 1033, so 2131296256 + 1033 = 2131297289, which matches its
 * assignment in the static block. The values are written as literals, so adding a name between two
 * others does not renumber anything. The one-per-step pattern would simply stop holding from that
 * point on.
 */
public final class ViewIds {
    /**
     * Lowest value in the table. The five names after it, CTRL, FUNCTION, META, SHIFT and SYM,
     * take the next five values in order, so SYM is ALT + 5 = 2131296261. These all-uppercase
     * names come first because uppercase letters have lower character codes than lowercase ones.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * First name that starts with a lowercase letter. It takes 2131296262, directly after SYM, so
     * the numbering runs straight on from the uppercase names to the lowercase ones without
     * restarting.
     */
    public static final int abbreviationsBar = 2131296262;
    public static final int accessibility_action_clickable_span = 2131296263;
    /**
     * The accessibility_custom_action_N fields cover N = 0 to 31, which is 32 fields. They are
     * ordered as strings, so _0, _1, _10 … _19 come before _2, and _29 comes before _3. Action N
     * therefore cannot be found by adding N to this field: _2 is 2131296276, which is this value +
     * 12, not + 2. Pick each one by name, or build an array listed in numeric order.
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
    /**
     * Worked case of the string order: _3 sits after _29 and before _30, at 2131296287, which is
     * action_0 + 23.
     */
    public static final int accessibility_custom_action_3 = 2131296287;
    public static final int accessibility_custom_action_30 = 2131296288;
    public static final int accessibility_custom_action_31 = 2131296289;
    public static final int accessibility_custom_action_4 = 2131296290;
    public static final int accessibility_custom_action_5 = 2131296291;
    public static final int accessibility_custom_action_6 = 2131296292;
    public static final int accessibility_custom_action_7 = 2131296293;
    public static final int accessibility_custom_action_8 = 2131296294;
    /**
     * Last of the numbered run, at 2131296295. _31 sits earlier at 2131296289, so the highest
     * index does not carry the highest value in this family; _9 does.
     */
    public static final int accessibility_custom_action_9 = 2131296295;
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
     * Declared blank, unlike both neighbours. Its value, 2131296316, is assigned in the static
     * block and falls exactly between activity_chooser_view_content (2131296315) and add
     * (2131296317). Because it is not a constant variable, it cannot be a switch case label or an
     * annotation element value, while add can. Reading it from another class also forces this
     * class to be initialized first.
     */
    public static final int adView;
    /**
     * Initialized inline with a literal, so it is a constant variable. A reference from another
     * class does not by itself initialize this class. Such a reference is treated as the constant
     * value, so changing this literal means recompiling every class that names it.
     */
    public static final int add = 2131296317;
    public static final int addition_viewpager = 2131296318;
    public static final int adjust_height = 2131296319;
    public static final int adjust_width = 2131296320;
    public static final int agree_viewpager;
    public static final int alertTitle = 2131296322;
    public static final int all = 2131296323;
    public static final int all_list_btn;
    public static final int always = 2131296325;
    public static final int anchored = 2131296326;
    public static final int app_download_banner = 2131296327;
    /**
     * app_info_open_source, app_info_term_access and app_info_term_personal are blank and take
     * 2131296328 to 2131296330. The next field, app_info_version, is inline at 2131296331. A
     * switch over these four could list app_info_version as a case label but none of the three
     * before it.
     */
    public static final int app_info_open_source;
    public static final int app_info_term_access;
    public static final int app_info_term_personal;
    public static final int app_info_version = 2131296331;
    public static final int app_info_version_value;
    public static final int async = 2131296333;
    public static final int auto = 2131296334;
    public static final int automatic = 2131296335;
    /**
     * avartar_img, avartar_img_home and avartar_img_owner receive 2131296336, 2131296337 and
     * 2131296338 only when the static block runs. Inside that block, a blank final may not be read
     * by its simple name before it has been assigned. The next field, avartar_img_rate_zero, is
     * inline at 2131296339.
     */
    public static final int avartar_img;
    public static final int avartar_img_home;
    public static final int avartar_img_owner;
    public static final int avartar_img_rate_zero = 2131296339;
    public static final int avatar = 2131296340;
    public static final int avatar_evaluate = 2131296341;
    public static final int avatar_writer = 2131296342;
    public static final int barrier = 2131296343;
    public static final int beginning = 2131296344;
    public static final int blocking = 2131296345;
    public static final int bottom = 2131296346;
    public static final int bottom_menu_layout;
    public static final int bottom_todo_list_layout = 2131296348;
    public static final int box_count = 2131296349;
    public static final int browser_actions_header_text = 2131296350;
    public static final int browser_actions_menu_item_icon = 2131296351;
    public static final int browser_actions_menu_item_text = 2131296352;
    public static final int browser_actions_menu_items = 2131296353;
    public static final int browser_actions_menu_view = 2131296354;
    /**
     * Names are grouped only by their characters, not by what they are for. btm_edit_category
     * (2131296355) sits 48 values below btn_edit_category (2131296403) because "btm" sorts before
     * "btn".
     */
    public static final int btm_edit_category = 2131296355;
    /**
     * Opens the btn_ run, which spans 2131296356 to btn_yesterday_report at 2131296509: 154 fields
     * that mix inline and blank declarations. Check each field's kind before using it where a
     * constant expression is required.
     */
    public static final int btn_accept_partner = 2131296356;
    public static final int btn_add_cart;
    public static final int btn_add_category = 2131296358;
    public static final int btn_add_photo = 2131296359;
    public static final int btn_add_plan = 2131296360;
    public static final int btn_add_todo;
    public static final int btn_addition_day = 2131296362;
    public static final int btn_addition_month = 2131296363;
    public static final int btn_addition_once = 2131296364;
    public static final int btn_addition_todo = 2131296365;
    public static final int btn_addition_week = 2131296366;
    public static final int btn_addition_year = 2131296367;
    public static final int btn_admin_tip_more = 2131296368;
    public static final int btn_all = 2131296369;
    public static final int btn_amdin = 2131296370;
    /**
     * btn_back, btn_calculate and btn_cancel are blank. The static block assigns them 2131296371,
     * 2131296372 and 2131296373, carrying straight on from btn_amdin at 2131296370 before
     * btn_cancel_reply returns to an inline value at 2131296374.
     */
    public static final int btn_back;
    public static final int btn_calculate;
    public static final int btn_cancel;
    public static final int btn_cancel_reply = 2131296374;
    public static final int btn_category_next = 2131296375;
    public static final int btn_category_pre = 2131296376;
    public static final int btn_check_nickname;
    public static final int btn_choice_cateogry = 2131296378;
    public static final int btn_choice_room = 2131296379;
    public static final int btn_clear;
    public static final int btn_close;
    public static final int btn_collect_point = 2131296382;
    public static final int btn_complete_add = 2131296383;
    public static final int btn_complete_modify;
    public static final int btn_complete_reply = 2131296385;
    public static final int btn_copy_id;
    public static final int btn_count_add;
    public static final int btn_count_minus;
    public static final int btn_daily_todo_list;
    public static final int btn_deal_list;
    public static final int btn_default_list = 2131296391;
    public static final int btn_del = 2131296392;
    public static final int btn_del_search = 2131296393;
    public static final int btn_del_talk = 2131296394;
    public static final int btn_del_todo = 2131296395;
    public static final int btn_delete_cate = 2131296396;
    public static final int btn_delete_partner = 2131296397;
    public static final int btn_detail_list = 2131296398;
    public static final int btn_do_not_show_again;
    public static final int btn_down = 2131296400;
    public static final int btn_edit_avatar;
    public static final int btn_edit_cate = 2131296402;
    public static final int btn_edit_category;
    public static final int btn_edit_nickname = 2131296404;
    /**
     * btn_en, btn_ja and btn_ko are all inline (2131296405, 2131296425, 2131296426), so all three
     * can be case labels in one switch. They are not consecutive: btn_ja and btn_ko are adjacent,
     * but btn_en sits 20 below btn_ja.
     */
    public static final int btn_en = 2131296405;
    public static final int btn_event;
    public static final int btn_exit;
    public static final int btn_expand = 2131296408;
    public static final int btn_get_point;
    public static final int btn_goto_lottery;
    public static final int btn_goto_member = 2131296411;
    public static final int btn_goto_plan = 2131296412;
    public static final int btn_goto_shop;
    public static final int btn_goto_shop_plan = 2131296414;
    public static final int btn_goto_todo = 2131296415;
    public static final int btn_goto_video;
    public static final int btn_goto_yesterdate;
    public static final int btn_individual = 2131296418;
    public static final int btn_info = 2131296419;
    public static final int btn_input_address;
    public static final int btn_input_id;
    public static final int btn_input_limit_date;
    public static final int btn_input_photo;
    public static final int btn_invite_partner = 2131296424;
    public static final int btn_ja = 2131296425;
    public static final int btn_ko = 2131296426;
    public static final int btn_like = 2131296427;
    public static final int btn_link_event = 2131296428;
    public static final int btn_link_talk = 2131296429;
    public static final int btn_login = 2131296430;
    public static final int btn_logout;
    public static final int btn_make_partner;
    public static final int btn_make_room = 2131296433;
    public static final int btn_modify = 2131296434;
    public static final int btn_modify_room_name = 2131296435;
    public static final int btn_modify_todo = 2131296436;
    public static final int btn_modity_talk = 2131296437;
    public static final int btn_monthly_todo_list;
    public static final int btn_more = 2131296439;
    public static final int btn_my_video = 2131296440;
    public static final int btn_notification = 2131296441;
    /**
     * btn_ok (2131296442) and button_dialog_ok (2131296513) are separate blank fields with
     * different values. Code that compares against one does not match the other.
     */
    public static final int btn_ok;
    public static final int btn_partnership;
    public static final int btn_penalty;
    public static final int btn_penalty_finish = 2131296445;
    public static final int btn_point_mall;
    public static final int btn_question;
    public static final int btn_quit;
    public static final int btn_re_cal;
    public static final int btn_recommand;
    public static final int btn_recommend_add_todo;
    public static final int btn_recommend_default = 2131296452;
    public static final int btn_recommend_detail = 2131296453;
    /**
     * Sibling names do not share a kind. btn_remove (2131296454) is inline, btn_remove_horizontal
     * and btn_remove_photo are blank, btn_remove_room is inline at 2131296457, and
     * btn_remove_vertical is blank at 2131296458.
     */
    public static final int btn_remove = 2131296454;
    public static final int btn_remove_horizontal;
    public static final int btn_remove_photo;
    public static final int btn_remove_room = 2131296457;
    public static final int btn_remove_vertical;
    public static final int btn_repeate_value = 2131296459;
    public static final int btn_reply_delete = 2131296460;
    public static final int btn_result_header;
    public static final int btn_review_more = 2131296462;
    public static final int btn_review_policy_agree = 2131296463;
    public static final int btn_review_policy_detail = 2131296464;
    public static final int btn_save;
    public static final int btn_save_todo = 2131296466;
    public static final int btn_search = 2131296467;
    public static final int btn_search_user = 2131296468;
    public static final int btn_send_message = 2131296469;
    public static final int btn_share;
    public static final int btn_share_wage;
    public static final int btn_show_ad;
    public static final int btn_show_reply = 2131296473;
    public static final int btn_skip = 2131296474;
    public static final int btn_sns_msg_send;
    public static final int btn_start_date = 2131296476;
    public static final int btn_submit;
    public static final int btn_subscribe;
    public static final int btn_subscribe_cancel;
    /**
     * btn_support_30 and btn_support_90 are blank, at 2131296480 and 2131296481. The digits are
     * part of each name only and play no part in the value.
     */
    public static final int btn_support_30;
    public static final int btn_support_90;
    public static final int btn_switch_category;
    public static final int btn_talk_reply;
    /**
     * btn_tip (2131296484) and btn_tip_and_talk_more (2131296485) are inline. btn_talk_reply, just
     * before them at 2131296483, is blank.
     */
    public static final int btn_tip = 2131296484;
    public static final int btn_tip_and_talk_more = 2131296485;
    public static final int btn_todo_anotherday;
    public static final int btn_todo_complete;
    public static final int btn_todo_edit = 2131296488;
    public static final int btn_todo_not_to_do;
    public static final int btn_todo_partner;
    public static final int btn_todo_tomorrow;
    public static final int btn_tutorial_close = 2131296492;
    public static final int btn_user_layout = 2131296493;
    public static final int btn_user_participate_list = 2131296494;
    public static final int btn_user_winning_list = 2131296495;
    /**
     * The eight btn_video_ fields from appliance to pollution are consecutive inline constants,
     * 2131296496 to 2131296503. btn_video_my falls at 2131296502 purely by spelling, and
     * btn_video_tip_more follows at 2131296504.
     */
    public static final int btn_video_appliance = 2131296496;
    public static final int btn_video_arrange = 2131296497;
    public static final int btn_video_bathroom = 2131296498;
    public static final int btn_video_cleaning = 2131296499;
    public static final int btn_video_kitchen = 2131296500;
    public static final int btn_video_laundary = 2131296501;
    public static final int btn_video_my = 2131296502;
    public static final int btn_video_pollution = 2131296503;
    public static final int btn_video_tip_more = 2131296504;
    public static final int btn_warning = 2131296505;
    /**
     * btn_daily_todo_list, btn_monthly_todo_list and btn_weekly_todo_list are all blank, with
     * values 2131296389, 2131296438 and 2131296506. Spelling spreads them apart, so none can be
     * derived from another by a fixed offset.
     */
    public static final int btn_weekly_todo_list;
    public static final int btn_write_reply = 2131296507;
    public static final int btn_write_talk;
    public static final int btn_yesterday_report;
    /**
     * A name that is a prefix of another sorts first, so button (2131296510) comes before
     * buttonPanel (2131296511). buttonPanel in turn comes before button_dialog_cancel (2131296512)
     * because "P" (code 80) sorts before "_" (code 95).
     */
    public static final int button = 2131296510;
    public static final int buttonPanel = 2131296511;
    public static final int button_dialog_cancel;
    public static final int button_dialog_ok;
    /**
     * The camel-case names calendarContainer through calendarViewPager take 2131296514 to
     * 2131296518, ahead of calendar_day_layout (2131296519). This is because uppercase letters
     * sort before the underscore.
     */
    public static final int calendarContainer = 2131296514;
    public static final int calendarGridView = 2131296515;
    public static final int calendarHeader = 2131296516;
    public static final int calendarView = 2131296517;
    public static final int calendarViewPager = 2131296518;
    public static final int calendar_day_layout = 2131296519;
    public static final int calendar_day_text = 2131296520;
    /**
     * calendar_grid, calendar_next_button, calendar_prev_button and calendar_view are blank, while
     * calendar_header and calendar_layout among them are inline. The two kinds alternate freely
     * within one prefix.
     */
    public static final int calendar_grid;
    public static final int calendar_header = 2131296522;
    public static final int calendar_layout = 2131296523;
    public static final int calendar_next_button;
    public static final int calendar_prev_button;
    public static final int calendar_view;
    public static final int cancel_action = 2131296527;
    public static final int cancel_button = 2131296528;
    public static final int category_add_btn;
    public static final int category_add_title = 2131296530;
    public static final int category_title;
    public static final int category_type_name = 2131296532;
    public static final int center = 2131296533;
    public static final int center_horizontal = 2131296534;
    public static final int center_vertical = 2131296535;
    public static final int chains = 2131296536;
    /**
     * The check_layout_ fields split into three blocks. ads through much, including the manage_
     * pair, are blank (2131296537 to 2131296543). The price_, quality_ and re_buy_ fields are
     * inline (2131296544 to 2131296554). subject, talk and tip go back to blank, and so does
     * check_policy after them.
     */
    public static final int check_layout_ads;
    public static final int check_layout_cursing;
    public static final int check_layout_direct;
    public static final int check_layout_etc;
    public static final int check_layout_manage_no;
    public static final int check_layout_manage_yes;
    public static final int check_layout_much;
    public static final int check_layout_price_enough = 2131296544;
    public static final int check_layout_price_high = 2131296545;
    public static final int check_layout_price_high_enough = 2131296546;
    public static final int check_layout_price_low = 2131296547;
    public static final int check_layout_quality_good = 2131296548;
    public static final int check_layout_quality_not_good = 2131296549;
    public static final int check_layout_quality_not_use_too_long = 2131296550;
    public static final int check_layout_quality_useful = 2131296551;
    public static final int check_layout_re_buy_always = 2131296552;
    public static final int check_layout_re_buy_no = 2131296553;
    public static final int check_layout_re_buy_ok = 2131296554;
    public static final int check_layout_subject;
    public static final int check_layout_talk;
    public static final int check_layout_tip;
    public static final int check_policy;
    public static final int check_todo = 2131296559;
    public static final int check_write_tip = 2131296560;
    public static final int checkbox = 2131296561;
    public static final int checked = 2131296562;
    public static final int chronometer = 2131296563;
    public static final int classic = 2131296564;
    public static final int clip_horizontal = 2131296565;
    public static final int clip_vertical = 2131296566;
    public static final int collapseActionView = 2131296567;
    public static final int collapsed = 2131296568;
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
    public static final int coordinator = 2131296583;
    public static final int currentDateLabel = 2131296584;
    public static final int custom = 2131296585;
    public static final int customPanel = 2131296586;
    public static final int dark = 2131296587;
    public static final int dataBinding = 2131296588;
    public static final int date_layout = 2131296589;
    public static final int dayIcon = 2131296590;
    public static final int dayLabel = 2131296591;
    public static final int decor_content_parent = 2131296592;
    public static final int default_activity_button = 2131296593;
    public static final int delete_btn = 2131296594;
    public static final int design_bottom_sheet = 2131296595;
    public static final int design_menu_item_action_area = 2131296596;
    public static final int design_menu_item_action_area_stub = 2131296597;
    public static final int design_menu_item_text = 2131296598;
    public static final int design_navigation_view = 2131296599;
    public static final int dialog_btn_layout = 2131296600;
    public static final int dialog_button = 2131296601;
    public static final int dialog_list_layout;
    public static final int dialog_scroll_layout;
    public static final int dimensions = 2131296604;
    public static final int direct = 2131296605;
    public static final int disableHome = 2131296606;
    public static final int display_always = 2131296607;
    public static final int divider = 2131296608;
    public static final int drag_btn = 2131296609;
    public static final int drawer_layout;
    public static final int duration = 2131296611;
    /**
     * The edit_ run, 2131296612 to 2131296637, interleaves kinds. edit_breakfast, edit_dinner and
     * edit_lunch are inline, while edit_content, edit_gift and edit_input_partner_id between them
     * are blank.
     */
    public static final int edit_address_detail;
    public static final int edit_breakfast = 2131296613;
    public static final int edit_content;
    public static final int edit_dinner = 2131296615;
    public static final int edit_gift;
    public static final int edit_input_partner_id;
    public static final int edit_lunch = 2131296618;
    public static final int edit_message = 2131296619;
    /**
     * edit_message (inline, 2131296619) and edit_msg (blank, 2131296620) are separate fields. They
     * are adjacent because "e" sorts before "s" at the first place their spellings differ.
     */
    public static final int edit_msg;
    public static final int edit_my_nickname = 2131296621;
    public static final int edit_name;
    public static final int edit_phone;
    public static final int edit_photo_desc_horizontal;
    public static final int edit_photo_desc_vertical;
    public static final int edit_product_detail = 2131296626;
    public static final int edit_product_good = 2131296627;
    public static final int edit_product_name = 2131296628;
    public static final int edit_product_unsatified = 2131296629;
    public static final int edit_query = 2131296630;
    public static final int edit_repeat_description = 2131296631;
    public static final int edit_room;
    public static final int edit_room_name = 2131296633;
    public static final int edit_search_user = 2131296634;
    public static final int edit_shopping = 2131296635;
    public static final int edit_snack = 2131296636;
    public static final int edit_todo_title = 2131296637;
    /**
     * empty_layout (2131296638) and layout_empty (2131296782) are separate blank fields. The order
     * of the words in a name decides the position, which puts them 144 values apart.
     */
    public static final int empty_layout;
    public static final int end = 2131296639;
    public static final int end_padder = 2131296640;
    public static final int enterAlways = 2131296641;
    public static final int enterAlwaysCollapsed = 2131296642;
    public static final int exitUntilCollapsed = 2131296643;
    public static final int expand_activities_button = 2131296644;
    public static final int expanded = 2131296645;
    public static final int expanded_menu = 2131296646;
    public static final int facebook_login_btn;
    public static final int facebook_login_layout;
    public static final int fill = 2131296649;
    public static final int fill_horizontal = 2131296650;
    public static final int fill_vertical = 2131296651;
    public static final int filled = 2131296652;
    public static final int fixed = 2131296653;
    public static final int forever = 2131296654;
    public static final int forwardButton = 2131296655;
    public static final int fragment = 2131296656;
    public static final int fragment_container_view_tag = 2131296657;
    /**
     * The seven weekday label fields are scattered by spelling rather than grouped. fridayLabel is
     * 2131296658, mondayLabel is 2131296899 and wednesdayLabel is 2131297290, so no arithmetic
     * between them yields a weekday offset.
     */
    public static final int fridayLabel = 2131296658;
    public static final int fullscreen = 2131296659;
    public static final int getDateButton = 2131296660;
    public static final int ghost_view = 2131296661;
    public static final int glide_custom_view_target_tag = 2131296662;
    public static final int gone = 2131296663;
    public static final int google_login_btn;
    public static final int gridview;
    public static final int gridview_todo_list;
    public static final int group_divider = 2131296667;
    public static final int groups = 2131296668;
    public static final int hidden = 2131296669;
    public static final int home = 2131296670;
    public static final int homeAsUp = 2131296671;
    public static final int home_btn;
    public static final int icon = 2131296673;
    public static final int icon_group = 2131296674;
    public static final int icon_only = 2131296675;
    public static final int ifRoom = 2131296676;
    public static final int image = 2131296677;
    public static final int image_partner_icon = 2131296678;
    public static final int image_todo_icon = 2131296679;
    public static final int image_view = 2131296680;
    /**
     * Digits sort before letters, so img_100ad_thumb and img_200_thumb (2131296681, 2131296682)
     * open the img_ names ahead of img_add (2131296683). layout_100ad_thumb and layout_200_thumb
     * follow the same pattern at 2131296748 and 2131296749.
     */
    public static final int img_100ad_thumb = 2131296681;
    public static final int img_200_thumb = 2131296682;
    public static final int img_add = 2131296683;
    public static final int img_avatar_item = 2131296684;
    public static final int img_banner = 2131296685;
    public static final int img_card_news = 2131296686;
    public static final int img_category_type_bg;
    /**
     * img_check (2131296688) sorts before img_check_ads because it is a prefix of that name. The
     * blank img_check_ family runs from 2131296688 to img_check_no at 2131296694. Inline members
     * follow, and the blank ones resume with img_check_subject at 2131296707.
     */
    public static final int img_check;
    public static final int img_check_ads;
    public static final int img_check_cursing;
    public static final int img_check_direct;
    public static final int img_check_etc;
    public static final int img_check_much;
    public static final int img_check_no;
    public static final int img_check_price_enough = 2131296695;
    public static final int img_check_price_high = 2131296696;
    public static final int img_check_price_high_enough = 2131296697;
    public static final int img_check_price_low = 2131296698;
    public static final int img_check_quality_good = 2131296699;
    public static final int img_check_quality_not_good = 2131296700;
    public static final int img_check_quality_not_use_too_long = 2131296701;
    public static final int img_check_quality_useful = 2131296702;
    public static final int img_check_re_buy_always = 2131296703;
    public static final int img_check_re_buy_no = 2131296704;
    public static final int img_check_re_buy_ok = 2131296705;
    public static final int img_check_select = 2131296706;
    public static final int img_check_subject;
    public static final int img_check_talk;
    public static final int img_check_tip;
    public static final int img_check_yes;
    public static final int img_icon = 2131296711;
    public static final int img_input_img;
    public static final int img_logo = 2131296713;
    public static final int img_lottery_logo = 2131296714;
    public static final int img_new_notice = 2131296715;
    public static final int img_play = 2131296716;
    public static final int img_point_lottery = 2131296717;
    public static final int img_product;
    public static final int img_review_horizontal;
    public static final int img_review_thumb = 2131296720;
    public static final int img_review_vertical;
    public static final int img_share_icon = 2131296722;
    public static final int img_stamp = 2131296723;
    public static final int img_switch_category;
    public static final int img_talk = 2131296725;
    public static final int img_tip = 2131296726;
    public static final int img_todo_another = 2131296727;
    /**
     * The img_todo_ fields mix kinds. another (2131296727) and icon (2131296730) are inline, while
     * complete, detail_arrow, nottodo and tomorrow are blank.
     */
    public static final int img_todo_complete;
    public static final int img_todo_detail_arrow;
    public static final int img_todo_icon = 2131296730;
    public static final int img_todo_nottodo;
    public static final int img_todo_tomorrow;
    public static final int img_tutorial_img = 2131296733;
    public static final int img_user = 2131296734;
    public static final int info = 2131296735;
    public static final int info_layout = 2131296736;
    public static final int inline = 2131296737;
    public static final int input_title = 2131296738;
    public static final int input_type_next;
    public static final int invisible = 2131296740;
    public static final int italic = 2131296741;
    public static final int item_touch_helper_previous_elevation = 2131296742;
    public static final int kakao_login_btn;
    public static final int labeled = 2131296744;
    public static final int large = 2131296745;
    public static final int largeLabel = 2131296746;
    /**
     * layout on its own (2131296747) sorts before every layout_ name. The layout_ run then spans
     * 2131296748 to layout_writer_btns at 2131296852, which is 105 fields.
     */
    public static final int layout = 2131296747;
    public static final int layout_100ad_thumb = 2131296748;
    public static final int layout_200_thumb = 2131296749;
    public static final int layout_ad;
    public static final int layout_add = 2131296751;
    public static final int layout_add_todo;
    public static final int layout_address;
    public static final int layout_address_detail;
    public static final int layout_admin_menu = 2131296755;
    public static final int layout_admin_tip = 2131296756;
    public static final int layout_adview;
    public static final int layout_arrow_btn;
    public static final int layout_avartar_female;
    public static final int layout_avartar_male;
    public static final int layout_avatar;
    public static final int layout_avatar_bought = 2131296762;
    public static final int layout_avater = 2131296763;
    public static final int layout_background;
    public static final int layout_banner;
    public static final int layout_btns = 2131296766;
    public static final int layout_calculator;
    public static final int layout_capture;
    public static final int layout_category;
    public static final int layout_category_bg = 2131296770;
    public static final int layout_category_items = 2131296771;
    public static final int layout_circle_indicator = 2131296772;
    public static final int layout_current_location = 2131296773;
    public static final int layout_date = 2131296774;
    public static final int layout_date_period = 2131296775;
    public static final int layout_delay;
    public static final int layout_description;
    public static final int layout_detail_info;
    public static final int layout_dim;
    public static final int layout_direct_input;
    public static final int layout_edit_todo = 2131296781;
    public static final int layout_empty;
    public static final int layout_filter;
    public static final int layout_fragment = 2131296784;
    public static final int layout_fragment_todo;
    /**
     * Horizontal and vertical name pairs are not always adjacent. layout_frame_horizontal
     * (2131296786) and layout_frame_vertical (2131296787) are, but layout_horizontal (2131296790)
     * and layout_vertical (2131296846) are 56 apart.
     */
    public static final int layout_frame_horizontal;
    public static final int layout_frame_vertical;
    public static final int layout_header;
    public static final int layout_home_video = 2131296789;
    public static final int layout_horizontal;
    public static final int layout_icon_select;
    public static final int layout_img = 2131296792;
    public static final int layout_imgs;
    public static final int layout_indicator;
    public static final int layout_indivisual = 2131296795;
    public static final int layout_input_img;
    public static final int layout_item = 2131296797;
    public static final int layout_items;
    public static final int layout_language_info = 2131296799;
    public static final int layout_left_icon = 2131296800;
    public static final int layout_location = 2131296801;
    public static final int layout_login = 2131296802;
    public static final int layout_manage_question;
    public static final int layout_member_info = 2131296804;
    public static final int layout_news_title = 2131296805;
    public static final int layout_next_date = 2131296806;
    public static final int layout_not_stock = 2131296807;
    public static final int layout_partner = 2131296808;
    public static final int layout_partner_empty = 2131296809;
    public static final int layout_photo = 2131296810;
    public static final int layout_play = 2131296811;
    public static final int layout_point_lottery = 2131296812;
    public static final int layout_point_shop = 2131296813;
    public static final int layout_policy_agree = 2131296814;
    public static final int layout_radio = 2131296815;
    public static final int layout_recycler_todo = 2131296816;
    public static final int layout_repeat_info = 2131296817;
    public static final int layout_repeat_value = 2131296818;
    public static final int layout_reply = 2131296819;
    public static final int layout_result_avatar;
    public static final int layout_result_btn;
    public static final int layout_result_share;
    public static final int layout_review = 2131296823;
    public static final int layout_room_bg = 2131296824;
    public static final int layout_search_result = 2131296825;
    public static final int layout_search_result_complete = 2131296826;
    public static final int layout_select_bg = 2131296827;
    public static final int layout_select_race;
    public static final int layout_start_point;
    public static final int layout_subscribe;
    public static final int layout_support = 2131296831;
    public static final int layout_swipe_refresh = 2131296832;
    /**
     * layout_text_horizontal is inline, and layout_text_vertical, one value higher at 2131296834,
     * is blank. A switch can take the first as a case label but not the second.
     */
    public static final int layout_text_horizontal = 2131296833;
    public static final int layout_text_vertical;
    public static final int layout_tip = 2131296835;
    public static final int layout_title = 2131296836;
    public static final int layout_toast_dialog = 2131296837;
    public static final int layout_today_todo = 2131296838;
    /**
     * layout_todo (2131296839) and layout_todo_list (2131296842) are blank, while layout_todo_info
     * (2131296841) between them is inline.
     */
    public static final int layout_todo;
    public static final int layout_todo_detail_arrow;
    public static final int layout_todo_info = 2131296841;
    public static final int layout_todo_list;
    public static final int layout_updating = 2131296843;
    public static final int layout_user_info = 2131296844;
    public static final int layout_user_rate = 2131296845;
    public static final int layout_vertical;
    public static final int layout_wage_result;
    public static final int layout_week_period = 2131296848;
    public static final int layout_write = 2131296849;
    public static final int layout_write_reply = 2131296850;
    public static final int layout_write_talk;
    public static final int layout_writer_btns = 2131296852;
    public static final int left = 2131296853;
    public static final int light = 2131296854;
    public static final int line = 2131296855;
    public static final int line1 = 2131296856;
    public static final int line3 = 2131296857;
    public static final int listMode = 2131296858;
    public static final int list_item = 2131296859;
    public static final int list_item_view = 2131296860;
    public static final int list_layout = 2131296861;
    public static final int list_manager_info = 2131296862;
    public static final int list_member_info = 2131296863;
    public static final int list_split = 2131296864;
    /**
     * listview and listview_cart are blank (2131296865, 2131296866). listview_room and
     * listview_talk directly after them are inline (2131296867, 2131296868).
     */
    public static final int listview;
    public static final int listview_cart;
    public static final int listview_room = 2131296867;
    public static final int listview_talk = 2131296868;
    public static final int loading_img;
    public static final int logo = 2131296870;
    /**
     * lottery_N_bg and lottery_N_point for N = 1 to 9 are all blank and alternate bg, then point.
     * lottery_N_bg is 2131296869 + 2N and lottery_N_point is one above it; for N = 4 that gives
     * 2131296877 and 2131296878. The formula relies on every N being a single digit, so that
     * string order matches numeric order.
     */
    public static final int lottery_1_bg;
    public static final int lottery_1_point;
    public static final int lottery_2_bg;
    public static final int lottery_2_point;
    public static final int lottery_3_bg;
    public static final int lottery_3_point;
    public static final int lottery_4_bg;
    public static final int lottery_4_point;
    public static final int lottery_5_bg;
    public static final int lottery_5_point;
    public static final int lottery_6_bg;
    public static final int lottery_6_point;
    public static final int lottery_7_bg;
    public static final int lottery_7_point;
    public static final int lottery_8_bg;
    public static final int lottery_8_point;
    public static final int lottery_9_bg;
    public static final int lottery_9_point;
    public static final int many_days_picker = 2131296889;
    public static final int margin = 2131296890;
    public static final int masked = 2131296891;
    public static final int media_actions = 2131296892;
    public static final int message = 2131296893;
    public static final int message_img;
    public static final int message_text = 2131296895;
    public static final int messenger_send_button = 2131296896;
    public static final int middle = 2131296897;
    public static final int mini = 2131296898;
    public static final int mondayLabel = 2131296899;
    public static final int more_count = 2131296900;
    public static final int mtrl_child_content_container = 2131296901;
    public static final int mtrl_internal_children_alpha_tag = 2131296902;
    public static final int multiply = 2131296903;
    public static final int my_page_btn;
    public static final int naver_login_btn;
    /**
     * The navigation_bar_ fields run from 2131296906 to 2131296917, with the two kinds
     * alternating. navigation_bar_blog (2131296908) is inline between the blank app_recommend and
     * collabo fields.
     */
    public static final int navigation_bar_app_info;
    public static final int navigation_bar_app_recommend;
    public static final int navigation_bar_blog = 2131296908;
    public static final int navigation_bar_collabo;
    public static final int navigation_bar_edit_avatar = 2131296910;
    public static final int navigation_bar_instagram = 2131296911;
    public static final int navigation_bar_notice = 2131296912;
    public static final int navigation_bar_profile = 2131296913;
    public static final int navigation_bar_question;
    public static final int navigation_bar_setting_category = 2131296915;
    public static final int navigation_bar_setting_default_setting;
    public static final int navigation_bar_setting_room_edit;
    public static final int navigation_header_container = 2131296918;
    public static final int navigation_header_layout = 2131296919;
    public static final int negative_button = 2131296920;
    public static final int never = 2131296921;
    public static final int never_display = 2131296922;
    public static final int new_notice = 2131296923;
    public static final int next_btn;
    /**
     * nickName_edit and nickName_edit_btn (2131296925, 2131296926) come before nickname_layout
     * (2131296927) because uppercase "N" sorts before lowercase "n". The two spellings are
     * unrelated fields.
     */
    public static final int nickName_edit;
    public static final int nickName_edit_btn;
    public static final int nickname_layout = 2131296927;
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
    public static final int off = 2131296939;
    public static final int on = 2131296940;
    public static final int onAttachStateChangeListener = 2131296941;
    public static final int onDateChanged = 2131296942;
    public static final int one_day_picker = 2131296943;
    public static final int open_graph = 2131296944;
    public static final int outline = 2131296945;
    /**
     * pBar sorts after outline and before package_icon, because "B" has a lower code than "a". Its
     * value, 2131296946, has no relation to progressBar (2131296967) or progress_bar (2131296968),
     * which are distinct from each other as well.
     */
    public static final int pBar = 2131296946;
    public static final int package_icon = 2131296947;
    public static final int package_list = 2131296948;
    public static final int package_name = 2131296949;
    public static final int packed = 2131296950;
    public static final int page = 2131296951;
    public static final int pager_imgs;
    public static final int parallax = 2131296953;
    public static final int parent = 2131296954;
    public static final int parentPanel = 2131296955;
    public static final int parent_matrix = 2131296956;
    public static final int percent = 2131296957;
    public static final int picker_ampm = 2131296958;
    public static final int picker_day = 2131296959;
    public static final int picker_hour = 2131296960;
    public static final int picker_minute = 2131296961;
    public static final int pin = 2131296962;
    public static final int popup_list_row_layout = 2131296963;
    public static final int positive_button = 2131296964;
    public static final int prev_btn;
    public static final int previousButton = 2131296966;
    public static final int progressBar = 2131296967;
    public static final int progress_bar = 2131296968;
    public static final int progress_circular = 2131296969;
    public static final int progress_horizontal = 2131296970;
    /**
     * The five question_ fields are all blank. The static block assigns them 2131296971 to
     * 2131296975 in declaration order.
     */
    public static final int question_company;
    public static final int question_email;
    public static final int question_email_edit_btn;
    public static final int question_msg;
    public static final int question_name;
    public static final int radio = 2131296976;
    /**
     * radio_address_need and radio_address_not_need are blank, while radio_penalty_no and
     * radio_penalty_ok are inline. "no" sorts before "ok", so radio_penalty_no is the lower value,
     * 2131296979.
     */
    public static final int radio_address_need;
    public static final int radio_address_not_need;
    public static final int radio_penalty_no = 2131296979;
    public static final int radio_penalty_ok = 2131296980;
    public static final int range_picker = 2131296981;
    public static final int recycler_view;
    public static final int recycler_view_member = 2131296983;
    public static final int right = 2131296984;
    public static final int right_icon = 2131296985;
    public static final int right_side = 2131296986;
    public static final int saturdayLabel = 2131296987;
    /**
     * save_btn is blank at 2131296988. The save_ fields after it, from 2131296989 to 2131296991,
     * are inline.
     */
    public static final int save_btn;
    public static final int save_image_matrix = 2131296989;
    public static final int save_non_transition_alpha = 2131296990;
    public static final int save_scale_type = 2131296991;
    public static final int screen = 2131296992;
    public static final int scroll = 2131296993;
    public static final int scrollIndicatorDown = 2131296994;
    public static final int scrollIndicatorUp = 2131296995;
    /**
     * scrollView and scroll_view differ only in letter case and an underscore. They hold
     * neighbouring but distinct values, 2131296996 and 2131296997, so a reference must use the
     * exact spelling.
     */
    public static final int scrollView = 2131296996;
    public static final int scroll_view = 2131296997;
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
    public static final int seekbar = 2131297009;
    public static final int select_dialog_listview = 2131297010;
    public static final int selected = 2131297011;
    /**
     * The four setting_alarm_ fields are blank and are assigned 2131297012 to 2131297015 in the
     * order end_time_edit, end_time_text, start_time_edit, start_time_text. "end" sorts before
     * "start".
     */
    public static final int setting_alarm_end_time_edit;
    public static final int setting_alarm_end_time_text;
    public static final int setting_alarm_start_time_edit;
    public static final int setting_alarm_start_time_text;
    public static final int shortcut = 2131297016;
    public static final int showCustom = 2131297017;
    public static final int showHome = 2131297018;
    public static final int showTitle = 2131297019;
    public static final int small = 2131297020;
    public static final int smallLabel = 2131297021;
    public static final int snackbar_action = 2131297022;
    public static final int snackbar_text = 2131297023;
    public static final int snap = 2131297024;
    public static final int snapMargins = 2131297025;
    public static final int spacer = 2131297026;
    public static final int split_action_bar = 2131297027;
    public static final int spread = 2131297028;
    public static final int spread_inside = 2131297029;
    public static final int src_atop = 2131297030;
    public static final int src_in = 2131297031;
    public static final int src_over = 2131297032;
    public static final int standard = 2131297033;
    public static final int start = 2131297034;
    /**
     * start_point is blank at 2131297035. The next name extends it and is inline at 2131297036, so
     * even a field and its longer neighbour can differ in kind.
     */
    public static final int start_point;
    public static final int start_point_vetical = 2131297036;
    public static final int status_bar_latest_event_content = 2131297037;
    public static final int stretch = 2131297038;
    public static final int submenuarrow = 2131297039;
    public static final int submit_area = 2131297040;
    public static final int sundayLabel = 2131297041;
    public static final int tabMode = 2131297042;
    public static final int tab_layout = 2131297043;
    public static final int tabs;
    public static final int tag_accessibility_actions = 2131297045;
    public static final int tag_accessibility_clickable_spans = 2131297046;
    public static final int tag_accessibility_heading = 2131297047;
    public static final int tag_accessibility_pane_title = 2131297048;
    public static final int tag_screen_reader_focusable = 2131297049;
    public static final int tag_transition_group = 2131297050;
    public static final int tag_unhandled_key_event_manager = 2131297051;
    public static final int tag_unhandled_key_listeners = 2131297052;
    /**
     * The only blank field between two inline runs. Reading it from another class starts
     * initialization, and the whole static block then runs before the value is returned, except
     * during circular initialization on the same thread. So every blank field is assigned by the
     * time any one of them is read normally.
     */
    public static final int term;
    /**
     * text, then text2, then textSpacerNoButtons, all inline. Digits sort before uppercase
     * letters, so text2 (2131297055) comes before textSpacerNoButtons (2131297056).
     */
    public static final int text = 2131297054;
    public static final int text2 = 2131297055;
    public static final int textSpacerNoButtons = 2131297056;
    public static final int textSpacerNoTitle = 2131297057;
    public static final int textStart = 2131297058;
    public static final int textWatcher = 2131297059;
    public static final int text_current_place_name = 2131297060;
    public static final int text_date;
    public static final int text_dialog_message = 2131297062;
    public static final int text_dialog_title = 2131297063;
    public static final int text_distance = 2131297064;
    public static final int text_input_password_toggle = 2131297065;
    public static final int text_license = 2131297066;
    public static final int text_place_name = 2131297067;
    public static final int text_temp = 2131297068;
    public static final int text_value = 2131297069;
    public static final int text_weather = 2131297070;
    public static final int textinput_counter = 2131297071;
    public static final int textinput_error = 2131297072;
    public static final int textinput_helper_text = 2131297073;
    public static final int thumbnail = 2131297074;
    public static final int thursdayLabel = 2131297075;
    public static final int time = 2131297076;
    public static final int tip_video_btn;
    public static final int title = 2131297078;
    public static final int titleDividerNoCustom = 2131297079;
    public static final int title_template = 2131297080;
    public static final int toast_msg;
    public static final int today_button = 2131297082;
    public static final int todo_alarm_all_btn;
    public static final int todo_alarm_end_btn;
    public static final int todo_alarm_start_btn;
    public static final int todo_complete_icon;
    public static final int todo_icon;
    public static final int todo_layout1 = 2131297088;
    public static final int todo_layout2 = 2131297089;
    public static final int todo_layout3 = 2131297090;
    public static final int todo_partner_icon = 2131297091;
    public static final int todo_repear = 2131297092;
    public static final int todo_title;
    /**
     * The toolbar fields interleave kinds. toolbar, toolbar_left_btn, toolbar_logo_text_view and
     * toolbar_right_btn are blank, while toolbar_left_text_view, toolbar_logo_img_view and
     * toolbar_no_ad_btn are inline, spanning 2131297094 to 2131297100.
     */
    public static final int toolbar;
    public static final int toolbar_left_btn;
    public static final int toolbar_left_text_view = 2131297096;
    public static final int toolbar_logo_img_view = 2131297097;
    public static final int toolbar_logo_text_view;
    public static final int toolbar_no_ad_btn = 2131297099;
    public static final int toolbar_right_btn;
    public static final int top = 2131297101;
    public static final int topPanel = 2131297102;
    public static final int touch_outside = 2131297103;
    public static final int transition_current_scene = 2131297104;
    public static final int transition_layout_save = 2131297105;
    public static final int transition_position = 2131297106;
    public static final int transition_scene_layoutid_cache = 2131297107;
    public static final int transition_transform = 2131297108;
    public static final int tuesdayLabel = 2131297109;
    /**
     * Opens the tv_ run, which covers 2131297110 to tv_winning_count at 2131297214: 105 fields.
     * This first member is blank.
     */
    public static final int tv_ad_title;
    public static final int tv_address;
    public static final int tv_address_info = 2131297112;
    public static final int tv_all_count = 2131297113;
    public static final int tv_bold_content = 2131297114;
    public static final int tv_breakfast = 2131297115;
    public static final int tv_category = 2131297116;
    public static final int tv_company_info = 2131297117;
    public static final int tv_content = 2131297118;
    public static final int tv_count;
    public static final int tv_date = 2131297120;
    public static final int tv_desc;
    public static final int tv_dinner = 2131297122;
    public static final int tv_duration = 2131297123;
    public static final int tv_email = 2131297124;
    public static final int tv_empty = 2131297125;
    public static final int tv_empty_cart;
    public static final int tv_empty_member = 2131297127;
    public static final int tv_empty_msg = 2131297128;
    public static final int tv_empty_plan = 2131297129;
    public static final int tv_empty_search = 2131297130;
    public static final int tv_empty_shop = 2131297131;
    public static final int tv_evaluate_bad = 2131297132;
    public static final int tv_evaluate_good = 2131297133;
    public static final int tv_event_title = 2131297134;
    public static final int tv_event_type = 2131297135;
    public static final int tv_finish = 2131297136;
    public static final int tv_get_point;
    public static final int tv_introduce = 2131297138;
    public static final int tv_is_deliver = 2131297139;
    public static final int tv_language = 2131297140;
    public static final int tv_like_cnt = 2131297141;
    public static final int tv_limit_date;
    public static final int tv_lottery_title;
    public static final int tv_lunch = 2131297144;
    public static final int tv_manage_yes = 2131297145;
    public static final int tv_msg;
    public static final int tv_my_like = 2131297147;
    public static final int tv_my_reply = 2131297148;
    public static final int tv_my_talk = 2131297149;
    public static final int tv_name;
    public static final int tv_next_btn;
    public static final int tv_not_stock = 2131297152;
    public static final int tv_noti_cnt = 2131297153;
    public static final int tv_phone = 2131297154;
    public static final int tv_point;
    /**
     * tv_price_enough, high, high_enough and low take 2131297156 to 2131297159.
     * check_layout_price_ and img_check_price_ use the same four suffixes in the same order, and
     * each family is consecutive. A suffix's index can therefore be added to that family's first
     * member, for example tv_price_low = tv_price_enough + 3, but never carried across families.
     */
    public static final int tv_price_enough = 2131297156;
    public static final int tv_price_high = 2131297157;
    public static final int tv_price_high_enough = 2131297158;
    public static final int tv_price_low = 2131297159;
    public static final int tv_price_value = 2131297160;
    public static final int tv_product = 2131297161;
    public static final int tv_product_info = 2131297162;
    public static final int tv_quality_good = 2131297163;
    public static final int tv_quality_not_good = 2131297164;
    public static final int tv_quality_not_use_too_long = 2131297165;
    public static final int tv_quality_useful = 2131297166;
    public static final int tv_quality_value = 2131297167;
    public static final int tv_re_buy_always = 2131297168;
    public static final int tv_re_buy_no = 2131297169;
    public static final int tv_re_buy_ok = 2131297170;
    public static final int tv_re_buy_value = 2131297171;
    public static final int tv_reason = 2131297172;
    public static final int tv_recommend_desc = 2131297173;
    public static final int tv_recommnd_msg = 2131297174;
    public static final int tv_reg_date = 2131297175;
    public static final int tv_repeat_date = 2131297176;
    public static final int tv_reply_cnt = 2131297177;
    public static final int tv_room_name = 2131297178;
    public static final int tv_search_result = 2131297179;
    public static final int tv_shopping = 2131297180;
    public static final int tv_snack = 2131297181;
    public static final int tv_subscribe_price;
    public static final int tv_support_30_price;
    public static final int tv_support_90_price;
    /**
     * tv_talk_ads through tv_talk_type (2131297185 to 2131297196) are all inline. That contrasts
     * with the check_layout_ and img_check_ fields ending in ads, cursing, direct, etc and much,
     * which are blank.
     */
    public static final int tv_talk_ads = 2131297185;
    public static final int tv_talk_cursing = 2131297186;
    public static final int tv_talk_direct = 2131297187;
    public static final int tv_talk_etc = 2131297188;
    public static final int tv_talk_favorite = 2131297189;
    public static final int tv_talk_much = 2131297190;
    public static final int tv_talk_my = 2131297191;
    public static final int tv_talk_recently = 2131297192;
    public static final int tv_talk_subject = 2131297193;
    public static final int tv_talk_talk = 2131297194;
    public static final int tv_talk_tip = 2131297195;
    public static final int tv_talk_type = 2131297196;
    public static final int tv_time = 2131297197;
    /**
     * The six tv_todo names alternate strictly between inline and blank. tv_todo (2131297198) is
     * inline, tv_todo_complete is blank, and so on up to the blank tv_todo_tomorrow at 2131297203.
     */
    public static final int tv_todo = 2131297198;
    public static final int tv_todo_complete;
    public static final int tv_todo_empty = 2131297200;
    public static final int tv_todo_nottodo;
    public static final int tv_todo_title = 2131297202;
    public static final int tv_todo_tomorrow;
    public static final int tv_token = 2131297204;
    public static final int tv_type = 2131297205;
    public static final int tv_user_authority = 2131297206;
    public static final int tv_user_name = 2131297207;
    public static final int tv_user_nickname = 2131297208;
    public static final int tv_user_point;
    public static final int tv_user_rate = 2131297210;
    public static final int tv_username = 2131297211;
    public static final int tv_wage_result;
    public static final int tv_wage_title;
    public static final int tv_winning_count = 2131297214;
    public static final int txt_avatar_point = 2131297215;
    /**
     * The five txt_cart_ point fields are blank and are assigned 2131297216 to 2131297220 in the
     * order acc, all, cloth, face, hair.
     */
    public static final int txt_cart_acc_point;
    public static final int txt_cart_all_point;
    public static final int txt_cart_cloth_point;
    public static final int txt_cart_face_point;
    public static final int txt_cart_hair_point;
    public static final int txt_category_type_title = 2131297221;
    public static final int txt_date;
    public static final int txt_delay_count;
    public static final int txt_description_value;
    public static final int txt_discount_point = 2131297225;
    public static final int txt_first_msg;
    public static final int txt_lettery_point_desc;
    public static final int txt_my_id;
    public static final int txt_my_point;
    public static final int txt_name = 2131297230;
    public static final int txt_next_date_value;
    public static final int txt_partner_nick = 2131297232;
    public static final int txt_repeat_date = 2131297233;
    public static final int txt_repeat_month_last_day = 2131297234;
    public static final int txt_repeat_start_date = 2131297235;
    public static final int txt_repeat_start_date_title = 2131297236;
    public static final int txt_repeat_value;
    public static final int txt_repeat_value2;
    public static final int txt_repeat_week = 2131297239;
    /**
     * txt_report_complete, txt_report_not_to_do and txt_report_postpone are blank. They surround
     * the inline txt_report_msg at 2131297241.
     */
    public static final int txt_report_complete;
    public static final int txt_report_msg = 2131297241;
    public static final int txt_report_not_to_do;
    public static final int txt_report_postpone;
    public static final int txt_second_msg = 2131297244;
    public static final int txt_share_icon = 2131297245;
    public static final int txt_start_date_value;
    public static final int txt_title;
    public static final int txt_title_msg = 2131297248;
    public static final int txt_todo_content;
    public static final int txt_todo_layout1 = 2131297250;
    public static final int txt_todo_layout2 = 2131297251;
    public static final int txt_todo_layout3 = 2131297252;
    public static final int txt_todo_layout4 = 2131297253;
    public static final int txt_todo_title = 2131297254;
    public static final int txt_user_email;
    public static final int txt_user_point;
    /**
     * The txt_week_ fields run fri, mon, sat, sun, thu, tue, wed (2131297257 to 2131297263), which
     * is alphabetical order, not calendar order. So txt_week_mon is one above txt_week_fri.
     */
    public static final int txt_week_fri = 2131297257;
    public static final int txt_week_mon = 2131297258;
    public static final int txt_week_sat = 2131297259;
    public static final int txt_week_sun = 2131297260;
    public static final int txt_week_thu = 2131297261;
    public static final int txt_week_tue = 2131297262;
    public static final int txt_week_wed = 2131297263;
    public static final int txt_weekly_date = 2131297264;
    public static final int unchecked = 2131297265;
    public static final int uniform = 2131297266;
    public static final int unknown = 2131297267;
    public static final int unlabeled = 2131297268;
    public static final int up = 2131297269;
    public static final int update_btn;
    public static final int useLogo = 2131297271;
    public static final int user_input_camera;
    public static final int user_name = 2131297273;
    public static final int user_sub_info = 2131297274;
    public static final int user_thumb;
    /**
     * view_grid_add_category through view_list_todo are consecutive inline constants, 2131297276
     * to 2131297279.
     */
    public static final int view_grid_add_category = 2131297276;
    public static final int view_grid_categories = 2131297277;
    public static final int view_grid_todo = 2131297278;
    public static final int view_list_todo = 2131297279;
    public static final int view_offset_helper = 2131297280;
    public static final int viewpager;
    public static final int viewpager_home_tip;
    public static final int visible = 2131297283;
    public static final int visible_removing_fragment_view_tag = 2131297284;
    /**
     * webView (inline, 2131297285) and webview (blank, 2131297286) differ only in letter case.
     * Using one spelling for the other changes both the value and whether the field is a constant
     * expression.
     */
    public static final int webView = 2131297285;
    public static final int webview;
    public static final int webviewEndKey = 2131297287;
    public static final int webviewNaviBar = 2131297288;
    public static final int webview_address;
    public static final int wednesdayLabel = 2131297290;
    public static final int wholeView = 2131297291;
    public static final int wide = 2131297292;
    public static final int withText = 2131297293;
    public static final int wrap = 2131297294;
    public static final int wrap_content = 2131297295;
    /**
     * Highest value in the table: 2131297296, which is ALT + 1040. Integer.MAX_VALUE is
     * 2147483647, so any offset up to 16186351 can be added to any value here without overflowing.
     */
    public static final int youtubeView = 2131297296;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The assignments run top to bottom, once, during class initialization. Each blank final
        // above must be assigned exactly once here; leaving one out or assigning it twice stops
        // compilation. None of them reads another field, so their order has no effect on the
        // results. They follow declaration order, so adView sits at position 60 and 2131296256 +
        // 60 gives 2131296316.
        adView = 2131296316;
        agree_viewpager = 2131296321;
        all_list_btn = 2131296324;
        app_info_open_source = 2131296328;
        app_info_term_access = 2131296329;
        app_info_term_personal = 2131296330;
        app_info_version_value = 2131296332;
        avartar_img = 2131296336;
        avartar_img_home = 2131296337;
        avartar_img_owner = 2131296338;
        bottom_menu_layout = 2131296347;
        btn_add_cart = 2131296357;
        btn_add_todo = 2131296361;
        // Every right-hand side is an int literal in range, so no assignment in this block can
        // throw. Initialization of this class cannot end in an error raised from here.
        btn_back = 2131296371;
        btn_calculate = 2131296372;
        btn_cancel = 2131296373;
        btn_check_nickname = 2131296377;
        btn_clear = 2131296380;
        btn_close = 2131296381;
        btn_complete_modify = 2131296384;
        btn_copy_id = 2131296386;
        btn_count_add = 2131296387;
        btn_count_minus = 2131296388;
        btn_daily_todo_list = 2131296389;
        btn_deal_list = 2131296390;
        btn_do_not_show_again = 2131296399;
        btn_edit_avatar = 2131296401;
        btn_edit_category = 2131296403;
        btn_event = 2131296406;
        btn_exit = 2131296407;
        btn_get_point = 2131296409;
        btn_goto_lottery = 2131296410;
        btn_goto_shop = 2131296413;
        btn_goto_video = 2131296416;
        btn_goto_yesterdate = 2131296417;
        btn_input_address = 2131296420;
        btn_input_id = 2131296421;
        btn_input_limit_date = 2131296422;
        btn_input_photo = 2131296423;
        btn_logout = 2131296431;
        btn_make_partner = 2131296432;
        btn_monthly_todo_list = 2131296438;
        // Same value as btn_ok's position predicts: position 186 from ALT, so 2131296256 + 186 =
        // 2131296442.
        btn_ok = 2131296442;
        btn_partnership = 2131296443;
        btn_penalty = 2131296444;
        btn_point_mall = 2131296446;
        btn_question = 2131296447;
        btn_quit = 2131296448;
        btn_re_cal = 2131296449;
        btn_recommand = 2131296450;
        btn_recommend_add_todo = 2131296451;
        btn_remove_horizontal = 2131296455;
        btn_remove_photo = 2131296456;
        btn_remove_vertical = 2131296458;
        btn_result_header = 2131296461;
        btn_save = 2131296465;
        btn_share = 2131296470;
        btn_share_wage = 2131296471;
        btn_show_ad = 2131296472;
        btn_sns_msg_send = 2131296475;
        btn_submit = 2131296477;
        btn_subscribe = 2131296478;
        btn_subscribe_cancel = 2131296479;
        btn_support_30 = 2131296480;
        btn_support_90 = 2131296481;
        btn_switch_category = 2131296482;
        btn_talk_reply = 2131296483;
        btn_todo_anotherday = 2131296486;
        btn_todo_complete = 2131296487;
        btn_todo_not_to_do = 2131296489;
        btn_todo_partner = 2131296490;
        btn_todo_tomorrow = 2131296491;
        btn_weekly_todo_list = 2131296506;
        btn_write_talk = 2131296508;
        btn_yesterday_report = 2131296509;
        button_dialog_cancel = 2131296512;
        button_dialog_ok = 2131296513;
        // calendar_grid through calendar_view are assigned 2131296521, 2131296524, 2131296525 and
        // 2131296526. The gaps at 2131296522 and 2131296523 belong to the inline calendar_header
        // and calendar_layout.
        calendar_grid = 2131296521;
        calendar_next_button = 2131296524;
        calendar_prev_button = 2131296525;
        calendar_view = 2131296526;
        category_add_btn = 2131296529;
        category_title = 2131296531;
        check_layout_ads = 2131296537;
        check_layout_cursing = 2131296538;
        check_layout_direct = 2131296539;
        check_layout_etc = 2131296540;
        check_layout_manage_no = 2131296541;
        check_layout_manage_yes = 2131296542;
        check_layout_much = 2131296543;
        check_layout_subject = 2131296555;
        check_layout_talk = 2131296556;
        check_layout_tip = 2131296557;
        check_policy = 2131296558;
        dialog_list_layout = 2131296602;
        dialog_scroll_layout = 2131296603;
        // Position 354 from ALT, so 2131296256 + 354 = 2131296610, the value a straight count of
        // the declarations predicts.
        drawer_layout = 2131296610;
        edit_address_detail = 2131296612;
        edit_content = 2131296614;
        edit_gift = 2131296616;
        edit_input_partner_id = 2131296617;
        edit_msg = 2131296620;
        edit_name = 2131296622;
        edit_phone = 2131296623;
        edit_photo_desc_horizontal = 2131296624;
        edit_photo_desc_vertical = 2131296625;
        edit_room = 2131296632;
        empty_layout = 2131296638;
        facebook_login_btn = 2131296647;
        facebook_login_layout = 2131296648;
        google_login_btn = 2131296664;
        gridview = 2131296665;
        gridview_todo_list = 2131296666;
        home_btn = 2131296672;
        img_category_type_bg = 2131296687;
        img_check = 2131296688;
        img_check_ads = 2131296689;
        img_check_cursing = 2131296690;
        img_check_direct = 2131296691;
        img_check_etc = 2131296692;
        img_check_much = 2131296693;
        img_check_no = 2131296694;
        img_check_subject = 2131296707;
        img_check_talk = 2131296708;
        img_check_tip = 2131296709;
        img_check_yes = 2131296710;
        img_input_img = 2131296712;
        img_product = 2131296718;
        img_review_horizontal = 2131296719;
        img_review_vertical = 2131296721;
        img_switch_category = 2131296724;
        img_todo_complete = 2131296728;
        img_todo_detail_arrow = 2131296729;
        img_todo_nottodo = 2131296731;
        img_todo_tomorrow = 2131296732;
        input_type_next = 2131296739;
        kakao_login_btn = 2131296743;
        layout_ad = 2131296750;
        layout_add_todo = 2131296752;
        layout_address = 2131296753;
        layout_address_detail = 2131296754;
        layout_adview = 2131296757;
        layout_arrow_btn = 2131296758;
        layout_avartar_female = 2131296759;
        layout_avartar_male = 2131296760;
        layout_avatar = 2131296761;
        layout_background = 2131296764;
        layout_banner = 2131296765;
        layout_calculator = 2131296767;
        layout_capture = 2131296768;
        layout_category = 2131296769;
        layout_delay = 2131296776;
        layout_description = 2131296777;
        layout_detail_info = 2131296778;
        layout_dim = 2131296779;
        layout_direct_input = 2131296780;
        layout_empty = 2131296782;
        layout_filter = 2131296783;
        layout_fragment_todo = 2131296785;
        layout_frame_horizontal = 2131296786;
        layout_frame_vertical = 2131296787;
        layout_header = 2131296788;
        layout_horizontal = 2131296790;
        layout_icon_select = 2131296791;
        layout_imgs = 2131296793;
        layout_indicator = 2131296794;
        layout_input_img = 2131296796;
        layout_items = 2131296798;
        layout_manage_question = 2131296803;
        layout_result_avatar = 2131296820;
        layout_result_btn = 2131296821;
        layout_result_share = 2131296822;
        layout_select_race = 2131296828;
        layout_start_point = 2131296829;
        layout_subscribe = 2131296830;
        layout_text_vertical = 2131296834;
        layout_todo = 2131296839;
        layout_todo_detail_arrow = 2131296840;
        layout_todo_list = 2131296842;
        layout_vertical = 2131296846;
        layout_wage_result = 2131296847;
        layout_write_talk = 2131296851;
        listview = 2131296865;
        listview_cart = 2131296866;
        loading_img = 2131296869;
        // The eighteen lottery_ assignments form a run with no gaps, 2131296871 to 2131296888,
        // because no inline field falls between them in name order.
        lottery_1_bg = 2131296871;
        lottery_1_point = 2131296872;
        lottery_2_bg = 2131296873;
        lottery_2_point = 2131296874;
        lottery_3_bg = 2131296875;
        lottery_3_point = 2131296876;
        lottery_4_bg = 2131296877;
        lottery_4_point = 2131296878;
        lottery_5_bg = 2131296879;
        lottery_5_point = 2131296880;
        lottery_6_bg = 2131296881;
        lottery_6_point = 2131296882;
        lottery_7_bg = 2131296883;
        lottery_7_point = 2131296884;
        lottery_8_bg = 2131296885;
        lottery_8_point = 2131296886;
        lottery_9_bg = 2131296887;
        lottery_9_point = 2131296888;
        message_img = 2131296894;
        my_page_btn = 2131296904;
        naver_login_btn = 2131296905;
        navigation_bar_app_info = 2131296906;
        navigation_bar_app_recommend = 2131296907;
        navigation_bar_collabo = 2131296909;
        navigation_bar_question = 2131296914;
        navigation_bar_setting_default_setting = 2131296916;
        navigation_bar_setting_room_edit = 2131296917;
        next_btn = 2131296924;
        nickName_edit = 2131296925;
        nickName_edit_btn = 2131296926;
        // Position 696 from ALT gives 2131296952. The next assignment jumps to prev_btn at
        // 2131296965 because the dozen names between them, from parallax to progress_horizontal,
        // are inline.
        pager_imgs = 2131296952;
        prev_btn = 2131296965;
        question_company = 2131296971;
        question_email = 2131296972;
        question_email_edit_btn = 2131296973;
        question_msg = 2131296974;
        question_name = 2131296975;
        radio_address_need = 2131296977;
        radio_address_not_need = 2131296978;
        recycler_view = 2131296982;
        save_btn = 2131296988;
        setting_alarm_end_time_edit = 2131297012;
        setting_alarm_end_time_text = 2131297013;
        setting_alarm_start_time_edit = 2131297014;
        setting_alarm_start_time_text = 2131297015;
        start_point = 2131297035;
        tabs = 2131297044;
        term = 2131297053;
        text_date = 2131297061;
        tip_video_btn = 2131297077;
        toast_msg = 2131297081;
        todo_alarm_all_btn = 2131297083;
        todo_alarm_end_btn = 2131297084;
        todo_alarm_start_btn = 2131297085;
        todo_complete_icon = 2131297086;
        todo_icon = 2131297087;
        todo_title = 2131297093;
        // toolbar, toolbar_left_btn, toolbar_logo_text_view and toolbar_right_btn are set to
        // 2131297094, 2131297095, 2131297098 and 2131297100. The skipped values belong to the
        // inline toolbar_ fields.
        toolbar = 2131297094;
        toolbar_left_btn = 2131297095;
        toolbar_logo_text_view = 2131297098;
        toolbar_right_btn = 2131297100;
        tv_ad_title = 2131297110;
        tv_address = 2131297111;
        tv_count = 2131297119;
        tv_desc = 2131297121;
        tv_empty_cart = 2131297126;
        tv_get_point = 2131297137;
        tv_limit_date = 2131297142;
        tv_lottery_title = 2131297143;
        tv_msg = 2131297146;
        tv_name = 2131297150;
        tv_next_btn = 2131297151;
        tv_point = 2131297155;
        tv_subscribe_price = 2131297182;
        tv_support_30_price = 2131297183;
        tv_support_90_price = 2131297184;
        tv_todo_complete = 2131297199;
        tv_todo_nottodo = 2131297201;
        tv_todo_tomorrow = 2131297203;
        tv_user_point = 2131297209;
        tv_wage_result = 2131297212;
        tv_wage_title = 2131297213;
        txt_cart_acc_point = 2131297216;
        txt_cart_all_point = 2131297217;
        txt_cart_cloth_point = 2131297218;
        txt_cart_face_point = 2131297219;
        txt_cart_hair_point = 2131297220;
        txt_date = 2131297222;
        txt_delay_count = 2131297223;
        txt_description_value = 2131297224;
        txt_first_msg = 2131297226;
        txt_lettery_point_desc = 2131297227;
        txt_my_id = 2131297228;
        txt_my_point = 2131297229;
        txt_next_date_value = 2131297231;
        txt_repeat_value = 2131297237;
        txt_repeat_value2 = 2131297238;
        txt_report_complete = 2131297240;
        txt_report_not_to_do = 2131297242;
        txt_report_postpone = 2131297243;
        txt_start_date_value = 2131297246;
        txt_title = 2131297247;
        txt_todo_content = 2131297249;
        // txt_user_email and txt_user_point take 2131297255 and 2131297256. They end the txt_ run
        // just before the inline txt_week_ fields begin at 2131297257.
        txt_user_email = 2131297255;
        txt_user_point = 2131297256;
        update_btn = 2131297270;
        user_input_camera = 2131297272;
        user_thumb = 2131297275;
        viewpager = 2131297281;
        viewpager_home_tip = 2131297282;
        webview = 2131297286;
        // Last assignment in the block. webview_address is at position 1033, and 2131296256 + 1033
        // = 2131297289. The seven fields after it in declaration order are inline, so nothing runs
        // after this line.
        webview_address = 2131297289;
    }
}
