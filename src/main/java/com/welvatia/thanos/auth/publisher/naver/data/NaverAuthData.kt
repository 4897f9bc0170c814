/*
 * Gson model of a Naver auth response: a result code, a message and a nested NaverProfileItem.
 */
package com.welvatia.thanos.auth.publisher.naver.data

import com.google.gson.annotations.SerializedName

data class NaverAuthData(
    @SerializedName("resultcode") var resultcode: String,
    @SerializedName("message") var message: String,
    @SerializedName("response") var response: NaverProfileItem
)
