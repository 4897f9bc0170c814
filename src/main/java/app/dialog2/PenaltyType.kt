/*
 * Penalty categories delivered through PenaltyTypeListener.
 */
package app.dialog2

enum class PenaltyType {
    SUBJECT, ADS, MUCH, CURSING, DIRECT
}
