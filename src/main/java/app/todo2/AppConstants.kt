package app.todo2

import app.storage.StorageKeys

/**
 * 앱 전체에서 쓰는 상수 정의 (COLLECTION_AUTH 등 스토리지 Key는 StorageKeys에서 물려받는다)
 */
object AppConstants : StorageKeys() {

    /** 프로젝트 / 알림 채널 **/
    const val GAMORA_PROJECT_NAME = "gamora"
    /**
     * On Android 8 and later a notification channel is identified by this id; a different string
     * creates a new channel, and settings the user made on the old one do not carry over.
     */
    const val GAMORA_NOTIFICATION_CHANNEL_ID = "gamora_notification_channel"
    /**
     * A separate id, so this channel has its own importance and its own switch in system settings.
     */
    const val GAMORA_NOTIFICATION_SERVICE_CHANNEL_ID = "gamora_notification_service_channel"

    /** Firestore 컬렉션 / 문서 **/
    const val COLLECTION_GAMORA_ADMIN = "admin"
    /**
     * These strings are the path segments that are stored; a Kotlin name can be renamed freely,
     * but changing a string points reads and writes at a different, empty collection.
     */
    const val COLLECTION_GAMORA_APP = "app"
    const val COLLECTION_GAMORA_AVATAR = "avatar"
    const val COLLECTION_GAMORA_BOARD = "board"
    const val COLLECTION_GAMORA_CATEGORY = "category"
    const val COLLECTION_GAMORA_COMPLETE = "complete"
    const val COLLECTION_GAMORA_COOPERRATE = "cooperrate"
    const val COLLECTION_GAMORA_EVENT = "event"
    const val COLLECTION_GAMORA_EXIT = "exit"
    const val COLLECTION_GAMORA_INFO = "info"
    const val COLLECTION_GAMORA_LIKE = "like"
    const val COLLECTION_GAMORA_LIKESTORY = "likestory"
    const val COLLECTION_GAMORA_NOTI = "noti"
    const val COLLECTION_GAMORA_NOTICE = "notice"
    const val COLLECTION_GAMORA_NOTIFICATON = "notification"
    const val COLLECTION_GAMORA_PARTICIPANT = "participant"
    const val COLLECTION_GAMORA_PARTNER = "partner"
    const val COLLECTION_GAMORA_PENALTY = "penalty"
    const val COLLECTION_GAMORA_PHOTO = "photo"
    const val COLLECTION_GAMORA_PLAN_MEAL = "plan_meal"
    const val COLLECTION_GAMORA_POINT = "point"
    const val COLLECTION_GAMORA_POINT_SHOP = "point_shop"
    const val COLLECTION_GAMORA_POSTPONE = "postpone"
    const val COLLECTION_GAMORA_QUESTION = "question"
    const val COLLECTION_GAMORA_REPLY = "reply"
    const val COLLECTION_GAMORA_REVIEW = "review"
    const val COLLECTION_GAMORA_REVIEW_IMG = "review_img"
    const val COLLECTION_GAMORA_REVIEW_LIKE = "review_like"
    const val COLLECTION_GAMORA_REVIEW_REPLY = "review_reply"
    const val COLLECTION_GAMORA_RE_REPLY = "re_reply"
    const val COLLECTION_GAMORA_ROOM = "room"
    const val COLLECTION_GAMORA_SHARE = "share"
    const val COLLECTION_GAMORA_SHOP = "shop"
    const val COLLECTION_GAMORA_TALK = "talk"
    const val COLLECTION_GAMORA_TALK_BANNER = "talk_banner"
    const val COLLECTION_GAMORA_TIPS = "tips"
    const val COLLECTION_GAMORA_TODO = "todo"
    const val COLLECTION_GAMORA_WINNING = "winning"
    const val DOCUMENT_GAMORA_FROM_USER = "from_user"
    /**
     * DOCUMENT_GAMORA_LIKE and DOCUMENT_GAMORA_REVIEW hold the same strings as
     * COLLECTION_GAMORA_LIKE and COLLECTION_GAMORA_REVIEW, so the value alone doesn't tell a
     * document from a collection.
     */
    const val DOCUMENT_GAMORA_LIKE = "like"
    const val DOCUMENT_GAMORA_REVIEW = "review"

