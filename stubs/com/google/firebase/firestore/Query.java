// Stand-in for Firestore's Query (not served here): filters, orders and pages the documents of one
// collection of the in-memory FirebaseFirestore the way the server does. A document lacking a
// filtered or ordered field is left out; a range filter compares only values of the same type;
// without orderBy, a range filter's field orders the result, and the document id breaks ties.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collectionPath;
    private final List<Object[]> filters = new ArrayList<>();   // {field, operator, value}
    private final List<Object[]> orders = new ArrayList<>();    // {field, Direction}
    private DocumentSnapshot startAfter;
    private long limit = -1;

    Query(FirebaseFirestore db, String collectionPath) {
        this.db = db;
        this.collectionPath = collectionPath;
    }

    private Query with(Object[] filter, Object[] order) {
        Query query = new Query(db, collectionPath);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        query.startAfter = startAfter;
        query.limit = limit;
        if (filter != null) query.filters.add(filter);
        if (order != null) query.orders.add(order);
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Object[]{field, "==", FirebaseFirestore.encode(value)}, null);
    }

    /**
     * Here, as in the three range filters below, a null value is accepted, where Firestore throws
     * IllegalArgumentException because null supports only equality; such a filter then matches
     * only fields holding null, and only with <= or >=.
     */
    public Query whereLessThan(String field, Object value) {
        return with(new Object[]{field, "<", FirebaseFirestore.encode(value)}, null);
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(new Object[]{field, ">", FirebaseFirestore.encode(value)}, null);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return with(new Object[]{field, "<=", FirebaseFirestore.encode(value)}, null);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return with(new Object[]{field, ">=", FirebaseFirestore.encode(value)}, null);
    }

    public Query whereArrayContains(String field, Object value) {
        return with(new Object[]{field, "array-contains", FirebaseFirestore.encode(value)}, null);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, new Object[]{field, direction});
    }

    /**
     * A negative limit means no limit and 0 gives an empty result, while Firestore throws
     * IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query query = with(null, null);
        query.limit = limit;
        return query;
    }

    /** The next page begins after this document, in the query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        // A snapshot of a document that does not exist is accepted here; Firestore throws
        // IllegalArgumentException for it.
        Query query = with(null, null);
        query.startAfter = snapshot;
        return query;
    }

    public Task<QuerySnapshot> get() {
        return db.run(() -> {
            List<Object[]> order = new ArrayList<>(orders);
            for (Object[] f : filters) {
                if (order.isEmpty() && !f[1].equals("==") && !f[1].equals("array-contains")) order.add(new Object[]{f[0], Direction.ASCENDING});
            }
            Comparator<DocumentSnapshot> comparator = comparator(order);
            List<DocumentSnapshot> found = new ArrayList<>();
            String prefix = collectionPath + "/";
            for (Map.Entry<String, Map<String, Object>> e : db.documents.subMap(prefix, collectionPath + "0").entrySet()) {
                String id = e.getKey().substring(prefix.length());
                if (id.contains("/") || !matches(e.getValue(), order)) continue;
                DocumentSnapshot document = new DocumentSnapshot(id, (Map<String, Object>) FirebaseFirestore.copy(e.getValue()));
                if (startAfter == null || comparator.compare(document, startAfter) > 0) found.add(document);
            }
            found.sort(comparator);
            return new QuerySnapshot(limit >= 0 && found.size() > limit ? new ArrayList<>(found.subList(0, (int) limit)) : found);
        });
    }

    private boolean matches(Map<String, Object> data, List<Object[]> order) {
        for (Object[] o : order) {
            if (FirebaseFirestore.field(data, (String) o[0]) == FirebaseFirestore.MISSING) return false;
        }
        for (Object[] f : filters) {
            Object value = FirebaseFirestore.field(data, (String) f[0]);
            if (value == FirebaseFirestore.MISSING) return false;
            if (f[1].equals("array-contains")) {
                boolean contains = false;
                if (value instanceof List) for (Object element : (List<?>) value) contains |= FirebaseFirestore.compare(element, f[2]) == 0;
                if (!contains) return false;
                continue;
            }
            if (!f[1].equals("==") && FirebaseFirestore.typeOrder(value) != FirebaseFirestore.typeOrder(f[2])) return false;
            int c = FirebaseFirestore.compare(value, f[2]);
            boolean keep;
            switch ((String) f[1]) {
                case "==": keep = c == 0; break;
                case "<": keep = c < 0; break;
                case ">": keep = c > 0; break;
                case "<=": keep = c <= 0; break;
                default: keep = c >= 0; break;
            }
            if (!keep) return false;
        }
        return true;
    }

    private static Comparator<DocumentSnapshot> comparator(List<Object[]> order) {
        return (a, b) -> {
            Direction last = Direction.ASCENDING;
            for (Object[] o : order) {
                last = (Direction) o[1];
                int c = FirebaseFirestore.compare(FirebaseFirestore.field(a.data, (String) o[0]), FirebaseFirestore.field(b.data, (String) o[0]));
                if (c != 0) return last == Direction.DESCENDING ? -c : c;
            }
            int c = a.id.compareTo(b.id);
            return last == Direction.DESCENDING ? -c : c;
        };
    }
}
