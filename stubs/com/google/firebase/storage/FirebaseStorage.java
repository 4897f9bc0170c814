// Stand-in for the Firebase Storage client (not served here): a replacement of the bucket that
// keeps each object as a file under one folder of this machine (-Dfirebase.storage.dir, else
// firebase-storage in the temp folder) and hands out file: download Uris. Objects that no screen
// uploads (shop and avatar pictures) are read from the folder seed/ next to this file (or
// -Dfirebase.storage.seed) when the bucket folder does not hold them.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final File root = new File(System.getProperty("firebase.storage.dir",
            new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));
    final File seed = new File(System.getProperty("firebase.storage.seed", "stubs/com/google/firebase/storage/seed"));

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
