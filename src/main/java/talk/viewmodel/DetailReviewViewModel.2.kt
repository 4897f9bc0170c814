/*
 * Loads one review with its images, the current user's like state and its replies from Firestore,
 * and writes replies, re-replies, likes, counters, a removal flag and penalty reports back,
 * exposing results through LiveData fields for a view to observe. Every review path starts at the
 * board collection keyed by the device language and then the review document, and a reviewID of -1
 * makes many methods return before any request. Loading the review is a callback chain:
 * ReviewDetailCallback parses the document, getPhotoDocument fetches images, ReviewListCallback
 * runs isMyLike for a logged-in user, and LikeStatusCallback finally posts reviewData. Replies
 * arrive separately through ReplyListLoader and ReplyListCallback into arrReplyData, and
 * ReReplyListCallback splices re-replies into that same list in place. Most methods launch on
 * Dispatchers.IO in viewModelScope and so report with postValue.
 */
package talk.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.avatar.Avatar
import app.dialog2.PenaltyType
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.ReplyType
import app.keys.UserProfile
import app.talk2.DetailItemType
import app.talk2.DetailReviewData
import app.talk2.ReviewData
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo2.TodoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PenaltyData
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import android.text.TextUtils
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import app.avatar.Avatar.AvatarKeys
import app.talk2.PriceType
import app.talk2.ProductCategory
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.talk2.ReviewData.Companion as ReviewKeys
import app.talk2.ReviewImgData
import app.talk2.ReviewImgData.Companion as ReviewImgKeys
import app.talk2.TalkData.Keys

/**
 * The constructor's reviewID fixes the review that nearly every path points to. The reviewID
 * arguments of getReviewDetail only choose the document read there; ReviewDetailCallback then
 * calls getPhotoDocument, which builds its path from the constructor value again.
 */
class DetailReviewViewModel(val context: Context, val reviewID: Long) : ViewModel() {

    /*****************************************************************************************
     *  변수 및 콜백 선언
     *****************************************************************************************/
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Posted true after a top-level reply has been written, so the observer can reload the whole
     * reply list; it carries no reply ID.
     */
    var isRefresh = MutableLiveData<Boolean>()
    /**
     * Posted true once ReReplyListCallback has merged re-replies into arrReplyData. That list is
     * changed in place rather than posted again, so this flag is what tells the observer to
     * redraw.
     */
    var isRefreshComplete = MutableLiveData<Boolean>()
    /**
     * Carries the parentReplyID of a re-reply that was just written, so the observer can reload
     * only the re-replies under that one reply.
     */
    var isRefreshReply = MutableLiveData<Long>()
    val isLikeTalk = MutableLiveData<Boolean>()
    val isRemoveFinish = MutableLiveData<Boolean>()
    val isSendPenaltyFinish = MutableLiveData<Boolean>()

    /**
     * Rows for the reply screen: the header row first, then reply rows sorted by registration
     * date, with re-reply rows placed right after their parent. The list inside is shared:
     * ReReplyListCallback edits it directly instead of posting a new one.
     */
    var arrReplyData = MutableLiveData<ArrayList<DetailReviewData>>()
        get() = field

    /**
     * Posted only at the end of the load chain, by ReviewListCallback or LikeStatusCallback, once
     * isLike has been decided. doSaveReply reads its userName and userID.
     */
    var reviewData = MutableLiveData<ReviewData>() // 부모 객체

    /**
     * Index of the first row inserted by the most recent ReReplyListCallback merge. It starts at 0
     * and keeps its old value when the parent reply is not found.
     */
    var updatePosition = 0

    /*****************************************************************************************
     *  DB 데이터 처리
     *****************************************************************************************/

