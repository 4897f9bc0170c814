// Stand-in for the Kakao SDK's KakaoSdk (the Kakao SDK is not served here): init records the app
// key; the stand-in UserApiClient signs in the one local account (standin.LocalAccount).
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String

    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }
}
