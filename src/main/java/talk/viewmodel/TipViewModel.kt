package talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.Avatar
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.repository.LokiRepository
import app.talk2.DetailItemType
import app.talk2.PriceType
import app.talk2.ProductCategory
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.talk2.ReviewData
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import video.VideoData

/**
 * The repository is nullable, and a null repository makes both video loaders stop without posting
 * any data.
 */
class TipViewModel(private val repository: LokiRepository?) : ViewModel() {

    /**
     * Key into defineTipCategory. Only setCategoryData changes it after construction, and
     * getVideoData reads it when the coroutine runs.
     */
    var selectedCategory = AppConstants.CATEGORY_TIP_TYPE_KITCHEN

    /**
     * getRecommendVideoData, getTalkListData and the network path of getVideoData set this to true
     * and set it back to false on each exit. getReviewListData and the "MY" shortcut leave it
     * unchanged.
     */
    var isLoading = MutableLiveData<Boolean>()

    /**
     * Written with .value in gotoTipCategory, so that call has to happen on the main thread.
     */
    val gotoTipCategoryClickHandler = MutableLiveData<Int>()

    var arrData = MutableLiveData<MutableList<VideoData>>()
    var arrRecommendData = MutableLiveData<MutableList<VideoData>>()
    var arrTalkData = MutableLiveData<ArrayList<TalkData>>()
    var arrReviewData = MutableLiveData<ArrayList<ReviewData>>()

    /**
     * Built once when the view model is constructed, from the device country. A device whose
     * country is KR gets the first map and every other country gets the second, and a later locale
     * change does not update it. Each value is passed to repository.getPlaylist, except "MY",
     * which getVideoData treats as a marker.
     */
    val defineTipCategory : Map<Int, String> = if (Locale.getDefault().country == Locale.KOREA.country) {
        mapOf(
            Pair(AppConstants.CATEGORY_TIP_TYPE_KITCHEN, "PLqMh5IvQPpEbiqxhwoyC7omFnF5U1szTt"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_BATHROOM, "PLqMh5IvQPpEY-v95mSd3l-sNfsMyS8Inx"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_LAUNDRY, "PLqMh5IvQPpEZUqu72ACOchzTmR97RVUzz"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_CLEANING, "PLqMh5IvQPpEabT1wOzSk8ugeWDMBMFK5e"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_ARRANGE, "PLqMh5IvQPpEZ9h2F2uHyQ-v5nW0BJazSj"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_APPLIANCE, "PLqMh5IvQPpEaGoOcpGGcO9Ciqed1SbH7l"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_POLLUTION, "PLqMh5IvQPpEZpEHv-_whTdvfNIdsW4eHN"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_MY, "MY")
        )
    } else {
        mapOf(
            Pair(AppConstants.CATEGORY_TIP_TYPE_KITCHEN, "PLqMh5IvQPpEbgEewV912FCt-NJLCowwk3"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_BATHROOM, "PLqMh5IvQPpEYy7n99Y1J0_GXmFepb6MZO"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_LAUNDRY, "PLqMh5IvQPpEatShWweB8qcn_Sw8OTsTyG"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_CLEANING, "PLqMh5IvQPpEZL37xk5M62sJ0wYyIO5TEY"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_ARRANGE, "PLqMh5IvQPpEZagYcE9mSWGHWWCdy_LtNU"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_APPLIANCE, "PLqMh5IvQPpEZp8d81Ww0p_bQiqKHmYLOm"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_POLLUTION, "PLqMh5IvQPpEaTjxperm6q3NeSxkXXJeN5"),
            Pair(AppConstants.CATEGORY_TIP_TYPE_MY, "MY")
        )
    }

    /**
     * Fetches the fixed recommended playlist and posts the result to arrRecommendData. Unlike
     * getVideoData, it does not depend on selectedCategory.
     */
    fun getRecommendVideoData() {
        viewModelScope.launch(Dispatchers.IO) {

            isLoading.postValue(true)

            // Chosen by language, while defineTipCategory is chosen by country. A device with
            // Korean language and a non-KR country therefore gets the first ID here but the second
            // category map.
            val playListId = if(Locale.getDefault().language == Locale.KOREA.language) {
                "PLqMh5IvQPpEY_AStCjdQfzRPMhTmjezx6"
            } else {
                "PLqMh5IvQPpEZr6iQz1Q6WuOFFGb12RfjJ"
            }

            // If the repository is null or getPlaylist returns null, the run branch clears
            // isLoading and leaves the coroutine. arrRecommendData then keeps its previous value.
            val arrResult =
                // Get VideoIds From PlayList
                repository?.getPlaylist(playListId)?.let {
                    val arrVideoIds = ArrayList<String>()
                    it.forEach {
                        // Collects the IDs in playlist order, and getVideolist fetches the full
                        // records in one call.
                        arrVideoIds.add(it.snippet.resourceId.videoId)
                    }

                    //Get List<VideoData>
                    TodoHelper.convertYoutubeVideoToVideoData(repository.getVideolist(arrVideoIds))
                } ?: run {
                    isLoading.postValue(false)
                    return@launch
                }

            // Mark videos already in the saved list as liked
            for(i in arrResult) {
                // Compares every result with every saved video: 10 results against 50 saved videos
                // makes 500 comparisons. It only sets isLike to true and never clears it, so a
                // false value from the conversion stays false unless an ID matches.
                for(j in 0..TodoDataManager.mArrVideoData.size - 1) {
                    if(i.videoID == TodoDataManager.mArrVideoData[j].videoID) {
                        i.isLike = true
                    }
                }
            }

            arrRecommendData.postValue(arrResult)

            isLoading.postValue(false)
        }
    }

