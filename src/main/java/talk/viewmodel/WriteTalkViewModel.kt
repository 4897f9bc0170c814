/*
 * The view model builds a talk post from the signed-in user's session and writes it to two stores
 * in turn: first an Algolia index named for the device language, then a Firestore document under
 * the board's language collection. doSave edits an existing post when talkData holds a talkID, and
 * otherwise creates a new post keyed by the current time. uploadPhotoAndSave first uploads a
 * resized image and then calls doSave with the image's download URL. getTalkData loads a stored
 * post into talkData, which is what moves doSave onto the edit path. isLoading and isComplete are
 * the LiveData that report progress and success.
 */
package talk.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.UserSession
import app.avatar.Avatar
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage2.FirebaseStorageHelper
import app.talk2.DetailItemType
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo2.TodoHelper

import com.welvatia.gamora.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler

import org.json.JSONObject

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class WriteTalkViewModel : ViewModel() {
    /**
     * Set to true when a save or load starts, and set back to false in every completion or failure
     * callback below, including the early exit when an edit has no objectID.
     */
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Set to true only after the Firestore write succeeds, on both the create and edit paths;
     * nothing here resets it to false.
     */
    val isComplete = MutableLiveData<Boolean>()
    /**
     * Filled only by getTalkData; its talkID picks the edit path in doSave, and its objectID names
     * the index record to update.
     */
    var talkData = MutableLiveData<TalkData?>()

    /**
     * Main thread only, since it sets LiveData values directly; when imageUrl is null, no IMG_URL
     * key is sent to either store.
     */
    fun doSave(context: Context, type: DetailItemType, content: String, imageUrl: String?) {
        isLoading.value = true

        // A loaded post has a talkID, so it is edited; if no post was loaded, talkData is null and
        // a new post is created.
        if(talkData.value?.talkID != null) {
            // The edit map holds only the editable fields and the author fields; ID, REG_DATE and
            // the counters are left out, so an edit does not send them.
            val postData: MutableMap<String, Any?> = mutableMapOf(
                TalkData.Keys.TALK_TYPE to type.toString(),
                TalkData.Keys.CONTENT to content,
            )
            imageUrl?.let {
                postData[TalkData.Keys.IMG_URL] = it
            }

            postData[TalkData.Keys.USER_ID] = UserSession.instance.authUserData.uid
            // The author name falls back in order: nickname, then name, then "Guest". For example,
            // a null nickname and a set name give the name, and if both are null the value stays
            // "Guest".
            postData[TalkData.Keys.USER_NAME] = "Guest"
            UserSession.instance.authUserData.nickName?.let {
                postData[TalkData.Keys.USER_NAME] = it
            } ?: UserSession.instance.authUserData.name?.let {
                postData[TalkData.Keys.USER_NAME] = it
            }
            val myAvatar = UserSession.instance.authUserData.avatar
            // The avatar is copied into a plain map so that JSONObject and Firestore can both
            // store it; with no avatar the key is left out.
            myAvatar?.let {
                val avatar = hashMapOf<String, Any?>()
                avatar[Avatar.AvatarKeys.BODY] = it.body
                avatar[Avatar.AvatarKeys.FACE] = it.face
                avatar[Avatar.AvatarKeys.CLOTHES] = it.clothes
                avatar[Avatar.AvatarKeys.HAIR] = it.hair
                avatar[Avatar.AvatarKeys.ACCESSORY] = it.accessory
                postData[UserProfile.AVATAR] = avatar
            }

            // A new client is built on each call from the app id and key held in string resources.
            val client = Client(
                context.getString(R.string.algolia_application_id),
                context.getString(R.string.algolia_application_api_key)
            )
            // The index name follows the device language, so a language of "en" gives "talk_en";
            // the Firestore path below uses the same language, so both writes go to the same
            // language's data.
            val language = Locale.getDefault().language
            val index = client.getIndex("talk_$language")

            // A partial update needs the record's objectID; without one, loading ends and neither
            // store is written.
            talkData.value?.objectID?.let { objectID ->

                index.partialUpdateObjectAsync(
                    JSONObject(postData.toMap()),
                    objectID,
                    object : CompletionHandler {
                        override fun requestCompleted(
                            result: JSONObject?,
                            error: AlgoliaException?
                        ) {

                            // The document path is board collection / language, then talk
                            // collection / talkID, which matches the path getTalkData reads from.
                            val path = ArrayList<PathItem?>()
                            path.add(
                                PathItem(
                                    AppConstants.COLLECTION_GAMORA_BOARD,
                                    Locale.getDefault().language
                                )
                            )
                            path.add(
                                PathItem(
                                    AppConstants.COLLECTION_GAMORA_TALK,
                                    talkData.value?.talkID.toString()
                                )
                            )

                            // The same map sent to the index is written here, once the index
                            // request completes.
                            FirestoreStore.instance.putStoreData(
                                path,
                                postData,
                                object : FirestoreStore.PutListener {
                                    override fun onSuccessPutData() {
                                        isLoading.value = false
                                        isComplete.value = true
                                    }

                                    // A failed write only clears loading; isComplete is not set
                                    // and the exception is not passed on.
                                    override fun onFailPutData(e: Exception) {
                                        isLoading.value = false
                                    }

                                }
                            )
                        }
                    }
                )
            } ?: run { isLoading.value = false }
        } else {
            // The current time in milliseconds serves as the post ID, as REG_DATE and as the
            // Firestore document name.
            val talkId: Long = TodoHelper.getCurrentTimeInMillis()

            val postData: MutableMap<String, Any?> = mutableMapOf(
                TalkData.Keys.ID to talkId,
                TalkData.Keys.REG_DATE to talkId,
                TalkData.Keys.TALK_TYPE to type.toString(),
                TalkData.Keys.CONTENT to content
            )
            imageUrl?.let {
                postData[TalkData.Keys.IMG_URL] = it
            }
            // The like and reply counters start at zero and the penalty flag starts false; only a
            // new post gets these values.
            postData[TalkData.Keys.LIKE_CNT] = 0
            postData[TalkData.Keys.REPLY_CNT] = 0
            postData[TalkData.Keys.IS_PENALTY] = false

            postData[TalkData.Keys.USER_ID] = UserSession.instance.authUserData.uid
            postData[TalkData.Keys.USER_NAME] = "Guest"
            UserSession.instance.authUserData.nickName?.let {
                postData[TalkData.Keys.USER_NAME] = it
            } ?: UserSession.instance.authUserData.name?.let {
                postData[TalkData.Keys.USER_NAME] = it
            }
            val myAvatar = UserSession.instance.authUserData.avatar
            myAvatar?.let {
                val avatar = hashMapOf<String, Any?>()
                avatar[Avatar.AvatarKeys.BODY] = it.body
                avatar[Avatar.AvatarKeys.FACE] = it.face
                avatar[Avatar.AvatarKeys.CLOTHES] = it.clothes
                avatar[Avatar.AvatarKeys.HAIR] = it.hair
                avatar[Avatar.AvatarKeys.ACCESSORY] = it.accessory
                postData[UserProfile.AVATAR] = avatar
            }

            val client = Client(
                context.getString(R.string.algolia_application_id),
                context.getString(R.string.algolia_application_api_key)
            )
            val language = Locale.getDefault().language
            val index = client.getIndex("talk_$language")

            index.addObjectAsync(
                JSONObject(postData.toMap()),
                object : CompletionHandler {
                    override fun requestCompleted(result: JSONObject?, error: AlgoliaException?) {
                        // The objectID assigned by the index is stored in Firestore. getTalkData
                        // reads it back, and edits use it for the partial update. If the request
                        // fails, nothing is written and loading ends.
                        if (error != null) {
                            isLoading.value = false
                            return
                        }
                        val objectID = result?.getString("objectID")
                        objectID?.let {
                            postData[TalkData.Keys.OBJECT_ID] = it
                        }

                        val path = ArrayList<PathItem?>()
                        path.add(
                            PathItem(
                                AppConstants.COLLECTION_GAMORA_BOARD,
                                Locale.getDefault().language
                            )
                        )
                        // The document name is the talkId text, the same value stored under ID, so
                        // getTalkData(id) can find the post later.
                        path.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkId.toString()))

                        FirestoreStore.instance.putStoreData(
                            path,
                            postData,
                            object : FirestoreStore.PutListener {
                                override fun onSuccessPutData() {
                                    isLoading.value = false
                                    isComplete.value = true
                                }

                                override fun onFailPutData(e: Exception) {
                                    isLoading.value = false
                                }

                            }
                        )
                    }

                }
            )
        }
    }

    /**
     * Main thread only; isLoading stays true through the upload and into doSave, and it is cleared
     * only if the upload fails.
     */
    fun uploadPhotoAndSave(context: Context, type: DetailItemType, content: String, imagePath: Uri) {
        isLoading.value = true

        val stream = TodoHelper.resizeImage(context, imagePath, 50000)

        FirebaseStorageHelper.instance.uploadBytes(
            context,
            "talk",
            stream,
            Calendar.getInstance().timeInMillis.toString(),
            object : FirebaseStorageHelper.UploadListener {
                override fun onFailUploadFile(e: java.lang.Exception) {
                    isLoading.value = false
                }

                override fun onSuccessUploadFile(downloadUrl: Uri) {
                    // The download URL becomes the post's imageUrl; doSave then chooses between
                    // creating and editing as usual.
                    this@WriteTalkViewModel.doSave(context, type, content, downloadUrl.toString())
                }

                // Upload progress is not reported.
                override fun onProgress(progress: Int) {
                }
            })
    }

    /**
     * An id of -1 means there is no stored post; the method then returns without touching
     * talkData, so the next doSave creates a new post.
     */
    fun getTalkData(id: Long) {
        val talkId: Long = id
        if(talkId == -1L) return

        // The request runs on the IO dispatcher, which is why these callbacks use postValue
        // instead of setting values directly.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val path = ArrayList<PathItem>()
            path.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            path.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, talkId.toString()))
            FirestoreStore.instance.getDocumentStoreData(path, object: FirestoreStore.DocumentListener {
                override fun onSuccessGetData(talkServerData: Map<String, Any>) {

                    // These five fields are required: a missing key or a wrong type makes the cast
                    // throw. Firestore returns whole numbers as Long, so they are cast to Long and
                    // converted to Int where needed.
                    val type = DetailItemType.valueOf(talkServerData[TalkData.Keys.TALK_TYPE] as String)
                    val talkId = talkServerData[TalkData.Keys.ID] as Long
                    val regDate = talkServerData[TalkData.Keys.REG_DATE] as Long
                    val content = talkServerData[TalkData.Keys.CONTENT] as String
                    val userId = talkServerData[TalkData.Keys.USER_ID] as String
                    val rv = TalkData(
                        type,
                        talkId,
                        regDate,
                        content,
                        userId
                    )
                    // Each optional field is copied only when its key is present, so a missing key
                    // keeps the TalkData default.
                    val userName = talkServerData[TalkData.Keys.USER_NAME]
                    if (userName != null) {
                        rv.userName = userName as String
                    }
                    val penalty = talkServerData[TalkData.Keys.IS_PENALTY]
                    if (penalty != null) {
                        rv.isPenalty = penalty as Boolean
                    }
                    val linkCnt = talkServerData[TalkData.Keys.LIKE_CNT]
                    if (linkCnt != null) {
                        // The stored LIKE_CNT value goes into the linkCnt property.
                        rv.linkCnt = (linkCnt as Long).toInt()
                    }
                    val imgUrl = talkServerData[TalkData.Keys.IMG_URL]
                    if (imgUrl != null) {
                        rv.imgUrl = imgUrl as String
                    }
                    val parentReplyName = talkServerData[TalkData.Keys.PARENT_REPLY_NAME]
                    if (parentReplyName != null) {
                        rv.parentReplyName = parentReplyName as String
                    }

                    val replyCnt = talkServerData[TalkData.Keys.REPLY_CNT]
                    if (replyCnt != null) {
                        rv.replyCnt = (replyCnt as Long).toInt()
                    }
                    // Keeping objectID is what lets a later doSave edit the index record for this
                    // post.
                    val objectId = talkServerData[TalkData.Keys.OBJECT_ID]
                    if (objectId != null) {
                        rv.objectID = objectId as String
                    }

                    val avatar = Avatar()
                    // The avatar map is optional, but when present its five entries are
                    // required here.
                    val avatarMap = talkServerData[TalkData.Keys.AVATAR] as HashMap<String, Any>?
                    if (avatarMap != null) {
                        avatar.body = (avatarMap[Avatar.AvatarKeys.BODY] as Long).toInt()
                        avatar.hair = avatarMap[Avatar.AvatarKeys.HAIR] as String
                        avatar.face = avatarMap[Avatar.AvatarKeys.FACE] as String
                        avatar.clothes = avatarMap[Avatar.AvatarKeys.CLOTHES] as String
                        avatar.accessory = avatarMap[Avatar.AvatarKeys.ACCESSORY] as String
                        rv.avatar = avatar
                    }

                    // Once talkData is published, the next doSave call takes the edit path for
                    // this post.
                    talkData.postValue(rv)

                    isLoading.postValue(false)
                }

                // On failure talkData is left as it was, and only the loading flag is cleared.
                override fun onFailGetData(e: Exception?) {
                    isLoading.postValue(false)
                }
            })
        }
    }
}