    /** Shared Preferences Key **/
    const val SHARED_KEY_ALARM_TODO = "shared_key_alarm_todo"
    /**
     * Preferences are read back only by exact key, so changing any of these strings leaves what
     * was saved under the old key unreachable, and the read falls back to its default.
     */
    const val SHARED_KEY_ALARM_START_DAY = "shared_key_alarm_start_day"
    /**
     * Each alarm setting has a day key and a matching _TIME key, one pair for the start and one
     * for the end, the same start and end split as ALARM_TODAY_START_REQUEST_ID and
     * ALARM_TODAY_END_REQUEST_ID.
     */
    const val SHARED_KEY_ALARM_START_DAY_TIME = "shared_key_alarm_start_day_time"
    const val SHARED_KEY_ALARM_END_DAY = "shared_key_alarm_end_day"
    const val SHARED_KEY_ALARM_END_DAY_TIME = "shared_key_alarm_end_day_time"
    const val SHARED_KEY_ALARM_TALK_REPLY = "shared_key_alarm_talk_reply"
    const val SHARED_KEY_HOME_ROOM_IDX = "shared_key_home_room_idx"
    const val SHARED_KEY_LAST_NOTICE_DATE = "shared_key_last_notice_date"
    const val SHARED_KEY_MINIUM_WAGE = "shared_key_minium_wage"
    const val SHARED_KEY_NEW_NEWS_DATE = "shared_key_new_news_date"
    const val SHARED_KEY_REWARD_LOTTERY_DATE = "shared_key_reward_lottery_date"
    const val SHARED_KEY_REWARD_NO_AD_DATE = "shared_key_reward_no_ad_date"
    const val SHARED_KEY_REWARD_POINT_CNT = "shared_key_reward_point_cnt"
    const val SHARED_KEY_REWARD_POINT_DATE = "shared_key_reward_point_date"
    const val SHARED_KEY_SHOW_REVIEW_COMPLETE = "shared_key_show_review_complete"
    const val SHARED_KEY_SHOW_REVIEW_COUNT = "shared_key_show_review_count"
    const val SHARED_KEY_SHOW_YESTERDAY_REPORT = "shared_key_show_yesterday_report"
    const val SHARED_KEY_TIP_INDEX = "shared_key_tip_index"
    const val SHARED_KEY_TUTORIAL = "shared_key_tutorial"
    const val SHARED_KEY_VIDEO_INDEX = "shared_key_video_index"
    const val SHARED_KEY_YESTERDAY_DO_NOT_SHOW = "shared_key_yesterday_do_not_show"

    /** Intent Key / Action **/
    const val INTENT_KEY_CATEGORY_ID = "intent_key_category_id"
    /**
     * Extras are looked up by exact string, so whatever reads an extra must use the same constant
     * as whatever wrote it.
     */
    const val INTENT_KEY_CATEGORY_NAME = "intent_key_category_name"
    const val INTENT_KEY_DATE_ID = "intent_key_date_id"
    const val INTENT_KEY_EVENT_ID = "intent_key_event_id"
    const val INTENT_KEY_GET_ADDRESS = "intent_key_get_address"
    const val INTENT_KEY_NOTIFICATION_ID = "intent_key_notification_id"
    const val INTENT_KEY_REVIEW_ID = "intent_key_review_id"
    const val INTENT_KEY_ROOM_ID = "intent_key_room_id"
    const val INTENT_KEY_TALK_ID = "intent_key_talk_id"
    const val INTENT_KEY_TODO_ID = "intent_key_todo_id"
    const val INTENT_KEY_USER_ID = "intent_key_user_id"
    const val ALARM_TODO_INTENT_KEY = "alarm_todo_intent_key"
    /**
     * Actions are compared exactly when a receiver or filter matches. PendingIntent matching
     * compares the action but not the extras, so in AlarmManagerHelper two intents that differ
     * only in extras count as one alarm for a given request id.
     */
    const val ALARM_TODAY_START_INTENT_ACTION = "com.welvatia.gamora.ALARM_TODAY_START"
    const val DYNAMIC_LINK_INTENT_ACTION = "com.welvatia.gamora.DYNAMIC_LINK"
    const val DYNAMIC_LINK_TODO_INTENT_ACTION = "com.welvatia.gamora.DYNAMIC_LINK_TODO"

