package app.storage2;

import android.net.Uri;

/**
 * The callbacks of FirebaseStorageHelper, declared in Java so that Kotlin overrides may take the
 * Uri and the exception as nullable or not.
 */
public interface StorageListeners {

    interface DownloadListener {
        void onSuccessDownloadFile(Uri uri);

        void onFailDownloadFile(Exception e);
    }

    interface UploadListener {
        void onSuccessUploadFile(Uri uri);
        void onFailUploadFile(Exception e);
        void onProgress(int progress);
    }

    interface DeleteListener {
        void onSuccessDeleteFile();
        void onFailDeleteFile(Exception exception);
    }
}