    /**
     * Fetches recent reviews from the board document named by the device language and posts them
     * to arrReviewData. It passes 3 and TalkData.REG_DATE to getQueryStoreData along with the path
     * and the condition.
     */
    fun getReviewListData() {
        viewModelScope.launch(Dispatchers.IO) {
            val arrPathItem = ArrayList<PathItem>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            }

            val arrCondition = ArrayList<ConditionItem>().apply {
                // Compares REG_DATE with the current time in milliseconds using LESS_EQUAL, so
                // entries dated later than this moment do not match.
                add(ConditionItem(TalkData.REG_DATE, Calendar.getInstance().timeInMillis, ConditionType.LESS_EQUAL))
            }

            FirestoreStore.getInstance().getQueryStoreData(arrPathItem, AppConstants.COLLECTION_GAMORA_REVIEW, arrCondition,  3, TalkData.REG_DATE, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                    val arrReviewData = ArrayList<ReviewData>().apply {
                        data.forEach {
                            // Required fields: the category string must exactly match a
                            // ProductCategory name, or valueOf throws IllegalArgumentException. ID
                            // and REG_DATE must be Long values and USER_ID must be a String, or
                            // the cast throws.
                            add(ReviewData(
                                ProductCategory.valueOf(it[ReviewData.REVIEW_CATEGORY_TYPE] as String),
                                it[ReviewData.ID] as Long,
                                it[ReviewData.REG_DATE] as Long,
                                it[TalkData.USER_ID] as String
                            ).apply {
                                // Each optional field is assigned only when its key is present. A
                                // missing key leaves the default that ReviewData sets.
                                it[ReviewData.USER_NAME]?.let {
                                    userName = it as String
                                }

                                it[ReviewData.PRODUCT_NAME]?.let {
                                    productName = it as String
                                }

                                it[ReviewData.INTRODUCE]?.let {
                                    introduce = it as String
                                }

                                it[ReviewData.IS_PENALTY]?.let {
                                    isPenalty = it as Boolean
                                }

                                it[ReviewData.LIKE_CNT]?.let {
                                    // Numbers in the map are cast to Long and narrowed with toInt.
                                    // A value above Int.MAX_VALUE wraps to a negative number.
                                    likeCnt = (it as Long).toInt()
                                }

                                it[ReviewData.REPLY_CNT]?.let {
                                    replyCnt = (it as Long).toInt()
                                }

                                it[ReviewData.OBJECT_ID]?.let {
                                    objectID = it as String
                                }

                                // The stored string must exactly match a PriceType constant name.
                                // The quality and re-buy fields below follow the same rule.
                                it[ReviewData.REVIEW_PRICE]?.let{
                                    reviewPriceType = PriceType.valueOf(it as String)
                                }

                                it[ReviewData.REVIEW_QUALITY]?.let{
                                    reviewQualityType = QualityType.valueOf(it as String)
                                }

                                it[ReviewData.REVIEW_RE_BUY]?.let{
                                    reviewReBuyType = ReBuyType.valueOf(it as String)
                                }

                                it[ReviewData.REVIEW_GOOD]?.let {
                                    reviewGood = it as String
                                }

                                it[ReviewData.REVIEW_UNSATIFIED]?.let {
                                    reviewUnsatified = it as String
                                }

                                it[ReviewData.IS_REMOVE]?.let {
                                    isRemove = it as Boolean
                                }

                                it[ReviewData.THUMB_URL]?.let {
                                    thumbUrl = it as String
                                }

                                // The avatar map is required, unlike the optional fields above,
                                // and all five keys must be present with the cast types. BODY is
                                // stored as a Long and narrowed to Int.
                                avatar = Avatar().apply {
                                    val avatarMap = it[TalkData.AVATAR] as HashMap<String, Any>
                                    body = (avatarMap[Avatar.BODY] as Long).toInt()
                                    hair = avatarMap[Avatar.HAIR] as String
                                    face = avatarMap[Avatar.FACE] as String
                                    clothes = avatarMap[Avatar.CLOTHES] as String
                                    accessory = avatarMap[Avatar.ACCESSORY] as String
                                }
                            })
                        }
                    }
                    // Filtering runs after the fetch, so hidden entries still count toward the
                    // requested amount. For example, if 3 reviews come back and 1 has isRemove
                    // set, only 2 are posted.
                    this@TipViewModel.arrReviewData.postValue(arrReviewData.apply {
                        removeIf { it.isRemove }
                        removeIf { it.isPenalty }
                    })
                }

                // On failure nothing is posted, so observers keep the last review list.
                override fun onFailGetData(e: Exception) {
                    return
                }
            })
        }
    }

    /**
     * Same query shape as getReviewListData, but it reads the talk collection, passes 5, builds
     * TalkData objects and also drives isLoading.
     */
    fun getTalkListData() {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPathItem = ArrayList<PathItem>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            }

            val arrCondition = ArrayList<ConditionItem>().apply {
                add(ConditionItem(TalkData.REG_DATE, Calendar.getInstance().timeInMillis, ConditionType.LESS_EQUAL))
            }

            // isLoading is reset inside both callbacks rather than after this call, because the
            // result arrives through the listener.
            FirestoreStore.getInstance().getQueryStoreData(arrPathItem, AppConstants.COLLECTION_GAMORA_TALK, arrCondition,5, TalkData.REG_DATE, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                    val arrTalkData = ArrayList<TalkData>().apply {
                        data.forEach {
                            add(TalkData(
                                DetailItemType.valueOf(it[TalkData.TALK_TYPE] as String),
                                it[TalkData.ID] as Long,
                                it[TalkData.REG_DATE] as Long,
                                it[TalkData.CONTENT] as String,
                                it[TalkData.USER_ID] as String
                            ).apply {
                                it[TalkData.USER_NAME]?.let {
                                    userName = it as String
                                }

                                it[TalkData.IS_PENALTY]?.let {
                                    isPenalty = it as Boolean
                                }

                                it[TalkData.LIKE_CNT]?.let {
                                    // The like count is stored in the field linkCnt.
                                    linkCnt = (it as Long).toInt()
                                }

                                it[TalkData.IMG_URL]?.let {
                                    imgUrl = it as String
                                }

                                it[TalkData.REPLY_CNT]?.let {
                                    replyCnt = (it as Long).toInt()
                                }

                                it[TalkData.OBJECT_ID]?.let {
                                    objectID = it as String
                                }

                                it[TalkData.IS_REMOVE]?.let {
                                    isRemove = it as Boolean
                                }

                                avatar = Avatar().apply {
                                    val avatarMap = it[TalkData.AVATAR] as HashMap<String, Any>
                                    body = (avatarMap[Avatar.BODY] as Long).toInt()
                                    hair = avatarMap[Avatar.HAIR] as String
                                    face = avatarMap[Avatar.FACE] as String
                                    clothes = avatarMap[Avatar.CLOTHES] as String
                                    accessory = avatarMap[Avatar.ACCESSORY] as String
                                }
                            })
                        }
                    }

                    // Removed and penalised posts are dropped before posting, so fewer than 5
                    // items can reach arrTalkData.
                    arrTalkData.apply {
                        removeIf { it.isRemove }
                        removeIf { it.isPenalty }
                    }

                    this@TipViewModel.arrTalkData.postValue(arrTalkData)
                    isLoading.postValue(false)
                }

                // Only clears the loading flag, and arrTalkData keeps its previous value.
                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Loads the videos for selectedCategory into arrData. If the category has no entry in
     * defineTipCategory, the let block is skipped and nothing is posted or toggled.
     */
    fun getVideoData() {
        viewModelScope.launch(Dispatchers.IO) {
            defineTipCategory[selectedCategory]?.let {
                // The "MY" marker skips the network and isLoading entirely and publishes the saved
                // video list itself.
                if(it == "MY") {
                    arrData.postValue(TodoDataManager.mArrVideoData)
                    return@launch
                }

                isLoading.postValue(true)

                val arrResult =
                    // Get VideoIds From PlayList
                    repository?.getPlaylist(it)?.let {
                        val arrVideoIds = ArrayList<String>()
                        it.forEach {
                            arrVideoIds.add(it.snippet.resourceId.videoId)
                        }

                        //Get List<VideoData>
                        TodoHelper.convertYoutubeVideoToVideoData(repository.getVideolist(arrVideoIds))
                    } ?: run {
                        // Clears the flag on the null path, so the loading state does not stay
                        // true when the repository or playlist is unavailable.
                        isLoading.postValue(false)
                        return@launch
                    }

                // Mark videos already in the saved list as liked
                for(i in arrResult) {
                    // Same like-marking as in getRecommendVideoData: a result is marked liked when
                    // its videoID equals a saved entry's videoID.
                    for(j in 0..TodoDataManager.mArrVideoData.size - 1) {
                        if(i.videoID == TodoDataManager.mArrVideoData[j].videoID) {
                            i.isLike = true
                        }
                    }
                }

                arrData.postValue(arrResult)

                isLoading.postValue(false)
            }
        }
    }

    /**
     * Posts the chosen category for observers to act on. Setting the same value twice still
     * notifies observers again.
     */
    fun gotoTipCategory(category : Int) {
        gotoTipCategoryClickHandler.value = category
    }

    /**
     * Only stores the category and does not trigger a load, so getVideoData must be called
     * afterwards for arrData to change.
     */
    fun setCategoryData(category : Int) {
        selectedCategory = category
    }


}
