/*
 * Three re-buy answers; ReviewData defaults to ALWAYS, the first constant.
 */
package app.talk2

enum class ReBuyType {
    ALWAYS,
    OK,
    NO
}
