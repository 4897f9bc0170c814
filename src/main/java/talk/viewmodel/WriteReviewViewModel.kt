/*
 * Creates, edits and loads one product review, keeping each review both in a per-language Algolia
 * index and in a Firestore document with a subcollection of image documents. Saving runs as a
 * chain of callbacks: uploadPhoto uploads each picked bitmap to Firebase Storage one at a time and
 * appends its URL to the shared reviewData, then doSave writes the search record and then the
 * Firestore document, and savePhotoDocument writes the image documents one at a time. For a new
 * review the chain ends by awarding points. Loading runs getReviewData and then getPhotoDocument,
 * and only then publishes the review. isLoading and isComplete carry progress to observers, and
 * every step reads the review from reviewData.value, so that value must be set before a save chain
 * starts.
 */
package talk.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.avatar.Avatar
import app.zenrarex.BooleanLoadCallback
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.PointSource
import app.keys.UserProfile
import app.storage2.FirebaseStorageHelper
import app.talk2.PriceType
import app.talk2.ProductCategory
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.talk2.ReviewData
import app.talk2.ReviewImgData
import app.talk2.TalkData
import app.tip.ReviewImageLayout
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

class WriteReviewViewModel : ViewModel() {

    /**
     * Set true when a save or load starts and set false at the end of each chain or on any failure
     * callback, so a failure anywhere leaves it false with isComplete unchanged.
     */
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Becomes true only when a save chain finishes: after the points step for a new review, or
     * after the last image document (or the Firestore write when there are no images) for an
     * edited review.
     */
    val isComplete = MutableLiveData<Boolean>()
    /**
     * The review being edited. doSave and uploadPhoto read from it rather than from parameters,
     * and getPhotoDocument replaces it once a load completes.
     */
    var reviewData = MutableLiveData<ReviewData>()

    /**
     * Ends the create flow. Both the completion and the error callback clear loading and set
     * isComplete, so a failed point award still reports the save as complete.
     */
    fun doPointReview(context: Context){
        val callback = object : BooleanLoadCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(b: Boolean) {
                isLoading.value = false
                isComplete.value = true
            }
            override fun onErrorData() {
                isLoading.value = false
                isComplete.value = true
            }
        }

