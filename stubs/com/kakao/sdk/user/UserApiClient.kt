// Stand-in for the Kakao SDK's UserApiClient (the Kakao SDK is not served here): a login, through
// KakaoTalk or the Kakao account alike, signs in the one local account (standin.LocalAccount) without
// asking and answers on the main looper, as the SDK does; me() answers that account while a token
// is held, and logout drops the token.
package com.kakao.sdk.user

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User
import standin.LocalAccount
import java.util.UUID

class UserApiClient {
    private var token: OAuthToken? = null

    companion object {
        val instance: UserApiClient by lazy { UserApiClient() }
    }

    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage("com.kakao.talk") != null

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    private fun login(callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        val issued = OAuthToken(UUID.randomUUID().toString())
        token = issued
        post { callback(issued, null) }
    }

    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        if (token == null) {
            post { callback(null, ClientError(ClientErrorCause.TokenNotFound)) }
            return
        }
        val id = LocalAccount.id()
        val user = User(id.toLongOrNull() ?: (id.hashCode().toLong() and 0xffffffffL),
            Account(Profile(LocalAccount.name(), LocalAccount.photo().ifEmpty { null }), LocalAccount.email()))
        post { callback(user, null) }
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        val had = token != null
        token = null
        post { callback(if (had) null else ClientError(ClientErrorCause.TokenNotFound)) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
