package app.todo2

import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile

/**
 * For every user row a query returns, writes the given push token into a partner document for that
 * user. The path runs through the auth collection under the row's uid, then the partner collection
 * under a key built from the signed-in session. Each write is started without waiting for it to
 * finish. Put results and query failures are ignored.
 */
class PushTokenSaveCallback(private val pushToken: String) :
    FirestoreStore.ListListener {

    // 조회된 사용자 데이터마다 파트너 문서에 푸시 토큰을 저장한다.
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        data.forEach { userData ->
            val saveData = HashMap<String, Any?>()
            saveData[UserProfile.PUSH_TOKEN] = pushToken
            // Login type and email come from the current session, so every row gets the same
            // document key.
            val loginType =  TodoHelper.convertLoginTypeToString(UserSession.instance.authUserData.loginType)
            val email = UserSession.instance.authUserData.email
            val pathList = ArrayList<PathItem>()
            pathList.add(PathItem(AppConstants.COLLECTION_AUTH, userData["uid"] as String))
            // The document ID joins the two values with a bar, such as "<loginType>|<email>".
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_PARTNER, "$loginType|$email"))
            FirestoreStore.instance.putStoreData(pathList, saveData, EmptyPutCallback())
        }
    }
    override fun onFailGetData(e: Exception) {
    }

    /**
     * A put listener whose methods do nothing, so write outcomes are discarded.
     */
    class EmptyPutCallback : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(e: Exception) {}
    }
}
