/*
 * Calls doKakaoLogin on a ThanosAuthManager subclass whose user data is a local AuthData, then
 * checks the listener, the stored user id and the Firestore user document. The subclass returns
 * that AuthData from getUserData and ignores setUserData, so the name is read straight from it.
 * Login and Firestore callbacks run only when the main looper is idled, so an idle follows each
 * call.
 */
package com.welvatia.thanos.auth

import android.os.Looper
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.storage2.SharedPrefs
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThanosAuthManagerTest {

    @Test
    fun kakaoLoginSignsUpTheLocalAccountIntoItsUserDocument() {
        val context = RuntimeEnvironment.getApplication()
        SharedPrefs.sharedFileName = "test"
        val user = AuthData()
        // getUserData always returns the same AuthData instance, so whatever login fills in is
        // visible through user.
        val manager = object : ThanosAuthManager() {
            override fun getUserData() = user
            override fun setUserData(data: Map<String, Any?>) {}
        }
        var loggedIn = false
        manager.setOnAuthResultListener(object : ThanosAuthManager.OnAuthResultListener {
            override fun onStartLogin() {}
            override fun onSuccessLogin() { loggedIn = true }
            // Any failure message fails the test at once.
            override fun onFailLogin(message: String?) = fail(message)
        })

        manager.doKakaoLogin(context)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loggedIn)
        // The id kept after sign-up is the local account's id.
        assertEquals("1000000001", manager.getAuthUserID(context))
        assertEquals("Local User", user.name)
        var document: Map<String, Any?> = emptyMap()
        FirestoreStore.instance.getDocumentStoreData(listOf(PathItem("user", "1000000001")), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) = throw exception
            override fun onSuccessGetData(data: Map<String, Any?>) { document = data }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The document holds the login type and the account's email and name.
        assertEquals("KAKAO", document["loginType"])
        assertEquals("local.user@example.com", document["email"])
        assertEquals("Local User", document["name"])
    }
}
