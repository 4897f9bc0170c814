/*
 * Callback that only receives a loaded string; it has no start or error signal.
 */
package app.zenrarex

interface StringLoadCallback {
    fun onCompleteTransactionData(data: String)
}
