/*
 * Enumerates three subscription kinds that UserProfile keeps in subscribeType.
 */
package app.keys

enum class SubscribeType {

    SUP_30,
    SUP_90,
    SUB

}
