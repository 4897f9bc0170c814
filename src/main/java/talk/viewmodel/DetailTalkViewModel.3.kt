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

/**
 * Screen state for one talk. A talkID of -1 means there is no talk, and most methods then return
 * without doing anything. Shared data lives under the board for the device language, then talk
 * <talkID>. The current user's likes and replies are also copied under auth/<uid>. Results reach
 * the view only through these LiveData fields, posted from background threads.
 */
class DetailTalkViewModel(val context: Context, val talkID: Long) : ViewModel() {
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isRefresh: MutableLiveData<Boolean> = MutableLiveData()
    var isRefreshReply: MutableLiveData<Long> = MutableLiveData()

    val isLikeTalk: MutableLiveData<Boolean> = MutableLiveData()
    val isRemoveFinish: MutableLiveData<Boolean> = MutableLiveData()
    val isSendPenaltyFinish: MutableLiveData<Boolean> = MutableLiveData()

    var arrReplyData: MutableLiveData<List<DetailTalkData>> = MutableLiveData()

    var talkData = MutableLiveData<TalkData>()

    fun saveMyReply(reply: Map<String, Any?>, parentContent: String?) {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                // The current user's copy of the reply is stored under auth/<uid>, then reply
                // <replyID>, then talk <talkID>; removeMyReply deletes the same path. The reply ID
                // is reply[ID] as text, so a map without an ID gives the document name "null".
                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
                add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, reply[TalkData.ID].toString()))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, reply, object : FirestorePutListener() {})
        }
    }

    fun getTalkData() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPath = ArrayList<PathItem?>().apply {
                // Talks are stored per board document named by the device language, such as "en".
                // Under a different language setting the same talkID is looked up on a different
                // board.
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }

                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    isLoading.postValue(false)
                    // Loading is cleared before the talk is posted. The like state is then looked
                    // up in a separate query.
                    talkData.postValue(TalkData(document.data!!))
                    isMyLike(TalkData(document.data!!))
                }
            })
        }
    }

    /**
     * Per-user like marker under auth/<uid>, named by talkID and holding only the talk ID.
     * isMyLike finds it by that ID and removeMyLike deletes it.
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

    fun saveLikeTalk() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val nowTimeStamp = Calendar.getInstance().timeInMillis

            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[TalkData.LIKE_ID] = nowTimeStamp
            data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
            // The stored name falls back from nickname to account name, and to "Guest" if neither
            // is set.
            data[TalkData.USER_NAME] = "Guest"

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

            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
                // The same timestamp is both the like document's name and its LIKE_ID. That is how
                // removeLikeTalk rebuilds this path from the stored data.
                add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, nowTimeStamp.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    isLikeTalk.postValue(true)
                    // Two follow-ups: the talk's LIKE_CNT goes up by one, and saveMyLike writes a
                    // per-user marker that isMyLike later queries.
                    plusLikeCnt()
                    saveMyLike()
                }
            })
        }
    }

    /**
     * Posts whether the current user's like collection holds a document whose ID equals talkID. A
     * failed query counts as not liked.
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
     * Penalty reports go into an admin collection, named by the current time, and are sent even
     * when talkID is -1. IS_PENALTY_RESULT and IS_FINISH start as false. The reporter's name is
     * stored only when a nickname exists; there is no Guest fallback here.
     */
    fun sendPenaltyTalk(penaltyType: PenaltyType, reason: String?, talk: TalkData, originTalkId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val nowTimeStamp = Calendar.getInstance().timeInMillis

            val data: MutableMap<String, Any?> = LinkedHashMap()
            data[PenaltyData.ID] = nowTimeStamp
            data[PenaltyData.PENALTY_TYPE] = penaltyType
            data[PenaltyData.TALK_TYPE] = talk.talkType
            data[PenaltyData.TALK_ID] = talk.talkID
            if (reason != null) data[PenaltyData.REASON] = reason
            data[PenaltyData.CONTENT] = talk.content
            data[PenaltyData.USER_ID] = UserSession.getInstance().authUserData.uid
            val nickName = UserSession.getInstance().authUserData.nickName
            if (nickName != null) {
                data[PenaltyData.USER_NAME] = nickName
            }
            val parentReplyID = talk.parentReplyID
            if (parentReplyID != null) {
                // The parent reply ID is stored as a Long.
                data[PenaltyData.PARENT_REPLY_ID] = parentReplyID.toLong()
            }
            data[PenaltyData.ORIGIN_TALK_ID] = originTalkId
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
            })
        }
    }

    /**
     * Adds one to REVIEW_CNT on every call; nothing here limits it to one view per user.
     */
    fun plusLookUpCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            }

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // Read-then-write: the stored REVIEW_CNT is read and that value plus one is
                    // written back, e.g. 7 becomes 8. Only this field is in the map passed to
                    // putStoreData.
                    data[TalkData.REVIEW_CNT] = TalkData(document.data!!).reviewCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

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
                    // Same read-then-write on LIKE_CNT, e.g. 4 becomes 5.
                    data[TalkData.LIKE_CNT] = TalkData(document.data!!).likeCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    fun minusLikeCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // Same read-then-write on LIKE_CNT in the other direction, e.g. 5 becomes 4.
                    data[TalkData.LIKE_CNT] = TalkData(document.data!!).likeCnt - 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * Soft removal: the talk document is kept and only IS_REMOVE is set to true.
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

            FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    isRemoveFinish.postValue(true)
                }
            })
        }
    }

    fun plusReplyCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // The count kept on the talk document, e.g. 2 replies becomes 3.
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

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
                    // The count kept on the parent reply document, not on the talk.
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt + 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    fun minusReplyCnt() {
        if (talkID == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getDocumentStoreData(arrPath, object : DocumentGetListener() {
                override fun onSuccessGetDocument(document: DocumentSnapshot) {
                    val data: MutableMap<String, Any?> = LinkedHashMap()
                    // Talk-level reply count, lowered by one on each call.
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt - 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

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
                    // Reply-level count, lowered by one when a re-reply under it is deleted.
                    data[TalkData.REPLY_CNT] = TalkData(document.data!!).replyCnt - 1

                    FirestoreStore.getInstance().putStoreData(arrPath, data, object : FirestorePutListener() {
                        override fun onSuccessPutData() {}
                    })
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    fun getReplyListData(talkData: TalkData) {
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))

            FirestoreStore.getInstance().getCollectionStoreDatas(arrPath, AppConstants.COLLECTION_GAMORA_REPLY, object : CollectionGetListener() {
                override fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?) {
                    val arrReply: MutableList<DetailTalkData> = ArrayList()
                    // The first row is the talk itself at depth 0, with the number of reply
                    // documents returned as its count; a null list gives 0. Each reply follows at
                    // depth 0 with its own replyCnt, and snapshots with null data are skipped. The
                    // whole list is replaced, so re-replies loaded earlier disappear until they
                    // are loaded again.
                    arrReply.add(DetailTalkData(talkData, 0, list.orEmpty().size, false))

                    for (document in list.orEmpty()) {
                        val data = document?.data ?: continue
                        val reply = TalkData(data)
                        arrReply.add(DetailTalkData(reply, 0, reply.replyCnt, false))
                    }

                    arrReplyData.postValue(arrReply)
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    fun getReReplyListData(replyId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val arrReReply = ArrayList<DetailTalkData>()

            val arrPath = ArrayList<PathItem?>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

            FirestoreStore.getInstance().getCollectionStoreDatas(arrPath, AppConstants.COLLECTION_GAMORA_RE_REPLY, object : CollectionGetListener() {
                override fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?) {
                    for (document in list.orEmpty()) {
                        val data = document?.data ?: continue
                        // Re-replies are depth 1 and carry a count of -1.
                        arrReReply.add(DetailTalkData(TalkData(data), 1, -1, false))
                    }

                    // Swap the re-replies listed under this reply for the freshly loaded ones
                    val arrReply: MutableList<DetailTalkData> = ArrayList()
                    // For example, with [talk, R1, r1a, R2] and a reload of R1 that returns r1a
                    // and r1b, the old r1a is dropped and the result is [talk, R1, r1a, r1b, R2].
                    // Replies saved by doSaveReply(content) write no PARENT_REPLY_ID, so they are
                    // never dropped here. If no item has a talkID equal to replyId, the loaded
                    // re-replies are not inserted at all.
                    for (item in arrReplyData.value.orEmpty()) {
                        if (item.talkData.parentReplyID?.toLong() == replyId) continue
                        arrReply.add(item)
                        if (item.talkData.talkID == replyId) arrReply.addAll(arrReReply)
                    }

                    arrReplyData.postValue(arrReply)
                }

                override fun onFailGetData(e: Exception) {}
            })
        }
    }

    /**
     * The notification entry is written under the recipient's auth document, with talk before
     * reply; saveMyReply uses the reverse order. USER_ID is the sender, the current user. ID,
     * content and user name are copied from the saved reply map.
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
     * Re-reply save. Everything up to the put runs on the caller's thread; postValue may be called
     * from any thread. The document sits in the re-reply collection under the parent reply, named
     * by reReplyId exactly as given.
     */
    fun doSaveReply(parentReplyId: Long, reReplyId: Long, replayName: String, parentContent: String, content: String, parentUserId: String?) {
        isLoading.postValue(true)
        val data: MutableMap<String, Any?> = LinkedHashMap()
        data[TalkData.ID] = reReplyId
        data[TalkData.TALK_TYPE] = DetailItemType.REPLY
        data[TalkData.REG_DATE] = Calendar.getInstance().timeInMillis
        data[TalkData.CONTENT] = content
        data[TalkData.LIKE_CNT] = 0
        data[TalkData.REPLY_CNT] = 0
        data[TalkData.IS_PENALTY] = false
        data[TalkData.USER_ID] = UserSession.getInstance().authUserData.uid
        data[TalkData.USER_NAME] = "Guest"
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
                // isRefreshReply carries the parent's ID, so the screen reloads only that reply's
                // re-replies.
                isRefreshReply.postValue(parentReplyId)
                plusReReplyCnt(parentReplyId)
                saveMyReply(data, parentContent)

                // No notification is sent when the parent author is unknown or is the current
                // user.
                if (parentUserId == null || UserSession.getInstance().authUserData?.uid!! == parentUserId) return

                saveNotification(data, ReplyType.RE_REPLY, parentUserId)
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Top-level reply. The same timestamp is the reply's ID and its document name. REG_DATE comes
     * from a separate clock call, so the two can differ by a few milliseconds. No PARENT_REPLY_ID
     * is written.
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

        // The talk author's name goes into PARENT_REPLY_NAME only if the talk has already been
        // loaded into talkData.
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
                isRefresh.postValue(true)
                plusReplyCnt()
                saveMyReply(data, null)

                // The author to notify comes from the loaded talk. If no talk is loaded, or the
                // current user wrote it, no notification is sent.
                val talk = talkData.value ?: return
                if (UserSession.getInstance().authUserData?.uid!! == talk.userID) return

                saveNotification(data, ReplyType.REPLY, talk.userID)
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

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
                // The parent reply's count goes down by one, and the user's own copy of the
                // re-reply is deleted.
                minusReReplyCnt(replyId)
                removeMyReply(reReplyId)
            }

            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    fun doRemoveReply(replyId: Long) {
        isLoading.postValue(true)

        val arrPath = ArrayList<PathItem?>()
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkID.toString()))
        arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyId.toString()))

        FirestoreStore.getInstance().deleteStoreData(arrPath, object : FirestoreDeleteListener() {
            override fun onSuccessDeleteData() {
                // The talk's REPLY_CNT goes down by one, and the user's own copy of the reply is
                // deleted.
                minusReplyCnt()
                removeMyReply(replyId)
            }

            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
            }
        })
    }

    /**
     * Deletes the per-user copy written by saveMyReply. Unlike most methods here, it does not
     * check for a talkID of -1.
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
     * Deletes the per-user marker written by saveMyLike.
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
     * Like documents are named by timestamp, not by user, so the current user's like is found by
     * querying USER_ID.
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
                    for (doc in list!!) {
                        val arrPathDelete = arrPath
                        // arrPathDelete is the same list as arrPath, so this append turns arrPath
                        // itself into the path of that like document. The document name comes from
                        // likeId, which saveLikeTalk sets equal to the document ID.
                        arrPathDelete.add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, TalkData(doc.data!!).likeId.toString()))

                        FirestoreStore.getInstance().deleteStoreData(arrPathDelete, object : FirestoreDeleteListener() {
                            override fun onSuccessDeleteData() {
                                isLoading.postValue(false)
                                isLikeTalk.postValue(false)
                                minusLikeCnt()
                                removeMyLike()
                            }

                            override fun onFailGetData(e: Exception) {
                                isLoading.postValue(false)
                            }
                        })
                        // Only the first matching like document is deleted, and the delete
                        // callback clears loading. With no match the loop is skipped, loading is
                        // cleared below, and isLikeTalk keeps its value.
                        return
                    }

                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }
}
