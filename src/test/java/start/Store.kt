package start

import android.os.Looper
import app.filter.PathItem
import app.firestore.FirestoreStore
import org.robolectric.Shadows.shadowOf

/** The tests' writes and reads of the Firestore replacement through the app's FirestoreStore, settled on the main looper. */
fun put(path: List<PathItem>, data: Map<String, Any?>) {
    FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(exception: Exception) {}
    })
    shadowOf(Looper.getMainLooper()).idle()
}

fun stored(vararg path: PathItem): Map<String, Any>? {
    var data: Map<String, Any>? = null
    FirestoreStore.instance.getDocumentStoreData(path.toList(), object : FirestoreStore.DocumentListener {
        override fun onFailGetData(exception: Exception) {}
        override fun onSuccessGetData(found: Map<String, Any>) { data = found }
    })
    shadowOf(Looper.getMainLooper()).idle()
    return data
}

/** The documents of a collection under path (none when it is empty). */
fun storedList(collection: String, vararg path: PathItem): List<Map<String, Any>> {
    var data: List<Map<String, Any>> = listOf()
    FirestoreStore.instance.getCollectionStoreDatas(ArrayList(path.toList()), collection, object : FirestoreStore.ListListener {
        override fun onFailGetData(exception: Exception) {}
        override fun onSuccessGetData(list: ArrayList<Map<String, Any>>) { data = list }
    })
    shadowOf(Looper.getMainLooper()).idle()
    return data
}

/** A user's avatar as the store keeps it (the profile's and the room entry's "avatar" map). */
fun avatarMap(avatar: app.avatar.Avatar = app.avatar.Avatar()): Map<String, Any> = mapOf(app.avatar.Avatar.BODY to avatar.body.toLong(),
    app.avatar.Avatar.FACE to avatar.face, app.avatar.Avatar.HAIR to avatar.hair, app.avatar.Avatar.CLOTHES to avatar.clothes,
    app.avatar.Avatar.ACCESSORY to avatar.accessory)

/** Runs the main looper, letting other threads answer, until done holds (5 s at most) or, with none, for half a second. */
fun settle(done: (() -> Boolean)? = null) {
    val deadline = System.currentTimeMillis() + if (done == null) 500 else 5000
    do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (done?.invoke() != true && System.currentTimeMillis() < deadline)
}

fun <T> await(task: com.google.android.gms.tasks.Task<T>): T { settle { task.isComplete }; return task.result }

/** The hit of the search [index] whose [field] holds [word] (none: null), not just the first: another test's object may hold the word elsewhere. */
fun indexHit(index: String, field: String, word: String): org.json.JSONObject? {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    var hits: org.json.JSONArray? = null
    com.algolia.search.saas.Client(app.getString(com.welvatia.gamora.R.string.algolia_application_id), app.getString(com.welvatia.gamora.R.string.algolia_application_api_key))
        .getIndex(index).searchAsync(com.algolia.search.saas.Query(word)) { content, _ -> hits = content!!.getJSONArray("hits") }
    settle { hits != null }
    return (0 until hits!!.length()).map { hits!!.getJSONObject(it) }.firstOrNull { it.optString(field).contains(word) }
}
