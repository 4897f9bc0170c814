/*
 * Gson model of the profile object under the response key, with each property bound to the
 * same-named JSON key, including profile_image.
 */
package com.welvatia.thanos.auth.publisher.naver.data

import com.google.gson.annotations.SerializedName

data class NaverProfileItem(
    @SerializedName("id") var id: String,
    @SerializedName("email") var email: String,
    @SerializedName("nickname") var nickname: String,
    @SerializedName("profile_image") var profile_image: String,
    @SerializedName("name") var name: String
)
