/*
 * Callback for loading a list of strings: start, result, or error.
 */
package app.zenrarex

interface StringListLoadCallback {
    fun onStartTransactionData()
    fun onCompleteTransactionData(data: ArrayList<String>)
    fun onErrorData()
}
