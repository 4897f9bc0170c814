/*
 * Looks up user profiles in the auth collection by nickname or language and sends admin text
 * messages to their push tokens. Each query goes through FirestoreStore with a single equality
 * condition, and its results arrive in callbacks. Every send builds an ADMIN_MSG JSON payload and
 * passes it to sendPushWithFcm, which first fetches the FCM key when the session has none.
 */
package admin.penalty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.UserSession
import app.dialog2.CustomToast
import app.filter.ConditionItem
import app.filter.ConditionType
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo2.AppConstants
import app.todo2.UpdateListener
import com.google.gson.JsonObject
import com.welvatia.gamora.GamoraApplication
import app.push.PushSender

class AdminUserViewModel(val context: Context) : ViewModel() {

    var completeTransaction = MutableLiveData<Boolean>()
    var userLiveData = MutableLiveData<UserProfile>()
    var isLoading = MutableLiveData<Boolean>()
    var isRefresh = MutableLiveData<Boolean>()

    /**
     * Sends the payload to the given push token, loading the FCM key first if it is not available yet.
     */
    private fun sendPushWithFcm(payload: JsonObject, pushToken: String) {
        // With no cached key, the send waits until updateFCMKey reports back. If the key is still
        // null then, the message is dropped without notice.
        if (UserSession.getInstance().fcmKey == null) {
            GamoraApplication.updateFCMKey(object : UpdateListener {
                override fun onUpdate() {
                    UserSession.getInstance().fcmKey?.let { senderId ->
                        val pushSender = PushSender()
                        pushSender.sendPushMsg(pushSender, senderId, pushToken, payload)
                    }
                }
            })
        } else {
            // Each call creates its own PushSender and passes that instance to its own
            // sendPushMsg.
            UserSession.getInstance().fcmKey?.let { senderId ->
                val pushSender = PushSender()
                pushSender.sendPushMsg(pushSender, senderId, pushToken, payload)
            }
        }
    }

    /**
     * Sends the message to every user with the given language.
     */
    fun getAllUserData(language: String, msg: String) {
        val arrQuery = ArrayList<Any>()
        val arrConditionItem = ArrayList<ConditionItem>()
        // Matches users whose language field equals the argument exactly, so "en" does not match
        // "en-US".
        arrConditionItem.add(ConditionItem("language", language, ConditionType.EQUAL))

        FirestoreStore.getInstance().getQueryStoreData(null, AppConstants.COLLECTION_AUTH, arrConditionItem, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(userData: ArrayList<Map<String, Any?>>) {
                val arrPushToken = ArrayList<String>()

                for (data in userData) {
                    // Users without a push token are skipped, and a non-String token throws
                    // ClassCastException.
                    val pushKey = data[UserProfile.PUSH_TOKEN] ?: continue
                    arrPushToken.add(pushKey as String)
                }

                // One push is sent per token, and each send checks the cached key separately
                // through sendPushWithFcm.
                for (token in arrPushToken) {
                    sendAdminMessage(context, token, msg)
                }
            }

            // Only the failure path touches isLoading; this method never sets it to true.
            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
                CustomToast.showToastMessage(context, "Not fount")
            }
        })
    }

    /**
     * Finds a user by exact nickname and posts the profile to userLiveData.
     */
    fun getUserData(userName: String) {
        isLoading.postValue(true)

        val arrQuery = ArrayList<Any>()
        val arrConditionItem = ArrayList<ConditionItem>()
        arrConditionItem.add(ConditionItem("nickName", userName, ConditionType.EQUAL))

        FirestoreStore.getInstance().getQueryStoreData(null, AppConstants.COLLECTION_AUTH, arrConditionItem, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
                val userProfile = UserProfile()
                // Only the first match is used. An empty result still posts a new UserProfile with
                // default fields.
                if (data.size > 0) {
                    data[0]["nickName"]?.let {
                        userProfile.nickName = it as String
                    }
                    data[0]["language"]?.let {
                        userProfile.language = it as String
                    }
                    data[0][UserProfile.PUSH_TOKEN]?.let {
                        userProfile.pushToken = it as String
                    }
                }
                userLiveData.postValue(userProfile)
                isLoading.postValue(false)
            }

            override fun onFailGetData(e: java.lang.Exception) {
                isLoading.postValue(false)
                CustomToast.showToastMessage(context, "Not found")
            }
        })
    }

    /**
     * Sends an administrative message to a specific user.
     */
    fun sendAdminMessage(context: Context, pushToken: String, msg: String) {
        val jsonObject = JsonObject()
        // The type field marks the payload as an admin message, and the message field carries the
        // text.
        jsonObject.addProperty("type", "ADMIN_MSG")
        jsonObject.addProperty("message", msg)
        sendPushWithFcm(jsonObject, pushToken)
    }

    /**
     * Convenience entry point that supplies the view model's own context.
     */
    fun sendPushToUser(token: String, msg: String) {
        sendAdminMessage(context, token, msg)
    }
}
