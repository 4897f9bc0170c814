/*
 * Sends an FCM message through Retrofit: sendPushMsg places the caller's payload under "data",
 * addresses it to one device token and passes the server key in the Authorization header. The call
 * runs asynchronously and its outcome is only logged, so callers get nothing back.
 */
package app.push

import com.google.gson.JsonObject
import log.Logger
import network.RetrofitClientInstance
import push.PushResponseData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 상대방 기기로 FCM 푸시를 보낸다 (FCM legacy HTTP API: 서버 키와 받는 기기의 토큰, data 페이로드).
 */
class PushSender : RetrofitClientInstance() {

    interface PushService {
        @POST("fcm/send")
        fun sendPush(@Header("Authorization") authorization: String, @Body body: JsonObject): Call<PushResponseData>
    }

    /**
     * The FCM send endpoint: the stand-in on this machine (stubs/standin/FcmServer).
     */
    override fun getBaseUrl(): String {
        return "http://localhost:18742/"
    }

    fun sendPushMsg(sender: RetrofitClientInstance, fcmKey: String, token: String, payload: JsonObject) {
        val body = JsonObject()
        body.addProperty("to", token)
        body.add("data", payload)
        // The Retrofit instance comes from the sender argument rather than this object, so the
        // sender's base URL decides where the request goes.
        sender.retrofitClientInstance.create(PushService::class.java)
            .sendPush("key=$fcmKey", body)
            .enqueue(object : Callback<PushResponseData> {
                override fun onResponse(call: Call<PushResponseData>, response: Response<PushResponseData>) {
                    Logger.d("push: ${response.code()} ${response.body()}")
                }

                override fun onFailure(call: Call<PushResponseData>, t: Throwable) {
                    Logger.e("PushSender", t)
                }
            })
    }
}
