/*
 * Holds one review: the constructor fixes its category, id, registration time and author id, and
 * every other property is a mutable field set after construction, covering images, counts,
 * ratings, replies and flags. The companion exposes string key names through read-only getters
 * backed by private constants, so callers refer to keys such as "productName" by name rather than
 * by literal. AVATAR, OBJECT_ID and IS_REMOVE are the exceptions with setters, which write through
 * to their shared private backing value.
 */
package app.talk2

import app.avatar.Avatar
import app.tip.ReviewImageLayout

/**
 * As a data class, its equals, hashCode, toString and copy use only these four constructor
 * properties, so two reviews with the same values here compare equal even if their body properties
 * differ.
 */
data class ReviewData(
    var reviewCategory: ProductCategory,
    val reviewID: Long,
    val regDate: Long,
    val userID: String) {
    var userName: String? = null
    var avatar: Avatar? = null
    var arrImgUrl: ArrayList<ReviewImgData>? = null
    var productName: String? = null
    var introduce: String? = null
    /**
     * Counts start at zero, and nothing here ties replyCnt to the size of arrReplyData, so each
     * must be updated separately.
     */
    var likeCnt: Int = 0
    var isPenalty: Boolean = false
    var replyCnt: Int = 0
    var arrReplyData: ArrayList<TalkData>? = null
    var objectID: String? = null
    /**
     * The three rating fields default to the first constant of their enum, so an unset review
     * reads as LOW, GOOD and ALWAYS.
     */
    var reviewPriceType: PriceType = PriceType.LOW
    var reviewQualityType: QualityType = QualityType.GOOD
    var reviewReBuyType: ReBuyType = ReBuyType.ALWAYS
    var reviewGood: String? = null
    var reviewUnsatified: String? = null
    var isLike: Boolean =  false
    var isRemove: Boolean = false
    var thumbUrl : String? = null
    var mArrImageLayout : ArrayList<ReviewImageLayout>? = null

    companion object {
        val REVIEW_CATEGORY_TYPE : String get() = REVIEW_CATEGORY_KEY
        val ID: String get() = ID_KEY
        val LIKE_ID: String get() = LIKE_ID_KEY
        val REG_DATE: String get() = REG_DATE_KEY
        val PRODUCT_NAME : String get() = PRODUCT_NAME_KEY
        val INTRODUCE : String get() = INTRODUCE_KEY
        val USER_ID: String get() = USER_ID_KEY
        val USER_NAME : String get() = USER_NAME_KEY
        val LIKE_CNT : String get() = LIKE_CNT_KEY
        val IS_PENALTY : String get() = IS_PENALTY_KEY
        val REPLY_CNT: String get() = REPLY_CNT_KEY
        /**
         * The companion is shared, so setting this changes the key for every later caller; after
         * AVATAR = "x", readers get "x" instead of "avatar".
         */
        var AVATAR: String
            get() = AVATAR_KEY
            set(value) {AVATAR_KEY = value}
        var OBJECT_ID : String
            get() = OBJECT_ID_KEY
            set(value){OBJECT_ID_KEY = value}
        var IS_REMOVE: String
            get() = IS_REMOVE_KEY
            set(value) {IS_REMOVE_KEY = value}
        val REVIEW_PRICE : String get() = REVIEW_PRICE_KEY
        val REVIEW_QUALITY: String get() = REVIEW_QUALITY_KEY
        val REVIEW_RE_BUY : String get() = REVIEW_RE_BUY_KEY
        val REVIEW_GOOD : String get() = REVIEW_GOOD_KEY
        val REVIEW_UNSATIFIED : String get() = REVIEW_UNSATIFIED_KEY
        val THUMB_URL : String get() = THUMB_URL_KEY

        private val REVIEW_CATEGORY_KEY = "reviewCategory"
        /**
         * The ID key is "rID", which differs from the property name reviewID.
         */
        private val ID_KEY : String = "rID"
        private val LIKE_ID_KEY = "likeID"
        private val REG_DATE_KEY : String = "regDate"
        private val PRODUCT_NAME_KEY: String = "productName"
        private val INTRODUCE_KEY : String = "introduce"
        private val USER_ID_KEY : String = "userID"
        private val USER_NAME_KEY : String = "userName"
        private val LIKE_CNT_KEY : String = "likeCnt"
        private val IS_PENALTY_KEY: String = "isPenalty"
        private val REPLY_CNT_KEY: String = "replyCnt"
        private var AVATAR_KEY = "avatar"
        private var OBJECT_ID_KEY: String = "objectID"
        private var IS_REMOVE_KEY : String = "isRemove"

        private val REVIEW_PRICE_KEY : String = "reviewPrice"
        private val REVIEW_QUALITY_KEY : String = "reviewQuality"
        private val REVIEW_RE_BUY_KEY : String = "reviewReBuy"
        private val REVIEW_GOOD_KEY : String = "reviewGood"
        private val REVIEW_UNSATIFIED_KEY : String = "reviewUnsatified"
        private val THUMB_URL_KEY : String = "thumbUrl"

    }
}
