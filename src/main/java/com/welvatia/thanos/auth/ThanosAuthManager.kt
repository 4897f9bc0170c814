/*
 * Manages social sign-in and the signed-in user's Firestore record. Each provider method builds a
 * provider component, stores it in loginComponent with the caller's context and registers this
 * manager as its result listener; Google, Kakao and Naver then call doLogin. A successful result
 * saves the uid in shared preferences, then loads or creates the user document before
 * authResultListener hears onSuccessLogin or onFailLogin. On startup, init reads the saved uid and
 * reloads that document into the subclass's user data, reporting through the session listener.
 */
package com.welvatia.thanos.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.filter.PathItem
import app.firestore.FirestoreStore
import log.Logger
import app.storage.StorageKeys
import app.storage2.FirebaseStorageHelper
import app.storage2.SharedPrefs
import app.text.CountryCodes
import com.facebook.login.widget.LoginButton
import com.google.firebase.firestore.FieldValue
import com.welvatia.thanos.auth.data.AuthData
import com.welvatia.thanos.auth.publisher.facebook.FacebookLoginComponent
import com.welvatia.thanos.auth.publisher.google.GoogleLoginComponent
import com.welvatia.thanos.auth.publisher.kakao.KakaoLoginComponent
import com.welvatia.thanos.auth.publisher.naver.NaverLoginComponent
import java.util.HashMap
import java.util.Locale

abstract class ThanosAuthManager : ThanosLoginComponent.LoginResultListener {
    var context: Context? = null
    private var userID: String? = null
    private var isLogin = false
    private var isSessionAvailable = false
    var onSessionUpdateResultListener: OnSessionUpdateResultListener? = null
    var authResultListener: OnAuthResultListener? = null
    var loginComponent: ThanosLoginComponent? = null
    val thanosDefine = StorageKeys()

    interface OnSessionUpdateResultListener {
        fun onSuccessSessionUpdate()
        fun onFailSession(message: String)
    }

    interface OnAuthResultListener {
        fun onStartLogin()
        fun onSuccessLogin()
        fun onFailLogin(message: String?)
    }

    enum class LOGIN_TYPE {
        GOOGLE, NAVER, KAKAO, FACEBOOK
    }

    /**
     * The private setUserData writes into the object returned here, and isLogin and
     * isSessionAvailable read from it, so those writes only persist if the same instance comes
     * back on every call.
     */
    abstract fun getUserData(): AuthData
    abstract fun setUserData(data: Map<String, Any?>)

    /**
     * Kotlin picks this overload for AuthData arguments, as in signUp, and the abstract Map
     * overload for Firestore results. It copies eight profile fields and leaves the rest, such as
     * isTermAgree, as they were.
     */
    private fun setUserData(data: AuthData) {
        val userData = getUserData()
        userData.loginType = data.loginType
        userData.name = data.name
        userData.email = data.email
        userData.regData = data.regData
        userData.imgUrl = data.imgUrl
        userData.uid = data.uid
        userData.nickName = data.nickName
        userData.country = data.country
    }

    /**
     * Only the session listener is released; authResultListener and loginComponent stay set.
     */
    fun destory() {
        if (onSessionUpdateResultListener != null) onSessionUpdateResultListener = null
    }

    /**
     * When a uid was saved, the private doSessionUpdate reloads its document and reports to the
     * listener stored on the line above. With no saved uid, "Not User" is reported at once.
     */
    open fun init(context: Context, sessionUpdateResultListener: OnSessionUpdateResultListener) {
        onSessionUpdateResultListener = sessionUpdateResultListener
        val savedUserID = getAuthUserID(context)
        savedUserID?.let {
            getUserData()
            doSessionUpdate(savedUserID)
        } ?: onSessionUpdateResultListener!!.onFailSession("Not User")
    }

