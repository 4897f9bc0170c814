/*
 * Builds the signed-in user's UserProfile from the first row of a user query and delivers it to
 * the SingleItemLoadCallback. Profile fields are copied only when present. After that, login type
 * and email are added from the values this listener was given. Both the query failure and an empty
 * result end in onErrorData.
 */
package app.todo2

import com.welvatia.thanos.auth.ThanosAuthManager
import app.zenrarex.SingleItemLoadCallback
import app.firestore.FirestoreStore
import app.keys.UserProfile
import kotlin.jvm.internal.Ref

class UserInfoCallback(private val loginType: Ref.ObjectRef<ThanosAuthManager.LOGIN_TYPE>, private val email: String, private val callback: SingleItemLoadCallback) :
    FirestoreStore.ListListener {
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        val authUserData = UserProfile()
        // Only the first row is read. An empty result is reported through the error callback.
        val userData = data.firstOrNull() ?: run {
            callback.onErrorData()
            return
        }

        // 프로필 정보
        if(userData["uid"] != null) {
            // Each field must be stored as a String, or its cast throws.
            authUserData.uid = userData["uid"] as String
        }
        if(userData["name"] != null) {
            authUserData.name = userData["name"] as String
        }
        if(userData["nickName"] != null) {
            authUserData.nickName = userData["nickName"] as String
        }
        if(userData["imgUrl"] != null) {
            authUserData.imgUrl = userData["imgUrl"] as String
        }
        if(userData[UserProfile.PUSH_TOKEN] != null) {
            authUserData.pushToken = userData[UserProfile.PUSH_TOKEN] as String
        }

        // set options
        if(authUserData.nickName == null) authUserData.nickName = authUserData.name
        // The login type is read from the reference when the result arrives. A value put into it
        // after the query started is the one used.
        authUserData.loginType = loginType.element
        // The email comes from the constructor, not from the stored row.
        authUserData.email = email

        // When the row has no nickname, the name copied above is used, so a profile with name
        // "Kim" and no nickname shows "Kim".
        callback.onCompleteTransactionData(authUserData)
    }

    override fun onFailGetData(e: Exception) {
        callback.onErrorData()
    }
}
