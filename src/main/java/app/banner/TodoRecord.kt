/*
 * Holds one banner. Url, type and id are required at construction, while the link, event,
 * start/end and order fields are optional and set afterwards. The companion constants are the
 * matching document keys, e.g. BANNER_ID is "bannerID".
 */
package app.banner

/**
 * 배너 정보 (COLLECTION_GAMORA_TALK_BANNER 문서)
 */
class TodoRecord(val bannerUrl: String, val type: BannerType, val bannerId: Long) {
    companion object {
        const val BANNER_URL = "bannerUrl"
        const val TYPE = "type"
        const val BANNER_ID = "bannerID"
        const val GOTO_URL = "gotoUrl"
        const val EVENT_ID = "eventID"
        const val EVENT_URL = "eventUrl"
        const val EVENT_BUTTON = "eventButton"
        const val START_DATE = "startDate"
        const val END_DATE = "endDate"
        const val ORDER = "order"
    }

    var gotoUrl: String? = null
    var eventID: Long? = null
    var eventUrl: String? = null
    var eventButton: String? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var order: Int = 0
}