    /**
     * The provider component is dropped without calling its doLogout, and the in-memory user data
     * is not reset, so isLogin keeps reading the old uid until the subclass data changes.
     */
    open fun doLogout(context: Context) {
        authResultListener = null
        onSessionUpdateResultListener = null
        loginComponent = null
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, thanosDefine.SHARED_KEY_USER_ID, null)
    }

    fun getAuthUserID(context: Context): String? {
        return SharedPrefs.getStringValuePref(context, SharedPrefs.sharedFileName, thanosDefine.SHARED_KEY_USER_ID)
    }

    /**
     * Reads the uid from the current user data, not the userID field set below.
     */
    fun getUserID(): String? {
        return if (getUserData() != null) getUserData()!!.uid else null
    }

    fun setUserID(userID: String?) {
        this.userID = userID
    }

    fun setOnAuthResultListener(listener: OnAuthResultListener) {
        authResultListener = listener
    }

    fun setOnAuthSessionUpdateResultListener(sessionUpdateResultListener: OnSessionUpdateResultListener?) {
        onSessionUpdateResultListener = sessionUpdateResultListener
    }

    /**
     * Derived from the uid alone: a uid of "" or null gives false.
     */
    fun isSessionAvailable(): Boolean {
        return getUserData().uid != null && getUserData().uid!!.isNotEmpty()
    }

    fun setSessionAvailable(sessionAvailable: Boolean) {
        isSessionAvailable = sessionAvailable
    }

    /**
     * Also requires term agreement: uid "abc" with isTermAgree false gives false.
     */
    fun isLogin(): Boolean {
        return getUserData().uid?.isNotEmpty() == true && getUserData().isTermAgree
    }

    fun setLogin(login: Boolean) {
        isLogin = login
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Only a Facebook component receives activity results; onStartLogin fires after the result
        // is forwarded.
        if (loginComponent is FacebookLoginComponent) {
            (loginComponent as FacebookLoginComponent).onActivityResult(requestCode, resultCode, data)
            authResultListener?.onStartLogin()
        }
    }

    fun doGoogleLogin(context: Context, clientID: String) {
        this.context = context
        loginComponent = GoogleLoginComponent(context, clientID)
        // The listener is registered before doLogin so a result reported during the call reaches
        // onSuccesLoginResult or onFailLoginResult.
        loginComponent?.setOnLoginResultListener(this)
        loginComponent?.doLogin()
        authResultListener?.onStartLogin()
    }

    fun doGoogleLogout(context: Context, clientID: String) {
        this.context = context
        // This fresh component has no result listener and replaces whatever loginComponent held.
        loginComponent = GoogleLoginComponent(context, clientID)
        loginComponent?.doLogout()
    }

    fun onGoogleLoginResult(data: Intent) {
        // Forwards to the current component, whichever provider it belongs to.
        loginComponent?.onLoginResult(data)
    }

    fun initKakaoLogin(context: Context) {
        this.context = context
        // Sets up Kakao without starting it; doKakaoLogin reuses this and then starts the login.
        loginComponent = KakaoLoginComponent(context)
        loginComponent?.setOnLoginResultListener(this)
    }

    fun doKakaoLogin(context: Context) {
        initKakaoLogin(context)
        loginComponent?.doLogin()
        authResultListener?.onStartLogin()
    }

    fun doNaverLogin(context: Context, clientID: String, clientSecret: String) {
        this.context = context
        loginComponent = NaverLoginComponent(context, clientID, clientSecret)
        loginComponent?.setOnLoginResultListener(this)
        loginComponent?.doLogin()
        authResultListener?.onStartLogin()
    }

    fun initFacebookLogin(context: Context, loginButton: LoginButton) {
        this.context = context
        // No doLogin call is made here; results reach this component through onActivityResult.
        loginComponent = FacebookLoginComponent(context, loginButton)
        loginComponent?.setOnLoginResultListener(this)
    }

    override fun onSuccesLoginResult(authData: AuthData) {
        // context must have been set by one of the provider methods first, or context!! throws.
        // The uid is saved before the Firestore lookup starts.
        SharedPrefs.addStringValuePref(context!!, SharedPrefs.sharedFileName, thanosDefine.SHARED_KEY_USER_ID, authData.uid)
        saveAuthFirestore(authData)
    }

    override fun onFailLoginResult(message: String?) {
        authResultListener?.onFailLogin(message)
    }

    // 원격 URL은 스트림으로, 로컬 파일은 바이트로 업로드
    fun doSaveProfileImage(context: Context, imgUri: Uri, fileName: String, uploadListener: FirebaseStorageHelper.UploadListener) {
        if (imgUri.toString().contains("http://") || imgUri.toString().contains("https://")) {
            FirebaseStorageHelper.getInstance()?.uploadStream(context, thanosDefine.COLLECTION_AUTH, thanosDefine.STORAGE_THUMBNAIL, imgUri, thanosDefine.STORAGE_THUMBNAIL_FILE_NAME + "_" + fileName, uploadListener) ?: return
        } else {
            FirebaseStorageHelper.getInstance()?.uploadBytes(context, thanosDefine.COLLECTION_AUTH, thanosDefine.STORAGE_THUMBNAIL, imgUri, thanosDefine.STORAGE_THUMBNAIL_FILE_NAME + "_" + fileName, uploadListener) ?: return
        }
    }

    /**
     * 저장된 회원 정보를 불러오고, 없으면 회원가입
     */
    fun saveAuthFirestore(authData: AuthData) {
        // A document is an existing member only if it has a uid field. A missing uid or a missing
        // document leads to signUp; any other failed read is reported through onFailLogin.
        val keyPath: MutableList<PathItem> = ArrayList()
        // The provider result must carry a uid, or uid!! throws before any read.
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, authData.uid!!))
        FirestoreStore.getInstance().getDocumentStoreData(keyPath, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(result: Map<String, Any?>) {
                Logger.d("ThanosAuthManager :: doSessionUpdate :: AuthData:" + result["name"])
                if (result["uid"] != null) {
                    // The Map overload hands the stored document to the subclass.
                    setUserData(result)
                    authResultListener?.onSuccessLogin()
                } else {
                    signUp(authData)
                }
            }

            override fun onFailGetData(we: Exception?) {
                // The message is compared as exact text, so a not-found error worded differently
                // goes to onFailLogin.
                if (we?.message == "No Such Document") {
                    signUp(authData)
                } else {
                    authResultListener?.onFailLogin(we?.message)
                }
            }
        })
    }

    fun signUp(authData: AuthData) {
        // The new document stores null name, imgUrl and email as "". regData gets a server
        // timestamp. Country comes from CountryCodes for the stored context, and language comes
        // from the default locale, for example "ko".
        val objMap: MutableMap<String, Any?> = HashMap()
        objMap["loginType"] = authData.loginType
        objMap["uid"] = authData.uid!!
        objMap["name"] = authData.name ?: ""
        objMap["imgUrl"] = authData.imgUrl ?: ""
        objMap["email"] = authData.email ?: ""
        objMap["regData"] = FieldValue.serverTimestamp()
        objMap["country"] = CountryCodes.getLocale(context).country
        objMap["language"] = Locale.getDefault().language
        val keyPath: MutableList<PathItem> = ArrayList()
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, authData.uid!!))
        FirestoreStore.getInstance().putStoreData(keyPath, objMap, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // In-memory data is filled from the provider's AuthData, not from objMap. So
                // regData here is the provider's value rather than the server timestamp, and
                // country keeps the provider's value.
                setUserData(authData)
                authResultListener?.onSuccessLogin()
            }

            override fun onFailPutData(we: Exception) {
                if (authResultListener != null) authResultListener!!.onFailLogin(we.message!!)
            }
        })
    }

    /**
     * Writes sets to the current user's document; a uid must already be loaded. In-memory user
     * data is not changed, so the caller must refresh it if needed.
     */
    fun updateDefaultUserData(sets: Map<String, Any?>, putListener: FirestoreStore.PutListener) {
        val keyPath: MutableList<PathItem> = ArrayList()
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, getUserData().uid!!))
        FirestoreStore.getInstance().putStoreData(keyPath, sets, putListener)
    }

    fun onDisconnectAuth() {
        // Does nothing when no component exists, as after doLogout.
        if (loginComponent != null) loginComponent!!.doDisconnect()
    }

    fun doSessionUpdate(context: Context, userID: String?, sessionUpdateResultListener: OnSessionUpdateResultListener) {
        // A null id falls back to init, which uses the saved uid and stores this listener in
        // onSessionUpdateResultListener.
        if (userID == null) {
            init(context, sessionUpdateResultListener)
            return
        }
        val keyPath: MutableList<PathItem> = ArrayList()
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, userID))
        // Unlike the private overload, this path reports only to the listener passed in and never
        // stores it.
        FirestoreStore.getInstance().getDocumentStoreData(keyPath, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(result: Map<String, Any?>) {
                Logger.d("ThanosAuthManager :: doSessionUpdate :: AuthData:" + result["name"])
                setUserData(result)
                sessionUpdateResultListener.onSuccessSessionUpdate()
            }

            override fun onFailGetData(we: Exception?) {
                sessionUpdateResultListener.onFailSession(we!!.message!!)
            }
        })
    }

    /**
     * Reports through the stored listener field at callback time, so a listener cleared by destory
     * or doLogout before the read finishes hears nothing.
     */
    private fun doSessionUpdate(userID: String) {
        Logger.d("doSessionUpdate=$userID")
        val keyPath: MutableList<PathItem> = ArrayList()
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, userID))
        FirestoreStore.getInstance().getDocumentStoreData(keyPath, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(result: Map<String, Any?>) {
                Logger.d("ThanosAuthManager :: doSessionUpdate :: AuthData:" + result["name"])
                setUserData(result)
                if (onSessionUpdateResultListener != null) onSessionUpdateResultListener!!.onSuccessSessionUpdate()
            }

            override fun onFailGetData(we: Exception?) {
                if (onSessionUpdateResultListener != null) onSessionUpdateResultListener!!.onFailSession(we!!.message!!)
            }
        })
    }

    /**
     * Like the first public overload without its null fallback; the given listener is used
     * directly and not stored.
     */
    fun doSessionUpdate(userID: String, sessionUpdateResultListener: OnSessionUpdateResultListener) {
        Logger.d("doSessionUpdate=$userID")
        val keyPath: MutableList<PathItem> = ArrayList()
        keyPath.add(PathItem(thanosDefine.COLLECTION_AUTH, userID))
        FirestoreStore.getInstance().getDocumentStoreData(keyPath, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(result: Map<String, Any?>) {
                Logger.d("ThanosAuthManager :: doSessionUpdate :: AuthData:" + result["name"])
                setUserData(result)
                if (sessionUpdateResultListener != null) sessionUpdateResultListener.onSuccessSessionUpdate()
            }

            override fun onFailGetData(we: Exception?) {
                if (sessionUpdateResultListener != null) sessionUpdateResultListener.onFailSession(we!!.message!!)
            }
        })
    }
}
