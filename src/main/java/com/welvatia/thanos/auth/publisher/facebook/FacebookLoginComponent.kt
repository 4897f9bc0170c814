/*
 * Signs a user in with a Facebook login button, then exchanges the Facebook access token for a
 * Firebase sign-in and reports the outcome to loginResultListener. The init block links the button
 * to callbackManager. The host activity must forward its activity results through
 * onActivityResult. From there the flow runs through callbackManager, then onSuccess, then
 * onLoginResult. The context must be an Activity, because the Firebase completion listener is
 * bound to it.
 */
package com.welvatia.thanos.auth.publisher.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.ThanosLoginComponent
import com.welvatia.thanos.auth.data.AuthData
import log.Logger

class FacebookLoginComponent(ctx: Context, loginButton: LoginButton) : ThanosLoginComponent() {
    /**
     * Created once in init and shared by the button registration and onActivityResult. Facebook
     * results reach the callback only through this same instance.
     */
    val callbackManager: CallbackManager

    init {
        this.context = ctx
        // Initialize Facebook Login button
        callbackManager = CallbackManager.Factory.create()
        // Asks for the email permission so that Firebase can later expose the user's email.
        loginButton.setPermissions("email", "public_profile")
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Logger.d("facebook:onSuccess:$loginResult")
                this@FacebookLoginComponent.onLoginResult(loginResult.accessToken)
            }

            // Cancel is only logged; loginResultListener is not told.
            override fun onCancel() {
                Logger.d("facebook:onCancel")
            }

            override fun onError(error: FacebookException) {
                Logger.d("facebook:onError", error.message)
                loginResultListener?.onFailLoginResult(error.message ?: error.toString())
            }
        })
    }

    /**
     * Left empty because tapping the LoginButton starts the Facebook flow itself.
     */
    override fun doLogin() {}
    override fun doDisconnect() {
        Logger.d("Disconnected!!")
    }

    override fun doLogout() {
        FirebaseAuth.getInstance().signOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLoginResult(data: Any) {
        // data must be the AccessToken passed from onSuccess; any other type fails this cast.
        val accessToken = data as AccessToken
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this.context as Activity, OnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Logger.d( "signInWithCredential:success")
                        val loggedInUser = auth.currentUser!!
                        val id: String = if (!loggedInUser.email.isNullOrEmpty()) loggedInUser.email!! else loggedInUser.uid + "@users.example"
                        // A missing photo becomes an empty string here, whereas the Google
                        // component passes null.
                        val user = AuthData(ThanosAuthManager.LOGIN_TYPE.FACEBOOK
                                , loggedInUser.uid, loggedInUser.displayName
                                , loggedInUser.photoUrl?.toString() ?: "", id)
                        loginResultListener!!.onSuccesLoginResult(user)
                    } else {
                        // If sign in fails, report the error message to the listener.
                        loginResultListener!!.onFailLoginResult(task.exception!!.message!!)
                    }
                })
    }
}
