/*
 * Backs the detail screen of one talk post, stored in Firestore under a board document named by
 * the device language and a talk document named by talkID. Each public action runs on an IO
 * coroutine, writes or reads through FirestoreStore, and reports back only by posting to the
 * MutableLiveData fields, so the UI learns results by observing them. Writes are chained in
 * success listeners: a like write triggers the counter update and the per-user marker, and a reply
 * write triggers the counter, the user's own copy and a notice to the author. Counters are
 * adjusted by reading the stored document and writing back the value plus or minus one. Nested
 * listener classes turn raw field maps into TalkData rows for arrReplyData and push changed fields
 * to the Algolia index named after the language.
 */
package talk.viewmodel

import app.account.UserSession
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.Avatar
import com.google.firebase.firestore.DocumentSnapshot
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.dialog2.PenaltyType
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.firestore.FirestoreStore.CollectionGetListener
import app.firestore.FirestoreStore.DocumentGetListener
import app.firestore.FirestoreStore.FirestoreDeleteListener
import app.firestore.FirestoreStore.FirestorePutListener
import app.firestore.FirestoreStore.QueryGetListener
import app.keys.ReplyType
import app.keys.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PenaltyData
import app.talk2.DetailItemType
import app.talk2.DetailTalkData
import app.talk2.TalkData
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import app.keys.NoticeItem
import app.todo2.TodoDataManager
import com.welvatia.gamora.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import org.json.JSONObject

/**
 * Holds one talk, identified by talkID, for the whole life of the ViewModel; many methods return
 * at once when talkID is -1, so that value means there is no talk to act on. The context is used
 * by nested callbacks to read the Algolia keys from string resources and to send talk
 * notifications.
 */
class DetailTalkViewModel(val context: Context, val talkID: Long) : ViewModel() {
    /**
     * Set to true when a Firestore call starts and back to false in that call's listeners; it is
     * posted, so it may be written from any thread.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isRefresh: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the ID of the parent reply after a re-reply is saved, so the screen can reload only
     * that reply's children.
     */
    var isRefreshReply: MutableLiveData<Long> = MutableLiveData()

    /**
     * True when the current user has a like on this talk, as found by isMyLike or set by
     * saveLikeTalk and removeLikeTalk.
     */
    val isLikeTalk: MutableLiveData<Boolean> = MutableLiveData()
    val isRemoveFinish: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted true only when a penalty report is stored; a failed report only clears isLoading.
     */
    val isSendPenaltyFinish: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Rows for the reply list: row 0 is the talk as a header, replies follow, and re-replies are
     * spliced in right after their parent reply.
     */
    var arrReplyData: MutableLiveData<List<DetailTalkData>> = MutableLiveData()

    /**
     * The loaded talk; doSaveReply reads its value for the author name and notice target, and
     * LikePutCallback edits that value in place.
     */
    var talkData = MutableLiveData<TalkData>()

