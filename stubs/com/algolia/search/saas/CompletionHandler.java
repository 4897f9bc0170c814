// Stand-in for the Algolia search client v3 (not served here): the callback of every async call.
package com.algolia.search.saas;

import org.json.JSONObject;

public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
