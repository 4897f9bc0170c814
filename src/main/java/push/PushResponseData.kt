package push

import com.google.gson.annotations.SerializedName

/**
 * 푸시서버 응답을 표현하는 클래스
 */
data class PushResponseData (
    @SerializedName("multicast_id") var multicastID : Long,
    @SerializedName("success")      var success : Int,
    @SerializedName("failure")      var failure : Int
)