        TodoDataManager.savePoint(context, PointSource.REVIEW, 50, 0, null, callback)
    }


    /**
     * Requires productName, introduce, reviewGood and reviewUnsatified to be non-null (the !!
     * throws otherwise), and expects uploadPhoto to have already appended any new image URLs to
     * arrImgUrl.
     */
    fun doSave(context: Context) {
        isLoading.value = true
        // A review ID of -1 marks a new review; anything else updates the existing one
        if(reviewData.value?.reviewID != -1L) {
            reviewData.value?.let { data ->
                val updateData: MutableMap<String, Any?> = mutableMapOf()
                // getReviewData reads this back with ProductCategory.valueOf, so the stored string
                // has to match a constant name for the review to load again.
                updateData[ReviewData.REVIEW_CATEGORY_TYPE] = data.reviewCategory.toString()
                updateData[ReviewData.PRODUCT_NAME] = data.productName!!
                updateData[ReviewData.INTRODUCE] = data.introduce!!
                updateData[ReviewData.REVIEW_PRICE] = data.reviewPriceType
                updateData[ReviewData.REVIEW_QUALITY] = data.reviewQualityType
                updateData[ReviewData.REVIEW_RE_BUY] = data.reviewReBuyType
                updateData[ReviewData.REVIEW_GOOD] = data.reviewGood!!
                updateData[ReviewData.REVIEW_UNSATIFIED] = data.reviewUnsatified!!
                // The thumbnail is the first image's URL. On an edit, loaded images come first and
                // new uploads are appended after them, so the first loaded image keeps the
                // thumbnail. With no images the key is left out, so the partial Algolia update
                // leaves any existing thumbnail alone.
                if (data.arrImgUrl != null && data.arrImgUrl!!.isNotEmpty()) {
                    data.arrImgUrl!![0].imgUrl?.let {
                        updateData[ReviewData.THUMB_URL] = it
                    }
                }
                updateData[ReviewData.USER_ID] = data.userID
                // Name falls back in order: nickname, then account name, then "Guest" when both
                // are null.
                updateData[ReviewData.USER_NAME] = "Guest"
                if (UserSession.instance.getAuthUserData().nickName != null) {
                    updateData[ReviewData.USER_NAME] = UserSession.instance.getAuthUserData().nickName!!
                } else {
                    UserSession.instance.getAuthUserData().name?.let { updateData[ReviewData.USER_NAME] = it }
                }
                // The avatar map is written only when the signed-in user has an avatar.
                // getReviewData expects all five keys to be present whenever the map exists.
                UserSession.instance.getAuthUserData().avatar?.let { avatar ->
                    val avatarMap: MutableMap<String, Any?> = HashMap()
                    avatarMap[Avatar.BODY] = avatar.body
                    avatarMap[Avatar.FACE] = avatar.face
                    avatarMap[Avatar.CLOTHES] = avatar.clothes
                    avatarMap[Avatar.HAIR] = avatar.hair
                    avatarMap[Avatar.ACCESSORY] = avatar.accessory

                    updateData[UserProfile.AVATAR] = avatarMap
                }

                // The index name is "review_" plus the device language, for example "review_en".
                // The Firestore path below also uses the language, so a review saved under one
                // locale is looked up elsewhere after the locale changes.
                val client = Client(context.getString(R.string.algolia_application_id), context.getString(R.string.algolia_application_api_key))
                val index: Index = client.getIndex("review_" + Locale.getDefault().language)
                reviewData.value?.let {
                    // Without an Algolia objectID no update is possible, so loading is cleared and
                    // nothing is written to either store. The Firestore write happens only inside
                    // the Algolia callback.
                    if (it.objectID == null) isLoading.value = false
                    it.objectID?.let { objectID ->
                        index.partialUpdateObjectAsync(JSONObject(updateData.toMap()), objectID, object :
                            CompletionHandler {
                            // This runs whether or not error is set, and error is not checked, so
                            // the Firestore write goes ahead even when the search update fails.
                            override fun requestCompleted(
                                content: JSONObject?,
                                error: AlgoliaException?
                            ) {
                                val paths: ArrayList<PathItem> = ArrayList()
                                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewData.value?.reviewID.toString()))

                                FirestoreStore.getInstance().putStoreData(paths, updateData, object :
                                    FirestoreStore.PutListener {
                                    override fun onSuccessPutData() {
                                        // isModify=true makes the image chain finish with
                                        // isComplete and no points. Every image in arrImgUrl is
                                        // rewritten, including ones that were already saved.
                                        reviewData.value?.arrImgUrl?.takeIf { it.isNotEmpty() }?.let {
                                            savePhotoDocument(context, reviewData.value!!.reviewID, it, 0, true)
                                        } ?: run {
                                            isLoading.value = false
                                            isComplete.value = true
                                        }
                                    }
                                    override fun onFailPutData(e: Exception) {
                                        isLoading.value = false
                                    }
                                })
                            }
                        })
                    }
                }
            }
        }
        else {
            reviewData.value?.let { data ->
                val objectData: MutableMap<String, Any?> = mutableMapOf()
                // One millisecond timestamp serves as both the review ID field and the Firestore
                // document ID (e.g. 123456789 becomes document "123456789"). REG_DATE comes from
                // the data instead.
                val time = Calendar.getInstance().timeInMillis
                objectData[ReviewData.ID] = time
                objectData[ReviewData.REG_DATE] = data.regDate
                objectData[ReviewData.REVIEW_CATEGORY_TYPE] = data.reviewCategory.toString()
                objectData[ReviewData.PRODUCT_NAME] = data.productName!!
                objectData[ReviewData.INTRODUCE] = data.introduce!!
                objectData[ReviewData.REVIEW_PRICE] = data.reviewPriceType
                objectData[ReviewData.REVIEW_QUALITY] = data.reviewQualityType
                objectData[ReviewData.REVIEW_RE_BUY] = data.reviewReBuyType
                objectData[ReviewData.REVIEW_GOOD] = data.reviewGood!!
                objectData[ReviewData.REVIEW_UNSATIFIED] = data.reviewUnsatified!!
                // A new review starts with zero replies and likes. The update branch never writes
                // these counters, so editing leaves them as they are.
                objectData[ReviewData.REPLY_CNT] = 0
                objectData[ReviewData.LIKE_CNT] = 0
                if (data.arrImgUrl != null && data.arrImgUrl!!.isNotEmpty()) {
                    data.arrImgUrl!![0].imgUrl?.let {
                        objectData[ReviewData.THUMB_URL] = it
                    }
                }
                objectData[ReviewData.USER_ID] = data.userID
                objectData[ReviewData.USER_NAME] = "Guest"
                if (UserSession.instance.getAuthUserData().nickName != null) {
                    objectData[ReviewData.USER_NAME] = UserSession.instance.getAuthUserData().nickName!!
                } else {
                    UserSession.instance.getAuthUserData().name?.let { objectData[ReviewData.USER_NAME] = it }
                }
                UserSession.instance.getAuthUserData().avatar?.let { avatar ->
                    val avatarMap: MutableMap<String, Any?> = HashMap()
                    avatarMap[Avatar.BODY] = avatar.body
                    avatarMap[Avatar.FACE] = avatar.face
                    avatarMap[Avatar.CLOTHES] = avatar.clothes
                    avatarMap[Avatar.HAIR] = avatar.hair
                    avatarMap[Avatar.ACCESSORY] = avatar.accessory

                    objectData[UserProfile.AVATAR] = avatarMap
                }

                val client = Client(context.getString(R.string.algolia_application_id), context.getString(R.string.algolia_application_api_key))
                val index: Index = client.getIndex("review_" + Locale.getDefault().language)
                // Algolia assigns the objectID and returns it in content. Storing it in the
                // Firestore document is what lets a later edit take the partial-update path.
                index.addObjectAsync(JSONObject(objectData.toMap()), object :
                    CompletionHandler {
                    override fun requestCompleted(
                        content: JSONObject?,
                        error: AlgoliaException?
                    ) {

                        // When content is null the document is saved without an objectID, and
                        // doSave's update branch will then stop before writing.
                        content?.getString("objectID")?.let {
                            objectData[TalkData.OBJECT_ID] = it
                        }

                        val paths: ArrayList<PathItem> = ArrayList()
                        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                        // New reviews are keyed by the timestamp taken above, matching the ID
                        // field, so getReviewData(id) can find the document from that ID.
                        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, time.toString()))

                        FirestoreStore.getInstance().putStoreData(paths, objectData, object :
                            FirestoreStore.PutListener {
                            override fun onSuccessPutData() {
                                // With images, the default isModify=false makes the image chain
                                // end in doPointReview. Without images, points are awarded
                                // straight away.
                                reviewData.value?.arrImgUrl?.takeIf { it.isNotEmpty() }?.let {
                                    savePhotoDocument(context, time, it, 0)
                                } ?: doPointReview(context)
                            }
                            override fun onFailPutData(e: Exception) {
                                isLoading.value = false
                            }
                        })
                    }
                })
            }
        }
    }

    /**
     * Reads the review's image subcollection. It publishes the review only after this read, so
     * observers never see a review whose images are still missing. postValue is used, so the
     * update reaches observers asynchronously.
     */
    fun getPhotoDocument(review: ReviewData) {
        val paths: ArrayList<PathItem> = ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, review.reviewID.toString()))

        FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_REVIEW_IMG, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
                // The list is replaced rather than appended to, so loading the same review twice
                // does not duplicate images. A document without a Long ID throws on the cast.
                review.arrImgUrl = ArrayList()
                for(imgInfo in data) {
                    val imgData = ReviewImgData(imgInfo[ReviewImgData.ID] as Long)
                    imgInfo[ReviewImgData.IMG_URL]?.let { imgData.imgUrl = it as String }
                    imgInfo[ReviewImgData.DESCRIPTION]?.let { imgData.description= it as String }
                    review.arrImgUrl?.add(imgData)
                }
                isLoading.value = false
                reviewData.postValue(review)
            }
            override fun onFailGetData(e: Exception) {
                isLoading.value = false
            }
        })
    }

    /**
     * Re-runs the upload-then-save chain on the current reviewData, using its image layouts.
     * Because reviewID is not -1, doSave takes the update branch.
     */
    fun modifyPhotoAndSave(context: Context) {
        isLoading.value = true
        reviewData.value?.mArrImageLayout?.let {
            uploadPhoto(context, it, 0)
        }
    }

    /**
     * Deletes one image document from Firestore. On success it drops the matching entry from the
     * local list, so the next doSave neither rewrites it nor counts it for the thumbnail. The
     * uploaded file in Storage is not touched.
     */
    fun removePhotoDocument(reviewId: Long, imgId: Long) {
        val paths: ArrayList<PathItem> = ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewId.toString()))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW_IMG, imgId.toString()))
        FirestoreStore.getInstance().deleteStoreData(paths, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                reviewData.value?.arrImgUrl?.removeIf {
                    it.imgID == imgId
                }
            }

            override fun onFailGetData(e: Exception) {

            }

        })
    }

    /**
     * Writes arrData[i] and recurses to i+1 only after that write succeeds, so one write is in
     * flight at a time. For three images: i=0 and i=1 recurse, and at i=2 lastIdx is 2, which is
     * not greater than i, so the chain finishes. A failure stops the chain with earlier images
     * already written. Needs a non-empty list and a non-null imgUrl at each index.
     */
    fun savePhotoDocument(context: Context, reviewId: Long, arrData: ArrayList<ReviewImgData>, i: Int, isModify: Boolean=false) {
        val paths: ArrayList<PathItem> = ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, reviewId.toString()))
        // Each image document is keyed by its imgID, so saving again overwrites the same document
        // instead of adding a new one.
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW_IMG, arrData[i].imgID.toString()))

        val imgData: MutableMap<String, Any?> = mutableMapOf()
        imgData[ReviewImgData.ID] = arrData[i].imgID
        imgData[ReviewImgData.IMG_URL] = arrData[i].imgUrl!!
        arrData[i].description?.let {
            imgData[ReviewImgData.DESCRIPTION] = it
        }
        FirestoreStore.getInstance().putStoreData(paths, imgData, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                val lastIdx = arrData.size - 1
                if (lastIdx > i) {
                    savePhotoDocument(context, reviewId, arrData, i + 1, isModify)
                }
                else if(isModify) {
                    isLoading.value = false
                    isComplete.value = true
                }
                else {
                    doPointReview(context)
                }
            }
            override fun onFailPutData(e: Exception) {
                isLoading.value = false
            }
        })
    }

    /**
     * Walks the layouts one position at a time. Layouts with no mBitmapUri are skipped without an
     * upload. The others are resized and uploaded under "review", and each success moves on to the
     * next position. After the last position doSave runs. The list must be non-empty because
     * position 0 is read directly.
     */
    fun uploadPhoto(context: Context, arrayList: ArrayList<ReviewImageLayout>, pos: Int) {
        if(arrayList[pos].mBitmapUri != null) {
            arrayList[pos].mBitmapUri?.let { bitmapUri ->
                val resizedBitmap = TodoHelper.resizeImage(context, bitmapUri, 50000)
                // Current milliseconds plus the position, e.g. 1000 + 2 = 1002. The same id names
                // the stored file and becomes the image document ID.
                val id = Calendar.getInstance().timeInMillis + pos
                FirebaseStorageHelper.getInstance().uploadBytes(context, "review", resizedBitmap, id.toString(), object :
                    FirebaseStorageHelper.UploadListener {
                    override fun onSuccessUploadFile(downloadUrl: Uri) {
                        val imgData = ReviewImgData(id)
                        imgData.imgUrl = downloadUrl.toString()
                        // The description comes from reviewData's own layout list at the same
                        // position. Both entry points pass that same list, so the indexes line up.
                        imgData.description = reviewData.value?.mArrImageLayout!![pos].getPhotoDesc()
                        reviewData.value?.let { reviewData ->
                            if (reviewData.arrImgUrl == null) {
                                reviewData.arrImgUrl = ArrayList()
                            }
                            // Appended after any loaded images, which keeps the first loaded image
                            // as the thumbnail when doSave runs.
                            reviewData.arrImgUrl!!.add(imgData)
                        }
                        val lastIdx = arrayList.size - 1
                        if (lastIdx > pos) {
                            uploadPhoto(context, arrayList, pos + 1)
                        } else {
                            doSave(context)
                        }
                    }

                    // A failed upload ends the chain before doSave. Files uploaded earlier stay in
                    // Storage, and their entries stay in arrImgUrl.
                    override fun onFailUploadFile(e: Exception) {
                        isLoading.value = false
                    }

                    override fun onProgress(progress: Int) {

                    }
                })
            }
        }
        else {
            val lastIdx = arrayList.size - 1
            if (lastIdx > pos) {
                uploadPhoto(context, arrayList, pos + 1)
            }
            else {
                doSave(context)
            }
        }
    }

    /**
     * reviewData is set before uploading because uploadPhoto and doSave read the review from it.
     * If data has no layouts, no upload or save starts.
     */
    fun uploadPhotoAndSave(context: Context, data: ReviewData) {
        isLoading.value = true
        reviewData.value = data
        data.mArrImageLayout?.let {
            uploadPhoto(context, it, 0)
        }
    }

    /**
     * An ID of -1 means a new review with nothing to load. The fetch is launched on the IO
     * dispatcher, which is why loading is posted rather than set.
     */
    fun getReviewData(id: Long) {
        if(id == -1L) return
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val paths: ArrayList<PathItem> = ArrayList()
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, id.toString()))
            FirestoreStore.getInstance().getDocumentStoreData(paths, object :FirestoreStore.DocumentListener {
                override fun onSuccessGetData(talkServerData: Map<String, Any?>) {
                    // Category, ID, regDate and userId are required; a missing or wrongly typed
                    // value throws on the cast. The other fields, including the avatar map, are
                    // optional.
                    val category = ProductCategory.valueOf(talkServerData[ReviewData.REVIEW_CATEGORY_TYPE] as String)
                    val reviewID = talkServerData[ReviewData.ID] as Long
                    val regDate= talkServerData[ReviewData.REG_DATE] as Long
                    val userId = talkServerData[TalkData.USER_ID] as String
                    val review = ReviewData(category, reviewID, regDate, userId)
                    talkServerData[ReviewData.USER_NAME]?.let { review.userName = it as String }
                    talkServerData[ReviewData.PRODUCT_NAME]?.let { review.productName = it as String }
                    talkServerData[ReviewData.INTRODUCE]?.let { review.introduce = it as String }
                    talkServerData[ReviewData.IS_PENALTY]?.let { review.isPenalty = it as Boolean }
                    // Firestore returns whole numbers as Long, so the counts are narrowed to Int
                    // here.
                    talkServerData[ReviewData.LIKE_CNT]?.let { review.likeCnt = (it as Long).toInt() }
                    talkServerData[ReviewData.REPLY_CNT]?.let { review.replyCnt = (it as Long).toInt() }
                    talkServerData[ReviewData.OBJECT_ID]?.let { review.objectID = it as String }
                    talkServerData[ReviewData.REVIEW_PRICE]?.let { review.reviewPriceType = PriceType.valueOf(it as String) }
                    talkServerData[ReviewData.REVIEW_QUALITY]?.let { review.reviewQualityType = QualityType.valueOf(it as String) }
                    talkServerData[ReviewData.REVIEW_RE_BUY]?.let { review.reviewReBuyType = ReBuyType.valueOf(it as String) }
                    talkServerData[ReviewData.REVIEW_GOOD]?.let { review.reviewGood = it as String }
                    talkServerData[ReviewData.REVIEW_UNSATIFIED]?.let { review.reviewUnsatified = it as String }
                    talkServerData[ReviewData.IS_REMOVE]?.let { review.isRemove = it as Boolean }
                    talkServerData[ReviewData.THUMB_URL]?.let { review.thumbUrl = it as String }
                    // The avatar is attached only when the stored map is present. Inside the map
                    // all five keys are required, and a missing key throws on the cast.
                    val avatar = Avatar()
                    (talkServerData[TalkData.AVATAR] as? HashMap<String, Any>)?.let { avatarInfo ->
                        avatar.body = (avatarInfo[Avatar.BODY] as Long).toInt()
                        avatar.hair = avatarInfo[Avatar.HAIR] as String
                        avatar.face = avatarInfo[Avatar.FACE] as String
                        avatar.clothes = avatarInfo[Avatar.CLOTHES] as String
                        avatar.accessory = avatarInfo[Avatar.ACCESSORY] as String
                        review.avatar = avatar
                    }

                    // Loading stays on until getPhotoDocument finishes. That call clears it and
                    // publishes the review.
                    getPhotoDocument(review)
                }

                // A failed fetch only clears loading, and reviewData keeps its previous value.
                override fun onFailGetData(e: Exception?) {
                    isLoading.postValue(false)
                }

            })
        }
    }
}
