package app.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Map;

/**
 * The callbacks of FirestoreStore, declared in Java so that Kotlin overrides may take the data and
 * the exception as nullable or not, read-only or mutable.
 */
public interface FirestoreListeners {

    interface DocumentListener {
        void onFailGetData(Exception exception);
        void onSuccessGetData(Map<String, Object> data);
    }

    interface DeleteListener {
        void onFailGetData(Exception exception);
        void onSuccessDeleteData();
    }

    interface PutListener {
        void onFailPutData(Exception exception);
        void onSuccessPutData();
    }

    interface ListListener {
        void onFailGetData(Exception exception);
        void onSuccessGetData(ArrayList<Map<String, Object>> list);
    }

    interface DocumentListListener {
        void onFailGetData(Exception exception);
        void onSuccessGetData(ArrayList<DocumentSnapshot> list);
    }
}
