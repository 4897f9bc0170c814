/*
 * Backs a talk detail screen, turning Firestore and Algolia results into LiveData flags and like
 * counters on this view model. Each private listener class keeps a reference to the view model and
 * reports its result back through isLoading, isRemoveFinish, isSendPenaltyFinish, plusLikeCnt or
 * minusLikeCnt. Unliking takes two steps: RemoveLikesCallback receives the matching like records
 * and then issues a delete, which DeleteLikeCallback finishes by lowering the count. The helper
 * functions launch IO coroutines that write or delete reply and notification documents under a
 * user's auth document.
 */
package talk.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.ReplyType
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import com.welvatia.gamora.R
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import org.json.JSONObject

class DetailTalkViewModel(application : Application) : AndroidViewModel(application) {

    /**
     * 토크 게시판 좋아요 삭제 결과 수신 콜백 클래스
     */
    private class DeleteLikeCallback(viewModel : DetailTalkViewModel) : FirestoreStore.DeleteListener {
        /**
         * Held so the delete result can be pushed back into the view model's counter and loading
         * flag.
         */
        private var viewModel : DetailTalkViewModel = viewModel

        override fun onSuccessDeleteData() {
            // The local like count is lowered only after the stored like is gone, so the count
            // follows Firestore.
            viewModel.minusLikeCnt()
        }

        override fun onFailGetData(e : Exception) {
            e.printStackTrace()
            // postValue works from any thread, so the flag can be cleared whichever thread
            // delivers this failure.
            viewModel.isLoading().postValue(false)
        }
    }

    /**
     * 토크 게시판 좋아요 삭제용 콜백 클래스
     */
    private class RemoveLikesCallback(viewModel: DetailTalkViewModel) : FirestoreStore.ListListener {
        private var viewModel : DetailTalkViewModel = viewModel

