/*
 * Tests account jobs reached from my page, each starting from a user restored by Splash through
 * onMyPage. Firestore is seeded with write(), the screens are driven through AppDriver, and
 * document() and count() read back what each action wrote or removed. The photo tests answer the
 * activity's own launched intents, taken from d.left, with receiveResult. They also register a PNG
 * stream for the cropped URI so the upload has bytes to read. Every store call here idles the main
 * looper before returning, since results come back through listener callbacks.
 */
package setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.google.firebase.firestore.DocumentSnapshot
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.AppDriver

/** Account jobs from my page: U3 profile photo, U5 log out, U6 delete the account with the B8 cascade. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Put outcomes are ignored; a failed write shows up later as missing data.
     */
    private val put = object : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(exception: Exception) {}
    }

    private fun write(data: Map<String, Any>, vararg path: PathItem) {
        FirestoreStore.instance.putStoreData(path.toList(), data, put)
        idle()
    }

    /**
     * manager defaults to the user; passing another uid makes the user a plain member of the room,
     * which the delete gate test uses. The tutorial flag is set so the app skips it and goes
     * straight to the main screen before my page is opened.
     */
    private fun onMyPage(uid: String, nick: String, roomId: Long, manager: String = uid): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Home"; this.manager = manager },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        idle()
        write(mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick, AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Home", RoomInfo.MANAGER to manager))),
            PathItem(StorageKeys().COLLECTION_AUTH, uid))
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        SharedPrefs.addBooleanValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_TUTORIAL, true)
        return AppDriver().launch().waitSeconds(3).tap("my_page_btn").waitSeconds(1)
    }

    /**
     * Yields null both when the document does not exist, since a snapshot's data is null then, and
     * when the callback never runs.
     */
    private fun document(vararg path: PathItem): Map<String, Any?>? {
        var found: DocumentSnapshot? = null
        FirestoreStore.instance.getDocumentStoreData(path.toList(), object : FirestoreStore.DocumentGetListener() {
            override fun onSuccessGetDocument(document: DocumentSnapshot) { found = document }
        })
        idle()
        return found?.data
    }

    /**
     * Starts at -1, so a query that never answers fails an equality check against 0 instead of
     * passing it.
     */
    private fun count(collection: String, vararg path: PathItem): Int {
        var n = -1
        FirestoreStore.instance.getCollectionStoreDatas(path.toList(), collection, object : FirestoreStore.CollectionGetListener() {
            override fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?) { n = list!!.size }
        })
        idle()
        return n
    }

    // U3: my page's photo row → gallery; the gallery and then the cropper (outside apps) hand back their pictures
    @Test
    fun pickedPhotoIsCroppedUploadedAndSavedOnTheUser() {
        // The camera permission is granted before the photo row is opened.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val d = onMyPage("u-7720", "Ray", 7720).tap("navigation_bar_profile").tap("Choose from gallery")
        // The latest intent in d.left is taken as the gallery pick request.
        val pick = d.left.last()
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(d.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7720")))
        d.settle()
        val crop = d.left.last()
        assertEquals("com.android.camera.action.CROP", crop.action)
        // the cropper hands back a content uri of the cropped picture
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = Uri.parse("content://com.android.gallery3d.crop/7720")
        // Reading the cropped URI through the content resolver now returns these bytes.
        shadowOf(ctx.contentResolver).registerInputStream(photo, java.io.ByteArrayInputStream(png.toByteArray()))
        shadowOf(d.activity).receiveResult(crop, Activity.RESULT_OK, Intent().setData(photo))
        d.settle(); d.waitSeconds(1)
        assertEquals("Profile photo changed.", d.toast())
        // The stored imgUrl must name the user's thumbnail and match the session copy.
        val imgUrl = document(PathItem("user", "u-7720"))?.get("imgUrl") as String?
        assertTrue(imgUrl, imgUrl!!.contains("thumb_u-7720"))
        assertEquals(imgUrl, UserSession.instance.authUserData.imgUrl)
    }

    // U3: a cropper that writes the picture to the output uri it was handed and returns no data
    @Test
    fun photoCroppedIntoTheOutputUriIsUploaded() {
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val d = onMyPage("u-7725", "Lou", 7725).tap("navigation_bar_profile").tap("Choose from gallery")
        val picked = Uri.parse("content://com.android.gallery3d.provider/picasa/item/7725")    // a gallery with a provider of its own
        shadowOf(d.activity).receiveResult(d.left.last(), Activity.RESULT_OK, Intent().setData(picked))
        d.settle()
        val crop = d.left.last()
        // "output" is the extra that holds the URI the cropper is asked to write into.
        val output = crop.getParcelableExtra<Uri>("output")!!
        assertNotEquals(picked, output)                                 // the picked photo is not written over
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(ctx.contentResolver).registerInputStream(output, java.io.ByteArrayInputStream(png.toByteArray()))
        // The result carries no data URI, so the picture can only come from the output URI.
        shadowOf(d.activity).receiveResult(crop, Activity.RESULT_OK, Intent())
        d.settle(); d.waitSeconds(1)
        assertEquals("Profile photo changed.", d.toast())
        assertTrue(UserSession.instance.authUserData.imgUrl!!.contains("thumb_u-7725"))
    }

    // U5: settings → log out → yes: the saved uid is gone and the app starts over at sign-in
    @Test
    fun logoutReturnsToSignIn() {
        val d = onMyPage("u-7721", "Sam", 7721).tap("navigation_bar_setting_default_setting")
        // Four seconds gives the sign-out and the restart at sign-in time to finish.
        d.tap("btn_logout").tap("Yes").waitSeconds(4)
        // The saved uid is removed, not just emptied, so reading it yields null.
        assertNull(SharedPrefs.getStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID))
        assertFalse(UserSession.instance.isLogin())
        assertEquals("AuthActivity", d.activity.javaClass.simpleName)
    }

    // U6 + B8: a manager of all their rooms deletes the account; the rooms and every collection under the user go
    @Test
    fun deleteAccountRemovesRoomsAndEverythingUnderTheUser() {
        val uid = "u-7722"
        val me = PathItem("user", uid)
        // One document is seeded in each collection under the user, plus a to-do nested under the
        // category.
        write(mapOf("id" to 1L, "categoryName" to "Bath"), me, PathItem("category", "1"))
        write(mapOf("id" to 5L, "content" to "scrub"), me, PathItem("category", "1"), PathItem("todo", "5"))
        // The document id joins goal date, category id and to-do id: 20261201, 1 and 5 give
        // "20261201_1_5".
        write(mapOf("goalDate" to 20261201L, "categoryID" to 1L, "id" to 5L), me, PathItem("complete", "20261201_1_5"))
        write(mapOf("goalDate" to 20261202L, "categoryID" to 1L, "id" to 5L), me, PathItem("postpone", "20261202_1_5"))
        write(mapOf("id" to "face_shop_wink"), me, PathItem("avatar", "face_shop_wink"))
        write(mapOf("id" to 99L), me, PathItem("notification", "99"))
        write(mapOf("loginType" to "GOOGLE", "email" to "p@example.com"), me, PathItem("partner", "G|p@example.com"))
        write(mapOf("date" to 20261201L), me, PathItem("plan_meal", "20261201"))
        write(mapOf("id" to "p1"), me, PathItem("point", "p1"))

        // The user manages room 7722, so the delete gate lets the deletion go ahead.
        val d = onMyPage(uid, "Tia", 7722).tap("navigation_bar_setting_default_setting")
        d.tap("btn_exit").tap("Delete").waitSeconds(2)

        // The collection name is the assertion message, so a failure names the collection that
        // still holds documents.
        for (c in listOf("category", "complete", "postpone", "avatar", "notification", "partner", "plan_meal", "point")) assertEquals(c, 0, count(c, me))
        // The nested to-do collection is checked on its own, because deleting a Firestore document
        // does not delete its subcollections.
        assertEquals(0, count("todo", me, PathItem("category", "1")))
        assertNull(document(me))
        assertNull(document(PathItem("room", "7722")))
        // The room's own category collection has to be emptied along with the room document.
        assertEquals(0, count("category", PathItem("room", "7722")))
        assertEquals("AuthActivity", d.activity.javaClass.simpleName)
    }

    // U6 gate: a member of someone else's room is told to hand it over, and nothing is deleted
    @Test
    fun memberOfAnotherRoomCannotDeleteTheAccount() {
        // Room 7723 is managed by u-7724, so this user is only a member.
        val d = onMyPage("u-7723", "Uma", 7723, manager = "u-7724")
        d.tap("navigation_bar_setting_default_setting").tap("btn_exit").tap("Delete").waitSeconds(1)
        // The screen dump is the failure message, so a missing notice shows what was on screen
        // instead.
        assertTrue(d.screen(), d.screen().contains("Hand over your rooms before leaving."))
        // Both the user and the room must still be in the store after the refusal.
        assertNotNull(document(PathItem("user", "u-7723")))
        assertNotNull(document(PathItem("room", "7723")))
    }
}
