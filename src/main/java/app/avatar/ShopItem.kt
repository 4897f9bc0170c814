/*
 * Describes one avatar shop item: nullable id, part type and image addresses, plus price, order
 * and selection flags.
 */
package app.avatar

class ShopItem {
    var id : String? = null
    var type : AvatarPart? = null
    var point : Int = 0
    var order : Int = 0
    var isSelected : Boolean = false
    var imgUrl : String? = null
    var showImgUrl : String? = null
    var isBrought : Boolean = false

    companion object {
        private val idKey = "id"
        private val typeKey = "type"
        private val pointKey = "point"
        private val orderKey = "order"
        val ID: String get() = idKey
        /**
         * This key getter is lowercase type, unlike the other uppercase keys.
         */
        val type: String get() = typeKey
        val POINT: String get() = pointKey
        val ORDER: String get() = orderKey
    }

}
