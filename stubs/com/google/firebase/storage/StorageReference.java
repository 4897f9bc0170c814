// Stand-in for Firebase Storage's StorageReference (not served here): one object path in the
// folder of FirebaseStorage. Uploads write the file, the download Uri is the file's file: Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * Joins with one slash as given, where Firebase normalizes the slashes and rejects an empty
     * child.
     */
    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    private File file() {
        return new File(storage.root, path).getAbsoluteFile();
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file(), () -> new ByteArrayInputStream(bytes));
    }

    /** file: Uris are read directly, others through the ContentResolver of the initialised FirebaseApp. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(file(), () -> "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri));
    }

    public UploadTask putStream(InputStream stream) {
        return new UploadTask(file(), () -> stream);
    }

    public Task<Uri> getDownloadUrl() {
        // Fails with a plain Exception, where Firebase fails with a StorageException for a missing
        // object.
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File seeded = new File(storage.seed, path);
        if (file().isFile()) source.setResult(Uri.fromFile(file()));
        else if (seeded.isFile()) source.setResult(Uri.fromFile(seeded.getAbsoluteFile()));
        else source.setException(new Exception("Object does not exist at location: " + path));
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (file().isFile() && file().delete()) source.setResult(null);
        else source.setException(new Exception("Object does not exist at location: " + path));
        return source.getTask();
    }
}
