/*
 * Callback for loading a list of CompleteData: start, result, or error.
 */
package app.zenrarex

import app.todo3.CompleteData

interface ItemsLoadCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(data: ArrayList<CompleteData>)

    fun onErrorData()
}
