/*
 * Turns each refreshed goal row into a CompleteData, in query order, and delivers the list to the
 * ItemsLoadCallback. A query failure is passed on as onErrorData, and the exception is dropped.
 * The completion type must match a CompleteType constant name, or valueOf throws before anything
 * is delivered.
 */
package app.todo2

import app.zenrarex.ItemsLoadCallback
import app.firestore.FirestoreStore
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.TodoItem

class GoalListRefreshCallback(private val callback: ItemsLoadCallback) :
    FirestoreStore.ListListener {
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        val goalItems = ArrayList<CompleteData>()
        data.forEach{ goalData ->
            val anotherDate = goalData[TodoItem.ANOTHER_DATE]
            goalItems.add(
                CompleteData(
                    CompleteType.valueOf(goalData[TodoItem.COMPLETE].toString()),
                    goalData[TodoItem.GOAL_DATE].toString().toLong(),
                    goalData[TodoItem.CATEGORY_ID].toString().toInt(),
                    goalData[TodoItem.ID].toString().toLong(),
                    goalData[TodoItem.PERFORMER].toString(),
                    if(anotherDate == null) null else anotherDate.toString().toLong()
                ))
        }
        callback.onCompleteTransactionData(goalItems)
    }

    override fun onFailGetData(e: Exception) {
        callback.onErrorData()
    }
}
