/*
 * Four price ratings, ordered LOW to HIGH_ENOUGH by ordinal.
 */
package app.talk2

enum class PriceType {
    LOW,
    ENOUGH,
    HIGH,
    HIGH_ENOUGH
}