    /** Dynamic Link **/
    const val DYNAMIC_LINK_DOMAIN = "https://gamora.page.link"
    const val DYNAMIC_LINK_DEEP_LINK_HOST = "https://gamora.welvatia.com/"
    /**
     * Holds the same string as COLLECTION_GAMORA_PARTNER, yet the two are separate constants and
     * change independently.
     */
    const val DYNAMIC_LINK_PARTNER = "partner"
    const val DYNAMIC_LINK_CODE = "code"

    /** 결제 상품 ID **/
    const val BILLING_SUB_PRODUCT_ID = "gamora_subscribe"
    /**
     * Billing products are looked up by exact id, so these strings must stay equal to the ids the
     * store lists.
     */
    const val BILLING_SUPPORT_30_PRODUCT_ID = "gamora_support_30"
    const val BILLING_SUPPORT_90_PRODUCT_ID = "gamora_support_90"

    /** Request / Result Code **/
    const val ADDITION_REQUEST_CODE = 1001
    /**
     * Request codes run 1001 to 1015 and result codes 2001 to 2004, all within the 16 bits that
     * FragmentActivity allows for request codes passed through startActivityForResult.
     */
    const val MODIFY_REQUEST_CODE = 1002
    const val SETTING_REQUEST_CODE = 1003
    const val SETTING_CATEGORY_REQUEST_CODE = 1004
    const val MAKE_ROOM_REQUEST_CODE = 1005
    const val MAKE_PARTNER_REQUEST_CODE = 1006
    const val MY_PARTNER_REQUEST_CODE = 1007
    const val EDIT_AVATAR_REQUEST_CODE = 1008
    const val SHOP_AVATAR_REQUEST_CODE = 1009
    const val SHOW_AD_REQUEST_CODE = 1010
    const val CHANGE_POINT_REQUEST_CODE = 1011
    const val GET_ADDRESS_REQUEST_CODE = 1012
    const val VIDEO_COMPLETE_REQUEST_CODE = 1013
    const val WRITE_TALK_REQUEST_CODE = 1014
    const val WRITE_REVIEW_REQUEST_CODE = 1015
    /**
     * 2001 is not Activity.RESULT_OK, which is -1; setResult and the check in onActivityResult
     * must use the same one of the two.
     */
    const val RESULT_OK = 2001
    const val RESULT_TODO_ADD_OK = 2002
    const val LOGOUT_RESULT_OK = 2003
    const val SHOW_AD_POINT_RESULT_OK = 2004

