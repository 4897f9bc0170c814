/*
 * Logs a user in through the Kakao SDK and turns the Kakao profile into AuthData for the listener.
 * doLogin uses KakaoTalk login when the device can use it, and Kakao account login otherwise. Both
 * paths call kakaoRequestMe once a token arrives, and kakaoRequestMe reports success or failure
 * through loginResultListener.
 */
package com.welvatia.thanos.auth.publisher.kakao

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.ThanosLoginComponent
import com.welvatia.thanos.auth.data.AuthData
import log.Logger

class KakaoLoginComponent(val ctx:Context) : ThanosLoginComponent() {

    override fun onLoginResult(data: Any) {
    }

    /**
     * Result handler for account login, used directly by doLogin and as the fallback after a
     * failed KakaoTalk login; the token is not stored, and its arrival only triggers the profile
     * request.
     */
    val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
        if (error != null) {
            Logger.d("ThanosAuthManager :: KakaoSessionCallback:onSessionOpenFailed")
            loginResultListener?.onFailLoginResult(error.message!!)
        } else if (token != null) {
            kakaoRequestMe()
        }
    }

    override fun doDisconnect() {
        Logger.d("ThanosAuthManager :: doDisconnect")
    }

    override fun doLogin() {
        val mUserApiClient = UserApiClient

        if(mUserApiClient.instance.isKakaoTalkLoginAvailable(ctx)){
            mUserApiClient.instance.loginWithKakaoTalk(ctx, callback = {token, error ->
                if (error != null) {
                    // 사용자가 취소
                    if (error is ClientError && error.reason  == ClientErrorCause.Cancelled) {
                        // A cancel by the user ends the flow quietly, with no fallback and no
                        // listener call.
                        return@loginWithKakaoTalk
                    }else{
                        // Any other KakaoTalk failure retries through Kakao account login with the
                        // shared callback.
                        UserApiClient.instance.loginWithKakaoAccount(ctx, callback = callback)
                    }
                } else if (token != null) {
                    kakaoRequestMe()
                }
            })
        } else {
            mUserApiClient.instance.loginWithKakaoAccount(ctx, callback = callback)
        }
    }

    override fun doLogout() {
        logoutKakao()
    }

    fun kakaoRequestMe() {
        UserApiClient.instance.me{user,error ->
            if(error != null){
                loginResultListener?.onFailLoginResult(error.message)
            }else if(user != null)
            {
                val kakaoAccount = user.kakaoAccount
                val email = if(!kakaoAccount?.email.isNullOrEmpty()){
                    kakaoAccount?.email
                }else{
                    user.id.toString()+"@users.example"
                }

                val data = AuthData(
                    ThanosAuthManager.LOGIN_TYPE.KAKAO,
                    user.id.toString(),
                    kakaoAccount?.profile?.nickname,
                    user.kakaoAccount?.profile?.thumbnailImageUrl,
                    email!!
                )
                loginResultListener?.onSuccesLoginResult(data)
            }
        }
    }

    fun logoutKakao() {
        UserApiClient.instance.logout { }
    }
}
