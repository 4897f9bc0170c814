/*
 * Bundles a condition string and value with the ConditionType comparison to apply.
 */
package app.filter

data class ConditionItem(val condition: String, val value: Any,
                         val conditionType: ConditionType)
