/*
 * Four quality ratings; GOOD has ordinal zero and NOT_LONG three.
 */
package app.talk2

enum class QualityType {
    GOOD,
    USEFUL,
    NOT_GOOD,
    NOT_LONG
}
