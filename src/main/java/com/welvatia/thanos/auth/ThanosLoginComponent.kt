package com.welvatia.thanos.auth

import android.content.Context
import com.welvatia.thanos.auth.data.AuthData

/**
 * Provider contract. The outcome of doLogin must be reported through loginResultListener, which
 * the manager sets before calling doLogin. onLoginResult takes Any so each provider can pass its
 * own result type.
 */
abstract class ThanosLoginComponent {
    var context: Context? = null
    var loginResultListener: LoginResultListener? = null
    var text = 0
    fun setOnLoginResultListener(loginResultListener: LoginResultListener) {
        this.loginResultListener = loginResultListener
    }

    interface LoginResultListener {
        fun onSuccesLoginResult(authData: AuthData)
        fun onFailLoginResult(message: String?)
    }

    abstract fun doLogin()
    abstract fun doLogout()
    abstract fun doDisconnect()
    abstract fun onLoginResult(data: Any)
}
