// Stand-in for the Firebase Firestore client (not served here): an in-memory replacement of the
// server. Documents live in one map keyed by their full path (collection/document/collection/...),
// values are stored as the server stores them (whole numbers as Long, decimals as Double, lists,
// maps), and every call answers through a real play-services Task. At first use it loads
// seed.json (next to this file, or the file named by -Dfirestore.seed): the content that no screen
// of the app writes, as {"collection/document": {fields}}.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** path of each document -> its fields */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.loadSeed();
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the work at once against the store; the Task's listeners then run on the main looper. */
    <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            T result;
            synchronized (this) {
                result = work.call();
            }
            source.setResult(result);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private void loadSeed() {
        String file = System.getProperty("firestore.seed", "stubs/com/google/firebase/firestore/seed.json");
        InputStream packaged = getClass().getResourceAsStream("seed.json");
        try (InputStream in = packaged != null ? packaged : new FileInputStream(new File(file))) {
            JSONObject seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String path = it.next();
                documents.put(path, (Map<String, Object>) fromJson(seed.get(path)));
            }
        } catch (Exception e) {
            // no seed file on this machine: the store starts empty
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : encode(json);
    }

    /** A value as the server keeps it: whole numbers as Long, decimals as Double, enums by name, objects by their getters. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Date || value instanceof byte[]
                || value instanceof DocumentReference) return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof FieldValue) throw new IllegalArgumentException("FieldValue." + ((FieldValue) value).kind + "() is not allowed here");
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), encode(e.getValue()));
            return map;
        }
        if (value instanceof Iterable || value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : value instanceof Object[] ? java.util.Arrays.asList((Object[]) value) : (Iterable<?>) value) list.add(encode(o));
            return list;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Method m : value.getClass().getMethods()) {
            String n = m.getName();
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || n.equals("getClass")) continue;
            int skip = n.startsWith("get") && n.length() > 3 ? 3 : n.startsWith("is") && n.length() > 2 ? 2 : 0;
            if (skip == 0) continue;
            try {
                bean.put(Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1), encode(m.invoke(value)));
            } catch (Exception e) {
                throw new IllegalArgumentException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return bean;
    }

    /** A deep copy, so that no caller shares a map or list with the store. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(copy(o));
            return list;
        }
        return value;
    }

    /** Firestore's order of values: null, booleans, numbers, dates, strings, bytes, references, arrays, maps. */
    static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof byte[]) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof List) return 8;
        return 9;
    }

    static int compare(Object a, Object b) {
        int order = Integer.compare(typeOrder(a), typeOrder(b));
        if (order != 0 || a == null) return order;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof byte[]) return java.nio.ByteBuffer.wrap((byte[]) a).compareTo(java.nio.ByteBuffer.wrap((byte[]) b));
        if (a instanceof DocumentReference) return ((DocumentReference) a).path.compareTo(((DocumentReference) b).path);
        if (a instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compare(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        List<Object> x = new ArrayList<>(), y = new ArrayList<>();
        for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) a).entrySet()) { x.add(e.getKey()); x.add(e.getValue()); }
        for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) b).entrySet()) { y.add(e.getKey()); y.add(e.getValue()); }
        return compare(x, y);
    }

    /** The value at a dotted field path ("a.b"), or MISSING. */
    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) return MISSING;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    static final Object MISSING = new Object();
}
