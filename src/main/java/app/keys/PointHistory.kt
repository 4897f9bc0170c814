/*
 * Holds one point history record with nullable strings and integer point and count that default to
 * zero. The companion exposes fixed key names for four fields; count has no key.
 */
package app.keys

class PointHistory {

    var id: String? = null

    var date: String? = null

    var type: String? = null

    var point: Int = 0

    var count: Int = 0

    companion object {

        private val idKey    = "id"
        private val dateKey  = "date"
        private val typeKey  = "type"
        private val pointKey = "point"

        val ID : String
            get() { return idKey }

        val DATE : String
            get() { return dateKey }

        val TYPE : String
            get() { return typeKey }

        val POINT : String
            get() { return pointKey }
    }
}
