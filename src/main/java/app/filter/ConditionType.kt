/*
 * Enumerates the comparison kinds a ConditionItem can carry, including array containment.
 */
package app.filter

enum class ConditionType {

    EQUAL, LESS, GREATER, LESS_EQUAL, GREATER_EQUAL, ARRAY_CONTAIN

}
