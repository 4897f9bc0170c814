package app.filter

/**
 * A collection name paired with a document name; neither is checked for emptiness.
 */
data class PathItem(val collection: String, val document: String)
