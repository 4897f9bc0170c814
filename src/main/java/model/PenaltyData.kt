/*
 * Describes one penalty record: its type string, ID, penalty kind, the talk it concerns and the
 * user. Report details, delivery fields and status flags are held in mutable body properties. The
 * companion names the stored fields through getters. Most keys are constants, but the result,
 * finish, login-type and email keys are variables with public setters on the shared companion, so
 * a change to one of them affects every later reader.
 */
package model

import app.dialog2.PenaltyType
import app.talk2.DetailItemType

data class PenaltyData(
    val type: String,
    val penaltyID: Long,
    val penalty: PenaltyType,
    val talkID: Long,
    val userID: String){

    /**
     * This short form suits records without a talk: the penalty defaults to PenaltyType.DIRECT and
     * talkID to 0L. So PenaltyData("x", 5L, "u") equals PenaltyData("x", 5L, PenaltyType.DIRECT,
     * 0L, "u").
     */
    constructor(type: String, penaltyID: Long, userID: String): this(type, penaltyID, PenaltyType.DIRECT, 0L, userID)

    /**
     * Body properties, including the two status flags, are left out of equals, hashCode, toString
     * and copy. A copy gets them back at their defaults: null, or false for the flags.
     */
    var userName: String? = null
    var talkType: DetailItemType? = null
    var originTalkID: Long? = null
    var parentReplyID: Long? = null
    /** The language of the board that holds the reported post. */
    var language: String? = null
    var isFinish: Boolean = false
    var isPenaltyResult: Boolean = false

    var loginType: String? = null
    var email: String? = null
    var address: String? = null
    var phone: String? = null
    var count: Int? = null
    var product: String? = null
    var content: String? = null
    var reason: String? = null

    companion object{
        private const val ID_KEY = "pID"
        private const val PENALTY_TYPE_KEY = "penaltyType"
        private const val TALK_TYPE_KEY = "talkType"
        private const val TALK_ID_KEY = "talkID"
        private const val CONTENT_KEY = "content"
        private const val REASON_KEY = "reason"

        private const val USER_ID_KEY = "userID"
        private const val USER_NAME_KEY = "userName"
        private const val ORIGIN_TALK_ID_KEY = "originTalkID"
        private const val PARENT_REPLY_ID_KEY = "parentReplyID"
        private const val LANGUAGE_KEY = "language"
        /**
         * These are var rather than const, so the public IS_PENALTY_RESULT and IS_FINISH setters
         * can replace them. The new text is then returned to every later caller in the process.
         */
        private var IS_PENALTY_RESULT_KEY = "isResult"
        private var IS_FINISH_KEY = "isFinish"

        /**
         * As with the result and finish keys, these two can be replaced through the LOGIN_TYPE and
         * EMAIL setters.
         */
        private var LOGIN_TYPE_KEY = "loginType"
        private var EMAIL_KEY = "Email"

        private const val PRODUCT_KEY = "product"

        val ID: String
            get() {
                return ID_KEY
            }
        val TALK_ID: String
            get() {
                return TALK_ID_KEY
            }
        val CONTENT: String
            get() {
                return CONTENT_KEY
            }
        val PENALTY_TYPE: String
            get() {
                return PENALTY_TYPE_KEY
            }
        val TALK_TYPE: String
            get() {
                return TALK_TYPE_KEY
            }
        val REASON: String
            get() {
                return REASON_KEY
            }
        var IS_PENALTY_RESULT: String
            get() {
                return IS_PENALTY_RESULT_KEY
            }
            set(value) {
                IS_PENALTY_RESULT_KEY = value
            }

        var IS_FINISH: String
            get() {
                return IS_FINISH_KEY
            }
            set(value) {
                IS_FINISH_KEY = value
            }
        val USER_ID: String
            get() {
                return USER_ID_KEY
            }
        val USER_NAME: String
            get() {
                return USER_NAME_KEY
            }
        val ORIGIN_TALK_ID: String
            get() {
                return ORIGIN_TALK_ID_KEY
            }
        val PARENT_REPLY_ID: String
            get() {
                return PARENT_REPLY_ID_KEY
            }
        val LANGUAGE: String
            get() {
                return LANGUAGE_KEY
            }

        var LOGIN_TYPE: String
            get() {
                return LOGIN_TYPE_KEY
            }
            set(value) {
                LOGIN_TYPE_KEY = value
            }
        var EMAIL: String
            get() {
                return EMAIL_KEY
            }
            set(value) {
                EMAIL_KEY = value
            }
        val PRODUCT: String
            get() {
                return PRODUCT_KEY
            }
    }
}
