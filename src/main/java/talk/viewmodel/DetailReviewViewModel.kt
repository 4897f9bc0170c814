/*
 * Loads one review and its replies from Firestore for a detail screen and publishes the results
 * through LiveData. Loading a review is a chain of asynchronous callbacks. ReviewDetailCallback
 * parses the review document, and getPhotoDocument then picks one of two image sources. Next comes
 * a like lookup when the user is logged in, and only then is reviewData posted. getReplyListData
 * runs separately: it builds a header row plus reply rows into arrReplyData, while
 * ReReplyListCallback merges re-replies into that same list in place. isLoading is shared by both
 * flows, and it is set false by reply results and by review-load failures.
 */
package talk.viewmodel

import app.account.UserSession
import android.text.TextUtils
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.Avatar
import app.avatar.Avatar.AvatarKeys
import app.todo2.AppConstants
import app.filter.PathItem
import app.firestore.FirestoreStore
import kotlinx.coroutines.launch
import app.talk2.DetailItemType
import app.talk2.DetailReviewData
import app.talk2.PriceType
import app.talk2.ProductCategory
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.talk2.ReviewData
import app.talk2.ReviewData.Companion as ReviewKeys
import app.talk2.ReviewImgData
import app.talk2.ReviewImgData.Companion as ReviewImgKeys
import app.talk2.TalkData
import app.talk2.TalkData.Keys
import java.util.Locale

/**
 * A ViewModel, so its LiveData fields outlive configuration changes and the UI observes them
 * rather than receiving return values.
 */
class DetailReviewViewModel : ViewModel() {

    /**
     * Posted once per load, only after the image list and the like flag have been filled in, so
     * observers always get a fully assembled ReviewData.
     */
    val reviewData = MutableLiveData<ReviewData>()
    /**
     * When set by ReplyListCallback, index 0 is always the header row carrying the review; reply
     * rows follow in date order.
     */
    val arrReplyData = MutableLiveData<ArrayList<DetailReviewData>>()
    /**
     * Set true on the main thread by the second getReviewDetail overload, then posted false from
     * callbacks on success or failure.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Only ReReplyListCallback posts this, and it always posts true, signalling that
     * arrReplyData's current list was edited in place.
     */
    val isRefreshComplete = MutableLiveData<Boolean>()

    /**
     * Stays -1 until a re-reply merge finds its parent row, then holds the index of the first
     * inserted re-reply row.
     */
    var updatePosition = -1 //리뷰 자식만 변경 하기 위함.

