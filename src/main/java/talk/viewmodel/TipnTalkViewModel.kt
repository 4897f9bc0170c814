/*
 * Loads lists of talk posts for several screens into one LiveData, and loads banners into a plain
 * field. Most loaders post isLoading true, record the list kind in listType, and then issue a
 * Firestore or Algolia query from a Dispatchers.IO coroutine. Each raw map or JSON hit is turned
 * into a TalkData with an optional Avatar. On success the whole value of arrTalkData is replaced,
 * so whichever callback finishes last decides what observers see. The recent list pages backwards
 * by registration date through startQueryTime and isLoadFinish, while liked posts are fetched one
 * document at a time by a chain of calls.
 */
package talk.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.avatar.Avatar
import app.banner.BannerType
import app.banner.TodoRecord
import app.zenrarex.BooleanLoadCallback
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.firestore.FirestoreStore.ListListener
import app.talk2.DetailItemType
import app.talk2.TalkData
import app.tip.PhotoSource
import app.todo2.AppConstants
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import com.welvatia.gamora.R
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the Context only to read the Algolia application id and key from string resources when a
 * search runs.
 */
class TipnTalkViewModel(val context: Context) : ViewModel() {
    /**
     * Inclusive upper bound on regDate for the next recent-list query; it starts at the creation
     * time and moves to just below the oldest shown post when paging.
     */
    var startQueryTime: Long = Calendar.getInstance().timeInMillis
    var lastQueryTime: Long = 0
    /**
     * Only getTalkListData sets this, on a short page or on failure; no method in this class sets
     * it back to false.
     */
    var isLoadFinish = false      // 더이상 로딩할 데이터가 없는 경우 true 값으로 설정한다.

    /**
     * Written with postValue from callbacks and background coroutines, so observers receive it on
     * the main thread.
     */
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Posted only by getSearchListData, when the search text is empty.
     */
    var isRefresh = MutableLiveData<Boolean>()        // 화면을 다시 갱신해야 하는지 여부
    /**
     * Records which loader started last; getMyReplyListData and getBannerInfo leave it unchanged.
     */
    var listType = PhotoSource.RECENTLY
    /**
     * Page size for the recent list, and also the threshold used to decide that no more pages
     * remain.
     */
    val limitCount = 30
    /**
     * Stays null until getBannerInfo succeeds; it then holds only the banners active at load time,
     * sorted by order.
     */
    var arrBannerData: ArrayList<TodoRecord>? = null
    /**
     * Shared by every list loader; each successful load replaces the whole list rather than
     * appending to it.
     */
    var arrTalkData = MutableLiveData<ArrayList<TalkData>>()

