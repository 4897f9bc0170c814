/*
 * Holds one notice with a fixed numeric id and mutable, mostly nullable fields, plus a companion
 * naming their key strings. Four key names are fixed; the other five have setters that overwrite a
 * shared private var, so any change is seen by every later reader.
 */
package app.keys

class NoticeItem(val id: Long) {

    var title: String? = null

    var type: ReplyType? = null

    var replyUser: String? = null

    var content: String? = null

    /**
     * Unlike the other flag it is non-null, defaulting to false.
     */
    var check = false

    var talkID: Long? = null

    var eventLimitDate: Long? = null

    var eventNeedAddress: Boolean? = null

    companion object {

        private val idKey = "id"
        private val typeKey = "type"
        private val replyUserKey = "replyUser"
        private val contentKey = "content"

        private var checkKey = "check"
        private var talkIdKey = "talkID"
        private var titleKey = "title"
        private var limitDateKey = "limitDate"
        private var needAddressKey = "needAddress"

        val ID : String
            get() = idKey

        val TYPE : String
            get() = typeKey

        val REPLY_USER : String
            get() = replyUserKey

        val CONTENT : String
            get() = contentKey

        var CHECK : String
            get() = checkKey
            set(value) { checkKey = value }

        var TALK_ID : String
            get() = talkIdKey
            set(value) { talkIdKey = value }

        var TITLE : String
            get() = titleKey
            set(value) { titleKey = value }

        /**
         * Its key is limitDate, not the property name eventLimitDate; EVENT_NEED_ADDRESS likewise
         * uses needAddress.
         */
        var EVENT_LIMIT_DATE : String
            get() = limitDateKey
            set(value) { limitDateKey = value }

        var EVENT_NEED_ADDRESS : String
            get() = needAddressKey
            set(value) { needAddressKey = value }

    }
}