    // 리뷰 사진 목록 받아오기
    fun getPhotoDocument(review: ReviewData) {
        // The path is board/<device language>/review/<reviewID> using the constructor's reviewID,
        // not review.reviewID, and the images are read from its image subcollection.
        // ReviewListCallback stores them into review and then moves on to the like check.
        var items = ArrayList<PathItem>()
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewID.toString()
            )
        )

        FirestoreStore.getInstance().getCollectionStoreDatas(items, AppConstants.COLLECTION_GAMORA_REVIEW_IMG, ReviewListCallback(review, this))
    }

    // 답글 아이템 받아오기 (1연결)
    fun getReplyListData(reviewData: ReviewData) {
        // ReplyListLoader does its work in its init block, so creating it inside the IO coroutine
        // is what starts the reply query; the instance is not kept. There is no -1 check here, and
        // reviewData.reviewID chooses the path.
        viewModelScope.launch(Dispatchers.IO) {
            ReplyListLoader(reviewData, this@DetailReviewViewModel)
        }
    }

    // ~의 답글 아이템 받아오기 (1뎁스 연결)
    fun getReReplyListData(replyID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Starts empty; ReReplyListCallback fills it with one row per re-reply and then
            // inserts it into arrReplyData right after the parent reply.
            val arr = ArrayList<DetailReviewData>()

            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )
            // The third path step reaches the parent reply's document, and the re-replies are read
            // from its re-reply subcollection, the same place the re-reply overload of doSaveReply
            // writes to.
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    replyID.toString()
                )
            )
            FirestoreStore.getInstance().getCollectionStoreDatas(items, AppConstants.COLLECTION_GAMORA_RE_REPLY, ReReplyListCallback(arr, this@DetailReviewViewModel, replyID))
        }
    }

    /*****************************************************************************************
     *  DB 데이터 처리2
     *****************************************************************************************/

    // 내가 좋아요 눌렀는지 검사하기
    fun isMyLike(review: ReviewData) {
        // A reviewID of -1 means there is no review, and the method returns before any query. The
        // counter, like, save and reload methods below open with the same check.
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val queryItems = ArrayList<PathItem>()

            // The query runs inside the signed-in user's own auth document, not under the board. A
            // record there whose ID equals reviewID is what saveMyLike writes, so
            // LikeStatusCallback treats any match as a like.
            queryItems.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))

            val conditions = ArrayList<ConditionItem>().apply {
                this.add(ConditionItem(ReviewData.ID, reviewID, ConditionType.EQUAL))
            }
            FirestoreStore.getInstance().getQueryStoreData(queryItems, AppConstants.COLLECTION_GAMORA_REVIEW_LIKE, conditions, LikeStatusCallback(review, this@DetailReviewViewModel))
        }
    }

    // 좋아요 카운트 -1
    fun minusLikeCnt() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()

            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // Only reads the review document; no count is computed here. The fetched document goes
            // to UnlikeGetCallback, and the review's other counter methods follow the same
            // read-then-callback pattern.
            FirestoreStore.getInstance().getDocumentStoreData(items, UnlikeGetCallback(this@DetailReviewViewModel))
        }
    }

    // ~에 대한 답글 카운트 -1
    fun minusReReplyCnt(replyID: Long) {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    replyID.toString()
                )
            )

            // The parent reply's document is read, not the review's, because the re-reply count
            // belongs to that reply; replyID is passed on to DeleteReplyGetCallback with the
            // document.
            FirestoreStore.getInstance().getDocumentStoreData(items, DeleteReplyGetCallback(this@DetailReviewViewModel, replyID))
        }
    }

    // 답글 개수 -1
    fun minusReplyCnt() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // Reads the review document and hands it to ReplyDecrementGetCallback. doRemoveReply
            // calls this only after its delete has succeeded.
            FirestoreStore.getInstance().getDocumentStoreData(items, ReplyDecrementGetCallback(this@DetailReviewViewModel))
        }
    }

    // 좋아요 카운트 +1
    fun plusLikeCnt() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // Reads the review document and hands it to LikeGetCallback; no value is written from
            // this method itself.
            FirestoreStore.getInstance().getDocumentStoreData(items, LikeGetCallback(this@DetailReviewViewModel))
        }
    }

    // 조회수 카운트 +1
    fun plusLookUpCnt() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // Reads the review document and hands it to LookupIncrementGetCallback.
            FirestoreStore.getInstance().getDocumentStoreData(items, LookupIncrementGetCallback(this@DetailReviewViewModel))
        }
    }

    // ~의 답글 카운트 +1
    fun plusReReplyCnt(replyID: Long) {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    replyID.toString()
                )
            )

            // Reads the parent reply's document, together with replyID, for
            // ReplyIncrementGetCallback. The re-reply overload of doSaveReply calls this with the
            // parentReplyID of the re-reply it has just saved.
            FirestoreStore.getInstance().getDocumentStoreData(items, ReplyIncrementGetCallback(this@DetailReviewViewModel, replyID))
        }
    }

    // 답글개수 +1
    fun plusReplyCnt() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // Reads the review document for ReplyIncrementIndexGetCallback. The top-level overload
            // of doSaveReply calls this after its put has succeeded.
            FirestoreStore.getInstance().getDocumentStoreData(items, ReplyIncrementIndexGetCallback(this@DetailReviewViewModel))
        }
    }

    // 좋아요 제거
    fun removeLikeTalk() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // Like records live in the like subcollection of the review document. This query
            // matches them by USER_ID, so every like by this user under the review comes back to
            // RemoveLikeCallback.
            isLoading.postValue(true)
            val queryItems = ArrayList<PathItem>()
            queryItems.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            queryItems.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            val conditions = ArrayList<ConditionItem>().apply {
                this.add(ConditionItem(TalkData.USER_ID, UserSession.getInstance().authUserData.uid, ConditionType.EQUAL))
            }
            FirestoreStore.getInstance().getQueryStoreData(queryItems, AppConstants.COLLECTION_GAMORA_LIKE, conditions, RemoveLikeCallback(this@DetailReviewViewModel))
        }
    }

    // 내 좋아요 한 목록에서 삭제하기
    fun removeMyLike() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val data = LinkedHashMap<String, Any>()
            data.put(ReviewData.ID, reviewID)

            val items = ArrayList<PathItem>()

            // The path auth/<uid>/review_like/<reviewID> is the same document that saveMyLike
            // writes, so the pair adds and deletes one record per review per user.
            items.add(
                PathItem(
                    AppConstants.COLLECTION_AUTH,
                    UserSession.getInstance().authUserData.uid
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW_LIKE,
                    reviewID.toString()
                )
            )

            FirestoreStore.getInstance().deleteStoreData(items, DeleteReviewCallback())
        }
    }

    // 내가 쓴 답글 제거
    fun removeMyReply(replyID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // RemoveMyReplyAction is built with the reply ID and then invoked. There is no -1
            // check, since doRemoveReply and doRemoveReReply only call this after their delete has
            // succeeded.
            RemoveMyReplyAction(replyID)()
        }
    }

    // 토크 삭제
    fun removeTalk() {
        if (reviewID == -1L) return

        viewModelScope.launch(Dispatchers.IO) {
            // The review is not deleted here: a map holding only IS_REMOVE = true is written to
            // the review document, and readers pick the flag up through ReviewData.isRemove.
            isLoading.postValue(true)

            val data = LinkedHashMap<String, Any>()
            data.put(TalkData.IS_REMOVE, true)

            val items = ArrayList<PathItem>()
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            // The map that was written is handed to ReviewIndexPutCallback wrapped in an
            // ObjectRef, so the callback sees the same entries.
            FirestoreStore.getInstance().putStoreData(items, data, ReviewIndexPutCallback(this@DetailReviewViewModel, kotlin.jvm.internal.Ref.ObjectRef<Map<String, Any>>().apply { element = data }))
        }
    }

    // 토크에 좋아요 하기
    fun saveLikeTalk() {
        if (reviewID == -1L) return

        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val data = LinkedHashMap<String, Any>()

            // One timestamp is used both as LIKE_ID and as the like document's key, so the field
            // and the document name always match.
            val currentTime = Calendar.getInstance().timeInMillis
            data.put(TalkData.LIKE_ID, currentTime)
            data.put(TalkData.USER_ID, UserSession.getInstance().authUserData.uid)
            // USER_NAME starts as "Guest" and is then replaced by the nickname if there is one, or
            // else by the account name, because a later put on the same key overwrites the earlier
            // one.
            data.put(TalkData.USER_NAME, "Guest")
            if (UserSession.getInstance().authUserData.nickName != null) {
                data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.nickName!!)
            } else if (UserSession.getInstance().authUserData.name != null) {
                data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.name!!)
            }

            // The avatar map is built field by field only when the user has an avatar, so a like
            // record may have no AVATAR entry at all.
            UserSession.getInstance().authUserData.avatar?.let { avatar ->
                val dataMap = HashMap<String, Any>()
                dataMap.put(Avatar.BODY, avatar.body)
                dataMap.put(Avatar.FACE, avatar.face)
                dataMap.put(Avatar.CLOTHES, avatar.clothes)
                dataMap.put(Avatar.HAIR, avatar.hair)
                dataMap.put(Avatar.ACCESSORY, avatar.accessory)
                data.put(UserProfile.AVATAR, dataMap)
            }

            val items = ArrayList<PathItem>()

            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_LIKE,
                    currentTime.toString()
                )
            )

            FirestoreStore.getInstance().putStoreData(items, data, LikeSaveCallback(this@DetailReviewViewModel))
        }
    }

    // 내 좋아요 한 목록에 추가하기
    fun saveMyLike() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // The record holds just the review ID. isMyLike later finds it by querying ID ==
            // reviewID in the same review_like collection of the user.
            val data = LinkedHashMap<String, Any>()
            data.put(ReviewData.ID, reviewID)

            val items = ArrayList<PathItem>()

            items.add(
                PathItem(
                    AppConstants.COLLECTION_AUTH,
                    UserSession.getInstance().authUserData.uid
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW_LIKE,
                    reviewID.toString()
                )
            )

            // No LiveData is touched by this write; its result goes to SilentPutCallback.
            FirestoreStore.getInstance().putStoreData(items, data, SilentPutCallback())
        }
    }

    // 리뷰 DB에 내가 쓴 답글 저장
    fun saveMyReply(review: Map<String, Any>, talkContent: String?) {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // The cast to MutableMap works for the LinkedHashMap that both doSaveReply overloads
            // pass in. talkContent is null for a top-level reply and the parent's content for a
            // re-reply.
            SaveMyReplyAction(review as MutableMap<String, Any?>, this@DetailReviewViewModel, talkContent)()
        }
    }

    // 강제로 DB에 노티 저장
    fun saveNotification(reply: Map<String, Any>, type: ReplyType, talkUserID: String) {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // Called only when the replier is not the person being answered; type tells whether
            // the reply answers the review or another reply.
            SaveNotificationAction(type, reply, this@DetailReviewViewModel, talkUserID)()
        }
    }

    // 제재요청
    fun sendPenaltyReview(penaltyType: PenaltyType, reason: String?, talk: ReviewData) {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val data = LinkedHashMap<String, Any>()

            // The same timestamp becomes the report's ID and its document key under the penalty
            // collection of the admin document, so each report gets its own document.
            val currentTime = Calendar.getInstance().timeInMillis

            data.put(PenaltyData.ID, currentTime)
            data.put(PenaltyData.PENALTY_TYPE, penaltyType)
            data.put(PenaltyData.TALK_TYPE, DetailItemType.REVIEW)
            // talk.reviewID and talk.productName are asserted non-null. If either is missing, the
            // coroutine throws a NullPointerException before anything is written.
            data.put(PenaltyData.TALK_ID, talk.reviewID!!)
            reason?.let {
                data.put(PenaltyData.REASON, it)
            }
            // For a review report, CONTENT holds the product name, since the review has no single
            // text field to quote.
            data.put(PenaltyData.CONTENT, talk.productName!!)

            data.put(PenaltyData.USER_ID, UserSession.getInstance().authUserData.uid)
            // USER_NAME is added only when the reporter has a nickname; the account name is not
            // used here, unlike the reply and like writers.
            UserSession.getInstance().authUserData.nickName?.let {
                data.put(PenaltyData.USER_NAME, it)
            }

            // For a review report, the original ID is the same as the reported ID.
            data.put(PenaltyData.ORIGIN_TALK_ID, talk.reviewID!!)
            data.put(PenaltyData.LANGUAGE, Locale.getDefault().language)

            data.put(PenaltyData.IS_PENALTY_RESULT, false)
            data.put(PenaltyData.IS_FINISH, false)

            val items = ArrayList<PathItem>()

            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_ADMIN,
                    AppConstants.DOCUMENT_GAMORA_FROM_USER
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_PENALTY,
                    currentTime.toString()
                )
            )

            FirestoreStore.getInstance().putStoreData(items, data, SendPenaltyCallback(this@DetailReviewViewModel))
        }
    }

    // 제재요청 전송
    fun sendPenaltyTalk(penaltyType: PenaltyType, reason: String?, talk: TalkData, originTalkID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val data = LinkedHashMap<String, Any>()

            val currentTime = Calendar.getInstance().timeInMillis

            data.put(PenaltyData.ID, currentTime)
            data.put(PenaltyData.PENALTY_TYPE, penaltyType)
            data.put(PenaltyData.TALK_TYPE, DetailItemType.REVIEW)
            // talk.talkID and talk.content are asserted non-null, so a reply without either throws
            // before anything is written.
            data.put(PenaltyData.TALK_ID, talk.talkID!!)
            reason?.let {
                data.put(PenaltyData.REASON, it)
            }
            data.put(PenaltyData.CONTENT, talk.content!!)

            data.put(PenaltyData.USER_ID, UserSession.getInstance().authUserData.uid)
            UserSession.getInstance().authUserData.nickName?.let {
                data.put(PenaltyData.USER_NAME, it)
            }

            // PARENT_REPLY_ID is stored only for a talk that has a parent reply, which lets the
            // report point at the thread holding a re-reply.
            talk.parentReplyID?.let {
                data.put(PenaltyData.PARENT_REPLY_ID, it.toLong())
            }
            // originTalkID comes from the caller, so a report about a reply can still point back
            // at the review that holds it.
            data.put(PenaltyData.ORIGIN_TALK_ID, originTalkID)
            data.put(PenaltyData.LANGUAGE, Locale.getDefault().language)

            data.put(PenaltyData.IS_PENALTY_RESULT, false)
            data.put(PenaltyData.IS_FINISH, false)

            val items = ArrayList<PathItem>()

            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_ADMIN,
                    AppConstants.DOCUMENT_GAMORA_FROM_USER
                )
            )
            items.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_PENALTY,
                    currentTime.toString()
                )
            )

            FirestoreStore.getInstance().putStoreData(items, data, SendPenaltyResultCallback(this@DetailReviewViewModel))
        }
    }

    // 리뷰 데이터 받아오기
    fun reloadReviewData() {
        if (reviewID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            // Starts the full load chain. ReviewDetailCallback parses the document, then images
            // and the like state are fetched before reviewData is posted.
            isLoading.postValue(true)
            val queryItems = ArrayList<PathItem>()
            queryItems.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            queryItems.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    reviewID.toString()
                )
            )

            FirestoreStore.getInstance().getDocumentStoreData(queryItems, ReviewDetailCallback(this@DetailReviewViewModel))
        }
    }

    /*****************************************************************************************
     *  DB 처리 (답글 등록)
     *****************************************************************************************/
    fun doSaveReply(content: String) {
        // This overload does not launch a coroutine, so postValue is used, which works from any
        // thread.
        isLoading.postValue(true)

        val data = LinkedHashMap<String, Any>()

        // The same value is the reply's ID and its document key under the reply collection, so
        // doRemoveReply, given that ID, deletes this document. REG_DATE is read from Calendar on
        // its own.
        val currentTime = TodoHelper.getCurrentTimeInMillis()

        data.put(TalkData.ID, currentTime)
        data.put(TalkData.TALK_TYPE, DetailItemType.REPLY)
        data.put(TalkData.REG_DATE, Calendar.getInstance().timeInMillis)
        data.put(TalkData.CONTENT, content)
        data.put(TalkData.LIKE_CNT, 0)
        data.put(TalkData.REPLY_CNT, 0)
        data.put(TalkData.IS_PENALTY, false)
        data.put(TalkData.USER_ID, UserSession.getInstance().authUserData.uid)
        data.put(TalkData.USER_NAME, "Guest")
        // PARENT_REPLY_NAME is set to the review author's name, so a top-level reply records whom
        // it answers in the same field a re-reply uses.
        reviewData.value?.let { reviewData ->
            reviewData.userName?.let {
                data.put(TalkData.PARENT_REPLY_NAME, it)
            }
        }
        if (UserSession.getInstance().authUserData.nickName != null) {
            data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.nickName!!)
        } else if (UserSession.getInstance().authUserData.name != null) {
            data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.name!!)
        }
        UserSession.getInstance().authUserData.avatar?.let { avatar ->
            val dataMap = HashMap<String, Any>()
            dataMap.put(Avatar.BODY, avatar.body)
            dataMap.put(Avatar.FACE, avatar.face)
            dataMap.put(Avatar.CLOTHES, avatar.clothes)
            dataMap.put(Avatar.HAIR, avatar.hair)
            dataMap.put(Avatar.ACCESSORY, avatar.accessory)
            data.put(UserProfile.AVATAR, dataMap)
        }

        val items = ArrayList<PathItem>()

        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewID.toString()
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REPLY,
                currentTime.toString()
            )
        )

        FirestoreStore.getInstance().putStoreData(items, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }

            // The follow-up steps are started in this order, but each of plusReplyCnt, saveMyReply
            // and saveNotification launches its own coroutine, so they do not wait for one
            // another.
            override fun onSuccessPutData() {
                isLoading.postValue(false)

                // 강제 새로 고침
                isRefresh.postValue(true)

                // 답글 카운트 처리
                plusReplyCnt()

                // 내가 쓴 답글 DB에 저장
                saveMyReply(data, null)

                // No notification is sent when the author of the review writes the reply, and none
                // is sent while reviewData has no value yet.
                reviewData.value?.let { review ->
                    if (UserSession.getInstance().authUserData?.uid!! != review.userID) {
                        saveNotification(data, ReplyType.REVIEW_REPLY, review.userID)
                    }
                }
            }
        })
    }

    /*****************************************************************************************
     *  DB 처리 (1뎁스 답글 등록)
     *****************************************************************************************/
    fun doSaveReply(parentReplyID: Long
                    , replyID: Long
                    , replayName: String
                    , parentContent: String
                    , content: String
                    , parentUserID: String?) {
        isLoading.postValue(true)

        val data = LinkedHashMap<String, Any>()

        // Unlike a top-level reply, the caller supplies replyID, and it becomes both the ID field
        // and the re-reply's document key.
        data.put(TalkData.ID, replyID)
        data.put(TalkData.TALK_TYPE, DetailItemType.REPLY)
        data.put(TalkData.REG_DATE, Calendar.getInstance().timeInMillis)
        data.put(TalkData.CONTENT, content)
        data.put(TalkData.LIKE_CNT, 0)
        data.put(TalkData.REPLY_CNT, 0)
        data.put(TalkData.IS_PENALTY, false)
        data.put(TalkData.USER_ID, UserSession.getInstance().authUserData.uid)
        data.put(TalkData.USER_NAME, "Guest")
        // PARENT_REPLY_USER_ID is stored only when the parent author is known; the same value
        // decides below whether a notification is sent.
        parentUserID?.let { userID ->
            data.put(TalkData.PARENT_REPLY_USER_ID, userID)
        }
        data.put(TalkData.PARENT_REPLY_ID, parentReplyID)
        data.put(TalkData.PARENT_REPLY_NAME, replayName)
        if (UserSession.getInstance().authUserData.nickName != null) {
            data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.nickName!!)
        } else if (UserSession.getInstance().authUserData.name != null) {
            data.put(TalkData.USER_NAME, UserSession.getInstance().authUserData.name!!)
        }
        UserSession.getInstance().authUserData.avatar?.let { avatar ->
            val dataMap = HashMap<String, Any>()
            dataMap.put(Avatar.BODY, avatar.body)
            dataMap.put(Avatar.FACE, avatar.face)
            dataMap.put(Avatar.CLOTHES, avatar.clothes)
            dataMap.put(Avatar.HAIR, avatar.hair)
            dataMap.put(Avatar.ACCESSORY, avatar.accessory)
            data.put(UserProfile.AVATAR, dataMap)
        }

        val items = ArrayList<PathItem>()
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewID.toString()
            )
        )
        // A re-reply is stored one level deeper than a reply, under the parent reply's document in
        // the re-reply subcollection, which is where getReReplyListData reads from.
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REPLY,
                parentReplyID.toString()
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_RE_REPLY,
                replyID.toString()
            )
        )

        FirestoreStore.getInstance().putStoreData(items, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }

            // isRefreshReply carries parentReplyID so that only that thread is reloaded. After it,
            // the parent's count, the user's own copy and the notification are started, each in
            // its own coroutine.
            override fun onSuccessPutData() {
                isLoading.postValue(false)

                // 강제 새로 고침
                isRefreshReply.postValue(parentReplyID)

                // 답글 카운트 처리
                plusReReplyCnt(parentReplyID)

                // 내가 쓴 답글 DB에 저장
                saveMyReply(data, parentContent)

                parentUserID?.let { userID ->
                    if (UserSession.getInstance().authUserData?.uid!! != userID) {
                        saveNotification(data, ReplyType.REVIEW_RE_REPLY, userID)
                    }
                }
            }
        })
    }

    /*****************************************************************************************
     *  DB 처리 (답글 삭제)
     *****************************************************************************************/
    fun doRemoveReply(replyID: Long) {
        // Deletes the reply document at board/<language>/review/<reviewID>/reply/<replyID>. On
        // success the review's reply count is lowered through minusReplyCnt and the user's copy is
        // removed; a failure only clears isLoading.
        isLoading.postValue(true)

        val items = ArrayList<PathItem>()
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewID.toString()
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REPLY,
                replyID.toString()
            )
        )

        FirestoreStore.getInstance().deleteStoreData(items, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }

            override fun onSuccessDeleteData() {
                // 답글 카운트 처리
                minusReplyCnt()

                // 내가 쓴 답글 DB에서 제거
                removeMyReply(replyID)
            }
        })
    }

    // 1뎁스 답글 삭제
    fun doRemoveReReply(parentReplyID: Long, replyID: Long) {
        // The path reaches the re-reply under its parent reply. On success, minusReplyCnt is not
        // called: the parent reply's count is lowered through minusReReplyCnt instead, and the
        // user's copy is removed.
        isLoading.postValue(true)

        val items = ArrayList<PathItem>()
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                reviewID.toString()
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REPLY,
                parentReplyID.toString()
            )
        )
        items.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_RE_REPLY,
                replyID.toString()
            )
        )

        FirestoreStore.getInstance().deleteStoreData(items, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }

            override fun onSuccessDeleteData() {
                // 답글 카운트 처리
                minusReReplyCnt(parentReplyID)

                // 내가 쓴 답글 DB에서 제거
                removeMyReply(replyID)
            }
        })
    }

    //리뷰 상세 정보 얻기.
    fun getReviewDetail(reviewID: Long, loadingBar: ProgressBar, scrollView: NestedScrollView) {
        // The path is board/<device language>/review/<reviewID>, as in the other methods.
        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewID.toString()))
        // The result goes through the same ReviewDetailCallback chain as reloadReviewData, but
        // isLoading is not set first.
        val callback = ReviewDetailCallback(this)
        FirestoreStore.getInstance()
                .getDocumentStoreData(pathItems, callback)
    }

    fun getReviewDetail(reviewID: Long, arrData: ArrayList<DetailReviewData>?, type: Int) {
        // This assigns value rather than calling postValue, so this overload has to be called on
        // the main thread. The reviewID argument, not the constructor's, chooses the document that
        // is read.
        isLoading.value = true
        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewID.toString()))
        val callback = ReviewDetailCallback(this)
        FirestoreStore.getInstance()
                .getDocumentStoreData(pathItems, callback)
    }


    //리뷰 상세 로드.
    private class ReviewDetailCallback internal constructor(private val viewModel: DetailReviewViewModel) : FirestoreStore.DocumentListener {

        override fun onSuccessGetData(talkServerData: Map<String, Any>) {
            // Four fields are required and cast directly: the category name, ID, registration date
            // and user ID. A missing one fails its cast, and a category name the enum does not
            // have makes valueOf throw IllegalArgumentException. Every later field is optional and
            // copied only when present.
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
                reviewData.isPenalty = itemData as Boolean
            }
            // Firestore returns whole numbers as Long, so counts are narrowed with toInt(); a
            // stored value of 42 becomes the Int 42.
            itemData = talkServerData[ReviewKeys.LIKE_CNT]
            if (itemData != null) {
                reviewData.likeCnt = (itemData as Long).toInt()
            }
            itemData = talkServerData[ReviewKeys.REPLY_CNT]
            if (itemData != null) {
                reviewData.replyCnt = (itemData as Long).toInt()
            }
            itemData = talkServerData[ReviewKeys.OBJECT_ID]
            if (itemData != null) {
                reviewData.objectID = itemData as String
            }
            // Price, quality and re-buy are stored as enum names and turned back into enums with
            // valueOf, which throws on a name the enum lacks.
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
                reviewData.isRemove = itemData as Boolean
            }
            itemData = talkServerData[ReviewKeys.THUMB_URL]
            if (itemData != null) {
                reviewData.thumbUrl = itemData as String
            }
            val avatar = Avatar()
            // The avatar map is optional, as on reply rows: a review keeps it only when its author
            // had an avatar.
            (talkServerData[Keys.AVATAR] as? HashMap<String, Any>)?.let { hash ->
                avatar.body = (hash[AvatarKeys.BODY] as Long).toInt()
                // Once the map is present, every part must be there: body is narrowed from Long,
                // and the other four are cast to String.
                avatar.hair = hash[AvatarKeys.HAIR] as String
                avatar.face = hash[AvatarKeys.FACE] as String
                avatar.clothes = hash[AvatarKeys.CLOTHES] as String
                avatar.accessory = hash[AvatarKeys.ACCESSORY] as String
                reviewData.avatar = avatar
            }
            // Parsing ends by starting the image fetch; reviewData is posted only later, after the
            // images and the like state are known.
            viewModel.getPhotoDocument(reviewData)
        }

        override fun onFailGetData(e: Exception) {
            // The failure branch only clears isLoading; reviewData keeps whatever value it had
            // before.
            viewModel.isLoading.postValue(false)
        }
    }


    /**
     * The path is board/{device language}/review/{reviewID}, reading its image subcollection.
     */
    private fun getReviewImages(reviewData: ReviewData) {
        val collectionItems = ArrayList<PathItem>()
        collectionItems.add(PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
        )
        )
        // Unlike getPhotoDocument, the review step here is keyed by reviewData.reviewID, so the
        // images follow the given review rather than the constructor value.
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
     * Builds the image list and then runs the like check in the same way as ReviewListCallback's
     * success branch. Its failure branch only clears isLoading, and because it assigns value, it
     * must be delivered on the main thread.
     */
    private class PhotoCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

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
            if (userSession.isLogin()) {
                viewModel.isMyLike(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }

        override fun onFailGetData(e: Exception) {
            viewModel.isLoading.value = false
        }
    }

    /**
     * Fills arrImgUrl and then decides isLike: a logged-in user goes through isMyLike, and anyone
     * else gets false with reviewData posted at once. A failed image read takes the same like
     * step, so the review is still shown, with arrImgUrl left as it was.
     */
    private class ReviewListCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            // A fresh list replaces any earlier images, so loading the same review again does not
            // add duplicate entries.
            reviewData.arrImgUrl = ArrayList()
            var i = 0
            val size = data.size
            while (i < size) {
                val item = data[i]
                // Each image needs an ID, which is cast directly; the URL and description are
                // optional. With two image documents, arrImgUrl ends with two entries in the order
                // Firestore returned them.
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
            if (userSession.isLogin()) {
                viewModel.isMyLike(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }

        override fun onFailGetData(e: Exception) {
            if (UserSession.getInstance().isLogin()) {
                viewModel.isMyLike(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }
    }

    /**
     * Any matching like record, one or more, means liked. An empty result or a failed query both
     * post the review as not liked, so every branch ends by posting reviewData.
     */
    private class LikeStatusCallback internal constructor(private val reviewData: ReviewData, private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            if (data.size > 0) {
                reviewData.isLike = true
                viewModel.reviewData.postValue(reviewData)
            } else {
                reviewData.isLike = false
                viewModel.reviewData.postValue(reviewData)
            }
        }

        override fun onFailGetData(e: Exception) {
            reviewData.isLike = false
            viewModel.reviewData.postValue(reviewData)
        }
    }


    //리플 로드.
    private class ReplyListCallback internal constructor(private val arrData: ArrayList<DetailReviewData>,
                                                         private val viewModel: DetailReviewViewModel,
                                                 private val reviewData: ReviewData) : FirestoreStore.ListListener {

        /**
         * Appends one ITEM_LAYOUT_TYPE row per reply document to arrData, which already holds the
         * header row from ReplyListLoader. TALK_TYPE, ID, REG_DATE, CONTENT and USER_ID are
         * required casts, and a TALK_TYPE name the enum lacks makes valueOf throw.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            var i = 0
            var size = data.size
            while (i < size) {
                val item = data[i]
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
                    talkData.isPenalty = itemData as Boolean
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
                // ORIGINAL_TALK_ID is read only for top-level replies; ReReplyListCallback skips
                // it.
                itemData = item[Keys.ORIGINAL_TALK_ID]
                if (itemData != null) {
                    talkData.originalTalkID = itemData as Long
                }
                // The avatar map is optional per reply, but once present all five parts must be
                // there, with body narrowed from Long.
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
            // With only the header row there is nothing to sort. ReplyDateComparator compares
            // regDate with compareValues, which puts null before any value, so the header row,
            // built with null in the reply slot, stays first: regDates null, 300, 100 end up as
            // null, 100, 300.
            if (arrData.size > 1) {
                arrData.sortWith(DetailReviewViewModel.ReplyDateComparator(reviewData))
            }
            // The whole list is posted once, and isLoading is cleared in the same step.
            viewModel.arrReplyData.postValue(arrData)
            viewModel.isLoading.postValue(false)
        }

        override fun onFailGetData(e: Exception) {
            // On failure the header row is kept and one EMPTY_LAYOUT_TYPE row is appended, so the
            // screen still shows the review, with an empty reply area.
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
         * Every row is typed RE_REPLY whatever TALK_TYPE says, and uses REPLY_LAYOUT_TYPE rather
         * than the item layout of top-level replies.
         */
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            var i = 0
            val size = data.size
            while (i < size) {
                val item = data[i]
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
                    talkData.isPenalty = itemData as Boolean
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
                arrData.add(DetailReviewData(DetailReviewData.REPLY_LAYOUT_TYPE, null, talkData))
                i++
            }
            // The rows are merged into the list already held by arrReplyData. If that list was
            // never posted, nothing is merged, but isRefreshComplete is still posted.
            val value = viewModel.arrReplyData.value
            if (value != null) {
                //기존 대댓글을 지우고 부모 답글 바로 아래에 다시 넣기.
                value.removeIf { it.replyData?.parentReplyID == talkID }
                // Example: with rows [header, A (talkID 10), R (parent 10), B (talkID 20)] and
                // talkID 10, removeIf drops R first, then the loop finds A at j = 1, the new rows
                // go in from index 2 and updatePosition becomes 2. If no row has that talkID, the
                // new rows are not added.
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
            viewModel.isRefreshComplete.postValue(true)
            viewModel.isLoading.postValue(false)
        }

        override fun onFailGetData(e: Exception) {
            // On failure the EMPTY row goes only into the local list, which is never merged, so
            // arrReplyData stays unchanged and isRefreshComplete is not posted.
            arrData.add(DetailReviewData(DetailReviewData.EMPTY_LAYOUT_TYPE, null, null))
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * Compares two rows by the regDate of their reply data. Each argument is cast to
     * DetailReviewData, so the comparator only works on lists of that type, whatever T is declared
     * as.
     */
    private class ReplyDateComparator<T> internal constructor(private val reviewData: ReviewData) : Comparator<T> {

        override fun compare(firstT: T, secondT: T): Int {
            val first = firstT as DetailReviewData
            val second = secondT as DetailReviewData
            // Rows with equal dates compare as 0, and sortWith is stable, so they keep the order
            // in which Firestore returned them.
            return compareValues(first.replyData?.regDate, second.replyData?.regDate)
        }
    }

    /**
     * Starts the reply load of one review: the header row first, then the replies read from
     * board/<language>/review/<reviewID>/reply.
     */
    class ReplyListLoader(reviewData: ReviewData, viewModel: DetailReviewViewModel) {
        /**
         * The list starts with the header row carrying reviewData, so an empty or failed reply
         * read still leaves at least that row. The path uses reviewData.reviewID rather than the
         * view model's reviewID.
         */
        init {
            val arrData = ArrayList<DetailReviewData>()
            arrData.add(DetailReviewData(DetailReviewData.HEADER_LAYOUT_TYPE, reviewData, null))
            val collectionItems = ArrayList<PathItem>()
            collectionItems.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            collectionItems.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewData.reviewID.toString()))
            FirestoreStore.getInstance().getCollectionStoreDatas(collectionItems, AppConstants.COLLECTION_GAMORA_REPLY, ReplyListCallback(arrData, viewModel, reviewData))
        }
    }
}
