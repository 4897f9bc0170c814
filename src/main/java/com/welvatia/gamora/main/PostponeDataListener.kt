/*
 * Second-stage callback for the calendar's postponed-item fetch after completion data has loaded.
 * It hides the loading dialog, adds any received items to the shared list and passes both lists to
 * showView.
 */
package com.welvatia.gamora.main

import app.zenrarex.TransactionDataCallback
import app.todo2.BaseActivity
import app.todo3.CompleteData
import app.todo3.TodoItem
import java.util.Calendar

class PostponeDataListener(private val view: CalendarView, private val postponeDatas: ArrayList<TodoItem>, private val calendar: Calendar, private val completeDatas: ArrayList<CompleteData>) :
    TransactionDataCallback {
    override fun onStartTransactionData() {}
    override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) {
        (view.mContext as BaseActivity).hideLoading(view.mLoading)
        postponeDatas.addAll(arrDatas)
        view.showView(calendar, completeDatas, postponeDatas)
    }

    /**
     * On error, the shared list stays empty, so the grid is built without postponed items.
     */
    override fun onErrorData() {
        (view.mContext as BaseActivity).hideLoading(view.mLoading)
        view.showView(calendar, completeDatas, postponeDatas)
    }
}
