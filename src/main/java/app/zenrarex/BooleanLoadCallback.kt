/*
 * Callback for an operation that reports start, a success flag, or error.
 */
package app.zenrarex

interface BooleanLoadCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(isSuccess: Boolean)

    fun onErrorData()
}
