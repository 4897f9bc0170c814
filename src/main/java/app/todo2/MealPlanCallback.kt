/*
 * Builds a MealPlan for the day held in the calendar from one fetched document and hands it to the
 * ObjectLoadCallback. Each of the five text fields (breakfast, lunch, dinner, snack and shopping)
 * is copied as stored, and an empty string is shown as "-". A failed fetch reports onErrorData.
 */
package app.todo2

import app.zenrarex.ObjectLoadCallback
import app.firestore.FirestoreStore
import app.meal.MealPlan
import java.util.Calendar

class MealPlanCallback(private val calendar: Calendar, private val callback: ObjectLoadCallback) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(planData: Map<String, Any?>) {
        val mealPlan =
            MealPlan(TodoHelper.convertDateToStoreData(calendar.timeInMillis).toInt())
        // The cast to non-null String throws if the key is missing or null, so the callback is
        // never reached in that case.
        if ((planData[MealPlan.BREAKFAST] as String).isEmpty()) {
            mealPlan.breakfast = "-"
        } else {
            mealPlan.breakfast = planData[MealPlan.BREAKFAST] as String
        }
        if ((planData[MealPlan.LUNCH] as String).isEmpty()) {
            mealPlan.lunch = "-"
        } else {
            mealPlan.lunch = planData[MealPlan.LUNCH] as String
        }
        if ((planData[MealPlan.DINNER] as String).isEmpty()) {
            mealPlan.dinner = "-"
        } else {
            mealPlan.dinner = planData[MealPlan.DINNER] as String
        }
        if ((planData[MealPlan.SNACK] as String).isEmpty()) {
            mealPlan.snack = "-"
        } else {
            mealPlan.snack = planData[MealPlan.SNACK] as String
        }
        if ((planData[MealPlan.SHOPPING] as String).isEmpty()) {
            mealPlan.shopping = "-"
        } else {
            mealPlan.shopping = planData[MealPlan.SHOPPING] as String
        }
        callback.onCompleteTransactionData(mealPlan)
    }

    /**
     * The exception, which may be null, is not passed on.
     */
    override fun onFailGetData(e: Exception?) {
        callback.onErrorData()
    }
}
