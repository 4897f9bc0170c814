/*
 * Callback reporting a chosen PenaltyType with an optional string.
 */
package app.dialog2

interface PenaltyTypeListener {
    fun onSelectPenaltyType(penaltyType: PenaltyType, type: String?)
}
