/*
 * Records one order with a fixed numeric id plus product, count, delivery contact details, points
 * and a delivery flag, all mutable.
 */
package app.avatar

class ShopOrder(val id: Long) {
    var product: String? = null
    var count=0
    var address: String?=null
    var phone: String?=null
    var point:Int=0
    var name:String?=null
    var sendDeliver:Boolean=false


    companion object {
        /**
         * The id key string is pID, not id as in Product and ShopItem.
         */
        private val pIdKey = "pID"
        private val productKey = "product"
        private val countKey = "count"
        private val addressKey = "address"
        private val phoneKey = "phone"
        private val pointKey = "point"
        private val nameKey = "name"
        private val sendDeliverKey = "sendDeliver"

        /**
         * These getters are read-only, so callers cannot change the key strings.
         */
        val ID: String get() = pIdKey
        val PRODUCT: String get() = productKey
        val COUNT: String get() = countKey
        val ADDRESS: String get() = addressKey
        val PHONE: String get() = phoneKey
        val POINT: String get() = pointKey
        val NAME: String get() = nameKey
        val SEND_DELIVER: String get() = sendDeliverKey
    }
}
