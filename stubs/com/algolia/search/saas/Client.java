// Stand-in for the Algolia search client v3 (com.algolia.search.saas, not served here): a small
// in-memory replacement of the search server. Indexes live in this process, shared by every Client
// of the same application id; see Index for what they do.
package com.algolia.search.saas;

import java.util.HashMap;
import java.util.Map;

public class Client {
    private static final Map<String, Index> indexes = new HashMap<>();
    private final String applicationID;

    public Client(String applicationID, String apiKey) {
        this.applicationID = applicationID;
    }

    public Index getIndex(String indexName) {
        synchronized (indexes) {
            String key = applicationID + "/" + indexName;
            Index index = indexes.get(key);
            if (index == null) {
                index = new Index(indexName);
                indexes.put(key, index);
            }
            return index;
        }
    }
}
