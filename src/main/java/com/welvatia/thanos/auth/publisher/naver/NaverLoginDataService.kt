/*
 * Retrofit declaration of the Naver profile lookup: a GET that takes the full Authorization header
 * value.
 */
package com.welvatia.thanos.auth.publisher.naver

import com.welvatia.thanos.auth.publisher.naver.data.NaverAuthData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface NaverLoginDataService {
    @GET("/v1/nid/me")
    fun getUser(@Header("Authorization") authorization: String): Call<NaverAuthData>
}
