/*
 * Callback for the postponed-item fetch when the completion fetch failed. It hides the loading
 * dialog and builds the grid through showView with an empty completion list, plus whatever
 * postponed items arrive.
 */
package com.welvatia.gamora.main

import app.zenrarex.TransactionDataCallback
import app.todo2.BaseActivity
import app.todo3.CompleteData
import app.todo3.TodoItem
import java.util.Calendar

class PostponeErrorListener(private val view: CalendarView, private val postponeDatas: ArrayList<TodoItem>, private val calendar: Calendar, private val completeDatas: ArrayList<CompleteData>) :
    TransactionDataCallback {
    override fun onStartTransactionData() {}
    override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) {
        (view.mContext as BaseActivity).hideLoading(view.mLoading)
        postponeDatas.addAll(arrDatas)
        view.showView(calendar, completeDatas, postponeDatas)
    }

    override fun onErrorData() {
        (view.mContext as BaseActivity).hideLoading(view.mLoading)
        view.showView(calendar, completeDatas, postponeDatas)
    }
}
