/*
 * Backs a talk detail screen by turning Firestore document maps into TalkData objects and
 * publishing them through LiveData fields that the UI observes. TalkDataCallback parses the talk
 * itself; for a logged-in user it runs isMyLike first, and LikeCheckCallback then posts talkData
 * with isLike set. ReplyListLoader builds the reply list headed by the talk, and ReplyLoadCallback
 * splices nested replies under their parent in that list. Every result arrives on a callback and
 * is posted with postValue. LikePutCallback, after a like write succeeds, updates the in-memory
 * talk and mirrors the written fields into the Algolia index for the device language.
 */
package talk.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.UserSession
import app.avatar.Avatar
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.DetailItemType
import app.talk2.DetailTalkData
import app.talk2.TalkData
import app.todo2.AppConstants
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.welvatia.gamora.R
import java.util.Locale
import org.json.JSONObject

/**
 * The Context is kept only so LikePutCallback can read the Algolia credentials from string
 * resources.
 */
class DetailTalkViewModel(val context: Context) : ViewModel() {

    /**
     * Holds the parsed talk with isLike filled in. It is posted by TalkDataCallback when logged
     * out, or by LikeCheckCallback otherwise.
     */
    val talkData = MutableLiveData<TalkData?>()
    /**
     * In this class isLikeTalk is only ever posted by LikePutCallback, and always with false.
     */
    val isLikeTalk = MutableLiveData<Boolean>()
    /**
     * The flat list the screen renders, led by a header entry for the talk. Both list callbacks
     * write to it, and ReplyLoadCallback edits the current value in place.
     */
    val arrReplyData = MutableLiveData<ArrayList<DetailTalkData>?>()
    /**
     * Starts false, and within this class it is only ever set back to false, by the callbacks.
     */
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Returns the MutableLiveData itself rather than a read-only view, so the nested callbacks can
     * post through it.
     */
    fun isLoading(): MutableLiveData<Boolean> {
        return isLoading
    }

    /** 좋아요 여부를 확인한다: the current user's likes hold this talk's ID. */
    fun isMyLike(talk: TalkData) {
        // Queries the like collection under the signed-in user's auth document for records whose
        // ID equals this talk's ID. LikeCheckCallback decides the result from how many records
        // match.
        FirestoreStore.instance.getQueryStoreData(
            arrayListOf(
                PathItem(
                    AppConstants.COLLECTION_AUTH,
                    UserSession.instance.authUserData.uid
                )
            ),
            AppConstants.COLLECTION_GAMORA_LIKE,
            arrayListOf(ConditionItem(TalkData.ID, talk.talkID, ConditionType.EQUAL)),
            LikeCheckCallback(talk, this)
        )
    }

    class ReplyListLoader(val talk: TalkData, val viewModel: DetailTalkViewModel) {

        /**
         * Only starts the query. The list is built and published later by SortedReplyCallback.
         */
        fun load() {

            // The header goes in first, so both the success and failure paths publish a list that
            // begins with the talk.
            val tempArrHeaderData: ArrayList<DetailTalkData> = ArrayList()
            tempArrHeaderData.add(
                DetailTalkData(
                    DetailTalkData.HEADER_LAYOUT_TYPE,
                    talk
                )
            )

            // The reply collection path is board / device language code / talk / talkID, so
            // replies are read from the board of the current locale's language.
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
         * Appends parsed replies to the same list the loader seeded with the header, then sorts
         * and publishes it.
         */
        class SortedReplyCallback(
            val tempArrHeaderData: ArrayList<DetailTalkData>,
            val viewModel: DetailTalkViewModel,
            val talk: TalkData
        ) : FirestoreStore.ListListener {

            override fun onFailGetData(e: java.lang.Exception) {

                // On failure the published list is the header plus a single EMPTY entry whose talk
                // is null.
                tempArrHeaderData.add(DetailTalkData(DetailTalkData.EMPTY_LAYOUT_TYPE, null))

                viewModel.arrReplyData.postValue(tempArrHeaderData)
                viewModel.isLoading().postValue(false)
            }

            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

                // Required fields are cast directly, so a missing or differently typed required
                // field throws and ends the whole callback. Optional fields are only read when
                // they are present.
                for (i in data.indices) {
                    val fields = data[i]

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
                        // Firestore returns whole numbers as Long, so the value is narrowed with
                        // toInt. For example, 12L becomes 12.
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

                    // Once an avatar map is present, all five keys are required by the casts, and
                    // body is stored as a Long and narrowed to Int.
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

                // sortWith is stable, so the header added first stays at index 0 and the replies
                // are ordered by registration date.
                tempArrHeaderData.sortWith(RegDateComparator<DetailTalkData>(talk))

                // postValue works from any thread. If several posts happen before the main thread
                // runs, observers see only the last one.
                viewModel.arrReplyData.postValue(tempArrHeaderData)
                viewModel.isLoading().postValue(false)
            }

            /**
             * compareValues ranks null below any value, so an entry whose talk is null sorts ahead
             * of all dated entries. For example, regDates 300 and 100 compare as positive, which
             * puts 100 first.
             */
            class RegDateComparator<T>(val talk: TalkData) : Comparator<T> {
                override fun compare(o1: T, o2: T): Int {
                    // Every item is keyed by its own talk's registration date.
                    return compareValues(
                        (o1 as DetailTalkData).talk?.regDate,
                        (o2 as DetailTalkData).talk?.regDate
                    )
                }
            }
        }
    }


