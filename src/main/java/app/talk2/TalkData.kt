package app.talk2

import app.avatar.Avatar

/**
 * equals, hashCode and copy() use only these five constructor values; nothing declared in the body
 * takes part.
 */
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

    /**
     * These stay out of equals and toString, so a copy() starts them at null, 0 or false and they
     * must be set again.
     */
    var avatar: Avatar? = null
    var userName: String? = null
    var imgUrl: String? = null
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
}