    /** 알람 / 알림 ID **/
    const val ALARM_TODAY_START_REQUEST_ID = 3001
    /**
     * AlarmManagerHelper.cancelAllAlarms cancels exactly these two ids, so an alarm under any
     * other id is not cleared there; since matching uses both request id and intent, 3001 and 3002
     * stay separate alarms even with the same intent.
     */
    const val ALARM_TODAY_END_REQUEST_ID = 3002
    /**
     * Numbered 4001 to 4016 without gaps; where one serves as a notification or PendingIntent id,
     * reusing a number makes the new item replace or match the old one.
     */
    const val NOTIFICATION_ACCEPT_PARTNER_REQUEST_ID = 4001
    const val NOTIFICATION_CODE_PARTNER_REQUEST_ID = 4002
    const val NOTIFICATION_INVITE_PARTNER_REQUEST_ID = 4003
    const val NOTIFICATION_COMPLETE_TODO_REQUEST_ID = 4004
    const val NOTIFICATION_PARTNER_COMPLETE_TODO_REQUEST_ID = 4005
    const val NOTIFICATION_SEND_TODO_REQUEST_ID = 4006
    const val NOTIFICATION_NOTI_REPLY_REQUEST_ID = 4007
    const val NOTIFICATION_NOTI_RE_REPLY_REQUEST_ID = 4008
    const val NOTIFICATION_NOTI_EVENT_REQUEST_ID = 4009
    const val NOTIFICATION_NOTI_POINT_MALL_DELIVER_REQUEST_ID = 4010
    const val NOTIFICATION_ADMIN_MESSAGE_REQUEST_ID = 4011
    const val NOTIFICATION_ADMIN_PENALTY_REQUEST_ID = 4012
    const val NOTIFICATION_ADMIN_QUESTION_REQUEST_ID = 4013
    const val NOTIFICATION_ADMIN_COLLABORATIOM_REQUEST_ID = 4014
    const val NOTIFICATION_ADMIN_EXIT_REQUEST_ID = 4015
    const val NOTIFICATION_ADMIN_POINT_SHOP_REQUEST_ID = 4016

    /** 푸시 / 관리자 메시지 타입 **/
    const val TYPE_PENALTY = "PENALTY"
    /**
     * Each type string spells its own constant name in capitals, and equals is case-sensitive, so
     * "penalty" would not match TYPE_PENALTY.
     */
    const val TYPE_QUESTION = "QUESTION"
    const val TYPE_COLLABORATION = "COLLABORATION"
    const val TYPE_EXIT = "EXIT"
    const val TYPE_POINT_SHOP = "POINT_SHOP"
    const val TYPE_PARTNER_ACCEPT = "PARTNER_ACCEPT"
    const val TYPE_PARTNER_CODE = "PARTNER_CODE"
    const val TYPE_INVITE_PARTNER = "INVITE_PARTNER"
    const val TYPE_SEND_TODO = "SEND_TODO"
    const val TYPE_COMPLETE_TODO = "COMPLETE_TODO"
    const val TYPE_PARTNER_COMPLETE_TODO = "PARTNER_COMPLETE_TODO"

    /** 요일 (Calendar.DAY_OF_WEEK 값) **/
    const val CALENDAR_WEEK_SUN = 1
    /**
     * With Sunday at 1 and Saturday at 7, a Calendar's get(Calendar.DAY_OF_WEEK) compares
     * directly: a Wednesday gives 4, equal to CALENDAR_WEEK_WED, and indexing a seven-entry array
     * needs value - 1.
     */
    const val CALENDAR_WEEK_MON = 2
    const val CALENDAR_WEEK_TUE = 3
    const val CALENDAR_WEEK_WED = 4
    const val CALENDAR_WEEK_THU = 5
    const val CALENDAR_WEEK_FRI = 6
    const val CALENDAR_WEEK_SAT = 7

    /** 카테고리 타입 (0은 타입 없음, -1은 추가 버튼) **/
    const val CATEGORY_TYPE_ALL = 1
    /**
     * Category types fill 1 to 16 without gaps, so a new type would take 17.
     */
    const val CATEGORY_TYPE_ROOM = 2
    const val CATEGORY_TYPE_LIVING = 3
    const val CATEGORY_TYPE_BATHROOM = 4
    const val CATEGORY_TYPE_BALCONY = 5
    const val CATEGORY_TYPE_DOOR = 6
    const val CATEGORY_TYPE_KITCHEN = 7
    const val CATEGORY_TYPE_LAUNDRY = 8
    const val CATEGORY_TYPE_APPLIANCE = 9
    const val CATEGORY_TYPE_BILL = 10
    const val CATEGORY_TYPE_CAR = 11
    const val CATEGORY_TYPE_PET = 12
    const val CATEGORY_TYPE_GARDENING = 13
    const val CATEGORY_TYPE_COOK = 14
    const val CATEGORY_TYPE_ETC = 15
    const val CATEGORY_TYPE_PARTNER = 16
    const val BANNER_VIEW_TYPE = 100
    const val CALCULATOR_VIEW_TYPE = 101