    /**
     * Stores a copy of the user's own reply under auth/<uid>/reply/<reply ID>/talk/<talkID>, so
     * the reply can be found from the user's side; removeMyReply deletes the same path.
     */
    fun saveMyReply(reply: Map<String, Any?>, parentContent: String?) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
                // The document name comes from the reply's own ID field, so the map passed in must
                // already contain TalkData.ID.
                add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, reply[TalkData.ID].toString()))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            // The listener overrides nothing, so whether this copy was stored is not reported
            // anywhere.
            FirestoreStore.getInstance().putStoreData(arrPath, reply, object : FirestorePutListener() {})
        }
    }

    /**
     * Fetches the talk document at board/<language>/talk/<talkID>, posts it to talkData and then
     * checks whether the current user liked it.
     */
    fun reloadTalkData() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPath = ArrayList<PathItem?>().apply {
                // The board document is the device language code, so the same talkID under a
                // different locale is read from a different document.
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }

                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    isLoading.postValue(false)
                    // Two separate TalkData objects are built from the same field map: one goes to
                    // observers, the other to isMyLike. The !! throws if the snapshot has no data.
                    talkData.postValue(TalkData(document.data!!))
                    isMyLike(TalkData(document.data!!))
                }
            })
        }
    }

    /**
     * Writes the per-user like marker auth/<uid>/like/<talkID> holding only the talk ID; isMyLike
     * finds the like by querying this collection for that ID, and removeMyLike deletes it.
     */
    fun saveMyLike() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.ID] = talkID

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
                add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, talkID.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {})
        }
    }

    /**
     * Adds the current user's like as a new document under the talk's like collection, with the
     * user's name and avatar, then raises the like counter and writes the per-user marker.
     */
    fun saveLikeTalk() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            // One millisecond timestamp is both the LIKE_ID field and the document name, e.g.
            // 123456 gives document "123456" with LIKE_ID 123456; removeLikeTalk relies on this to
            // rebuild the path from LIKE_ID.
            val nowTimeStamp = Calendar.getInstance().timeInMillis

            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.LIKE_ID] = nowTimeStamp
            data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
            data[TalkData.USER_NAME] = "Guest"

            // Name precedence: nickname if set, else account name if set, else the "Guest" written
            // above.
            if (UserSession.getInstance().authUserData.nickName != null) {
                data[TalkData.USER_NAME] = UserSession.getInstance().authUserData.nickName!!
            } else {
                UserSession.getInstance().authUserData.name?.let { data[TalkData.USER_NAME] = it }
            }

            val avatar = UserSession.getInstance().authUserData.avatar
            // The avatar is copied as a map of its five parts, and only when the user has one;
            // with no avatar the field is left out.
            if (avatar != null) {
                val dataAvatar: MutableMap<String, Any?> = HashMap()
                dataAvatar[Avatar.BODY] = avatar.body
                dataAvatar[Avatar.FACE] = avatar.face
                dataAvatar[Avatar.CLOTHES] = avatar.clothes
                dataAvatar[Avatar.HAIR] = avatar.hair
                dataAvatar[Avatar.ACCESSORY] = avatar.accessory
                data[UserProfile.AVATAR] = dataAvatar
            }

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
                add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, nowTimeStamp.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                // On success the like is shown at once, then plusLikeCnt and saveMyLike each start
                // their own coroutine, so no order between those two writes is kept.
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    isLikeTalk.postValue(true)
                    plusLikeCnt()
                    saveMyLike()
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.postValue(false)
                    isLikeTalk.postValue(false)
                }
            })
        }
    }

    /**
     * Queries auth/<uid>/like for documents whose ID equals talkID and posts true if at least one
     * exists, false if none exist or the query fails.
     */
    fun isMyLike(talk: TalkData) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
            }

            val arrCondition = java.util.ArrayList<ConditionItem?>().apply {
                add(ConditionItem(TalkData.ID, talkID, ConditionType.EQUAL))
            }

            FirestoreStore.getInstance().getQueryStoreData(arrPath, AppConstants.COLLECTION_GAMORA_LIKE, arrCondition, object : QueryGetListener() {
                override fun onSuccessGetQuery(list: List<DocumentSnapshot>?) {
                    if (list!!.isEmpty()) {
                        isLikeTalk.postValue(false)
                    } else {
                        isLikeTalk.postValue(true)
                    }
                }

                override fun onFailGetData(e: Exception) {
                    isLikeTalk.postValue(false)
                }
            })
        }
    }

    /**
     * Files a report on a talk or reply as a new document admin/<fixed
     * document>/penalty/<timestamp>, with both result flags starting false. It does not check
     * talkID, because the reported item comes from talk and originTalkId.
     */
    fun sendPenaltyTalk(penaltyType: PenaltyType, reason: String?, talk: TalkData, originTalkId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val nowTimeStamp = Calendar.getInstance().timeInMillis

            val data: MutableMap<String, Any?> = LinkedHashMap()
            // The same timestamp names the report document, so two reports in the same millisecond
            // would target one document.
            data[PenaltyData.ID] = nowTimeStamp
            data[PenaltyData.PENALTY_TYPE] = penaltyType
            data[PenaltyData.TALK_TYPE] = talk.talkType
            data[PenaltyData.TALK_ID] = talk.talkID
            // Reason and the reporter's nickname are written only when present; the account name
            // is not used as a fallback here.
            if (reason != null) data[PenaltyData.REASON] = reason
            data[PenaltyData.CONTENT] = talk.content
            data[PenaltyData.USER_ID] = UserSession.getInstance().authUserData.uid
            val nickName = UserSession.getInstance().authUserData.nickName
            if (nickName != null) {
                data[PenaltyData.USER_NAME] = nickName
            }
            val parentReplyID = talk.parentReplyID
            if (parentReplyID != null) {
                // Present only when the reported item is a reply to another reply, linking the
                // report to that parent.
                data[PenaltyData.PARENT_REPLY_ID] = parentReplyID.toLong()
            }
            data[PenaltyData.ORIGIN_TALK_ID] = originTalkId
            // The language records which board the reported talk lives in, matching the board
            // document used by every path in this class.
            data[PenaltyData.LANGUAGE] = Locale.getDefault().language
            data[PenaltyData.IS_PENALTY_RESULT] = false
            data[PenaltyData.IS_FINISH] = false

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
                add(PathItem(AppConstants.COLLECTION_GAMORA_PENALTY, nowTimeStamp.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    isSendPenaltyFinish.postValue(true)
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Adds one to LOOKUP on every call; nothing here limits it to one view per user.
     */
    fun plusLookUpCnt() {
        if (talkID == -1L) return
        // Counts views; the stored value is only read inside the document listener, so the new
        // count depends on what the server returns at that moment.
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // Read-then-write: the stored LOOKUP is read and that value plus one is
                    // written back, e.g. 7 becomes 8. Only this field is in the map passed to
                    // putStoreData.
                    data[TalkData.LOOKUP] = TalkData(document.data!!).lookUpCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                // A failed read skips the increment without any notice to the UI.
                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Raises the talk's like count by one, e.g. 4 stored becomes 5, using the same read-then-write
     * pattern as plusLookUpCnt.
     */
    fun plusLikeCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // linkCnt is the TalkData field that holds the like count; only LIKE_CNT goes
                    // into the written map.
                    data[TalkData.LIKE_CNT] = TalkData(document.data!!).linkCnt + 1

                    // The same map is handed to LikeIncrementAlgoliaCallback; the cast only
                    // changes the static type, since generic types are erased and nothing is
                    // checked at run time.
                    FirestoreStore.getInstance().putStoreData(arrPath, data, LikeIncrementAlgoliaCallback(this@DetailTalkViewModel, data as MutableMap<String, Any>))
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Lowers the talk's like count by one, e.g. 3 becomes 2 and 0 becomes -1, as no lower bound is
     * applied.
     */
    fun minusLikeCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    data[TalkData.LIKE_CNT] = TalkData(document.data!!).linkCnt - 1

                    // LikePutCallback reads LIKE_CNT back as an Int, which holds because linkCnt -
                    // 1 is an Int.
                    FirestoreStore.getInstance().putStoreData(arrPath, data, LikePutCallback(this@DetailTalkViewModel, data as Map<String, Any>))
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Marks the talk as removed by writing IS_REMOVE true instead of deleting the document;
     * TalkIndexUpdateCallback then sends the same flag to the search index and posts
     * isRemoveFinish.
     */
    fun removeTalk() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.IS_REMOVE] = true

            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            // The map is wrapped in a Ref.ObjectRef, and the callback reads element only when the
            // write succeeds.
            FirestoreStore.getInstance().putStoreData(arrPath, data,
                TalkIndexUpdateCallback(this@DetailTalkViewModel, Ref.ObjectRef<Map<String, Any>>().apply { element = data as Map<String, Any> }))
        }
    }

    /**
     * Raises the talk's REPLY_CNT by one after a reply is stored; the written map goes on to
     * TalkAlgoliaCallback.
     */
    fun plusReplyCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, TalkAlgoliaCallback(this@DetailTalkViewModel, data as MutableMap<String, Any>))
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Raises REPLY_CNT on the parent reply document, not on the talk, so a re-reply does not
     * change the talk's own reply count.
     */
    fun plusReReplyCnt(replyId: Long) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Lowers the talk's REPLY_CNT by one after a reply is deleted, e.g. 2 becomes 1; the map goes
     * on to ReplyRemoveAlgoliaCallback.
     */
    fun minusReplyCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt - 1

                    // The callback receives the same one-field map that was written, not the full
                    // talk.
                    FirestoreStore.getInstance().putStoreData(arrPath, data, ReplyRemoveAlgoliaCallback(this@DetailTalkViewModel, data as MutableMap<String, Any>))
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Lowers REPLY_CNT on the parent reply document after one of its re-replies is deleted; no
     * search index is touched.
     */
    fun minusReReplyCnt(replyId: Long) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt - 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * The talkData parameter shadows the talkData LiveData field, so the header row is the talk
     * passed in, not the field's current value.
     */
    fun getReplyListData(talkData: TalkData) {
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            // Only the talk's direct replies are read; their re-replies are loaded separately by
            // getReReplyListData.
            FirestoreStore.getInstance().getCollectionStoreDatas(arrPath, AppConstants.COLLECTION_GAMORA_REPLY, object : CollectionGetListener() {
                override fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?) {
                    val arrReply: MutableList<DetailTalkData> = ArrayList()
                    // The first row is the talk itself as the header. Each reply follows as an
                    // item row, and snapshots with null data are skipped. The
                    // whole list is replaced, so re-replies loaded earlier disappear until they
                    // are loaded again.
                    arrReply.add(DetailTalkData(DetailTalkData.HEADER_LAYOUT_TYPE, talkData))

                    for (document in list.orEmpty()) {
                        val data = document?.data ?: continue
                        arrReply.add(DetailTalkData(DetailTalkData.ITEM_LAYOUT_TYPE, TalkData(data)))
                    }

                    arrReplyData.postValue(arrReply)
                }

                // On failure nothing is posted, so the list keeps its previous rows.
                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Loads the re-replies of one reply and splices them into the current list right after that
     * reply.
     */
    fun getReReplyListData(replyId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is built per call, so each load starts from only the documents just read.
            val arrReReply = ArrayList<DetailTalkData>()

            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

            FirestoreStore.getInstance().getCollectionStoreDatas(arrPath, AppConstants.COLLECTION_GAMORA_RE_REPLY, object : CollectionGetListener() {
                override fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?) {
                    for (document in list.orEmpty()) {
                        val data = document?.data ?: continue
                        // Re-replies are reply rows.
                        arrReReply.add(DetailTalkData(DetailTalkData.REPLY_LAYOUT_TYPE, TalkData(data)))
                    }

                    // Swap the re-replies listed under this reply for the freshly loaded ones
                    val arrReply: MutableList<DetailTalkData> = ArrayList()
                    // Example: [header, R5, X(parent 5), R6] with replyId 5 and two loaded rows
                    // becomes [header, R5, new1, new2, R6]. If R5 is no longer in the list, its
                    // old children are dropped and the new ones are not added.
                    for (item in arrReplyData.value.orEmpty()) {
                        if (item.talk?.parentReplyID == replyId) continue
                        arrReply.add(item)
                        if (item.talk?.talkID == replyId) arrReply.addAll(arrReReply)
                    }

                    // value is read on the listener's thread; a postValue that has not been
                    // delivered yet is not seen by this read.
                    arrReplyData.postValue(arrReply)
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Writes a notice for the talk's author under auth/<talkUserID>/talk/<talkID>/reply/<reply
     * ID>, copying ID, content and name from the reply and the sender's uid. The (Map, ReplyType,
     * String) argument order is what selects this overload over the private one.
     */
    fun saveNotification(reply: Map<String, Any?>, type: ReplyType, talkUserID: String) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.ID] = reply[TalkData.ID]
            data[TalkData.TALK_TYPE] = type
            data[TalkData.CONTENT] = reply[TalkData.CONTENT]
            data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
            data[TalkData.USER_NAME] = reply[TalkData.USER_NAME]

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, talkUserID))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
                add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, reply[TalkData.ID].toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {})
        }
    }

    /**
     * Saves a re-reply under
     * board/<language>/talk/<talkID>/reply/<parentReplyId>/re_reply/<reReplyId>. It runs on the
     * caller's thread, which is allowed because only postValue touches LiveData here. reReplyId is
     * chosen by the caller and becomes both the ID field and the document name.
     */
    fun doSaveReply(parentReplyId: Long, reReplyId: Long, replayName: String, parentContent: String, content: String, parentUserId: String?) {
        isLoading.postValue(true)
        val data: MutableMap<String, Any?> = LinkedHashMap()
        data[TalkData.ID] = reReplyId
        data[TalkData.TALK_TYPE] = DetailItemType.RE_REPLY
        data[TalkData.REG_DATE] = Calendar.getInstance().timeInMillis
        data[TalkData.CONTENT] = content
        // New replies start at zero likes and zero re-replies, which the counter methods later
        // adjust.
        data[TalkData.LIKE_CNT] = 0
        data[TalkData.REPLY_CNT] = 0
        data[TalkData.IS_PENALTY] = false
        data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
        data[TalkData.USER_NAME] = "Guest"
        // The parent author's uid is stored only when known; the same value later decides whether
        // a notice is sent.
        if (parentUserId != null) data[TalkData.PARENT_REPLY_USER_ID] = parentUserId
        data[TalkData.PARENT_REPLY_ID] = parentReplyId
        data[TalkData.PARENT_REPLY_NAME] = replayName

        if (UserSession.getInstance().authUserData.nickName != null) {
            data[TalkData.USER_NAME] = UserSession.getInstance().authUserData.nickName!!
        } else {
            UserSession.getInstance().authUserData.name?.let { data[TalkData.USER_NAME] = it }
        }

        val avatar = UserSession.getInstance().authUserData.avatar
        if (avatar != null) {
            val dataAvatar: MutableMap<String, Any?> = HashMap()
            dataAvatar[Avatar.BODY] = avatar.body
            dataAvatar[Avatar.FACE] = avatar.face
            dataAvatar[Avatar.CLOTHES] = avatar.clothes
            dataAvatar[Avatar.HAIR] = avatar.hair
            dataAvatar[Avatar.ACCESSORY] = avatar.accessory
            data[UserProfile.AVATAR] = dataAvatar
        }

        val arrPath = ArrayList<PathItem?>()
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, parentReplyId.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_RE_REPLY, reReplyId.toString()))

        FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
            override fun onSuccessPutData() {
                isLoading.postValue(false)
                // Posts the parent reply's ID so the screen reloads only that reply's re-replies.
                isRefreshReply.postValue(parentReplyId)
                plusReReplyCnt(parentReplyId)
                // The mirror copy is keyed by the re-reply's own ID, which is the key
                // doRemoveReReply passes to removeMyReply.
                saveMyReply(data, parentContent)

                // No notice when the parent author is unknown or is the current user; the !!
                // throws if the session has no uid.
                if (parentUserId == null || UserSession.getInstance().authUserData?.uid!! == parentUserId) return

                saveNotification(data, ReplyType.RE_REPLY, parentUserId)
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Saves a direct reply to the talk under board/<language>/talk/<talkID>/reply/<timestamp>,
     * then raises the talk's reply count, stores the user's copy and notifies the talk's author.
     */
    fun doSaveReply(content: String) {
        isLoading.postValue(true)

        val nowTimeStamp = TodoHelper.currentTimeInMillis

        val data: MutableMap<String, Any?> = LinkedHashMap()
        data[TalkData.ID] = nowTimeStamp
        data[TalkData.TALK_TYPE] = DetailItemType.REPLY
        data[TalkData.REG_DATE] = Calendar.getInstance().timeInMillis
        data[TalkData.CONTENT] = content
        data[TalkData.LIKE_CNT] = 0
        data[TalkData.REPLY_CNT] = 0
        data[TalkData.IS_PENALTY] = false
        data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
        data[TalkData.USER_NAME] = "Guest"

        // The talk author's name is recorded as the parent name only when talkData is already
        // loaded.
        talkData.value?.userName?.let { data[TalkData.PARENT_REPLY_NAME] = it }

        val avatar = UserSession.getInstance().authUserData.avatar
        if (avatar != null) {
            val dataAvatar: MutableMap<String, Any?> = HashMap()
            dataAvatar[Avatar.BODY] = avatar.body
            dataAvatar[Avatar.FACE] = avatar.face
            dataAvatar[Avatar.CLOTHES] = avatar.clothes
            dataAvatar[Avatar.HAIR] = avatar.hair
            dataAvatar[Avatar.ACCESSORY] = avatar.accessory
            data[UserProfile.AVATAR] = dataAvatar
        }

        if (UserSession.getInstance().authUserData.nickName != null) {
            data[TalkData.USER_NAME] = UserSession.getInstance().authUserData.nickName!!
        } else {
            UserSession.getInstance().authUserData.name?.let { data[TalkData.USER_NAME] = it }
        }

        val arrPath = ArrayList<PathItem?>()
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, nowTimeStamp.toString()))

        FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
            override fun onSuccessPutData() {
                isLoading.postValue(false)
                // isRefresh asks the screen to reload the whole list instead of one reply.
                isRefresh.postValue(true)
                plusReplyCnt()
                saveMyReply(data, null)

                // Without a loaded talk there is no known author, so no notice is sent.
                val talk = talkData.value ?: return
                if (UserSession.getInstance().authUserData?.uid!! == talk.userID) return

                saveNotification(data, ReplyType.REPLY, talk.userID)
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Deletes one re-reply, then lowers its parent reply's count and removes the user's mirror
     * copy keyed by the re-reply ID.
     */
    fun doRemoveReReply(replyId: Long, reReplyId: Long) {
        isLoading.postValue(true)

        val arrPath = ArrayList<PathItem?>()
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_RE_REPLY, reReplyId.toString()))

        FirestoreStore.getInstance().deleteStoreData(arrPath, object : FirestoreDeleteListener() {
            override fun onSuccessDeleteData() {
                isLoading.postValue(false)
                isRefresh.postValue(true)
                minusReReplyCnt(replyId)
                removeMyReply(reReplyId)
            }

            // FirestoreDeleteListener reports a failed delete through a method named
            // onFailGetData.
            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Deletes one reply document, then lowers the talk's reply count and removes the user's mirror
     * copy; here isLoading is set false only on failure.
     */
    fun doRemoveReply(replyId: Long) {
        isLoading.postValue(true)

        val arrPath = ArrayList<PathItem?>()
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

        FirestoreStore.getInstance().deleteStoreData(arrPath, object : FirestoreDeleteListener() {
            override fun onSuccessDeleteData() {
                minusReplyCnt()
                removeMyReply(replyId)
            }

            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Deletes the user's copy at auth/<uid>/reply/<replyId>/talk/<talkID>, the same path
     * saveMyReply writes; outcome is ignored and talkID is not checked.
     */
    fun removeMyReply(replyId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
                add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().deleteStoreData(arrPath, object : FirestoreDeleteListener() {
                override fun onSuccessDeleteData() {}
                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Deletes the per-user like marker written by saveMyLike; the data map built here is not
     * passed to the delete.
     */
    fun removeMyLike() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.ID] = talkID

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
                add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, talkID.toString()))
            }

            FirestoreStore.getInstance().deleteStoreData(arrPath, object : FirestoreDeleteListener() {
                override fun onSuccessDeleteData() {}

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Finds the user's like under the talk by USER_ID and deletes it, then lowers the count and
     * removes the per-user marker.
     */
    fun removeLikeTalk() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            val arrCondition = java.util.ArrayList<ConditionItem?>().apply {
                add(ConditionItem(TalkData.USER_ID, UserSession.getInstance().authUserData.uid, ConditionType.EQUAL))
            }

            FirestoreStore.getInstance().getQueryStoreData(arrPath, AppConstants.COLLECTION_GAMORA_LIKE, arrCondition, object : QueryGetListener() {
                override fun onSuccessGetQuery(list: List<DocumentSnapshot>?) {
                    // Each like document of this user is a candidate, but the return inside the
                    // loop means only the first is handled per call.
                    for (doc in list!!) {
                        val arrPathDelete = arrPath
                        // arrPathDelete is the same list as arrPath, so this append turns arrPath
                        // itself into the path of that like document. The document name comes from
                        // LIKE_ID, which saveLikeTalk sets equal to the document ID.
                        arrPathDelete.add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, doc.data!![TalkData.LIKE_ID].toString()))

                        FirestoreStore.getInstance().deleteStoreData(arrPathDelete, object : FirestoreDeleteListener() {
                            override fun onSuccessDeleteData() {
                                // Only after the delete succeeds is the like shown as gone and the
                                // counters and marker updated.
                                isLoading.postValue(false)
                                isLikeTalk.postValue(false)
                                minusLikeCnt()
                                removeMyLike()
                            }

                            override fun onFailGetData(e: Exception) {
                                isLoading.postValue(false)
                            }
                        })
                        return
                    }

                    // Reached only when the query found no like by this user; the state of
                    // isLikeTalk is left unchanged.
                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Builds the reply list for one talk: a header row for the talk, then the talk's reply
     * collection mapped by SortedReplyCallback, which posts the result and clears isLoading.
     */
    class ReplyListLoader(val talk: TalkData, val viewModel: DetailTalkViewModel) {

        fun load() {

            val tempArrHeaderData: ArrayList<DetailTalkData> = ArrayList()
            tempArrHeaderData.add(
                DetailTalkData(
                    DetailTalkData.HEADER_LAYOUT_TYPE,
                    talk
                )
            )

            // Same board/<language>/talk/<ID> path as the other methods, but keyed by talk.talkID
            // rather than the ViewModel's talkID.
            val filters: ArrayList<PathItem> = arrayListOf(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                ),
                PathItem(
                    AppConstants.COLLECTION_GAMORA_TALK,
                    talk.talkID.toString()
                )
            )

            FirestoreStore.instance.getCollectionStoreDatas(
                filters,
                AppConstants.COLLECTION_GAMORA_REPLY,
                SortedReplyCallback(tempArrHeaderData, viewModel, talk)
            )
        }

        /**
         * Receives the raw field maps of the replies, adds one item row per reply after the
         * header, and posts the list.
         */
        class SortedReplyCallback(
            val tempArrHeaderData: ArrayList<DetailTalkData>,
            val viewModel: DetailTalkViewModel,
            val talk: TalkData
        ) : FirestoreStore.ListListener {

            override fun onFailGetData(e: java.lang.Exception) {

                // On failure the list still gets the header plus one empty row, so the screen can
                // show an empty state.
                tempArrHeaderData.add(DetailTalkData(DetailTalkData.EMPTY_LAYOUT_TYPE, null))

                viewModel.arrReplyData.postValue(tempArrHeaderData)
                viewModel.isLoading.postValue(false)
            }

            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

                for (i in data.indices) {
                    val fields = data[i]

                    // These five fields are required: a missing or wrongly typed one makes the
                    // cast throw, and TALK_TYPE must match a DetailItemType constant name or
                    // valueOf throws.
                    val reply = TalkData(
                        DetailItemType.valueOf(fields[TalkData.TALK_TYPE] as String),
                        fields[TalkData.ID] as Long,
                        fields[TalkData.REG_DATE] as Long,
                        fields[TalkData.CONTENT] as String,
                        fields[TalkData.USER_ID] as String
                    )

                    fields[TalkData.USER_NAME]?.let {
                        reply.userName = it as String
                    }

                    fields[TalkData.IS_PENALTY]?.let {
                        reply.isPenalty = it as Boolean
                    }

                    fields[TalkData.LIKE_CNT]?.let {
                        // Firestore returns whole numbers as Long, so counts are narrowed to Int
                        // here; values beyond the Int range would wrap.
                        reply.linkCnt = (it as Long).toInt()
                    }

                    fields[TalkData.IMG_URL]?.let {
                        reply.imgUrl = it as String
                    }

                    fields[TalkData.PARENT_REPLY_USER_ID]?.let {
                        reply.parentUserID = it as String
                    }

                    fields[TalkData.PARENT_REPLY_ID]?.let {
                        reply.parentReplyID = it as Long
                    }

                    fields[TalkData.PARENT_REPLY_NAME]?.let {
                        reply.parentReplyName = it as String
                    }

                    fields[TalkData.REPLY_CNT]?.let {
                        reply.replyCnt = (it as Long).toInt()
                    }

                    fields[TalkData.ORIGINAL_TALK_ID]?.let {
                        reply.originalTalkID = it as Long
                    }

                    // When an avatar map is present, all five parts must be present with these
                    // types or the casts throw.
                    fields[TalkData.AVATAR]?.let {
                        val currentAvatar = Avatar()
                        val avatarMap = it as HashMap<String, Any>
                        currentAvatar.body = (avatarMap.get(Avatar.BODY) as Long).toInt()
                        currentAvatar.hair = avatarMap.get(Avatar.HAIR) as String
                        currentAvatar.face = avatarMap.get(Avatar.FACE) as String
                        currentAvatar.clothes = avatarMap.get(Avatar.CLOTHES) as String
                        currentAvatar.accessory = avatarMap.get(Avatar.ACCESSORY) as String
                        reply.avatar = currentAvatar
                    }
                    tempArrHeaderData.add(
                        DetailTalkData(
                            DetailTalkData.ITEM_LAYOUT_TYPE,
                            reply
                        )
                    )
                }

                tempArrHeaderData.sortWith(RegDateComparator<DetailTalkData>(talk))

                viewModel.arrReplyData.postValue(tempArrHeaderData)
                viewModel.isLoading.postValue(false)
            }

            class RegDateComparator<T>(val talk: TalkData) : Comparator<T> {
                override fun compare(o1: T, o2: T): Int {
                    // Every item is keyed by the parent talk's date, so the loaded order is kept.
                    return compareValues(talk.regDate, talk.regDate)
                }
            }
        }
    }


    /**
     * Receives the raw re-reply maps for one reply, turns them into reply rows, and splices them
     * into the current list after that reply.
     */
    class ReplyLoadCallback(
        val tempArrReplyData: ArrayList<DetailTalkData>,
        val viewModel: DetailTalkViewModel,
        val replyID: Long
    ) : FirestoreStore.ListListener {

        override fun onFailGetData(e: java.lang.Exception) {

            // On failure an empty row is appended to whatever rows this callback holds, and that
            // list replaces the whole reply list.
            tempArrReplyData.add(DetailTalkData(DetailTalkData.EMPTY_LAYOUT_TYPE, null))

            viewModel.arrReplyData.postValue(tempArrReplyData)
            viewModel.isLoading.postValue(false)
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

            for (i in data.indices) {
                val fields = data[i]

                // Every row is typed RE_REPLY regardless of the stored TALK_TYPE, and
                // ORIGINAL_TALK_ID is not read here.
                val reply = TalkData(
                    DetailItemType.RE_REPLY,
                    fields[TalkData.ID] as Long,
                    fields[TalkData.REG_DATE] as Long,
                    fields[TalkData.CONTENT] as String,
                    fields[TalkData.USER_ID] as String
                )

                fields[TalkData.USER_NAME]?.let {
                    reply.userName = it as String
                }

                fields[TalkData.IS_PENALTY]?.let {
                    reply.isPenalty = it as Boolean
                }

                fields[TalkData.LIKE_CNT]?.let {
                    reply.linkCnt = (it as Long).toInt()
                }

                fields[TalkData.IMG_URL]?.let {
                    reply.imgUrl = it as String
                }

                fields[TalkData.PARENT_REPLY_USER_ID]?.let {
                    reply.parentUserID = it as String
                }

                fields[TalkData.PARENT_REPLY_ID]?.let {
                    reply.parentReplyID = it as Long
                }

                fields[TalkData.PARENT_REPLY_NAME]?.let {
                    reply.parentReplyName = it as String
                }

                fields[TalkData.REPLY_CNT]?.let {
                    reply.replyCnt = (it as Long).toInt()
                }

                fields[TalkData.AVATAR]?.let {
                    val currentAvatar = Avatar()
                    val avatarMap = it as HashMap<String, Any>
                    currentAvatar.body = (avatarMap.get(Avatar.BODY) as Long).toInt()
                    currentAvatar.hair = avatarMap.get(Avatar.HAIR) as String
                    currentAvatar.face = avatarMap.get(Avatar.FACE) as String
                    currentAvatar.clothes = avatarMap.get(Avatar.CLOTHES) as String
                    currentAvatar.accessory = avatarMap.get(Avatar.ACCESSORY) as String
                    reply.avatar = currentAvatar
                }
                tempArrReplyData.add(DetailTalkData(DetailTalkData.REPLY_LAYOUT_TYPE, reply))
            }

            // A copy of the current list is edited and posted again. Rows whose parentReplyID
            // equals replyID are dropped first, so reloading the same reply never duplicates its
            // children. Example: [header, A(talkID 5), B(parent 5), C] with replyID 5 becomes
            // [header, A, C], and the loaded rows then go right after A.
            val updateArrData = viewModel.arrReplyData.value?.toMutableList()
            // removeIf works on the copy from toMutableList, so the list observers already hold is
            // not changed.
            updateArrData?.removeIf { it: DetailTalkData ->
                return@removeIf isReplyTo(replyID, it)
            }

            // When arrReplyData has no value, updateArrData stays null and null is posted.
            if (updateArrData != null)
                for (i in updateArrData!!.indices) {

                    val data = updateArrData.get(i)
                    if (data.talk?.talkID == replyID) {
                        // Insert the loaded replies right below the reply they belong to
                        updateArrData.addAll(i + 1, tempArrReplyData)
                        // Stops at the first row with that talkID, so the children are inserted
                        // only once.
                        break
                    }
                }

            viewModel.arrReplyData.postValue(updateArrData)
            viewModel.isLoading.postValue(false)
        }

        /**
         * True only for rows whose parentReplyID is set and equals replyID; the header and direct
         * replies without a parent never match.
         */
        private fun isReplyTo(replyID: Long, it: DetailTalkData) =
            it.talk?.parentReplyID != null && it.talk!!.parentReplyID!! == replyID

    }

    /**
     * Turns a raw talk document map into TalkData and, for a logged-in user, passes it on to
     * isMyLike; otherwise it is posted with isLike false.
     */
    class TalkDataCallback(val viewModel: DetailTalkViewModel) :
        FirestoreStore.DocumentListener {

        override fun onSuccessGetData(talkServerData: Map<String, Any>) {

            val talk = TalkData(
                DetailItemType.valueOf(talkServerData[TalkData.TALK_TYPE] as String),
                talkServerData[TalkData.ID] as Long,
                talkServerData[TalkData.REG_DATE] as Long,
                talkServerData[TalkData.CONTENT] as String,
                talkServerData[TalkData.USER_ID] as String
            )

            talkServerData[TalkData.USER_NAME]?.let {
                talk.userName = it as String
            }

            talkServerData[TalkData.IS_PENALTY]?.let {
                talk.isPenalty = it as Boolean
            }

            talkServerData[TalkData.LIKE_CNT]?.let {
                talk.linkCnt = (it as Long).toInt()
            }

            talkServerData[TalkData.IMG_URL]?.let {
                talk.imgUrl = it as String
            }

            talkServerData[TalkData.PARENT_REPLY_NAME]?.let {
                talk.parentReplyName = it as String
            }

            talkServerData[TalkData.REPLY_CNT]?.let {
                talk.replyCnt = (it as Long).toInt()
            }

            talkServerData[TalkData.OBJECT_ID]?.let {
                talk.objectID = it as String
            }

            val avatar = Avatar()
            // Unlike the reply loaders, the avatar map is read without a null check, so a talk
            // document without AVATAR makes this cast throw.
            val avatarMap = talkServerData[TalkData.AVATAR] as java.util.HashMap<String, Any>
            avatar.body = (avatarMap.get(Avatar.BODY) as Long).toInt()
            avatar.hair = avatarMap.get(Avatar.HAIR) as String
            avatar.face = avatarMap.get(Avatar.FACE) as String
            avatar.clothes = avatarMap.get(Avatar.CLOTHES) as String
            avatar.accessory = avatarMap.get(Avatar.ACCESSORY) as String
            talk.avatar = avatar

            // Only logged-in users have a like marker to look up; guests get isLike false straight
            // away.
            if (UserSession.instance.isLogin()) {
                viewModel.isMyLike(talk)
            } else {

                talk.isLike = false
                viewModel.talkData.postValue(talk)
            }
        }

        /**
         * A failed read posts nothing, so talkData keeps its previous value.
         */
        override fun onFailGetData(e: java.lang.Exception) {
        }
    }

    /** 좋아요 체크 콜백 */
    class LikeCheckCallback(val talk: TalkData?, val viewModel: DetailTalkViewModel) :
        FirestoreStore.ListListener {

        /**
         * A failed like query counts as not liked and still posts the talk, so the screen gets
         * data either way.
         */
        override fun onFailGetData(e: java.lang.Exception) {
            talk?.isLike = false
            viewModel.talkData.postValue(talk)
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

            // Only a non-empty result posts the talk; an empty result posts nothing and leaves
            // isLike unchanged.
            if (data.size > 0) {
                talk?.isLike = true
                viewModel.talkData.postValue(talk)
            }
        }

    }

    /**
     * Runs after minusLikeCnt writes the new like count: updates the loaded talk in place, shows
     * the like as removed, and pushes the same field map to the search index.
     */
    class LikePutCallback(val viewModel: DetailTalkViewModel, val talkFields: Map<String, Any>) :
        FirestoreStore.PutListener {

        override fun onSuccessPutData() {

            // The value is changed in place without postValue on talkData, so only isLikeTalk
            // notifies observers.
            viewModel.talkData.value?.linkCnt = talkFields[TalkData.LIKE_CNT] as Int
            viewModel.talkData.value?.isLike = false
            viewModel.isLikeTalk.postValue(false)

            val client = Client(
                viewModel.context.getString(R.string.algolia_application_id),
                viewModel.context.getString(R.string.algolia_application_api_key)
            )
            // The index name is "talk_" plus the language code, e.g. talk_en for an English
            // locale, matching the board document used in Firestore.
            val index = client.getIndex("talk_${Locale.getDefault().language}")
            // The index is updated only when the talk has an objectID, which TalkDataCallback
            // fills from OBJECT_ID.
            viewModel.talkData.value?.let { talk ->
                talk.objectID?.let {
                    index.partialUpdateObjectAsync(
                        JSONObject(talkFields.toMap()),
                        it,
                        PartialUpdateCallback()
                    )
                }
            }
        }

        override fun onFailPutData(e: java.lang.Exception) {

        }

        /**
         * Completion handler that ignores both the result and any error.
         */
        class PartialUpdateCallback : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, error: AlgoliaException?) {
            }
        }
    }
    /**
     * 토크 게시판 좋아요 삭제 결과 수신 콜백 클래스
     */
    private class DeleteLikeCallback(viewModel : DetailTalkViewModel) : FirestoreStore.DeleteListener {
        private var viewModel : DetailTalkViewModel = viewModel

        /**
         * After the like document is deleted, the talk's like count is lowered by one.
         */
        override fun onSuccessDeleteData() {
            viewModel.minusLikeCnt()
        }

        override fun onFailGetData(e : Exception) {
            // On failure the error is printed and only the spinner is cleared.
            e.printStackTrace()
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * 토크 게시판 좋아요 삭제용 콜백 클래스
     */
    private class RemoveLikesCallback(viewModel: DetailTalkViewModel) : FirestoreStore.ListListener {
        private var viewModel : DetailTalkViewModel = viewModel

        override fun onSuccessGetData(data : ArrayList<Map<String, Any>>) {
            // Only the first like found is removed; with no results nothing is deleted.
            if(data.size > 0) {
                // LIKE_ID names the like document because saveLikeTalk used the same timestamp for
                // both.
                data[0][TalkData.LIKE_ID]?.let { pk ->
                    val pathList : ArrayList<PathItem> = arrayListOf(
                        PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language),
                        PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()),
                        PathItem(AppConstants.COLLECTION_GAMORA_LIKE, pk.toString()))

                    FirestoreStore.getInstance().deleteStoreData(pathList, DeleteLikeCallback(viewModel))
                }
            }
        }

        override fun onFailGetData(e: Exception) {
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * Delete listener that ignores both outcomes.
     */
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

        /**
         * Delete listener that ignores both outcomes.
         */
        override fun onSuccessDeleteData() {
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    /**
     * 토크 정보 저장 후 Algolia 검색 인덱스를 갱신하는 콜백 클래스
     */
    private class TalkIndexUpdateCallback(viewModel : DetailTalkViewModel,
                                          replyMap : Ref.ObjectRef<Map<String, Any>>) : FirestoreStore.PutListener {
        private var viewModel : DetailTalkViewModel = viewModel
        /**
         * Holds the map that was written, read again when the write succeeds.
         */
        private var refPutData : Ref.ObjectRef<Map<String, Any>> = replyMap

        private class AlgoliaUpdateCallback(viewModel : DetailTalkViewModel) : CompletionHandler {
            private var viewModel : DetailTalkViewModel = viewModel

            override fun requestCompleted(obj : JSONObject?, error : AlgoliaException?) {
                // Runs whether or not the index update failed, so removal is reported finished
                // either way.
                viewModel.isLoading.postValue(false)
                viewModel.isRemoveFinish.postValue(true)
            }
        }

        override fun onSuccessPutData() {
            val client = Client(viewModel.context.getString(R.string.algolia_application_id),
                viewModel.context.getString(R.string.algolia_application_api_key))
            val index: Index = client.getIndex("talk_${Locale.getDefault().language}")

            // 언어별 토크 인덱스에서 해당 글만 부분 갱신
            viewModel.talkData.value?.objectID?.let {
                // Sends only the fields that were written, e.g. {IS_REMOVE: true}, as a partial
                // update to the record with this objectID.
                index.partialUpdateObjectAsync(JSONObject(refPutData.element.toMap()),
                    it, AlgoliaUpdateCallback(viewModel))
            }
            // Without an objectID there is no index record to update, so the finish is posted
            // here; with one, AlgoliaUpdateCallback posts it instead, so it is posted once per
            // success.
            if (viewModel.talkData.value?.objectID == null) {
                viewModel.isLoading.postValue(false)
                viewModel.isRemoveFinish.postValue(true)
            }
        }

        override fun onFailPutData(e: Exception) {
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * 좋아요 저장 성공시의 콜백 클래스
     */
    private class LikeSaveCallback(viewModel : DetailTalkViewModel) : FirestoreStore.PutListener {
        /**
         * On a stored like, writes the per-user marker and raises the count; isLikeTalk is not
         * changed here.
         */
        private var viewModel : DetailTalkViewModel = viewModel

        override fun onSuccessPutData() {
            viewModel.isLoading.postValue(false)
            viewModel.saveMyLike()
            viewModel.plusLikeCnt()
        }

        override fun onFailPutData(e: Exception) {
            viewModel.isLoading.postValue(false)
        }
    }

    /**
     * Put listener that ignores both outcomes.
     */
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

        /**
         * Put listener that ignores both outcomes.
         */
        override fun onSuccessPutData() {
        }

        override fun onFailPutData(e: Exception) {
        }
    }

    /**
     * 원본글 작성자에게 알림 저장 후 콜백 클래스
     */
    private class SendNotificationCallback(viewModel : DetailTalkViewModel,
                                           uid : String,
                                           type : ReplyType) : FirestoreStore.PutListener {

        /**
         * Keeps the author's uid and reply type so the notification can be sent once the notice
         * document is stored.
         */
        private var viewModel : DetailTalkViewModel = viewModel
        private var type : ReplyType = type
        private var uid : String = uid

        override fun onSuccessPutData() {
            // Runs only after the notice document is written, so a failed write sends nothing.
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
        // Stores a new unread notice for the author at auth/<uid>/<notification
        // collection>/<timestamp> with this talkID, copying content and replier name when present,
        // then sends the notification. It launches on a new CoroutineScope rather than
        // viewModelScope, so clearing the ViewModel does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val noticeData : MutableMap<String, Any> = mutableMapOf()
            val curTime = Calendar.getInstance().timeInMillis
            noticeData[NoticeItem.ID] = curTime
            noticeData[NoticeItem.CHECK] = false
            noticeData[NoticeItem.TYPE] = type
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
            FirestoreStore.getInstance().putStoreData(pathList, noticeData, SendNotificationCallback(this@DetailTalkViewModel, uid, type))
        }
    }

    /**
     * 사용자 페널티 적용 Firestore 저장 콜백 클래스
     */
    private class SendPenaltyCallback(viewModel : DetailTalkViewModel) : FirestoreStore.PutListener {
        /**
         * Same outcome as sendPenaltyTalk's own listener: on success loading stops and the report
         * is marked sent, on failure only loading stops.
         */
        private var viewModel : DetailTalkViewModel = viewModel
        override fun onSuccessPutData() {
            viewModel.isLoading.postValue(false)
            viewModel.isSendPenaltyFinish.postValue(true)
        }

        override fun onFailPutData(e: Exception) {
            viewModel.isLoading.postValue(false)
        }
    }
}
