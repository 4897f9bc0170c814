/*
 * Logs a user in through the Naver login SDK, then fetches the profile from the Naver open API
 * with Retrofit. The init block stores ctx in the inherited context before any other member runs.
 * doLogin initialises the OAuthLogin singleton with the client id, secret and app label, then
 * starts the login activity. On success it passes the access token to requestProfile, which hands
 * AuthData or an error message to loginResultListener. Logout and disconnect both call the SDK
 * logout.
 */
package com.welvatia.thanos.auth.publisher.naver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.api.Auth
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.ThanosLoginComponent
import com.welvatia.thanos.auth.data.AuthData
import com.welvatia.thanos.auth.publisher.naver.data.NaverAuthData
import com.nhn.android.naverlogin.OAuthLogin
import com.nhn.android.naverlogin.OAuthLoginHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import log.Logger

class NaverLoginComponent(val ctx:Context, val clientID: String, val clientSecret: String) : ThanosLoginComponent() {

    override fun onLoginResult(data: Any) {
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data as Intent)
        if (result.isSuccess) {
            val account = result.signInAccount
            val auth = FirebaseAuth.getInstance()

            Logger.d("ThanosAuthManager:: Access Naver Login Success")
            val credential = GoogleAuthProvider.getCredential(account!!.idToken, null)
            auth.signInWithCredential(credential)
                .addOnCompleteListener(context as Activity) { task ->
                    Logger.d("ThanosAuthManager :: firebaseAuthWithGoogle:onComplete:" + task.isSuccessful)
                    if (!task.isSuccessful) {
                        loginResultListener!!.onFailLoginResult(task.exception!!.message!!)
                    }
                }
        } else {
            Logger.d("ThanosAuthManager :: Access Google Login Fail")
            val errorMessage = result.status.statusMessage!!
            loginResultListener!!.onFailLoginResult(errorMessage)
        }
    }

    /**
     * OAuthLogin singleton used for login, logout, token and error lookups; assigned once in init.
     */
    val mOAuthLoginModule: OAuthLogin

    /**
     * context must be set first, because login, logout and getApplicationName all read context.
     */
    init{
        context = ctx
        mOAuthLoginModule = OAuthLogin.getInstance()
    }

    override fun doDisconnect() {
        mOAuthLoginModule.logout(context)
    }

    override fun doLogin() {
        // Initialisation runs on every login, so the constructor's client id and secret are
        // applied before the login activity starts.
        mOAuthLoginModule.init(context, clientID, clientSecret, getApplicationName().toString())
        // Requires context to be an Activity; the cast throws for any other Context.
        mOAuthLoginModule.startOauthLoginActivity(
            (this.context as Activity?)!!,
            @SuppressLint("HandlerLeak")
            object : OAuthLoginHandler() {
                // Called by the SDK when the login activity finishes; success tells whether an
                // access token can be read.
                override fun run(success: Boolean) {
                    // 네아로 로그인을 시도했을 때 콜백 함수를 처리하기. 성공/실패 여부를 알 수 있다.
                    if (success) {
                        // 성공했다. 네이버로 로그인하기 위한 엑세스 토큰을 네아로에게 요청할 수 있다.
                        val accessToken = mOAuthLoginModule.getAccessToken(context)
                        Logger.d("ThanosAuthManager::doNaverLogin::accessToken =$accessToken")
                        requestProfile(accessToken)
                    } else {
                        // 실패했다.
                        Logger.d("ThanosAuthManager::doNaverLogin:: login fail")
                        // On failure the SDK's last error code and description go to a toast,
                        // while the listener gets an empty message.
                        val errorCode = mOAuthLoginModule.getLastErrorCode(context).code
                        val errorDesc = mOAuthLoginModule.getLastErrorDesc(context)
                        Toast.makeText(
                            context,
                            "errorCode:$errorCode, errorDesc:$errorDesc",
                            Toast.LENGTH_SHORT
                        ).show()
                        loginResultListener!!.onFailLoginResult("")
                    }
                }
            }
        )
    }

    override fun doLogout() {
        mOAuthLoginModule.logout(context)
    }

    fun getApplicationName(): CharSequence {
        // Reads the app's label through the package manager; this throws if context is null.
        return context!!.applicationInfo.loadLabel(context!!.packageManager)
    }

    fun requestProfile(accessToken:String){

        // Each call builds a new Retrofit client and service; the base URL is the Naver host
        // unless the naver.openapi.url property overrides it.
        val service = NaverRetrofitClientInstance()
            .retrofitClientInstance
            .create(NaverLoginDataService::class.java)

        // The token travels as a Bearer Authorization header, so token abc is sent as Bearer abc.
        val call: Call<NaverAuthData> = service.getUser("Bearer $accessToken")
        call.enqueue(object : Callback<NaverAuthData> {
            override fun onResponse(call: Call<NaverAuthData?>?, response: Response<NaverAuthData?>?) {
                // Non-2xx responses are logged and reported to the listener as a failure.
                if (response!!.isSuccessful) {
                    Logger.d("ThanosAuthManager :: NaverLoginComponent :: requestProfile :: onResponse =" + response.code() + " >" + response.message())

                    val posts: NaverAuthData? = response.body()

                    if (posts != null) {
                        Logger.d("ThanosAuthManager :: NaverLoginComponent :: requestProfile :: onResponse =" + posts.resultcode + " " + posts.message)

                        // Only result code 00 produces AuthData; a null or empty email is replaced
                        // by the id plus @users.example, as in the Kakao component.
                        if(posts.resultcode == "00"){
                            if(posts.response.email == null || posts.response.email == ""){
                                posts.response.email = posts.response.id+"@users.example"
                            }

                            val data = AuthData(
                                ThanosAuthManager.LOGIN_TYPE.NAVER,
                                posts.response.id,
                                posts.response.nickname,
                                posts.response.profile_image,
                                posts.response.email
                            )
                            loginResultListener!!.onSuccesLoginResult(data)
                        }
                    }
                }else{
                    // 요청을 받았으나 에러응답으로 처리됨
                    Logger.d("ThanosAuthManager :: NaverLoginComponent :: requestProfile :: onResponse fail =" + response.message() )
                    // Error responses report the HTTP message, or an empty string when there is
                    // none.
                    loginResultListener!!.onFailLoginResult(response.message() ?: "")
                }
            }
            // Network failures are logged and reported to the listener as a failure.
            override fun onFailure(call: Call<NaverAuthData?>?, t: Throwable?) {
                // 요청 자체가 실패함
                Logger.d("ThanosAuthManager :: NaverLoginComponent :: requestProfile :: onResponse fail =" + t!!.message )
                // Network or conversion failures report the throwable's message to the listener.
                loginResultListener!!.onFailLoginResult(t?.message ?: "")
            }
        })
    }
}