    /** 팁 카테고리 (200부터 탭 순서, 바인딩이 getter로 읽는다) **/
    val CATEGORY_TIP_TYPE_KITCHEN = 200
    /**
     * 200 to 207 stay clear of the category types 1 to 16 and the view types 100 and 101.
     */
    val CATEGORY_TIP_TYPE_BATHROOM = 201
    val CATEGORY_TIP_TYPE_LAUNDRY = 202
    val CATEGORY_TIP_TYPE_CLEANING = 203
    val CATEGORY_TIP_TYPE_ARRANGE = 204
    val CATEGORY_TIP_TYPE_APPLIANCE = 205
    val CATEGORY_TIP_TYPE_POLLUTION = 206
    val CATEGORY_TIP_TYPE_MY = 207

    /** 아이콘 선택 탭 **/
    const val ICON_TYPE_CLEANING = 0
    /**
     * Tabs count from 0, so the value can stand as a zero-based position: 0 for the first tab, 3
     * for the fourth.
     */
    const val ICON_TYPE_OBJECT = 1
    const val ICON_TYPE_PETPLANT = 2
    const val ICON_TYPE_SYMBOL = 3

    /** 아바타 바디 색상 **/
    const val USER_AVARTAR_BODY_TYPE_BODY_DEFAULT = 0
    /**
     * 0 is the default body and 1 to 3 are the colour variants.
     */
    const val USER_AVARTAR_BODY_TYPE_BODY_YELLOW = 1
    const val USER_AVARTAR_BODY_TYPE_BODY_WHITE = 2
    const val USER_AVARTAR_BODY_TYPE_BODY_BLACK = 3

    /** 할일 타입 **/
    const val TODO_TYPE_COMMOM_DUST = 101
    const val TODO_TYPE_COMMOM_VACUUM = 102
    const val TODO_TYPE_COMMOM_MOB = 103
    const val TODO_TYPE_COMMOM_WINDOW = 104
    const val TODO_TYPE_COMMOM_FURNITURE = 105
    const val TODO_TYPE_COMMOM_ARRANGMENT = 106
    const val TODO_TYPE_COMMOM_WINDOWNET = 107
    const val TODO_TYPE_COMMOM_MIRROR = 108
    const val TODO_TYPE_COMMOM_CLOSET = 109
    const val TODO_TYPE_COMMOM_RECYCLER = 110
    const val TODO_TYPE_COMMOM_BALCONYWINDOW = 111
    const val TODO_TYPE_COMMOM_SHOES = 112

    /**
     * The next free number in this block is 208.
     */
    const val TODO_TYPE_BATH_FLOOR = 201
    const val TODO_TYPE_BATH_TOILET = 202
    const val TODO_TYPE_BATH_WASHSTAND = 203
    const val TODO_TYPE_BATH_DRAIN = 204
    const val TODO_TYPE_BATH_TOOTHBRUSH = 205
    const val TODO_TYPE_BATH_TUB = 206
    const val TODO_TYPE_BATH_TOOTHBRUSHHOLDER = 207

    const val TODO_TYPE_KITCHEN_SINK = 301
    const val TODO_TYPE_KITCHEN_DRAIN = 302
    const val TODO_TYPE_KITCHEN_TABLEWARE = 303
    const val TODO_TYPE_KITCHEN_TOWEL = 304
    const val TODO_TYPE_KITCHEN_FOODWAIST = 305
    const val TODO_TYPE_KITCHEN_CUPBOARD = 306
    const val TODO_TYPE_KITCHEN_SPONGE = 307
    const val TODO_TYPE_KITCHEN_HOOD = 308
    const val TODO_TYPE_KITCHEN_GASRANGE = 309

