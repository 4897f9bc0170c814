/*
 * Holds one talk or reply record, filled in by the map constructor from a string-keyed map such as
 * a stored document. The Keys companion names the map entries that constructor reads. The five
 * primary fields come straight from the map, and the optional ones fall back to null, 0 or false.
 * isExpend and isLike are never read from the map, so they start false.
 */
package app.talk2

import app.avatar.Avatar

data class TalkData(val talkType: DetailItemType,
                    val talkID: Long,
                    val regDate: Long,
                    val content: String,
                    val userID: String){
    companion object Keys {
        val TALK_TYPE = "talkType"
        val ID = "tID"
        val LIKE_ID = "likeID"
        val REG_DATE = "regDate"
        val CONTENT = "content"
        val USER_ID = "userID"
        val USER_NAME = "userName"
        val IMG_URL = "imgUrl"
        val LIKE_CNT = "likeCnt"
        val IS_PENALTY = "isPenalty"
        val REPLY_CNT = "replyCnt"
        val PARENT_REPLY_USER_ID = "parentReplyUserID"
        val PARENT_REPLY_ID = "parentReplyID"
        val PARENT_REPLY_NAME = "parentReplyName"
        var AVATAR = "avatar"
        var OBJECT_ID = "objectID"

        var IS_REMOVE = "isRemove"

        val ORIGINAL_TALK_ID = "originalTalkID"
        val ORIGINAL_TALK_CONTENT = "originalTalkContent"

        val IS_REVIEW = "isReview"

        val LOOKUP = "lookUp"
    }

    var avatar: Avatar? = null
    var userName: String? = null
    var imgUrl: String? = null
    /**
     * Filled from the LIKE_CNT entry, not from a separately named key.
     */
    var linkCnt = 0
    var isPenalty = false
    var replyCnt = 0
    var parentUserID: String? = null
    var parentReplyID: Long? = null
    var parentReplyName: String? = null
    var originalTalkID: Long? = null
    var originalTalkContent: String? = null
    var lookUpCnt = 0

    var objectID: String? = null

    var isExpend = false
    var isLike = false
    var isRemove = false

    /**
     * Built from a stored talk or reply document. The five keys above are required; any other key
     * that is missing keeps its default.
     */
    constructor(map: Map<String, Any?>) : this(DetailItemType.valueOf(map[TALK_TYPE] as String), map[ID] as Long,
        map[REG_DATE] as Long, map[CONTENT] as String, map[USER_ID] as String) {
        // A `as T?` cast gives null for a missing key, but it throws if the entry holds a value of
        // another type.
        userName = map[USER_NAME] as String?
        imgUrl = map[IMG_URL] as String?
        linkCnt = (map[LIKE_CNT] as Long? ?: 0L).toInt()
        isPenalty = map[IS_PENALTY] as Boolean? ?: false
        replyCnt = (map[REPLY_CNT] as Long? ?: 0L).toInt()
        parentUserID = map[PARENT_REPLY_USER_ID] as String?
        parentReplyID = map[PARENT_REPLY_ID] as Long?
        parentReplyName = map[PARENT_REPLY_NAME] as String?
        originalTalkID = map[ORIGINAL_TALK_ID] as Long?
        originalTalkContent = map[ORIGINAL_TALK_CONTENT] as String?
        lookUpCnt = (map[LOOKUP] as Long? ?: 0L).toInt()
        objectID = map[OBJECT_ID] as String?
        isRemove = map[IS_REMOVE] as Boolean? ?: false
        (map[AVATAR] as Map<*, *>?)?.let {
            avatar = Avatar().apply {
                // The body is stored as a Long and narrowed to Int like the counts above.
                body = (it[Avatar.BODY] as Long).toInt()
                hair = it[Avatar.HAIR] as String
                face = it[Avatar.FACE] as String
                clothes = it[Avatar.CLOTHES] as String
                accessory = it[Avatar.ACCESSORY] as String
            }
        }
    }
}
