// Stand-in for the Algolia search client v3 (not served here): the full-text query of a search.
package com.algolia.search.saas;

public class Query {
    final String query;

    public Query(String query) {
        this.query = query;
    }
}
