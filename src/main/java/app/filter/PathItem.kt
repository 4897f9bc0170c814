package app.filter

/**
 * A collection name paired with a document name, which is left empty when the path ends at the
 * collection; neither is checked for emptiness.
 */
data class PathItem(val collection: String, val document: String = "")
