/*
 * Pairs a Product with a mutable count; COUNT names that key.
 */
package app.avatar

class CartEntry(val data:Product, var count:Int) {
    companion object {
        private val countKey = "count"
        val COUNT: String get() = countKey

    }
}
