/*
 * Immutable id and update date; companion exposes the key names "id" and "updateDate".
 */
package app.todo3

data class NewsData(val id: String, val updateDate: String) {
    companion object {
        private const val keyId: String = "id"
        private const val keyUpdateDate: String = "updateDate"

        val ID: String
            get() = keyId

        val UPDATE_DATE: String
            get() = keyUpdateDate
    }
}