    const val TODO_TYPE_APPLIANCE_LAUNDRYMACHINE = 401
    const val TODO_TYPE_APPLIANCE_BIDET = 402
    const val TODO_TYPE_APPLIANCE_MICROWAVE = 403
    const val TODO_TYPE_APPLIANCE_REFRIGERATOR = 404
    const val TODO_TYPE_APPLIANCE_COOKER = 405
    const val TODO_TYPE_APPLIANCE_OVEN = 406
    const val TODO_TYPE_APPLIANCE_COFFEEMACHINE = 407
    const val TODO_TYPE_APPLIANCE_HUMIDIFIER = 408
    const val TODO_TYPE_APPLIANCE_AIRCLENER = 409
    const val TODO_TYPE_APPLIANCE_DEHUMIDIFIER = 410
    const val TODO_TYPE_APPLIANCE_FAN = 411
    const val TODO_TYPE_APPLIANCE_AIRCON = 412
    const val TODO_TYPE_APPLIANCE_VACUUM = 413
    const val TODO_TYPE_APPLIANCE_AIRCON_WALL = 414

    const val TODO_TYPE_LAUNDRY_WHITE = 501
    const val TODO_TYPE_LAUNDRY_COLOR = 502
    const val TODO_TYPE_LAUNDRY_SHOES = 503
    const val TODO_TYPE_LAUNDRY_BLANKET = 504
    const val TODO_TYPE_LAUNDRY_CURTAIN = 505
    const val TODO_TYPE_LAUNDRY_IRONING = 506

    const val TODO_TYPE_BILL_ELECTRICITY = 601
    const val TODO_TYPE_BILL_WATER = 602
    const val TODO_TYPE_BILL_GAS = 603
    const val TODO_TYPE_BILL_CAR = 604
    const val TODO_TYPE_BILL_MOBILE = 605
    const val TODO_TYPE_BILL_INTERNET = 606

    /**
     * Bills take 601 to 606 and contracts 701 to 702; mobile and internet appear in both blocks
     * and are told apart only by the hundreds (605 against 701).
     */
    const val TODO_TYPE_CONTRACT_MOBILE = 701
    const val TODO_TYPE_CONTRACT_INTERNET = 702

    const val TODO_TYPE_PET_BATH = 801
    const val TODO_TYPE_PET_FEED = 802
    const val TODO_TYPE_PET_NUTRIENT = 803
    const val TODO_TYPE_PET_CAGE = 804
    const val TODO_TYPE_PET_NAIL = 805
    const val TODO_TYPE_PET_HAIR = 806
    const val TODO_TYPE_PET_HOSPITAL = 807

    const val TODO_TYPE_PLANT_WATERING = 901
    const val TODO_TYPE_PLANT_REPOTTING = 902
    const val TODO_TYPE_PLANT_FERTILIZER = 903
    const val TODO_TYPE_PLANT_ARRANGEMNET = 904
    const val TODO_TYPE_PLANT_BRANCHCUTTING = 905
    const val TODO_TYPE_PLANT_LEAFCUTTING = 906
    const val TODO_TYPE_PLANT_WEEDS = 907

    /**
     * From here the codes have four digits: car is 1001 to 1005 and cooking 1101 to 1105, so code
     * / 100 gives 10 and 11. 1001 to 1005 are also the values of ADDITION_REQUEST_CODE to
     * SHOP_AVATAR_REQUEST_CODE's range start, a different numbering.
     */
    const val TODO_TYPE_CAR_WASH = 1001
    const val TODO_TYPE_CAR_INSIDE = 1002
    const val TODO_TYPE_CAR_CHECK = 1003
    const val TODO_TYPE_CAR_OIL = 1004
    const val TODO_TYPE_CAR_TIRE = 1005