    // 최근글 리스트를 가져온다.
    fun getTalkListData(fromStart: Boolean) {
        // The coroutine only issues the query. The listener runs later, which is why results are
        // delivered with postValue rather than by setting the value.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            listType = PhotoSource.RECENTLY
            // A fresh load resets the cursor to now. Paging sets it to the oldest shown regDate
            // minus one, so the LESS_EQUAL filter skips posts already shown: if the last item has
            // regDate 1000, the next query asks for regDate <= 999. With a null or empty list the
            // previous cursor is kept.
            if (fromStart) {
                startQueryTime = Calendar.getInstance().timeInMillis
            } else {
                val current = arrTalkData.value
                if (current != null) {
                    if (current.size > 0) {
                        startQueryTime = current[current.size - 1].regDate - 1
                    }
                }
            }

            val arrPath = ArrayList<PathItem>()
            // Talk posts sit under a board document keyed by the device language, so each language
            // reads its own collection.
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))

            val arrWhere = ArrayList<ConditionItem>()
            // The only filter is regDate <= cursor; limitCount and the REG_DATE field are passed
            // on to getQueryStoreData, which decides how the limit and the ordering are applied.
            arrWhere.add(ConditionItem(TalkData.REG_DATE, startQueryTime, ConditionType.LESS_EQUAL))

            FirestoreStore.getInstance().getQueryStoreData(
                arrPath,
                AppConstants.COLLECTION_GAMORA_TALK,
                arrWhere,
                limitCount,
                TalkData.REG_DATE,
                object : ListListener {
                    override fun onFailGetData(e: Exception) {
                        // A failure marks the list as finished and clears loading; arrTalkData
                        // keeps its previous value.
                        isLoadFinish = true
                        isLoading.postValue(false)
                    }

                    override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                        val arrTalk = ArrayList<TalkData>()
                        // A short page ends paging. With limitCount 30, a page of 12 sets the
                        // flag, but a full page of 30 does not, even if nothing is left; the next
                        // request then returns 0 and sets it.
                        if (data.size < limitCount || data.size == 0) {
                            isLoadFinish = true
                        }

                        for (item in data) {
                            // TALK_TYPE must equal a DetailItemType constant name, or valueOf
                            // throws; the five required fields are cast directly, so a missing one
                            // throws as well. Firestore numbers arrive as Long, hence the Long
                            // casts.
                            var talkType = DetailItemType.valueOf(item[TalkData.TALK_TYPE] as String)
                            val talkData = TalkData(
                                talkType,
                                item[TalkData.ID] as Long,
                                item[TalkData.REG_DATE] as Long,
                                item[TalkData.CONTENT] as String,
                                item[TalkData.USER_ID] as String
                            )
                            // Optional fields are copied only when present; absent ones keep the
                            // TalkData defaults. Counts are narrowed from Long to Int.
                            item[TalkData.USER_NAME]?.let { talkData.userName = it as String }
                            item[TalkData.IS_PENALTY]?.let { talkData.isPenalty = it as Boolean }
                            item[TalkData.LIKE_CNT]?.let { talkData.linkCnt = (it as Long).toInt() }
                            item[TalkData.IMG_URL]?.let { talkData.imgUrl = it as String }
                            item[TalkData.REPLY_CNT]?.let { talkData.replyCnt = (it as Long).toInt() }
                            item[TalkData.OBJECT_ID]?.let { talkData.objectID = it as String }
                            item[TalkData.IS_REMOVE]?.let { talkData.isRemove = it as Boolean }

                            val avatar = Avatar()
                            // A post without an avatar map is kept, and its avatar is left unset.
                            (item[TalkData.AVATAR] as HashMap<String, Any>?)?.let { avatarMap ->
                                avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                                avatar.hair = avatarMap[Avatar.HAIR] as String
                                avatar.face = avatarMap[Avatar.FACE] as String
                                avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                                avatar.accessory = avatarMap[Avatar.ACCESSORY] as String

                                talkData.avatar = avatar
                            }

                            arrTalk.add(talkData)
                        }

                        // Removed posts are dropped after the end-of-data check, so a page can
                        // show fewer than limitCount items while isLoadFinish is still false.
                        arrTalk.removeIf{it.isRemove}

                        // The posted list holds only this page, replacing whatever was shown
                        // before.
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                    }
                })
        }
    }

    // 좋아하는 사람이 좋아하는 Tip&Talk 리스트를 가져온다.
    fun getFavoriteTalkListData() {
        // Loads the posts registered within the last month, ranked by like count.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            listType = PhotoSource.FAVORITE
            val aryPath = ArrayList<PathItem>()
            aryPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))

            // Both bounds are taken from the clock at call time; Calendar.add moves the start back
            // one calendar month and clamps the day when the earlier month is shorter.
            val endDate = Calendar.getInstance();
            val startDate = Calendar.getInstance();
            startDate.add(Calendar.MONTH, -1)
            val arrWhere =  ArrayList<ConditionItem>()
            // The two conditions form an inclusive window: startDate <= regDate <= now.
            arrWhere.add(ConditionItem(TalkData.REG_DATE, endDate.timeInMillis, ConditionType.LESS_EQUAL))
            arrWhere.add(ConditionItem(TalkData.REG_DATE, startDate.timeInMillis, ConditionType.GREATER_EQUAL))

            // Unlike the recent list, this call passes no limit and no order field.
            FirestoreStore.getInstance().getQueryStoreData(
                aryPath,
                AppConstants.COLLECTION_GAMORA_TALK,
                arrWhere,
                object : ListListener {
                    // Failure clears loading only, so the previously shown list stays on screen.
                    override fun onFailGetData(e: Exception) {
                        isLoading.postValue(false)
                    }

                    override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                        val arrTalk = ArrayList<TalkData>()
                        for(item in data) {
                            // The fields are converted the same way as in getTalkListData, and the
                            // same casts throw on missing or ill-typed required fields.
                            var talkType = DetailItemType.valueOf(item[TalkData.TALK_TYPE] as String)
                            val talkData = TalkData(
                                talkType,
                                item[TalkData.ID] as Long,
                                item[TalkData.REG_DATE] as Long,
                                item[TalkData.CONTENT] as String,
                                item[TalkData.USER_ID] as String
                            )
                            item[TalkData.USER_NAME]?.let { talkData.userName = it as String }
                            item[TalkData.IS_PENALTY]?.let { talkData.isPenalty = it as Boolean }
                            item[TalkData.LIKE_CNT]?.let { talkData.linkCnt = (it as Long).toInt() }
                            item[TalkData.IMG_URL]?.let { talkData.imgUrl = it as String }
                            item[TalkData.REPLY_CNT]?.let { talkData.replyCnt = (it as Long).toInt() }
                            item[TalkData.OBJECT_ID]?.let { talkData.objectID = it as String }
                            item[TalkData.IS_REMOVE]?.let { talkData.isRemove = it as Boolean }

                            val avatar = Avatar()
                            (item[TalkData.AVATAR] as HashMap<String, Any>?)?.let { avatarMap ->
                                avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                                avatar.hair = avatarMap[Avatar.HAIR] as String
                                avatar.face = avatarMap[Avatar.FACE] as String
                                avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                                avatar.accessory = avatarMap[Avatar.ACCESSORY] as String

                                talkData.avatar = avatar
                            }

                            arrTalk.add(talkData)
                        }

                        arrTalk.removeIf{it.isRemove}
                        // Sorting ascending by linkCnt and then reversing gives most-liked first:
                        // counts 3, 10, 7 become 3, 7, 10 and then 10, 7, 3. Posts with equal
                        // counts keep fetch order in the stable sort and so end up reversed.
                        if (arrTalk.size > 1) {
                            arrTalk.sortWith{talk1, talk2 ->
                                talk1.linkCnt.compareTo(talk2.linkCnt)
                            }
                        }
                        arrTalk.reverse()
                        arrTalkData.postValue(arrTalk!!)
                        isLoading.postValue(false)
                    }
                }
            )
        }
    }


    // 내가 쓴글 리스트를 가져온다.
    fun getMyTalkListData() {
        // Loads every post written by the signed-in user, newest first.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            listType = PhotoSource.MY
            val arrPath = ArrayList<PathItem>()
            arrPath.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            val arrWhere = ArrayList<ConditionItem>()
            // Reads the current user's uid from UserSession when the coroutine runs; the query
            // then matches posts whose USER_ID equals it exactly.
            arrWhere.add(ConditionItem(TalkData.USER_ID, UserSession.getInstance().authUserData.uid, ConditionType.EQUAL))

            FirestoreStore.getInstance().getQueryStoreData(
                arrPath,
                AppConstants.COLLECTION_GAMORA_TALK,
                arrWhere,
                object : ListListener {
                    override fun onFailGetData(e: Exception) {
                        // Failure posts an empty list, so items from a previous list kind are not
                        // left on screen.
                        arrTalkData.postValue(ArrayList())
                        isLoading.postValue(false)
                    }

                    override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                        val arrTalk = ArrayList<TalkData>()
                        for (item in data) {
                            var talkType = DetailItemType.valueOf(item[TalkData.TALK_TYPE] as String)
                            val talkData = TalkData(
                                talkType,
                                item[TalkData.ID] as Long,
                                item[TalkData.REG_DATE] as Long,
                                item[TalkData.CONTENT] as String,
                                item[TalkData.USER_ID] as String
                            )
                            item[TalkData.USER_NAME]?.let { talkData.userName = it as String }
                            item[TalkData.IS_PENALTY]?.let { talkData.isPenalty = it as Boolean }
                            item[TalkData.LIKE_CNT]?.let { talkData.linkCnt = (it as Long).toInt() }
                            item[TalkData.IMG_URL]?.let { talkData.imgUrl = it as String }
                            item[TalkData.REPLY_CNT]?.let { talkData.replyCnt = (it as Long).toInt() }
                            item[TalkData.OBJECT_ID]?.let { talkData.objectID = it as String }
                            item[TalkData.IS_REMOVE]?.let { talkData.isRemove = it as Boolean }

                            val avatar = Avatar()
                            (item[TalkData.AVATAR] as HashMap<String, Any>?)?.let { avatarMap ->
                                avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                                avatar.hair = avatarMap[Avatar.HAIR] as String
                                avatar.face = avatarMap[Avatar.FACE] as String
                                avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                                avatar.accessory = avatarMap[Avatar.ACCESSORY] as String

                                talkData.avatar = avatar
                            }

                            arrTalk.add(talkData)
                        }

                        arrTalk.removeIf{it.isRemove}
                        // Ascending regDate followed by reverse gives newest first: regDates 5, 9,
                        // 7 become 5, 7, 9 and then 9, 7, 5.
                        if (arrTalk.size > 1) {
                            arrTalk.sortWith{talk1, talk2 ->
                                talk1.regDate.compareTo(talk2.regDate)
                            }
                        }
                        arrTalk.reverse()
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                    }
                }
            )
        }

    }
    // 내가 쓴 댓글/대댓글 리스트를 가져온다.
    fun getMyReplyListData() {
        // Unlike the other loaders, this one neither posts isLoading true nor changes listType,
        // though it clears loading when it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            val arrPath = ArrayList<PathItem>()
            // Replies are read from a collection under the user's auth document, not from the
            // language board, so they are not split by language.
            arrPath.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
            FirestoreStore.getInstance().getCollectionStoreDatas(
                arrPath,
                AppConstants.COLLECTION_GAMORA_REPLY,
                object : ListListener {
                    override fun onFailGetData(e: Exception) {
                        arrTalkData.postValue(ArrayList())
                        isLoading.postValue(false)
                    }

                    override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                        val arrTalk = ArrayList<TalkData>()
                        for (item in data) {
                            // Reply records carry extra fields linking each reply to its parent
                            // reply and to the original talk post; they are copied only when
                            // present.
                            val talkType = DetailItemType.valueOf(item[TalkData.TALK_TYPE] as String)
                            val tipData = TalkData(
                                talkType,
                                item[TalkData.ID] as Long,
                                item[TalkData.REG_DATE] as Long,
                                item[TalkData.CONTENT] as String,
                                item[TalkData.USER_ID] as String
                            )
                            item[TalkData.USER_NAME]?.let { tipData.userName = it as String }
                            item[TalkData.IS_PENALTY]?.let { tipData.isPenalty = it as Boolean }
                            item[TalkData.LIKE_CNT]?.let { tipData.linkCnt = (it as Long).toInt() }
                            item[TalkData.IMG_URL]?.let { tipData.imgUrl = it as String }
                            item[TalkData.PARENT_REPLY_ID]?.let { tipData.parentReplyID = it as Long }
                            item[TalkData.PARENT_REPLY_NAME]?.let { tipData.parentReplyName = it as String }
                            item[TalkData.REPLY_CNT]?.let { tipData.replyCnt = (it as Long).toInt() }
                            item[TalkData.ORIGINAL_TALK_ID]?.let { tipData.originalTalkID = it as Long }
                            item[TalkData.ORIGINAL_TALK_CONTENT]?.let { tipData.originalTalkContent = it as String }

                            // As in the other lists, a reply without an avatar is kept, and its
                            // avatar is simply left unset.
                            item[TalkData.AVATAR]?. let {
                                val avatar = Avatar()
                                val avatarMap = it as HashMap<String, Any>
                                avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                                avatar.hair = avatarMap[Avatar.HAIR] as String
                                avatar.face = avatarMap[Avatar.FACE] as String
                                avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                                avatar.accessory = avatarMap[Avatar.ACCESSORY] as String
                                tipData.avatar = avatar
                            }

                            arrTalk.add(tipData)
                        }

                        // Replies are posted in the order returned, with no isRemove filter and no
                        // sorting.
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                    }
                }
            )
        }
    }


    // 좋아요한 글을 가져온다.
    fun getMyLikeListData() {
        // Works in two stages: read the ids the user liked, then fetch each liked post by id.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            // 본인이 좋아요한 글 리스트를 가져온다.
            val aryList = ArrayList<PathItem>()
            // Like records sit under the user's auth document; only their ID field is used.
            aryList.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
            FirestoreStore.getInstance().getCollectionStoreDatas(aryList, AppConstants.COLLECTION_GAMORA_LIKE, object : FirestoreStore.ListListener {
                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                    arrTalkData.postValue(ArrayList())
                }

                override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                    val arrId = ArrayList<Long>()
                    // Records without an ID are skipped; a repeated ID is fetched and shown twice.
                    for (item in data) {
                        item[TalkData.ID]?.let { arrId.add(it as Long) }
                    }

                    val arrTalk = ArrayList<TalkData>()
                    // 좋아요한 글이 없는 경우 빈 리스트를 전달한다.
                    if (arrId.isEmpty()) {
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                        return
                    }
                    // Starts the chain at the first id with an empty accumulator that every later
                    // call shares.
                    loadLikeTalks(0, arrId, arrTalk)
                }
            })
        }
    }

    // 좋아요한 글 더보기 정보 가져오기
    private fun loadLikeTalks(index: Int, arrId: ArrayList<Long>, arrTalk: ArrayList<TalkData>) {
        // Each call fetches one post and, from its callback, launches the call for the next index,
        // so fetches run one after another and results keep the order of arrId. Callers must pass
        // an index inside arrId.
        viewModelScope.launch(Dispatchers.IO) {
            val aryList = ArrayList<PathItem>()
            aryList.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            // The document path is board, then language, then the talk collection with the post id
            // as document name, matching where the recent list reads posts.
            aryList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, arrId[index].toString()))

            FirestoreStore.getInstance().getDocumentStoreData(aryList, object : FirestoreStore.DocumentListener {
                override fun onFailGetData(e: Exception?) {
                    // A failed fetch skips that post without stopping the chain; the last index
                    // posts whatever was collected. With three ids, index 2 satisfies 3 - 1 <= 2
                    // and ends the chain.
                    if (arrId.size - 1 <= index) {
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                    } else {
                        loadLikeTalks(index + 1, arrId, arrTalk)
                    }

                }

                override fun onSuccessGetData(data: Map<String, Any>) {
                    var talkType = DetailItemType.valueOf(data[TalkData.TALK_TYPE] as String)
                    val talkData = TalkData(
                        talkType,
                        data[TalkData.ID] as Long,
                        data[TalkData.REG_DATE] as Long,
                        data[TalkData.CONTENT] as String,
                        data[TalkData.USER_ID] as String
                    )
                    data[TalkData.USER_NAME]?.let { talkData.userName = it as String }
                    data[TalkData.IS_PENALTY]?.let { talkData.isPenalty = it as Boolean }
                    data[TalkData.LIKE_CNT]?.let { talkData.linkCnt = (it as Long).toInt() }
                    data[TalkData.IMG_URL]?.let { talkData.imgUrl = it as String }
                    data[TalkData.REPLY_CNT]?.let { talkData.replyCnt = (it as Long).toInt() }
                    data[TalkData.OBJECT_ID]?.let { talkData.objectID = it as String }
                    data[TalkData.IS_REMOVE]?.let { talkData.isRemove = it as Boolean }

                    val avatar = Avatar()
                    // A liked post without an avatar map is kept, and its avatar is left unset.
                    (data[TalkData.AVATAR] as HashMap<String, Any>?)?.let { avatarMap ->
                        avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                        avatar.hair = avatarMap[Avatar.HAIR] as String
                        avatar.face = avatarMap[Avatar.FACE] as String
                        avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                        avatar.accessory = avatarMap[Avatar.ACCESSORY] as String

                        talkData.avatar = avatar
                    }

                    // Removed posts are left out, but the chain still advances past them.
                    if (!talkData.isRemove) arrTalk.add(talkData)

                    // The list is posted once, after the last id, so observers never see a partial
                    // set of liked posts.
                    if (arrId.size - 1 <= index) {
                        arrTalkData.postValue(arrTalk)
                        isLoading.postValue(false)
                    } else {
                        loadLikeTalks(index + 1, arrId, arrTalk)
                    }

                }
            })
        }
    }

    // 검색화면에 대한 리스트 정보를 가져온다.
    fun getSearchListData(value: String) {
        // Empty text runs no query; it asks the screen to redraw and leaves listType and
        // arrTalkData unchanged.
        if (value.isEmpty()) {
            isRefresh.postValue(true) // 화면을 다시 갱신한다.
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            listType = PhotoSource.SEARCH

            // A new Algolia client is built for every search from the id and key in string
            // resources.
            val client = Client(context.getString(R.string.algolia_application_id), context.getString(R.string.algolia_application_api_key))
            // The index name joins a fixed prefix with the device language, for example talk_en on
            // an English device, matching the per-language Firestore boards.
            val index = client.getIndex("talk_" + Locale.getDefault().language)
            val query = Query(value)
            index.searchAsync(
                query,
                object: CompletionHandler {
                    // When content is null, for example on an error, only loading is cleared; the
                    // error object is not read and the old list stays.
                    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
                        try {
                            content?.let {
                                val tips = ArrayList<TalkData>()
                                val arr = content.getJSONArray("hits")
                                for (hitIndex in 0 until arr.length()) {
                                    val itemData = arr.getJSONObject(hitIndex)
                                    // getString and getLong throw JSONException when a required
                                    // field is missing, and the catch below then drops the whole
                                    // result set, not just the one hit.
                                    val talkType =  DetailItemType.valueOf(itemData.getString(TalkData.TALK_TYPE))
                                    val tipData = TalkData(
                                        talkType,
                                        itemData.getLong(TalkData.ID),
                                        itemData.getLong(TalkData.REG_DATE),
                                        itemData.getString(TalkData.CONTENT),
                                        itemData.getString(TalkData.USER_ID),
                                    )

                                    // optString, optBoolean and optInt never yield null; missing
                                    // fields become an empty text, false or 0, replacing the
                                    // TalkData defaults.
                                    tipData.userName = itemData.optString(TalkData.USER_NAME)
                                    tipData.isPenalty = itemData.optBoolean(TalkData.IS_PENALTY)
                                    tipData.linkCnt = itemData.optInt(TalkData.LIKE_CNT)
                                    // Because optString does not return null, this let always
                                    // runs, so imgUrl is set even when the hit has no image field.
                                    itemData.optString(TalkData.IMG_URL)?.let { v -> tipData.imgUrl = v }
                                    tipData.replyCnt = itemData.optInt(TalkData.REPLY_CNT)
                                    tipData.isRemove = itemData.optBoolean(TalkData.IS_REMOVE)

                                    val avatar = Avatar()
                                    // A hit without an avatar is kept, and its avatar is left unset.
                                    itemData.optJSONObject(TalkData.AVATAR)?.let { itemAvatar ->
                                        avatar.body = itemAvatar.getInt(Avatar.BODY)
                                        avatar.hair = itemAvatar.getString(Avatar.HAIR)
                                        avatar.face = itemAvatar.getString(Avatar.FACE)
                                        avatar.clothes = itemAvatar.getString(Avatar.CLOTHES)
                                        avatar.accessory = itemAvatar.getString(Avatar.ACCESSORY)
                                        tipData.avatar = avatar
                                    }

                                    tips.add(tipData)
                                }

                                tips.removeIf{it.isRemove}
                                // Removed hits are dropped and the rest are reversed from the
                                // order Algolia returned; no other sorting is applied.
                                tips.reverse()

                                arrTalkData.postValue(tips)
                            }

                            isLoading.postValue(false)

                        } catch (e: JSONException) {
                            // Parse errors are only logged and loading is cleared; arrTalkData
                            // keeps its previous value.
                            e.printStackTrace()
                            isLoading.postValue(false)
                            // Algolia 에서 검색된 데이터를 화면에 적용할 수 없습니다.
                        }
                    }
                }
            )
        }
    }

    // 배너 핸들링 객체 정보를 가져온다.
    fun getBannerInfo(listener: BooleanLoadCallback) {
        // Runs on the caller's thread without a coroutine; the listener is told first that loading
        // has started, then error or completion.
        listener.onStartTransactionData()
        val aryList = ArrayList<PathItem>()
        // Banners are grouped by the device country, not by language as the talk posts are.
        aryList.add(PathItem(AppConstants.COLLECTION_GAMORA_SHARE, Locale.getDefault().country))
        FirestoreStore.getInstance().getCollectionStoreDatas(aryList, AppConstants.COLLECTION_GAMORA_TALK_BANNER, object : ListListener {
            override fun onFailGetData(e: Exception) {
                // On failure arrBannerData keeps its previous value, which may still be null.
                listener.onErrorData()
            }

            override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                val tempArr = ArrayList<TodoRecord>()
                for (item in data) {
                    // The banner URL, type and id are required, and the type must name a
                    // BannerType constant; the remaining fields are optional.
                    val banner = TodoRecord(
                        item[TodoRecord.BANNER_URL] as String,
                        BannerType.valueOf(item[TodoRecord.TYPE] as String),
                        item[TodoRecord.BANNER_ID] as Long
                    )
                    item[TodoRecord.GOTO_URL]?.let { value ->
                        banner.gotoUrl = value as String
                    }

                    item[TodoRecord.EVENT_ID]?.let { value ->
                        banner.eventID = value as Long
                    }

                    item[TodoRecord.EVENT_URL]?.let { value ->
                        banner.eventUrl = value as String
                    }


                    item[TodoRecord.EVENT_BUTTON]?.let { value ->
                        banner.eventButton = value as String
                    }

                    item[TodoRecord.START_DATE]?.let { value ->
                        banner.startDate = value as Long
                    }

                    item[TodoRecord.END_DATE]?.let { value ->
                        banner.endDate = value as Long
                    }

                    item[TodoRecord.ORDER]?.let { value ->
                        banner.order = (value as Long).toInt()
                    }

                    tempArr.add(banner)
                }

                // 기간 범위에 포함되지 않는 이벤트 삭제 하기
                val currentTime = Calendar.getInstance().timeInMillis
                // Keeps a banner only while startDate <= now <= endDate: with start 100 and end
                // 200, now 150 keeps it and now 201 drops it. Every banner must carry both dates,
                // because the !! throws on a null.
                tempArr.removeIf { currentTime < it.startDate!! || currentTime > it.endDate!! }

                // Order 순서 재배치 하기
                if (tempArr.size > 1) {
                    // Sorts ascending by order; the stable sort keeps banners with equal order in
                    // the order they were loaded.
                    tempArr.sortWith(object : Comparator<TodoRecord> {
                        override fun compare(t: TodoRecord, t1: TodoRecord): Int {
                            return t.order.compareTo(t1.order)
                        }
                    })
                }
                // The field is replaced before the listener is told of completion, so the listener
                // can read the new banners inside that callback.
                arrBannerData = tempArr

                listener.onCompleteTransactionData(false)
            }
        })
    }
}
