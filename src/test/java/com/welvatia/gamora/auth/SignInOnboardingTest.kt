/*
 * Takes a new user through the app with AppDriver: Google sign-in on AuthActivity, the onboarding
 * pages in InputUserInfoActivity, and a second launch that opens MainActivity directly. Each page
 * is a fragment with its own next_btn, so taps meant for one page go through tap with the fragment
 * class. AppDriver.tap is used where a view id or text is unique. The Firestore user document is
 * read after sign-in and after onboarding to check what each step wrote.
 */
package com.welvatia.gamora.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.fragment.InputAvatarFragment
import app.auth.fragment.InputCompleteFragment
import app.auth.fragment.InputMakeCategoryFragment
import app.auth.fragment.UserInfoInputFragment
import todo.ViewIds
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class SignInOnboardingTest {

    /**
     * Reads one document and drains pending work with settle so the callback has filled it; a
     * failed read throws out of the test.
     */
    private fun document(vararg path: PathItem): Map<String, Any?> {
        var document: Map<String, Any?> = emptyMap()
        FirestoreStore.instance.getDocumentStoreData(path.toList(), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) = throw exception
            override fun onSuccessGetData(data: Map<String, Any?>) { document = data }
        })
        AppDriver().settle()
        return document
    }

    /**
     * Finds the first fragment of the class in the activity's fragment manager and returns its
     * view; requireView throws if the fragment has none.
     */
    private fun page(d: AppDriver, cls: Class<out Fragment>): View =
        (d.activity as FragmentActivity).supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()

    /** Taps a view of one onboarding page: every page of the pager has its own next_btn. */
    private fun tap(d: AppDriver, cls: Class<out Fragment>, id: String) {
        val v = page(d, cls)
        // The id is looked up by name at run time in the app's resources, and that view is
        // clicked.
        v.findViewById<View>(v.resources.getIdentifier(id, "id", v.context.packageName)).performClick()
        d.settle()
    }

    /** A2 sign-in creates the user document, A3 onboarding writes the room and lands on main, A1 a second start restores. */
    @Test
    fun signInOnboardAndRestore() {
        // a new process on a phone: no session left by another test in this JVM
        UserSession.getInstance().doLogout(org.robolectric.RuntimeEnvironment.getApplication())
        // Launching after logout shows AuthActivity, as the next line asserts.
        val d = AppDriver().launch().waitSeconds(3)
        assertEquals(AuthActivity::class.java, d.activity.javaClass)
        // Set only for this tap so the account signs in with a photo, and cleared right after.
        System.setProperty("local.account.photo", "https://example.com/sunny.png")    // an account with a photo
        d.tap("google_login_btn")
        System.clearProperty("local.account.photo")
        // The session now holds the signed-in uid, which every document read below uses.
        val uid = UserSession.getInstance().getAuthUserID(d.activity)!!
        assertEquals("GOOGLE", document(PathItem("user", uid))["loginType"])
        assertEquals(InputUserInfoActivity::class.java, d.activity.javaClass)

        d.tap("layout_avartar_female")
        d.tap("white_female")
        tap(d, InputAvatarFragment::class.java, "next_btn")
        page(d, InputMakeCategoryFragment::class.java).findViewById<EditText>(ViewIds.edit_room).setText("Our home")
        // Leaving the room page with its name set moves on to the nickname page.
        tap(d, InputMakeCategoryFragment::class.java, "next_btn")
        // a photo from the gallery is cropped into a file of the app and uploaded; then the default image after all
        val info = (d.activity as FragmentActivity).supportFragmentManager.fragments.first { it is UserInfoInputFragment }
        val picked = Uri.parse("content://media/external/images/media/7")
        // Request code 71 delivers the gallery pick; the fragment then starts a crop that writes
        // to its own output Uri.
        info.onActivityResult(71, Activity.RESULT_OK, Intent().setData(picked))
        val output = shadowOf(d.activity).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The crop's output Uri is a new one, not the gallery Uri.
        assertNotEquals(picked, output)
        // An 8 by 8 PNG is the crop file's content.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Any read of the output Uri now returns these PNG bytes.
        shadowOf(d.activity.contentResolver).registerInputStreamSupplier(output) { png.inputStream() }
        // Request code 72 delivers the cropped file; waitSeconds gives its upload time to finish.
        info.onActivityResult(72, Activity.RESULT_OK, Intent().setData(output))
        d.waitSeconds(1)
        // Granted before the camera tap, so no permission request interrupts the flow.
        shadowOf(d.activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(d, UserInfoInputFragment::class.java, "user_input_camera")
        // Picked from the options the camera button shows, replacing the uploaded photo.
        d.tap("Use the default image")
        page(d, UserInfoInputFragment::class.java).findViewById<EditText>(ViewIds.nickName_edit).setText("")
        tap(d, UserInfoInputFragment::class.java, "btn_check_nickname")
        // Check and next are first tried with an empty nickname; the test then continues on the
        // same page with a real one.
        tap(d, UserInfoInputFragment::class.java, "next_btn")
        page(d, UserInfoInputFragment::class.java).findViewById<EditText>(ViewIds.nickName_edit).setText("Sunny")
        tap(d, UserInfoInputFragment::class.java, "btn_check_nickname")
        tap(d, UserInfoInputFragment::class.java, "next_btn")
        // The completion page's own button finishes onboarding.
        tap(d, InputCompleteFragment::class.java, "input_type_next")
        println(d.screen())
        assertEquals("com.welvatia.gamora.main.MainActivity", d.activity.javaClass.name)
        val user = document(PathItem("user", uid))
        assertEquals("Sunny", user["nickName"])
        assertEquals(true, user["termAgree"])
        // No image URL is stored, because the default image was chosen last.
        assertEquals(null, user["imgUrl"])
        println(user)

        // A second launch without logging out restores the session and opens MainActivity.
        val again = AppDriver().launch().waitSeconds(3)
        println(again.screen())
        assertEquals("com.welvatia.gamora.main.MainActivity", again.activity.javaClass.name)
    }
}
