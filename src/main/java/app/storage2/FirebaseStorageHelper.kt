/*
 * Uploads, downloads and deletes objects in Firebase Storage through one lazily created shared
 * instance. Call init before any other method, because the storage handles stay null until it
 * runs. Each upload builds a reference under either child1/child2 or a single path, then starts a
 * putBytes, putFile or putStream task. Its progress and failure callbacks go to an UploadListener,
 * and on success a second request fetches the object's download URL, which is passed to
 * onSuccessUploadFile. The download and delete calls resolve a child path from the bucket root and
 * report to their own listeners.
 */
package app.storage2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.ByteArrayOutputStream

class FirebaseStorageHelper {

    /**
     * Null until init; getDownloadUrl dereferences it with !! and throws before init, while
     * deleteFile uses ?. and does nothing.
     */
    private var storage: FirebaseStorage? = null
    /**
     * Bucket root reference set by init. The child1/child2 uploads use !! on it, and the path
     * uploads use ?. so they start nothing before init.
     */
    private var storageRef: StorageReference? = null

    companion object {
        /**
         * Renaming the JVM getter to instance() keeps it from clashing with the explicit
         * getInstance() below, since both would otherwise compile to getInstance(). The lazy block
         * builds the helper on first access, with synchronized initialisation by default.
         */
        @get:JvmName("instance")
        val instance: FirebaseStorageHelper by lazy { FirebaseStorageHelper() }

        fun getInstance(): FirebaseStorageHelper = instance
    }

    /**
     * Firestore logging is switched on globally as a side effect, even though this class only
     * talks to Storage.
     */
    fun init() {
        storage = FirebaseStorage.getInstance()
        storageRef = storage!!.reference
        FirebaseFirestore.setLoggingEnabled(true)
    }

    //region UPLOAD

    fun uploadBytes(context: Context, child1: String?, child2: String?, fileUri: Uri?, fileName: String, uploadListener: UploadListener) {
        // A null fileUri or an empty fileName returns without any listener callback.
        fileUri?.let {
            if (!isValidFileName(fileName)) {
                return
            }

            // A failed read, a null child1 or child2, or a missing init throws here. The exception
            // is printed and passed to the listener.
            try {
                // The whole content is read into memory before the upload starts.
                val imageBytes = readBytes(context, it)

                val storageRef = this.storageRef!!.child(child1!!)
                // Object path is child1/child2/fileName.ext; e.g. "users", "42", "avatar" with
                // type image/png gives users/42/avatar.png. A null extension is concatenated as
                // the text "null".
                val imagesRef = storageRef.child(child2!!).child(fileName + "." + getFileExtension(context, it))
                imagesRef.putBytes(imageBytes)
                    .addOnSuccessListener { taskSnapshot -> onBytesUploadComplete(imagesRef, uploadListener, taskSnapshot) }
                    .addOnFailureListener { e -> notifyBytesUploadFailure(uploadListener, e) }
                    .addOnProgressListener { xx -> notifyBytesUploadProgress(uploadListener, xx) }
            } catch (e: Exception) {
                e.printStackTrace()
                uploadListener.onFailUploadFile(e)
            }
        }

    }

    /**
     * Unlike uploadBytes, putFile reads straight from the Uri, so the content is not buffered in
     * memory first.
     */
    fun uploadFile(context: Context, child1: String?, child2: String?, fileUri: Uri?, fileName: String, uploadListener: UploadListener) {
        fileUri?.let {
            if (!isValidFileName(fileName)) {
                return
            }

            val storageRef = this.storageRef!!.child(child1!!)
            val imagesRef = storageRef.child(child2!!).child(fileName + "." + getFileExtension(context, it))
            imagesRef.putFile(it)
                .addOnSuccessListener { taskSnapshot -> onFileUploadComplete(imagesRef, uploadListener, taskSnapshot) }
                .addOnFailureListener { e -> notifyFileUploadFailure(uploadListener, e) }
                .addOnProgressListener { xx -> notifyFileUploadProgress(uploadListener, xx) }
        }
    }

    /**
     * Opens the content stream through the resolver and hands it to putStream, which reads it
     * while the upload runs.
     */
    fun uploadStream(context: Context, child1: String?, child2: String?, fileUri: Uri?, fileName: String, uploadListener: UploadListener) {
        fileUri?.let {
            if (!isValidFileName(fileName)) {
                return
            }

            try {
                val storageRef = this.storageRef!!.child(child1!!)
                val imagesRef = storageRef.child(child2!!).child(fileName + "." + getFileExtension(context, it))
                // A null stream from the resolver fails at the !! below and is caught, and the
                // listener is told of the failure.
                val inputStream = context.contentResolver.openInputStream(fileUri)
                imagesRef.putStream(inputStream!!)
                    .addOnSuccessListener { taskSnapshot -> onStreamUploadComplete(imagesRef, uploadListener, taskSnapshot) }
                    .addOnFailureListener { e -> notifyStreamUploadFailure(uploadListener, e) }
                    .addOnProgressListener { xx -> notifyStreamUploadProgress(uploadListener, xx) }
            } catch (e: Exception) {
                e.printStackTrace()
                uploadListener.onFailUploadFile(e)
            }
        }
    }

