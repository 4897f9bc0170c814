/*
 * Runs Google sign-in through a GoogleApiClient, then exchanges the account's ID token for a
 * Firebase sign-in and reports AuthData or an error message to loginResultListener. The client is
 * auto-managed by the host FragmentActivity, so it connects along with that activity's lifecycle.
 * doLoginAfterConnected decides what onConnected does. After doLogin it launches the sign-in
 * intent; otherwise it signs out of Google. The host must pass the Intent from the RC_SIGN_IN
 * activity result to onLoginResult.
 */
package com.welvatia.thanos.auth.publisher.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.ThanosLoginComponent
import com.welvatia.thanos.auth.data.AuthData
import log.Logger

class GoogleLoginComponent(ctx: Context, val mClientID: String)
    :ThanosLoginComponent(), GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks{

    var mGoogleApiClient : GoogleApiClient
    /**
     * Only doLogin sets this to true, and onConnected and doLogout clear it. Any connection made
     * for another reason, such as auto-management, therefore ends in a Google sign-out.
     */
    var doLoginAfterConnected = false

    init {
        this.context = ctx
        // requestIdToken with mClientID makes the signed-in account carry the ID token that
        // onLoginResult passes to Firebase.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken(mClientID).requestEmail().build()
        // Both casts require the context to be a FragmentActivity.
        mGoogleApiClient = GoogleApiClient.Builder(this.context as Activity)
                .enableAutoManage(this.context as FragmentActivity
                        , this).addConnectionCallbacks(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()
    }

    override fun doDisconnect() {
        // Detaches the client from the activity's lifecycle before disconnecting it.
        mGoogleApiClient.stopAutoManage(this.context as FragmentActivity)
        mGoogleApiClient.disconnect()
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnected(bundle: Bundle?) {
        if(doLoginAfterConnected){
            // Cleared before the launch so that a later reconnect does not open the sign-in screen
            // again.
            doLoginAfterConnected = false
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
            (this.context as Activity).startActivityForResult(signInIntent, RC_SIGN_IN)
        }else{
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Any connection failure is reported to the listener as a login failure.
        loginResultListener?.onFailLoginResult(connectionResult.errorMessage)
    }

    override fun doLogin() {
        doLoginAfterConnected = true
        // When the client is not yet connected, sign-in starts later in onConnected. When it is
        // connected, sign-in starts here at once.
        if (!mGoogleApiClient.isConnected) {
            mGoogleApiClient.connect()
        }else{
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
            (this.context as Activity).startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    override fun doLogout() {
        // Clearing the flag makes a pending or future onConnected sign out of Google instead of
        // starting sign-in.
        doLoginAfterConnected = false
        // The Firebase sign-out happens immediately. The Google sign-out waits for onConnected
        // when there is no connection yet.
        FirebaseAuth.getInstance().signOut()
        if (!mGoogleApiClient.isConnected) {
            mGoogleApiClient.connect()
        }else{
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
        }
    }

    override fun onLoginResult(data: Any) {
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data as Intent)
        if (result.isSuccess) {
            val account = result.signInAccount
            Logger.d("ThanosAuthManager:: Access Google Login Success")
            // Only the ID token is used; the access-token argument is null.
            val credential = GoogleAuthProvider.getCredential(account!!.idToken, null)
            val auth = FirebaseAuth.getInstance()
            auth.signInWithCredential(credential)
                .addOnCompleteListener(this.context as Activity, OnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Logger.d( "signInWithCredential:success")
                        val loggedInUser = auth.currentUser!!
                        val id: String = if (!loggedInUser.email.isNullOrEmpty()) loggedInUser.email!! else loggedInUser.uid + "@users.example"
                        val user = AuthData(ThanosAuthManager.LOGIN_TYPE.GOOGLE
                                , loggedInUser.uid, loggedInUser.displayName
                                , loggedInUser.photoUrl?.toString(), id)
                        loginResultListener!!.onSuccesLoginResult(user)
                    } else {
                        // If sign in fails, report the error message to the listener.
                        loginResultListener!!.onFailLoginResult(task.exception!!.message!!)
                    }
                })
        } else {
            // A failed Google sign-in reports the status message and never reaches Firebase.
            loginResultListener!!.onFailLoginResult(result.status.statusMessage)
        }

    }

    companion object {
        /**
         * Request code passed to startActivityForResult for the sign-in screen. The result
         * carrying this code holds the Intent that onLoginResult expects.
         */
        const val RC_SIGN_IN = 9001
    }

}
