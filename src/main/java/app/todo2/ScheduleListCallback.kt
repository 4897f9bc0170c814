package app.todo2

import android.content.Context
import app.zenrarex.TransactionDataCallback
import app.firestore.FirestoreStore
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.TodoItem

class ScheduleListCallback(private val context: Context, private val callback: TransactionDataCallback) :
    FirestoreStore.ListListener {
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        val schedules = ArrayList<TodoItem>()
        data.forEach { scheduleData ->
            val type = (scheduleData[TodoItem.TYPE] as Long).toInt()
            val item = TodoItem(context, type)
            if (scheduleData[TodoItem.ID] != null) {
                item.id = scheduleData[TodoItem.ID] as Long
            }
            if (scheduleData[TodoItem.CONTENT] != null) {
                item.content = scheduleData[TodoItem.CONTENT] as String
            }
            if (scheduleData[TodoItem.DELAY] != null) {
                // toInt() keeps only the low 32 bits, so 5L gives 5, while 4294967301L also gives
                // 5.
                item.delay = (scheduleData[TodoItem.DELAY] as Long).toInt()
            }
            if (scheduleData[TodoItem.DESCRIPTION] != null) {
                item.description = scheduleData[TodoItem.DESCRIPTION] as String
            }
            if (scheduleData[TodoItem.GOAL_DATE] != null) {
                item.goalDate = scheduleData[TodoItem.GOAL_DATE] as Long
            }
            if (scheduleData[TodoItem.START_DATE] != null) {
                item.startDate = scheduleData[TodoItem.START_DATE] as Long
            }
            if (scheduleData[TodoItem.CATEGORY_ID] != null) {
                // Category IDs are narrowed the same way as delay.
                item.categoryID = (scheduleData[TodoItem.CATEGORY_ID] as Long).toInt()
            }
            if (scheduleData[TodoItem.CATEGORY_NAME] != null) {
                item.categoryName = scheduleData[TodoItem.CATEGORY_NAME] as String
            }
            if (scheduleData[TodoItem.ANOTHER_DATE] != null) {
                item.anotherDate = scheduleData[TodoItem.ANOTHER_DATE] as Long
            }
            if (scheduleData[TodoItem.OWNER] != null) {
                item.owner = scheduleData[TodoItem.OWNER] as String
            }
            if (scheduleData[TodoItem.PERFORMER] != null) {
                item.performer = scheduleData[TodoItem.PERFORMER] as String
            }
            if (scheduleData[TodoItem.REPEAT] != null) {
                val repeatData = scheduleData[TodoItem.REPEAT] as Map<String, Any?>
                // The repeat starts from DAY, 0 and an empty value. Duration and value keep these
                // when absent, but the type is always replaced.
                val repeatInfo = RepeatInfo(RepeatType.DAY, 0, "")
                // A missing repeat type becomes the text "null", and valueOf then throws
                // IllegalArgumentException.
                repeatInfo.repeatType =
                    RepeatType.valueOf(
                        repeatData[TodoItem.REPEAT_TYPE].toString()
                    )
                if (repeatData[TodoItem.REPEAT_DURATION] != null) {
                    repeatInfo.repeatDuration = (repeatData[TodoItem.REPEAT_DURATION] as Long).toInt()
                }
                if (repeatData[TodoItem.REPEAT_VALUE] != null) {
                    repeatInfo.repeatValue = repeatData[TodoItem.REPEAT_VALUE] as String
                }
                item.repeat = repeatInfo
            }
            schedules.add(item)
        }
        callback.onCompleteTransactionData(schedules)
    }

    /**
     * The exception is dropped, and only the error signal is forwarded.
     */
    override fun onFailGetData(e: Exception) {
        callback.onErrorData()
    }
}
