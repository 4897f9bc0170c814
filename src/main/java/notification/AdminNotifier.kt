/*
 * Sends push messages through PushSender to users found in the Firestore auth collection, either
 * every user whose isAdmin field is true or the one user whose uid matches. Each path queries
 * FirestoreStore with a single EQUAL condition, reads the push token field from the returned
 * documents, builds a small JsonObject payload and sends it with the FCM key held by UserSession.
 * pushToAdmin makes sure a session exists first, calling UserSession.init when the user is not
 * logged in, and only then runs the admin query. All methods return nothing, and their failure
 * callbacks do no work, so callers learn nothing about success.
 */
package notification

import android.content.Context
import app.account.UserSession
import app.zenrarex.StringListLoadCallback
import app.filter.ConditionItem
import app.filter.ConditionType
import app.firestore.FirestoreStore
import app.keys.ReplyType
import app.keys.UserProfile
import app.todo2.AppConstants
import com.google.gson.JsonObject
import com.welvatia.thanos.auth.ThanosAuthManager
import app.push.PushSender

class AdminNotifier {
    companion object {
        @JvmStatic
        var instance = AdminNotifier()
    }

    /**
     * Collects the push tokens of all admin documents and passes them to callback, or calls
     * onErrorData when the query fails; onStartTransactionData is not called here.
     */
    private fun queryAdmins(callback: StringListLoadCallback) {
        val conditions = ArrayList<ConditionItem>()
        conditions.add(ConditionItem("isAdmin", true, ConditionType.EQUAL))

        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditions, object: FirestoreStore.ListListener {
            override fun onFailGetData(e: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                // Tokens keep the order of data, and an empty result still reaches the callback as
                // an empty list.
                var pushTokenList = ArrayList<String>()
                for(i in data.indices) {
                    // A document without a push token field adds no entry.
                    val token = data[i][UserProfile.PUSH_TOKEN] ?: continue
                    pushTokenList.add(token.toString())
                }

                callback.onCompleteTransactionData(pushTokenList)
            }

        })
    }

    /**
     * The type string becomes the "toAdmin" value, so type "report" sends {"toAdmin":"report"} to
     * each admin token.
     */
    fun pushToAdmin(context: Context, type: String) {
        val userSession = UserSession.instance
        if(userSession.isLogin()) {
            queryAdmins(object: StringListLoadCallback {
                override fun onStartTransactionData() {
                }

                override fun onCompleteTransactionData(pushToken: ArrayList<String>) {
                    val sender = PushSender()
                    val toAdmin = JsonObject()
                    toAdmin.addProperty("toAdmin", type)

                    for(i in pushToken.indices) {
                        // The key is read again for each token; if it is null, every iteration
                        // skips and no push goes out.
                        val key = UserSession.instance.getFcmKey() ?: continue
                        sender.sendPushMsg(sender, key, pushToken[i], toAdmin)
                    }
                }

                override fun onErrorData() {
                }
            })
        } else {
            // When not logged in, the admin query runs only after the session update succeeds; if
            // it fails, nothing is sent.
            UserSession.instance.init(context, object: ThanosAuthManager.OnSessionUpdateResultListener {
                override fun onSuccessSessionUpdate() {
                    queryAdmins(object: StringListLoadCallback {
                        override fun onStartTransactionData() {
                        }

                        override fun onCompleteTransactionData(pushToken: ArrayList<String>) {
                            val sender = PushSender()
                            val toAdmin = JsonObject()
                            toAdmin.addProperty("toAdmin", type)


                            for(i in pushToken.indices) {
                                val key = UserSession.instance.getFcmKey() ?: continue
                                sender.sendPushMsg(sender, key, pushToken[i], toAdmin)
                            }
                        }

                        override fun onErrorData() {
                        }
                    })
                }

                override fun onFailSession(failMessage: String) {
                }
            })
        }
    }

    /**
     * Looks up the user whose uid equals userID and sends {"noti": type.toString()} to that user's
     * push token.
     */
    fun sendEventNotification(context: Context, userID: String, type: ReplyType) {
        val conditionItem = ArrayList<ConditionItem>()
        conditionItem.add(ConditionItem("uid", userID, ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditionItem, object: FirestoreStore.ListListener {
            override fun onFailGetData(e: Exception) {
            }

            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                // Only the first matching document is used; no match or a missing token field
                // sends nothing.
                val token = data.firstOrNull()?.get(UserProfile.PUSH_TOKEN)
                if(token != null) {
                    val pushSender = PushSender()
                    val toAdmin = JsonObject()
                    toAdmin.addProperty("noti", type.toString())

                    val userSession = UserSession.instance
                    // A null FCM key returns from the callback without sending.
                    val key = userSession.getFcmKey() ?: return
                    pushSender.sendPushMsg(pushSender, key, token as String, toAdmin)
                }
            }
        })
    }

    /**
     * Runs the same uid lookup and sends the same "noti" payload as sendEventNotification.
     */
    fun sendPointMalltNotification(context: Context, userID: String, type: ReplyType) {
        val conditionItem = ArrayList<ConditionItem>()
        conditionItem.add(ConditionItem("uid", userID, ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditionItem, object: FirestoreStore.ListListener {
            override fun onFailGetData(e: Exception) {
            }

            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                val token = data.firstOrNull()?.get(UserProfile.PUSH_TOKEN)
                if(token != null) {
                    val pushSender = PushSender()
                    val toAdmin = JsonObject()
                    toAdmin.addProperty("noti", type.toString())

                    val userSession = UserSession.instance
                    val key = userSession.getFcmKey() ?: return
                    pushSender.sendPushMsg(pushSender, key, token as String, toAdmin)
                }
            }
        })
    }
}
