// Stand-in for the Algolia search client v3 (not served here): the error type of a request; the
// in-memory replacement has no failing requests, so it is never raised.
package com.algolia.search.saas;

public class AlgoliaException extends Exception {
}
