package com.welvatia.gamora.auth

import app.account.UserSession
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

/** A2 by the providers the sign-in screen offers: Facebook everywhere, Kakao and Naver under a Korean locale. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInTest {

    @After
    fun account() { System.clearProperty("local.account.id") }

    /** Taps the provider's button from the start (a fresh session, a unique local account); returns the screen and the stored loginType. */
    private fun signIn(account: String, button: String, check: (AppDriver) -> Unit = {}): Any? {
        System.setProperty("local.account.id", account)
        val app = RuntimeEnvironment.getApplication()
        UserSession.getInstance().doLogout(app)
        val d = AppDriver().launch().waitSeconds(3)
        assertEquals(AuthActivity::class.java, d.activity.javaClass)
        check(d)
        d.tap(button)
        for (i in 0 until 50) { if (d.activity is InputUserInfoActivity) break; Thread.sleep(100); d.settle() }   // Naver asks its profile server
        assertEquals(InputUserInfoActivity::class.java, d.activity.javaClass)
        // AuthActivity's loading dialog goes with it
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })
        var user: Map<String, Any?> = emptyMap()
        FirestoreStore.instance.getDocumentStoreData(listOf(PathItem("user", UserSession.getInstance().getAuthUserID(app)!!)), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) = throw exception
            override fun onSuccessGetData(data: Map<String, Any?>) { user = data }
        })
        d.settle()
        return user["loginType"]?.toString()
    }

    @Test
    fun facebookOutsideKorea() {
        assertEquals("FACEBOOK", signIn("7100000001", "Facebook") { d ->
            assertNull(d.find("Kakao"))
            assertNull(d.find("Naver"))
        })
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    fun kakaoInKorea() {
        assertEquals("KAKAO", signIn("7100000002", "Kakao"))
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    fun naverInKorea() {
        assertEquals("NAVER", signIn("7100000003", "Naver"))
    }
}
