/*
 * Callback for loading one MealPlan: start, result, or error.
 */
package app.zenrarex

import app.meal.MealPlan

interface ObjectLoadCallback {
    fun onStartTransactionData()
    fun onCompleteTransactionData(data: MealPlan)
    fun onErrorData()
}