    /**
     * Loads the children of the reply with ID replyID into tempArrReplyData, then inserts them
     * into the list already held in arrReplyData.
     */
    class ReplyLoadCallback(
        val tempArrReplyData: ArrayList<DetailTalkData>,
        val viewModel: DetailTalkViewModel,
        val replyID: Long
    ) : FirestoreStore.ListListener {

        override fun onFailGetData(e: java.lang.Exception) {

            tempArrReplyData.add(DetailTalkData(DetailTalkData.EMPTY_LAYOUT_TYPE, null))

            // Reposts the current list so that observers are notified again and loading ends.
            viewModel.arrReplyData.postValue(viewModel.arrReplyData.value)
            viewModel.isLoading().postValue(false)
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

            for (i in data.indices) {
                val fields = data[i]

                // Every child is typed RE_REPLY whatever its stored type, and ORIGINAL_TALK_ID is
                // not read here.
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
                // Children use REPLY_LAYOUT_TYPE, unlike the ITEM_LAYOUT_TYPE used for top-level
                // replies.
                tempArrReplyData.add(DetailTalkData(DetailTalkData.REPLY_LAYOUT_TYPE, reply))
            }

            val updateArrData = viewModel.arrReplyData.value
            // Earlier children of the same parent are removed first, so loading one reply again
            // replaces its children instead of duplicating them.
            updateArrData?.removeIf { it: DetailTalkData ->
                return@removeIf isReplyTo(replyID, it)
            }

            if (updateArrData != null)
                // Finds the parent by talkID and inserts right after it. For example, [header,
                // A(7), B] with replyID 7 and children r1 and r2 becomes [header, A, r1, r2, B].
                // The break matters because the index range was fixed before addAll shifted the
                // items. If no parent matches, the list is posted with only the removals applied.
                for (i in updateArrData!!.indices) {

                    val data = updateArrData.get(i)
                    if (data.talk?.talkID == replyID) {
                        // Insert the loaded replies right below the reply they belong to
                        updateArrData.addAll(i + 1, tempArrReplyData)
                        break
                    }
                }

            viewModel.arrReplyData.postValue(updateArrData)
            viewModel.isLoading().postValue(false)
        }

        /**
         * True only when the entry's talk has a parentReplyID equal to replyID. Entries with a
         * null talk or no parent ID are kept.
         */
        private fun isReplyTo(replyID: Long, it: DetailTalkData) =
            it.talk?.parentReplyID != null && it.talk!!.parentReplyID!! == replyID

    }

    /**
     * Parses a single talk document, then either starts the like check or publishes the talk
     * directly.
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

            // objectID is later used by LikePutCallback to address the talk's Algolia record.
            // Without it, that update is skipped.
            talkServerData[TalkData.OBJECT_ID]?.let {
                talk.objectID = it as String
            }

            val avatar = Avatar()
            // Unlike the reply parsers, the avatar is read unconditionally here, so a document
            // without one makes the cast throw.
            val avatarMap = talkServerData[TalkData.AVATAR] as java.util.HashMap<String, Any>
            avatar.body = (avatarMap.get(Avatar.BODY) as Long).toInt()
            avatar.hair = avatarMap.get(Avatar.HAIR) as String
            avatar.face = avatarMap.get(Avatar.FACE) as String
            avatar.clothes = avatarMap.get(Avatar.CLOTHES) as String
            avatar.accessory = avatarMap.get(Avatar.ACCESSORY) as String
            talk.avatar = avatar

            // talkData is posted once on either branch. When logged in, the post happens in
            // LikeCheckCallback after the like query returns.
            if (UserSession.instance.isLogin()) {
                viewModel.isMyLike(talk)
            } else {

                talk.isLike = false
                viewModel.talkData.postValue(talk)
            }
        }

        override fun onFailGetData(e: java.lang.Exception) {
            // On failure talkData is not posted, and only the loading flag is cleared.
            viewModel.isLoading().postValue(false)
        }
    }

    /** 좋아요 체크 콜백 */
    class LikeCheckCallback(val talk: TalkData?, val viewModel: DetailTalkViewModel) :
        FirestoreStore.ListListener {

        override fun onFailGetData(e: java.lang.Exception) {
            // A failed like query is treated as not liked, and the talk is still published.
            talk?.isLike = false
            viewModel.talkData.postValue(talk)
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

            // Any matching record counts as liked, whether one or several match.
            if (data.size > 0) {
                talk?.isLike = true
                viewModel.talkData.postValue(talk)
            } else {
                talk?.isLike = false
                viewModel.talkData.postValue(talk)
            }
        }

    }

    /**
     * talkFields holds the fields that were written. LIKE_CNT must be an Int in this map, because
     * the cast below requires it.
     */
    class LikePutCallback(val viewModel: DetailTalkViewModel, val talkFields: Map<String, Any>) :
        FirestoreStore.PutListener {

        override fun onSuccessPutData() {

            // The safe calls make these two updates do nothing when talkData holds no value.
            // Changing a property does not notify talkData observers; only isLikeTalk is posted.
            viewModel.talkData.value?.linkCnt = talkFields[TalkData.LIKE_CNT] as Int
            viewModel.talkData.value?.isLike = false
            viewModel.isLikeTalk.postValue(false)

            // A new Algolia client is built from the string resources on each successful write.
            val client = Client(
                viewModel.context.getString(R.string.algolia_application_id),
                viewModel.context.getString(R.string.algolia_application_api_key)
            )
            // The index name is "talk_" followed by the device language code, for example
            // "talk_en" for an English locale.
            val index = client.getIndex("talk_${Locale.getDefault().language}")
            viewModel.talkData.value?.let { talk ->
                talk.objectID?.let {
                    // Sends talkFields as a partial update to the record with this objectID, so
                    // only the keys in the map change. The update runs only when both talkData and
                    // its objectID are set.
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

        class PartialUpdateCallback : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, error: AlgoliaException?) {
            }
        }
    }


}
