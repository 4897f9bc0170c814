package app.zenrarex

import app.banner.TodoRecord

interface TodoLoadCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(data: ArrayList<TodoRecord>)

    fun onErrorData()
}
