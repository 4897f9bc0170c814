package app.zenrarex

import app.todo3.TodoItem

interface TransactionDataCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>)

    fun onErrorData()
}
