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
