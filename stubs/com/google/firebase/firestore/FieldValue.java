// Stand-in for Firestore's FieldValue (not served here): a marker that DocumentReference resolves
// against the stored field when it writes (delete, serverTimestamp, arrayUnion, arrayRemove).
package com.google.firebase.firestore;

public class FieldValue {

    final String kind;
    final Object[] elements;

    private FieldValue(String kind, Object[] elements) {
        this.kind = kind;
        this.elements = elements;
    }

    public static FieldValue delete() {
        return new FieldValue("delete", new Object[0]);
    }

    /** Stored as the time of the write (a java.util.Date). */
    public static FieldValue serverTimestamp() {
        return new FieldValue("serverTimestamp", new Object[0]);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue("arrayUnion", elements);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue("arrayRemove", elements);
    }
}