    const val TODO_TYPE_COOK_MEAL_BREAKFAST = 1101
    const val TODO_TYPE_COOK_MEAL_LUNCH = 1102
    const val TODO_TYPE_COOK_MEAL_DINNER = 1103
    const val TODO_TYPE_COOK_WASH = 1104
    const val TODO_TYPE_COOK_STORE = 1105

    /**
     * Icon codes group by thousands instead: objects 2001 to 2038, pets and plants 3001 to 3018,
     * symbols 4001 to 4043, so code / 1000 gives 2, 3 or 4. 2001 to 2004 are also the values of
     * RESULT_OK to SHOW_AD_POINT_RESULT_OK.
     */
    const val TODO_TYPE_ICON_OBJECT_BED = 2001
    const val TODO_TYPE_ICON_OBJECT_FURNITURE = 2002
    const val TODO_TYPE_ICON_OBJECT_SOFA = 2003
    const val TODO_TYPE_ICON_OBJECT_TV = 2004
    const val TODO_TYPE_ICON_OBJECT_LAPTOP = 2005
    const val TODO_TYPE_ICON_OBJECT_AIRCON1 = 2006
    const val TODO_TYPE_ICON_OBJECT_AIRCON2 = 2007
    const val TODO_TYPE_ICON_OBJECT_LAUNDRYMACHINE = 2008
    const val TODO_TYPE_ICON_OBJECT_AIRCLEANER = 2009
    const val TODO_TYPE_ICON_OBJECT_DEHUMIDIFIER = 2010
    const val TODO_TYPE_ICON_OBJECT_HUMIDIFIER = 2011
    const val TODO_TYPE_ICON_OBJECT_FAN = 2012
    const val TODO_TYPE_ICON_OBJECT_REFRIGERATOR = 2013
    const val TODO_TYPE_ICON_OBJECT_COFFEEMACHINE = 2014
    const val TODO_TYPE_ICON_OBJECT_SINK = 2015
    const val TODO_TYPE_ICON_OBJECT_COOKER = 2016
    const val TODO_TYPE_ICON_OBJECT_GASRANGE = 2017
    const val TODO_TYPE_ICON_OBJECT_HOOD = 2018
    const val TODO_TYPE_ICON_OBJECT_MICROWAVE = 2019
    const val TODO_TYPE_ICON_OBJECT_OVEN = 2020
    const val TODO_TYPE_ICON_OBJECT_TOILET = 2021
    const val TODO_TYPE_ICON_OBJECT_WASHSTAND = 2022
    const val TODO_TYPE_ICON_OBJECT_TUB = 2023
    const val TODO_TYPE_ICON_OBJECT_BIDGE = 2024
    const val TODO_TYPE_ICON_OBJECT_TOOTHBRUSHHOLDER = 2025
    const val TODO_TYPE_ICON_OBJECT_MIRROR = 2026
    const val TODO_TYPE_ICON_OBJECT_WINDOW = 2027
    const val TODO_TYPE_ICON_OBJECT_WINDOWNET = 2028
    const val TODO_TYPE_ICON_OBJECT_BALCONYWINDOW = 2029
    const val TODO_TYPE_ICON_OBJECT_FIREEXTINGUISHER = 2030
    const val TODO_TYPE_ICON_OBJECT_FIRSTAIDKIT = 2031
    const val TODO_TYPE_ICON_OBJECT_VACUUM = 2032
    const val TODO_TYPE_ICON_OBJECT_CAR1 = 2033
    const val TODO_TYPE_ICON_OBJECT_CAR2 = 2034
    const val TODO_TYPE_ICON_OBJECT_CAR3 = 2035
    const val TODO_TYPE_ICON_OBJECT_CAR4 = 2036
    const val TODO_TYPE_ICON_OBJECT_CAR5 = 2037
    const val TODO_TYPE_ICON_OBJECT_CAR6 = 2038