    //리뷰 상세 정보 얻기.
    fun getReviewDetail(reviewID: Long, loadingBar: ProgressBar, scrollView: NestedScrollView) {
        // Single path segment: the review collection with the review ID as the document ID.
        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewID.toString()))
        val callback = ReviewDetailCallback(this)
        FirestoreStore.getInstance()
                .getDocumentStoreData(pathItems, AppConstants.DOCUMENT_GAMORA_REVIEW, callback)
    }

    /**
     * Uses the same document path as the other overload, but first marks loading; the direct
     * .value assignment requires calling this on the main thread.
     */
    fun getReviewDetail(reviewID: Long, arrData: ArrayList<DetailReviewData>?, type: Int) {
        isLoading.value = true
        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewID.toString()))
        val callback = ReviewDetailCallback(this)
        FirestoreStore.getInstance()
                .getDocumentStoreData(pathItems, AppConstants.DOCUMENT_GAMORA_REVIEW, callback)
    }

    //좋아요 설정 여부 리스트 얻기.
    fun isMyLike(reviewData: ReviewData) {
        // Like path is board/language, then review/reviewID, then the current user's ID in the
        // like collection; finding any document there means the user liked this review.
        val userSession = UserSession.getInstance()
        val userID = userSession.userID
        val collectionItems = ArrayList<PathItem>()
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                reviewData.language
        )
        )
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewData.reviewID.toString()
        )
        )
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_LIKE,
                userID.toString()
        )
        )
        // The callback keeps this same ReviewData instance, so the like flag is written onto the
        // object that is then posted.
        val callback = LikeStatusCallback(reviewData, this)
        FirestoreStore.getInstance().getCollectionStoreDatas(
                collectionItems,
                AppConstants.DOCUMENT_GAMORA_LIKE,
                callback
        )
    }

    //리뷰 상세 로드.
    private class ReviewDetailCallback internal constructor(private val viewModel: DetailReviewViewModel) : FirestoreStore.DocumentListener {

        /**
         * Required fields (category, ID, date, user ID, avatar) are cast with no null check, so a
         * missing or mistyped field throws. Every optional field is assigned only when present.
         */
        override fun onSuccessGetData(talkServerData: Map<String, Any>) {
            // Enum valueOf throws IllegalArgumentException if the stored string is not exactly a
            // constant name.
            val categoryType = ProductCategory.valueOf(talkServerData[ReviewKeys.REVIEW_CATEGORY_TYPE] as String)
            val itemID = talkServerData[ReviewKeys.ID] as Long
            val regDate = talkServerData[ReviewKeys.REG_DATE] as Long
            val userID = talkServerData[Keys.USER_ID] as String
            val reviewData = ReviewData(categoryType, itemID, regDate, userID)
            var itemData: Any? = talkServerData[ReviewKeys.USER_NAME]
            if (itemData != null) {
                reviewData.userName = itemData as String
            }
            itemData = talkServerData[ReviewKeys.PRODUCT_NAME]
            if (itemData != null) {
                reviewData.productName = itemData as String
            }
            itemData = talkServerData[ReviewKeys.INTRODUCE]
            if (itemData != null) {
                reviewData.introduce = itemData as String
            }
            itemData = talkServerData[ReviewKeys.IS_PENALTY]
            if (itemData != null) {
                reviewData.setPenalty(itemData as Boolean)
            }
            // Firestore returns integer fields as Long; toInt keeps only the low 32 bits, so
            // 3000000000 would become -1294967296.
            itemData = talkServerData[ReviewKeys.LIKE_CNT]
            if (itemData != null) {
                reviewData.likeCnt = (itemData as Long).toInt()
            }
            itemData = talkServerData[ReviewKeys.REPLY_CNT]
            if (itemData != null) {
                reviewData.replyCnt = (itemData as Long).toInt()
            }
            // An empty or absent objectID later sends getPhotoDocument to the board-based image
            // path instead of the photo collection.
            itemData = talkServerData[ReviewKeys.OBJECT_ID]
            if (itemData != null) {
                reviewData.objectID = itemData as String
            }
            // Like the category, these three ratings must match enum constant names exactly when
            // present.
            itemData = talkServerData[ReviewKeys.REVIEW_PRICE]
            if (itemData != null) {
                reviewData.reviewPriceType = PriceType.valueOf(itemData as String)
            }
            itemData = talkServerData[ReviewKeys.REVIEW_QUALITY]
            if (itemData != null) {
                reviewData.reviewQualityType = QualityType.valueOf(itemData as String)
            }
            itemData = talkServerData[ReviewKeys.REVIEW_RE_BUY]
            if (itemData != null) {
                reviewData.reviewReBuyType = ReBuyType.valueOf(itemData as String)
            }
            itemData = talkServerData[ReviewKeys.REVIEW_GOOD]
            if (itemData != null) {
                reviewData.reviewGood = itemData as String
            }
            itemData = talkServerData[ReviewKeys.REVIEW_UNSATIFIED]
            if (itemData != null) {
                reviewData.reviewUnsatified = itemData as String
            }
            itemData = talkServerData[ReviewKeys.IS_REMOVE]
            if (itemData != null) {
                reviewData.setRemove(itemData as Boolean)
            }
            itemData = talkServerData[ReviewKeys.THUMB_URL]
            if (itemData != null) {
                reviewData.thumbUrl = itemData as String
            }
            // The avatar map is required on a review, and all five of its keys must be present
            // with the cast types or the cast throws.
            val avatar = Avatar()
            val hash = talkServerData[Keys.AVATAR] as HashMap<String, Any>
            avatar.body = (hash[AvatarKeys.BODY] as Long).toInt()
            avatar.hair = hash[AvatarKeys.HAIR] as String
            avatar.face = hash[AvatarKeys.FACE] as String
            avatar.clothes = hash[AvatarKeys.CLOTHES] as String
            avatar.accessory = hash[AvatarKeys.ACCESSORY] as String
            reviewData.avatar = avatar
            // Continues the chain; reviewData is not posted here but after images and like status
            // are resolved.
            viewModel.getPhotoDocument(reviewData)
        }

        /**
         * Only loading is cleared; reviewData gets no new value, so observers keep whatever they
         * last received.
         */
        override fun onFailGetData(e: Exception) {
            viewModel.isLoading.postValue(false)
        }
    }

    //리뷰 이미지 얻기.
    fun getPhotoDocument(reviewData: ReviewData) {
        // TextUtils.isEmpty is true for both null and "", and either case falls back to the image
        // list stored under the review itself.
        val collectionItems = ArrayList<PathItem>()
        val photoID = reviewData.objectID
        if (TextUtils.isEmpty(photoID)) {
            getReviewImages(reviewData)
            return
        }
        // Images linked by objectID are read from the review-image collection under
        // photo/objectID.
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_PHOTO,
                photoID
        )
        )
        val callback = PhotoCallback(reviewData, this)
        FirestoreStore.getInstance().getCollectionStoreDatas(
                collectionItems,
                AppConstants.COLLECTION_GAMORA_REVIEW_IMG,
                callback
        )
    }

    /**
     * Images for a review without objectID live under board/language, then review/reviewID, in the
     * review-image collection.
     */
    private fun getReviewImages(reviewData: ReviewData) {
        val collectionItems = ArrayList<PathItem>()
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                reviewData.language
        )
        )
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewData.reviewID.toString()
        )
        )
        val callback = ReviewListCallback(reviewData, this)
        FirestoreStore.getInstance().getCollectionStoreDatas(
                collectionItems,
                AppConstants.COLLECTION_GAMORA_REVIEW_IMG,
                callback
        )
    }

    /**
     * Parses images from the photo collection, then hands off to the like lookup or posts
     * directly.
     */
    private class PhotoCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            // A fresh list replaces any earlier one, so repeated loads do not pile up duplicate
            // images.
            reviewData.arrImgUrl = ArrayList()
            var i = 0
            val size = data.size
            while (i < size) {
                val item = data[i]
                // The image ID is required and cast without a check; URL and description stay
                // unset when absent.
                val imgData = ReviewImgData(item[ReviewImgKeys.ID] as Long)
                var itemData: Any? = item[ReviewImgKeys.IMG_URL]
                if (itemData != null) {
                    imgData.imgUrl = itemData as String
                }
                itemData = item[ReviewImgKeys.DESCRIPTION]
                if (itemData != null) {
                    imgData.description = itemData as String
                }
                reviewData.arrImgUrl?.add(imgData)
                i++
            }
            // Logged-in users get a like lookup that posts reviewData itself; otherwise it is
            // posted here with isLike forced false.
            val userSession = UserSession.getInstance()
            if (userSession.isLogin) {
                viewModel.isMyLike(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }

        /**
         * Failure clears loading without posting reviewData.
         */
        override fun onFailGetData(e: Exception) {
            viewModel.isLoading.value = false
        }
    }

    /**
     * Same parsing as PhotoCallback, used for images stored under the review path.
     */
    private class ReviewListCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

        override fun onFailGetData(e: Exception) {
            // A failed image read is handled as zero images, so the review is still posted with an
            // empty image list and a like status.
            onSuccessGetData(ArrayList())
        }

        /**
         * Parsing and the posting rule match PhotoCallback exactly.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            reviewData.arrImgUrl = ArrayList()
            var i = 0
            val size = data.size
            while (i < size) {
                val item = data[i]
                val imgData = ReviewImgData(item[ReviewImgKeys.ID] as Long)
                var itemData: Any? = item[ReviewImgKeys.IMG_URL]
                if (itemData != null) {
                    imgData.imgUrl = itemData as String
                }
                itemData = item[ReviewImgKeys.DESCRIPTION]
                if (itemData != null) {
                    imgData.description = itemData as String
                }
                reviewData.arrImgUrl?.add(imgData)
                i++
            }
            val userSession = UserSession.getInstance()
            if (userSession.isLogin) {
                viewModel.isMyLike(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }
    }

    private class LikeStatusCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

        /**
         * Any document counts as liked: one or more results sets true, zero sets false; both
         * branches post the same instance.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            if (data.size > 0) {
                reviewData.isLike = true
                viewModel.reviewData.postValue(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }

        /**
         * A failed lookup is shown as not liked rather than leaving reviewData unposted.
         */
        override fun onFailGetData(e: Exception) {
            reviewData.isLike = false
            viewModel.reviewData.postValue(reviewData)
        }
    }

    //답글 로드.
    fun getReplyListData(reviewData: ReviewData) {
        // The coroutine does not suspend; it only builds the path and registers the callback, and
        // results arrive later through ReplyListCallback.
        viewModelScope.launch {
            // The header row carries the review itself and no reply data, which is what keeps it
            // first after sorting.
            val arrData = ArrayList<DetailReviewData>()
            //헤더 집어 넣기.
            arrData.add(DetailReviewData(DetailReviewData.HEADER_LAYOUT_TYPE, reviewData, null))
            val collectionItems = ArrayList<PathItem>()
            // The board segment comes from the review's own language, as for image loads.
            val lang = reviewData.language
            collectionItems.add(PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    lang
            )
            )
            // Replies are read from the reply collection under board/language, then
            // review/reviewID.
            val reviewID = reviewData.reviewID.toString()
            collectionItems.add(PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID
            )
            )
            // The callback receives the same list, so replies are appended after the header.
            val callback = ReplyListCallback(arrData, this@DetailReviewViewModel, reviewData)
            FirestoreStore.getInstance().getCollectionStoreDatas(
                    collectionItems,
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    callback
            )
        }
    }

    //리플 로드.
    private class ReplyListCallback internal constructor(private val arrData: ArrayList<DetailReviewData>,
                                                         private val viewModel: DetailReviewViewModel,
                                                 private val reviewData: ReviewData) : FirestoreStore.ListListener {

        /**
         * Each reply document becomes one ITEM_LAYOUT_TYPE row; type, ID, date, content and user
         * ID are required casts.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            var i = 0
            var size = data.size
            while (i < size) {
                val item = data[i]
                // The stored talk type must name a DetailItemType constant or valueOf throws.
                val itemType = DetailItemType.valueOf(item[Keys.TALK_TYPE] as String)
                val itemID = item[Keys.ID] as Long
                val regDate = item[Keys.REG_DATE] as Long
                val content = item[Keys.CONTENT] as String
                val userID = item[Keys.USER_ID] as String
                val talkData = TalkData(itemType, itemID, regDate, content, userID)
                var itemData: Any? = item[Keys.USER_NAME]
                if (itemData != null) {
                    talkData.userName = itemData as String
                }
                itemData = item[Keys.IS_PENALTY]
                if (itemData != null) {
                    talkData.setPenalty(itemData as Boolean)
                }
                itemData = item[Keys.LIKE_CNT]
                if (itemData != null) {
                    // The like count is stored into linkCnt on TalkData.
                    talkData.linkCnt = (itemData as Long).toInt()
                }
                itemData = item[Keys.IMG_URL]
                if (itemData != null) {
                    talkData.imgUrl = itemData as String
                }
                itemData = item[Keys.PARENT_REPLY_USER_ID]
                if (itemData != null) {
                    talkData.parentUserID = itemData as String
                }
                itemData = item[Keys.PARENT_REPLY_ID]
                if (itemData != null) {
                    talkData.parentReplyID = itemData as Long
                }
                itemData = item[Keys.PARENT_REPLY_NAME]
                if (itemData != null) {
                    talkData.parentReplyName = itemData as String
                }
                itemData = item[Keys.REPLY_CNT]
                if (itemData != null) {
                    talkData.replyCnt = (itemData as Long).toInt()
                }
                itemData = item[Keys.ORIGINAL_TALK_ID]
                if (itemData != null) {
                    talkData.originalTalkID = itemData as Long
                }
                // Unlike the review document, a reply's avatar is optional, but when present all
                // five keys must be there.
                itemData = item[Keys.AVATAR]
                if (itemData != null) {
                    val avatar = Avatar()
                    val hash = itemData as HashMap<String, Any>
                    avatar.body = (hash[AvatarKeys.BODY] as Long).toInt()
                    avatar.hair = hash[AvatarKeys.HAIR] as String
                    avatar.face = hash[AvatarKeys.FACE] as String
                    avatar.clothes = hash[AvatarKeys.CLOTHES] as String
                    avatar.accessory = hash[AvatarKeys.ACCESSORY] as String
                    talkData.avatar = avatar
                }
                arrData.add(DetailReviewData(DetailReviewData.ITEM_LAYOUT_TYPE, null, talkData))
                i++
            }
            // Header alone gives size 1 and skips sorting. With a header and two replies dated 20
            // and 10, the result is header, 10, 20, because the header's null date sorts lowest.
            if (arrData.size > 1) {
                arrData.sortWith(DetailReviewViewModel.ReplyDateComparator(reviewData))
            }
            // The list is posted before loading is cleared, so observers see the replies no later
            // than the spinner hides.
            viewModel.arrReplyData.postValue(arrData)
            viewModel.isLoading.postValue(false)
        }

        override fun onFailGetData(e: Exception) {
            // On failure the list becomes the header followed by one empty-layout row.
            arrData.add(DetailReviewData(DetailReviewData.EMPTY_LAYOUT_TYPE, null, null))
            viewModel.arrReplyData.postValue(arrData)
            viewModel.isLoading.postValue(false)
        }
    }

    //대댓글 로드.
    private class ReReplyListCallback internal constructor(private val arrData: ArrayList<DetailReviewData>,
                                                           private val viewModel: DetailReviewViewModel,
                                                           private val talkID: Long) : FirestoreStore.ListListener {

        /**
         * Builds RE_REPLY rows for the parent reply talkID and splices them into the list already
         * held by arrReplyData.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            var i = 0
            val size = data.size
            while (i < size) {
                val item = data[i]
                // The type is always RE_REPLY, whatever each document stores.
                val itemType = DetailItemType.RE_REPLY
                val itemID = item[Keys.ID] as Long
                val regDate = item[Keys.REG_DATE] as Long
                val content = item[Keys.CONTENT] as String
                val userID = item[Keys.USER_ID] as String
                val talkData = TalkData(itemType, itemID, regDate, content, userID)
                var itemData: Any? = item[Keys.USER_NAME]
                if (itemData != null) {
                    talkData.userName = itemData as String
                }
                itemData = item[Keys.IS_PENALTY]
                if (itemData != null) {
                    talkData.setPenalty(itemData as Boolean)
                }
                itemData = item[Keys.LIKE_CNT]
                if (itemData != null) {
                    talkData.linkCnt = (itemData as Long).toInt()
                }
                itemData = item[Keys.IMG_URL]
                if (itemData != null) {
                    talkData.imgUrl = itemData as String
                }
                itemData = item[Keys.PARENT_REPLY_USER_ID]
                if (itemData != null) {
                    talkData.parentUserID = itemData as String
                }
                itemData = item[Keys.PARENT_REPLY_ID]
                if (itemData != null) {
                    talkData.parentReplyID = itemData as Long
                }
                itemData = item[Keys.PARENT_REPLY_NAME]
                if (itemData != null) {
                    talkData.parentReplyName = itemData as String
                }
                itemData = item[Keys.REPLY_CNT]
                if (itemData != null) {
                    talkData.replyCnt = (itemData as Long).toInt()
                }
                itemData = item[Keys.AVATAR]
                if (itemData != null) {
                    val avatar = Avatar()
                    val hash = itemData as HashMap<String, Any>
                    avatar.body = (hash[AvatarKeys.BODY] as Long).toInt()
                    avatar.hair = hash[AvatarKeys.HAIR] as String
                    avatar.face = hash[AvatarKeys.FACE] as String
                    avatar.clothes = hash[AvatarKeys.CLOTHES] as String
                    avatar.accessory = hash[AvatarKeys.ACCESSORY] as String
                    talkData.avatar = avatar
                }
                // Re-replies use REPLY_LAYOUT_TYPE rows with no review attached.
                arrData.add(DetailReviewData(DetailReviewData.REPLY_LAYOUT_TYPE, null, talkData))
                i++
            }
            // The current list is edited in place and no new arrReplyData value is posted;
            // observers learn of the change through isRefreshComplete and updatePosition.
            val value = viewModel.arrReplyData.value
            if (value != null) {
                //기존 대댓글을 지우고 부모 답글 바로 아래에 다시 넣기.
                value.removeIf { it.replyData?.parentReplyID == talkID }
                // Finds the parent row after old re-replies are removed. If the parent sits at
                // index 3, the new rows go in from index 4 and updatePosition becomes 4. The break
                // stops the loop before the shifted indices matter. If no parent matches, nothing
                // is inserted and updatePosition keeps its old value.
                var j = 0
                val valueSize = value.size
                while (j < valueSize) {
                    if (value[j].replyData?.talkID == talkID) {
                        value.addAll(j + 1, arrData)
                        viewModel.updatePosition = j + 1
                        break
                    }
                    j++
                }
            }
            // Completion is posted even when arrReplyData had no value and nothing was merged.
            viewModel.isRefreshComplete.postValue(true)
            viewModel.isLoading.postValue(false)
        }

        override fun onFailGetData(e: Exception) {
            // Failure posts arrData plus an empty-layout row as the whole reply list, replacing
            // the header-based list.
            arrData.add(DetailReviewData(DetailReviewData.EMPTY_LAYOUT_TYPE, null, null))
            viewModel.arrReplyData.postValue(arrData)
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * Orders rows by the registration date of their reply data.
     */
    private class ReplyDateComparator<T> internal constructor(private val reviewData: ReviewData) : Comparator<T> {

        override fun compare(firstT: T, secondT: T): Int {
            // Both casts throw ClassCastException if the list holds anything other than
            // DetailReviewData.
            val first = firstT as DetailReviewData
            val second = secondT as DetailReviewData
            // compareValues ranks null below any value, so rows without reply data such as the
            // header come first. The sort is stable, so equal dates keep the order in which they
            // arrived.
            return compareValues(first.replyData?.regDate, second.replyData?.regDate)
        }
    }


}
