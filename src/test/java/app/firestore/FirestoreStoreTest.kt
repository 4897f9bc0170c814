/*
 * Exercises FirestoreStore writes, reads and paged queries, and FirebaseStorageHelper upload and
 * delete, all of which report through listeners. After each call the test idles the main looper so
 * the listener has run before the result captured in a local is asserted. Most failure listeners
 * rethrow, so a failed write, read, upload or delete fails the test.
 */
package app.firestore

import android.net.Uri
import android.os.Looper
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.storage2.FirebaseStorageHelper
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirestoreStoreTest {
    private val store = FirestoreStore.instance
    private val owner = PathItem("user", "owner-1")
    private val put = object : FirestoreStore.PutListener {
        override fun onFailPutData(exception: Exception) = throw exception
        override fun onSuccessPutData() {}
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs one page of the room 7, score > 1 query ordered by score and returns the documents'
     * data. After each page, lastItem is set to the last snapshot, which the next call uses as its
     * cursor. An empty page sets it to null.
     */
    private fun page(limit: LimitItem): List<Map<String, Any>> {
        var result: List<DocumentSnapshot> = emptyList()
        store.getQueryStoreData(listOf(owner), "todo",
            listOf(ConditionItem("room", 7, ConditionType.EQUAL), ConditionItem("score", 1, ConditionType.GREATER)),
            limit, "score", object : FirestoreStore.DocumentListListener {
                override fun onFailGetData(exception: Exception) {}
                override fun onSuccessGetData(list: ArrayList<DocumentSnapshot>) { result = list }
            })
        idle()
        limit.lastItem = result.lastOrNull()
        return result.map { it.data!! }
    }

    @Test
    fun writesMergeAndArrayUnionThenPagesAFilteredOrderedQuery() {
        // Five documents: a (5), c (9) and e (2) are in room 7 with a score above 1; b has score 1
        // and d is in room 8.
        for ((id, score, room) in listOf(Triple("a", 5, 7), Triple("b", 1, 7), Triple("c", 9, 7), Triple("d", 3, 8), Triple("e", 2, 7))) {
            store.putStoreData(listOf(owner, PathItem("todo", id)), mapOf("id" to id, "score" to score, "room" to room), put)
        }
        // a merge keeps the fields it does not name; arrayUnion adds each value once
        store.putStoreData(listOf(owner, PathItem("todo", "a")), mapOf("content" to "wash"), put)
        // Adding u2 twice and u3 once should leave members as [u2, u3].
        store.addArrayFiledStoreData(listOf(owner, PathItem("todo", "a")), "u2", "members", put)
        store.addArrayFiledStoreData(listOf(owner, PathItem("todo", "a")), "u2", "members", put)
        store.addArrayFiledStoreData(listOf(owner, PathItem("todo", "a")), "u3", "members", put)
        idle()

        var document: Map<String, Any> = emptyMap()
        store.getDocumentStoreData(listOf(owner, PathItem("todo", "a")), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) = throw exception
            override fun onSuccessGetData(data: Map<String, Any>) { document = data }
        })
        idle()
        // Ints written come back as Long, and the merge kept id, score and room beside content.
        assertEquals(mapOf("id" to "a", "score" to 5L, "room" to 7L, "content" to "wash", "members" to listOf("u2", "u3")), document)

        // room 7 and score > 1, highest score first, two at a time
        val cursor = LimitItem(2, null)
        // c (9) and a (5) fill the first page of two, e (2) alone fills the second, and the third
        // is empty.
        assertEquals(listOf("c", "a"), page(cursor).map { it["id"] })
        assertEquals(listOf("e"), page(cursor).map { it["id"] })
        assertEquals(emptyList<Any>(), page(cursor))
    }

    @Test
    fun uploadedBytesComeBackAsAFileAndAreDeleted() {
        val helper = FirebaseStorageHelper.getInstance()
        helper.init()
        var uri: Uri? = null
        var progress = 0
        helper.uploadBytes(RuntimeEnvironment.getApplication(), "review", byteArrayOf(1, 2, 3), "42", object : FirebaseStorageHelper.UploadListener {
            override fun onSuccessUploadFile(downloadUrl: Uri) { uri = downloadUrl }
            override fun onFailUploadFile(e: Exception) = throw e
            override fun onProgress(p: Int) { progress = p }
        })
        idle()
        // Progress is expected to end at 100 once the upload succeeds.
        assertEquals(100, progress)
        val file = File(uri!!.path!!)
        // The download uri is a local file path whose last two segments are the folder and the id
        // with .jpg appended.
        assertEquals("review/42.jpg", file.parentFile!!.name + "/" + file.name)
        assertEquals(listOf<Byte>(1, 2, 3), file.readBytes().toList())

        helper.deleteFile("review/42.jpg", object : FirebaseStorageHelper.DeleteListener {
            override fun onSuccessDeleteFile() {}
            override fun onFailDeleteFile(exception: Exception?) = throw exception!!
        })
        idle()
        // Deleting by the same folder/id.jpg path is expected to remove that file.
        assertFalse(file.exists())
    }
}
