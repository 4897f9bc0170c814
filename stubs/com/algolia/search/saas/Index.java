// Stand-in for the Algolia search client v3 (not served here): one in-memory index of the search
// replacement. It adds objects (giving each an objectID), partially updates them (top-level
// attributes replaced, the object made if missing, as Algolia does) and searches them: a hit is an
// object in which every word of the query occurs (case-insensitive) in some text value.
// The answer has Algolia's shape (hits, nbHits, page, nbPages, hitsPerPage, query); the handler is
// called on the main looper, as the real client does.
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Index {
    private static final int HITS_PER_PAGE = 20;
    private final String indexName;
    private final Map<String, JSONObject> objects = new LinkedHashMap<>();
    private int taskID;

    Index(String indexName) {
        this.indexName = indexName;
    }

    public void addObjectAsync(JSONObject object, CompletionHandler completionHandler) {
        JSONObject answer = new JSONObject();
        try {
            synchronized (objects) {
                JSONObject copy = new JSONObject(object.toString());
                String objectID = copy.optString("objectID", "");
                if (objectID.isEmpty()) {
                    objectID = UUID.randomUUID().toString();
                    copy.put("objectID", objectID);
                }
                objects.put(objectID, copy);
                // Stored objects are searchable at once, while the real service indexes
                // asynchronously and the taskID is what a caller waits on.
                answer.put("createdAt", now()).put("taskID", ++taskID).put("objectID", objectID);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        answer(completionHandler, answer);
    }

    public void partialUpdateObjectAsync(JSONObject partialObject, String objectID, CompletionHandler completionHandler) {
        JSONObject answer = new JSONObject();
        try {
            synchronized (objects) {
                JSONObject stored = objects.get(objectID);
                if (stored == null) {
                    stored = new JSONObject().put("objectID", objectID);
                    objects.put(objectID, stored);
                }
                JSONObject copy = new JSONObject(partialObject.toString());
                for (Iterator<String> keys = copy.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("objectID")) stored.put(key, copy.get(key));
                }
                answer.put("updatedAt", now()).put("taskID", ++taskID).put("objectID", objectID);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        answer(completionHandler, answer);
    }

    public void searchAsync(Query query, CompletionHandler completionHandler) {
        String text = query.query == null ? "" : query.query.toLowerCase(Locale.ROOT).trim();
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        JSONArray hits = new JSONArray();
        int nbHits = 0;
        JSONObject answer = new JSONObject();
        try {
            synchronized (objects) {
                for (JSONObject object : objects.values()) {
                    List<String> values = new ArrayList<>();
                    collect(object, values);
                    boolean match = true;
                    for (String word : words) {
                        boolean found = false;
                        // A word matches any substring of a string value, so "ark" finds "Dark";
                        // Algolia matches whole words (the last one as a prefix), tolerates typos
                        // and ranks the hits.
                        for (String value : values) if (value.contains(word)) { found = true; break; }
                        if (!found) { match = false; break; }
                    }
                    if (!match) continue;
                    // Hits keep insertion order and only the first 20 are returned, while nbHits
                    // still counts every match.
                    if (nbHits++ < HITS_PER_PAGE) hits.put(new JSONObject(object.toString()));
                }
            }
            answer.put("hits", hits).put("nbHits", nbHits).put("page", 0)
                .put("nbPages", (nbHits + HITS_PER_PAGE - 1) / HITS_PER_PAGE).put("hitsPerPage", HITS_PER_PAGE)
                .put("query", query.query).put("index", indexName);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        answer(completionHandler, answer);
    }

    private static void collect(Object value, List<String> out) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("objectID")) collect(object.opt(key), out);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) collect(array.opt(i), out);
        } else if (value instanceof String) {
            out.add(value.toString().toLowerCase(Locale.ROOT));
        }
    }

    private static String now() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }

    private static void answer(final CompletionHandler completionHandler, final JSONObject content) {
        if (completionHandler == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The error is always null here; the real client reports network and server
                // failures through it.
                completionHandler.requestCompleted(content, null);
            }
        });
    }
}
