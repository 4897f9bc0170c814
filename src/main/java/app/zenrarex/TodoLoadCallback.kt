package app.zenrarex

import records.TodoRecord

interface TodoLoadCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(data: ArrayList<TodoRecord>)

    fun onErrorData()
}
