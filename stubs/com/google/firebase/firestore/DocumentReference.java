// Stand-in for Firestore's DocumentReference (not served here): reads and writes one document of
// the in-memory FirebaseFirestore, applying FieldValue sentinels as the server does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return db.run(() -> new DocumentSnapshot(getId(), (Map<String, Object>) FirebaseFirestore.copy(db.documents.get(path))));
    }

    /** With merge, fields of data replace those of the document (nested maps merged), the rest stay. */
    public Task<Void> set(Object data, SetOptions options) {
        return db.run(() -> {
            // Without merge, a FieldValue.delete() in data just leaves the field out, where
            // Firestore rejects it with IllegalArgumentException.
            Map<String, Object> document = options.merge && db.documents.containsKey(path)
                    ? db.documents.get(path) : new LinkedHashMap<>();
            mergeInto(document, (Map<String, Object>) asMap(data));
            db.documents.put(path, document);
            return null;
        });
    }

    /** Fails when the document does not exist; keys are field paths ("a.b"). */
    public Task<Void> update(Map<String, ?> data) {
        return db.run(() -> {
            Map<String, Object> document = db.documents.get(path);
            // A missing document fails the Task with a plain Exception, where Firestore fails it
            // with a FirebaseFirestoreException of code NOT_FOUND, so a caller testing getCode()
            // cannot tell this case here.
            if (document == null) throw new Exception("NOT_FOUND: No document to update: " + path);
            for (Map.Entry<String, ?> e : data.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                Map<String, Object> parent = document;
                for (int i = 0; i < parts.length - 1; i++) {
                    if (!(parent.get(parts[i]) instanceof Map)) parent.put(parts[i], new LinkedHashMap<String, Object>());
                    parent = (Map<String, Object>) parent.get(parts[i]);
                }
                apply(parent, parts[parts.length - 1], e.getValue());
            }
            return null;
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // A trailing field with no value is silently dropped, while Firestore throws
        // IllegalArgumentException for an odd count of arguments.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(data);
    }

    /** Removes the document; its subcollections stay, and a missing document is no error. */
    public Task<Void> delete() {
        return db.run(() -> {
            db.documents.remove(path);
            return null;
        });
    }

    private static Object asMap(Object data) {
        if (data instanceof Map) return data;
        return FirebaseFirestore.encode(data);
    }

    private static void mergeInto(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof Map && target.get(e.getKey()) instanceof Map) {
                mergeInto((Map<String, Object>) target.get(e.getKey()), (Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof Map) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                mergeInto(fresh, (Map<String, Object>) e.getValue());
                target.put(e.getKey(), fresh);
            } else {
                apply(target, e.getKey(), e.getValue());
            }
        }
    }

    /** Writes one field, resolving a FieldValue sentinel against the field's current value. */
    private static void apply(Map<String, Object> target, String key, Object value) {
        if (!(value instanceof FieldValue)) {
            target.put(key, FirebaseFirestore.encode(value));
            return;
        }
        FieldValue fieldValue = (FieldValue) value;
        Object current = target.get(key);
        List<Object> array = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
        switch (fieldValue.kind) {
            case "delete":
                target.remove(key);
                break;
            case "serverTimestamp":
                // Stored as a Date, whereas Firestore hands a server timestamp back from getData()
                // as a com.google.firebase.Timestamp.
                target.put(key, new Date());
                break;
            case "arrayUnion":
                for (Object element : fieldValue.elements) {
                    Object encoded = FirebaseFirestore.encode(element);
                    if (indexOf(array, encoded) < 0) array.add(encoded);
                }
                target.put(key, array);
                break;
            case "arrayRemove":
                for (Object element : fieldValue.elements) {
                    Object encoded = FirebaseFirestore.encode(element);
                    for (int i; (i = indexOf(array, encoded)) >= 0; ) array.remove(i);
                }
                target.put(key, array);
                break;
        }
    }

    private static int indexOf(List<Object> array, Object value) {
        for (int i = 0; i < array.size(); i++) {
            if (FirebaseFirestore.compare(array.get(i), value) == 0) return i;
        }
        return -1;
    }
}
