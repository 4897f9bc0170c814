/*
 * Holds one shop product's mutable state under a fixed id, and its companion exposes read-only
 * string keys for most fields.
 */
package app.avatar

class Product(val id: String ) {
    var point : Int = 0
    var order : Int = 0
    var isSelected : Boolean = false
    var remainCnt : Int = 0
    var buyCount: Int = 0
    var imgCnt : Int = 0
    var name : String? = null
    var desc : String? = null
    /**
     * Unlike the other numeric fields, discount is nullable and starts as null.
     */
    var discount : Int? = null
    var isCoupon : Boolean = false

    companion object {
        private val idKey = "id"
        private val pointKey = "point"
        private val orderKey = "order"
        private val remainCntKey = "remainCnt"
        private val imgCntKey = "imgCnt"
        private val nameKey = "name"
        private val descKey = "desc"
        private val discountKey = "discount"
        private val isCouponKey = "isCoupon"

        /**
         * Each getter returns its private key string, so the key values cannot be reassigned;
         * isSelected and buyCount have no key.
         */
        val ID: String get() = idKey
        val POINT: String get() = pointKey
        val ORDER: String get() = orderKey
        val REMAIN_COUNT: String get() = remainCntKey
        val IMG_CNT: String get() = imgCntKey
        val NAME: String get() = nameKey
        val DESC: String get() = descKey
        val DISCOUNT: String get() = discountKey
        val IS_COUPON: String get() = isCouponKey
    }

}