        override fun onSuccessGetData(data : ArrayList<Map<String, Any>>) {
            // Only the first matched record is deleted; an empty result issues no delete and
            // leaves the loading flag as it is.
            if(data.size > 0) {
                // A record without LIKE_ID also ends here with no delete.
                data[0][TalkData.LIKE_ID]?.let { pk ->
                    val pathList : ArrayList<PathItem> = arrayListOf(
                        PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language),
                        PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()),
                        PathItem(AppConstants.COLLECTION_GAMORA_LIKE, pk.toString()))

                    // The path runs board keyed by device language, talk keyed by talkID, then
                    // like keyed by pk; e.g. "en", 42 and 7 give (board,"en"), (talk,"42"),
                    // (like,"7").
                    FirestoreStore.getInstance().deleteStoreData(pathList, DeleteLikeCallback(viewModel))
                }
            }
        }

        override fun onFailGetData(e: Exception) {
            viewModel.isLoading().postValue(false)
        }
    }

    private class DeleteDataCallback : FirestoreStore.DeleteListener {

        override fun onSuccessDeleteData() {

        }

        override fun onFailGetData(e: Exception) {

        }
    }
    /**
     * 내 댓글 삭제를 위한 콜백 클래스
     */
    private class RemoveReplyCallback : FirestoreStore.DeleteListener {

        override fun onSuccessDeleteData() {
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    /**
     * 내 댓글 삭제
     * param replyId Long : 삭제할 내 댓글 id
     */
    private fun removeMyReply(replyId : Long) {
        // The new scope is not tied to the view model lifecycle, so the delete is launched whether
        // or not the screen is still shown.
        CoroutineScope(Dispatchers.IO).launch {
            // This is the same path saveMyReply writes to: the current user's auth document, then
            // the reply keyed by its id.
            val pathList : ArrayList<PathItem> = arrayListOf(
                PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid),
                PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

            FirestoreStore.getInstance().deleteStoreData(pathList, RemoveReplyCallback())
        }
    }

    /**
     * 토크 정보 저장 후 Algolia 검색 인덱스를 갱신하는 콜백 클래스
     */
    private class TalkIndexUpdateCallback(viewModel : DetailTalkViewModel,
                                          replyMap : Ref.ObjectRef<Map<String, Any>>) : FirestoreStore.PutListener {
        private var viewModel : DetailTalkViewModel = viewModel
        /**
         * The map is read from the ref only when the put succeeds, so whatever the ref holds at
         * that moment is what Algolia receives.
         */
        private var refPutData : Ref.ObjectRef<Map<String, Any>> = replyMap

        private class AlgoliaUpdateCallback(viewModel : DetailTalkViewModel) : CompletionHandler {
            private var viewModel : DetailTalkViewModel = viewModel

            /**
             * Both flags are set whether or not error is null, so removal is reported as finished
             * even when the index update fails.
             */
            override fun requestCompleted(obj : JSONObject?, error : AlgoliaException?) {
                viewModel.isLoading().postValue(false)
                viewModel.isRemoveFinish().postValue(true)
            }
        }

        override fun onSuccessPutData() {
            val client = Client(viewModel.context.getString(R.string.algolia_application_id),
                viewModel.context.getString(R.string.algolia_application_api_key))
            // The index name follows the device language, e.g. language "ko" gives "talk_ko".
            val index: Index = client.getIndex("talk_${Locale.getDefault().language}")

            // 언어별 토크 인덱스에서 해당 글만 부분 갱신
            viewModel.talkData.value?.objectID?.let {
                // A partial update changes only the fields present in the map; toMap passes a copy
                // of the map's entries.
                index.partialUpdateObjectAsync(JSONObject(refPutData.element.toMap()),
                    it, AlgoliaUpdateCallback(viewModel))
            }
        }

        override fun onFailPutData(e: Exception) {
            viewModel.isLoading().postValue(false)
        }
    }

    /**
     * 좋아요 저장 성공시의 콜백 클래스
     */
    private class LikeSaveCallback(viewModel : DetailTalkViewModel) : FirestoreStore.PutListener {
        private var viewModel : DetailTalkViewModel = viewModel

        /**
         * The flag is cleared first, then the like is recorded locally, then the displayed count
         * is raised.
         */
        override fun onSuccessPutData() {
            viewModel.isLoading().postValue(false)
            viewModel.saveMyLike()
            viewModel.plusLikeCnt()
        }

        override fun onFailPutData(e: Exception) {
            viewModel.isLoading().postValue(false)
        }
    }

    private class SilentPutCallback : FirestoreStore.PutListener {

        override fun onSuccessPutData() {

        }

        override fun onFailPutData(e: Exception) {
        }
    }

    /**
     * 내 댓글 저장 콜백 클래스
     */
    private class SaveReplyCallback : FirestoreStore.PutListener {

        override fun onSuccessPutData() {
        }

        override fun onFailPutData(e: Exception) {
        }
    }

    /**
     * 내 댓글 정보 Firestore 저장 함수
     * param putData Map(String, Any) : 내 댓글 정보 data
     * param replyContent String? : 원본 글 내용 (null이면 현재 토크 내용 사용)
     */
    private fun saveMyReply(putData : MutableMap<String, Any>, replyContent : String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The original talk id and content are attached so the stored reply can show which
            // talk it answers.
            putData[TalkData.ORIGINAL_TALK_ID] = talkID
            // Explicit content wins; otherwise the current talk's content is used, and if both are
            // null the field is omitted.
            if(replyContent != null) {
                putData[TalkData.ORIGINAL_TALK_CONTENT] = replyContent
            } else {
                talkData.value?.content?.let {
                    putData[TalkData.ORIGINAL_TALK_CONTENT] = it
                }
            }
            val pathList : ArrayList<PathItem> = arrayListOf(
                PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid),
                PathItem(AppConstants.COLLECTION_GAMORA_REPLY, putData[TalkData.ID].toString()))

            // SaveReplyCallback takes no action on either outcome, so neither a success nor a
            // failure of this write reaches the view model.
            FirestoreStore.getInstance().putStoreData(pathList, putData, SaveReplyCallback())
        }
    }

    /**
     * 원본글 작성자에게 알림 저장 후 콜백 클래스
     */
    private class SendNotificationCallback(viewModel : DetailTalkViewModel,
                                           uid : String,
                                           type : ReplyType) : FirestoreStore.PutListener {

        private var viewModel : DetailTalkViewModel = viewModel
        private var type : ReplyType = type
        private var uid : String = uid

        /**
         * The push is sent only after the notification document is stored, so the recipient's
         * stored list already holds it.
         */
        override fun onSuccessPutData() {
            TodoDataManager.sendTalkNotification(viewModel.context, uid, type)
        }

        override fun onFailPutData(e: Exception) {

        }
    }

    /**
     * 원본 글 작성자에게 Firestore 저장하는 함수
     * param type ReplyType : 알림 type
     * param putData Map<String, Any> : 저장 내용
     * param uid String : 원본글 작성자의 사용자 id
     */
    private fun saveNotification(type : ReplyType, putData : Map<String, Any>, uid : String) {
        CoroutineScope(Dispatchers.IO).launch {
            val noticeData : MutableMap<String, Any> = mutableMapOf()
            // The same timestamp serves as the notice id and the document key, so a curTime of
            // 12345 yields document "12345" with ID 12345.
            val curTime = Calendar.getInstance().timeInMillis
            noticeData[NoticeItem.ID] = curTime
            noticeData[NoticeItem.CHECK] = false
            noticeData[NoticeItem.TYPE] = type
            // Content and replier name are copied only when present in putData; absent keys are
            // left out of the notice.
            putData[TalkData.CONTENT]?.let {
                noticeData[NoticeItem.CONTENT] = it
            }
            putData[TalkData.USER_NAME]?.let {
                noticeData[NoticeItem.REPLY_USER] = it
            }
            noticeData[NoticeItem.TALK_ID] = talkID

            val pathList : ArrayList<PathItem> = arrayListOf(
                PathItem(AppConstants.COLLECTION_AUTH, uid),
                PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, curTime.toString()))
            // this@DetailTalkViewModel is needed because inside launch, this refers to the
            // CoroutineScope.
            FirestoreStore.getInstance().putStoreData(pathList, noticeData, SendNotificationCallback(this@DetailTalkViewModel, uid, type))
        }
    }

    /**
     * 사용자 페널티 적용 Firestore 저장 콜백 클래스
     */
    private class SendPenaltyCallback(viewModel : DetailTalkViewModel) : FirestoreStore.PutListener {
        private var viewModel : DetailTalkViewModel = viewModel
        override fun onSuccessPutData() {
            // The loading flag is cleared before the finish signal, so observers see the spinner
            // gone when the penalty completes.
            viewModel.isLoading().postValue(false)
            viewModel.isSendPenaltyFinish().postValue(true)
        }

        override fun onFailPutData(e: Exception) {
            // On failure only the loading flag is cleared; isSendPenaltyFinish is not posted.
            viewModel.isLoading().postValue(false)
        }
    }
}