    /**
     * 3001 and 3002 equal ALARM_TODAY_START_REQUEST_ID and ALARM_TODAY_END_REQUEST_ID, so the
     * value alone doesn't tell which is meant.
     */
    const val TODO_TYPE_ICON_PETPLANT_DOG1 = 3001
    const val TODO_TYPE_ICON_PETPLANT_DOG2 = 3002
    const val TODO_TYPE_ICON_PETPLANT_CAT1 = 3003
    const val TODO_TYPE_ICON_PETPLANT_CAT2 = 3004
    const val TODO_TYPE_ICON_PETPLANT_SNAKE = 3005
    const val TODO_TYPE_ICON_PETPLANT_FISH = 3006
    const val TODO_TYPE_ICON_PETPLANT_BIRD1 = 3007
    const val TODO_TYPE_ICON_PETPLANT_BIRD2 = 3008
    const val TODO_TYPE_ICON_PETPLANT_MOUSE = 3009
    const val TODO_TYPE_ICON_PETPLANT_TURTLE1 = 3010
    const val TODO_TYPE_ICON_PETPLANT_TURTLE2 = 3011
    const val TODO_TYPE_ICON_PETPLANT_INSECT1 = 3012
    const val TODO_TYPE_ICON_PETPLANT_INSECT2 = 3013
    const val TODO_TYPE_ICON_PETPLANT_POT1 = 3014
    const val TODO_TYPE_ICON_PETPLANT_POT2 = 3015
    const val TODO_TYPE_ICON_PETPLANT_POT3 = 3016
    const val TODO_TYPE_ICON_PETPLANT_POT4 = 3017
    const val TODO_TYPE_ICON_PETPLANT_POT5 = 3018

    /**
     * 4001 to 4016 share their values with the NOTIFICATION_*_REQUEST_ID constants.
     */
    const val TODO_TYPE_ICON_SYMBOL_FACE_SMILE = 4001
    const val TODO_TYPE_ICON_SYMBOL_FACE_SMILE_BIG = 4002
    const val TODO_TYPE_ICON_SYMBOL_FACE_WINK = 4003
    const val TODO_TYPE_ICON_SYMBOL_FACE_WINK2 = 4004
    const val TODO_TYPE_ICON_SYMBOL_FACE_HEARTEYES = 4005
    const val TODO_TYPE_ICON_SYMBOL_FACE_SURPRISE = 4006
    const val TODO_TYPE_ICON_SYMBOL_FACE_CONFUSE = 4007
    const val TODO_TYPE_ICON_SYMBOL_FACE_SHOKED = 4008
    const val TODO_TYPE_ICON_SYMBOL_FACE_SAD = 4009
    const val TODO_TYPE_ICON_SYMBOL_FACE_ANGRY = 4010
    const val TODO_TYPE_ICON_SYMBOL_FACE_ANGRY2 = 4011
    const val TODO_TYPE_ICON_SYMBOL_FACE_DOZE = 4012
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_CIRCLE = 4013
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_SQUARE = 4014
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_TRIANGLE = 4015
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_STAR = 4016
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_HEART = 4017
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_FLOWER = 4018
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_WATER = 4019
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_ZZ = 4020
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_EXCLAMATION = 4021
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_EXCLAMATION_DOUBLE = 4022
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_QUESTION = 4023
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_MUSIC = 4024
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_MUSIC2 = 4025
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_RECYCLE = 4026
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_CALL = 4027
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_CALENDAR = 4028
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_NOTE = 4029
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_PENCIL = 4030
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_MAIL = 4031
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_COFFEE = 4032
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_SHOPPING = 4033
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_MONEY = 4034
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_INJECTION = 4035
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_PILL = 4036
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_MEMORIAL = 4037
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_GIFT = 4038
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_CAKE = 4039
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_ESTER = 4040
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_HALLOWEEN = 4041
    const val TODO_TYPE_ICON_SYMBOL_SHAPE_CHRISTMAS = 4042
    /**
     * The default takes 4043, right after the last symbol and inside the symbol block rather than
     * apart from it; a new symbol added after it would take 4044.
     */
    const val TODO_TYPE_ICON_SYMBOL_DEFAULT = 4043
}
