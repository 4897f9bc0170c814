// Stand-in for the Firebase Storage client (not served here): a replacement of the bucket that
// keeps each object as a file under one folder of this machine (-Dfirebase.storage.dir, else
// firebase-storage in the temp folder) and hands out file: download Uris.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final File root = new File(System.getProperty("firebase.storage.dir",
            new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