    /**
     *  For path upload
     */

    fun uploadBytes(context: Context, path: String, byte: ByteArray, fileName: String, uploadListener: UploadListener) {
        // Unlike the Uri-based overloads above, an empty name is reported to the listener as a
        // failure.
        if (!isValidFileName(fileName)) {
            uploadListener.onFailUploadFile( Exception("Not Valid File name"))
            return
        }

        try {
            val storageRef = this.storageRef?.child(path)
            // The name always gets a .jpg suffix whatever the bytes hold; e.g. path "photos", name
            // "p1" gives photos/p1.jpg.
            val imagesRef = storageRef?.child("$fileName.jpg")
            // With the ?. chain, calling this before init starts no upload and triggers no
            // callback.
            imagesRef?.putBytes(byte)
                ?.addOnSuccessListener { taskSnapshot -> onPathBytesUploadComplete(imagesRef, uploadListener, taskSnapshot) }
                ?.addOnFailureListener { e -> notifyPathBytesUploadFailure(uploadListener, e) }
                ?.addOnProgressListener { xx -> notifyPathBytesUploadProgress(uploadListener, xx) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the Uri fully into memory like the first uploadBytes, but places it under one path and
     * takes the extension from the MIME type.
     */
    fun uploadBytes(context: Context, path: String, fileUri: Uri, fileName: String, uploadListener: UploadListener) {
        if (!isValidFileName(fileName)) {
            uploadListener.onFailUploadFile( Exception("Not Valid File name"))
            return
        }

        try {
            val imageBytes = readBytes(context, fileUri)

            val storageRef = this.storageRef?.child(path)
            val imagesRef = storageRef?.child("$fileName." + getFileExtension(context, fileUri))
            imagesRef?.putBytes(imageBytes)
                ?.addOnSuccessListener { taskSnapshot -> onFileBytesUploadComplete(imagesRef, uploadListener, taskSnapshot) }
                ?.addOnFailureListener { e -> notifyFileBytesUploadFailure(uploadListener, e) }
                ?.addOnProgressListener { xx -> notifyFileBytesUploadProgress(uploadListener, xx) }
        } catch (e: Exception) {
            e.printStackTrace()
            uploadListener.onFailUploadFile(e)
        }
    }

    //endregion UPLOAD

    //region DOWNLOAD

    fun getDownloadUrl(url: String?, downloadListener: DownloadListener) {
        // The string is treated as a child path under the bucket root, not as a full URL.
        val storageRef = storage!!.reference.child(url!!)

        storageRef.downloadUrl.addOnSuccessListener { uri -> notifyDownloadSuccess(downloadListener, uri) }
            .addOnFailureListener { exception -> notifyDownloadFailure(downloadListener, exception) }
    }

    //endregion DOWNLOAD

    //region DELETE

    fun deleteFile(url: String, deleteListener: DeleteListener) {
        // Before init the ?. chain makes this a silent no-op.
        storage?.reference
            ?.child(url)
            ?.delete()
            ?.addOnSuccessListener { aVoid -> notifySuccessDelete(deleteListener, aVoid) }
            ?.addOnFailureListener { exception -> notifyFailDelete(deleteListener, exception) }
    }

    //endregion DELETE

    //region CONTROL UTILS

    interface DownloadListener : StorageListeners.DownloadListener

    /**
     * Adds no members; the methods here take these nested types, so callers must implement them
     * rather than the plain StorageListeners interfaces.
     */
    interface UploadListener : StorageListeners.UploadListener

    interface DeleteListener : StorageListeners.DeleteListener

    private fun notifyDownloadSuccess(downloadListener: DownloadListener, uri: Uri?) {
        downloadListener.onSuccessDownloadFile(uri)
    }

    private fun notifyDownloadFailure(downloadListener: DownloadListener, e: Exception?) {
        downloadListener.onFailDownloadFile(e)
    }

    private fun notifyBytesUploadFailure(uploadListener: UploadListener, e: Exception?) {
        uploadListener.onFailUploadFile(e)
    }

    private fun notifyBytesUploadProgress(uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        // Percentage from transferred over total bytes, truncated by toInt; e.g. 512 of 2048 gives
        // 25.0, so 25, and 99.9 gives 99.
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        uploadListener.onProgress(progress.toInt())
    }

    private fun notifyFileUploadFailure(uploadListener: UploadListener, e: Exception?) {
        uploadListener.onFailUploadFile(e)
    }

    private fun notifyFileUploadProgress(uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        uploadListener.onProgress(progress.toInt())
    }

    /**
     * The snapshot is unused; the object's download URL needs its own request after the upload
     * completes.
     */
    private fun onBytesUploadComplete(imagesRef: StorageReference, uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        // A successful URL lookup reports success. A failed lookup reports the failure.
        imagesRef.downloadUrl.addOnSuccessListener { downloadUri -> dispatchUploadSuccess(uploadListener, downloadUri) }
            .addOnFailureListener { e -> notifyBytesUploadFailure(uploadListener, e) }
    }

    private fun dispatchUploadSuccess(uploadListener: UploadListener, uri: Uri?) {
        uploadListener.onSuccessUploadFile(uri)
    }

    private fun onFileUploadComplete(imagesRef: StorageReference, uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        imagesRef.downloadUrl.addOnSuccessListener { downloadUri -> dispatchFileUploadSuccess(uploadListener, downloadUri) }
    }

    private fun dispatchFileUploadSuccess(uploadListener: UploadListener, uri: Uri?) {
        uploadListener.onSuccessUploadFile(uri)
    }

    private fun notifyStreamUploadFailure(uploadListener: UploadListener, e: Exception?) {
        uploadListener.onFailUploadFile(e)
    }

    private fun notifyStreamUploadProgress(uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        uploadListener.onProgress(progress.toInt())
    }

    private fun onStreamUploadComplete(imagesRef: StorageReference, uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        imagesRef.downloadUrl.addOnSuccessListener { downloadUri -> dispatchStreamUploadSuccess(uploadListener, downloadUri) }
            .addOnFailureListener { e -> notifyStreamUploadFailure(uploadListener, e) }
    }

    private fun dispatchStreamUploadSuccess(uploadListener: UploadListener, uri: Uri?) {
        uploadListener.onSuccessUploadFile(uri)
    }

    /**
     *  region For path upload notify
     */
    private fun notifyPathBytesUploadFailure(uploadListener: UploadListener, e: Exception?) {
        uploadListener.onFailUploadFile(e)
    }

    private fun notifyPathBytesUploadProgress(uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        uploadListener.onProgress(progress.toInt())
    }

    private fun onPathBytesUploadComplete(imagesRef: StorageReference, uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        imagesRef.downloadUrl.addOnSuccessListener { downloadUri -> dispatchPathBytesUploadSuccess(uploadListener, downloadUri) }
            .addOnFailureListener { e -> notifyPathBytesUploadFailure(uploadListener, e) }
    }

    private fun dispatchPathBytesUploadSuccess(uploadListener: UploadListener, downloadUri: Uri?) {
        uploadListener.onSuccessUploadFile(downloadUri)
    }
    //endregion

    private fun notifyFileBytesUploadFailure(uploadListener: UploadListener, e: Exception?) {
        uploadListener.onFailUploadFile(e)
    }

    private fun notifyFileBytesUploadProgress(uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        uploadListener.onProgress(progress.toInt())
    }

    private fun onFileBytesUploadComplete(imagesRef: StorageReference, uploadListener: UploadListener, taskSnapshot: UploadTask.TaskSnapshot) {
        imagesRef.downloadUrl.addOnSuccessListener { downloadUri -> dispatchFileBytesUploadSuccess(uploadListener, downloadUri) }
    }

    private fun dispatchFileBytesUploadSuccess(uploadListener: UploadListener, uri: Uri?) {
        uploadListener.onSuccessUploadFile(uri)
    }

    private fun notifySuccessDelete(deleteListener: DeleteListener, aVoid: Void?) {
        deleteListener.onSuccessDeleteFile()
    }

    private fun notifyFailDelete(deleteListener: DeleteListener, exception: Exception?) {
        deleteListener.onFailDeleteFile(exception)
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a name of spaces passes.
     */
    private fun isValidFileName(fileName: String): Boolean {
        return (!TextUtils.isEmpty(fileName))
    }

    /**
     * Copies the stream in 1024-byte chunks into a growing buffer. use closes the stream even if a
     * read throws. A null stream from the resolver fails at the !!, and the calling uploads catch
     * that.
     */
    private fun readBytes(context: Context, uri: Uri): ByteArray {
        val inputStream = context.contentResolver.openInputStream(uri)
        val byteBuffer = ByteArrayOutputStream()

        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)

        var len = 0
        inputStream!!.use { stream ->
            while (stream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }
        }
        return byteBuffer.toByteArray()
    }

    /**
     * Asks the resolver for the Uri's MIME type and maps it to an extension, e.g. image/jpeg to
     * jpg; an unknown or missing type gives null.
     */
    private fun getFileExtension(context: Context, uri: Uri): String? {
        val cr = context.contentResolver
        val mime = MimeTypeMap.getSingleton()
        return mime.getExtensionFromMimeType(cr.getType(uri))
    }

    //endregion

}
