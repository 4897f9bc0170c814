/*
 * Single callback signalling that a transaction's data work has finished.
 */
package app.zenrarex

interface TransactionListener {
    fun onCompleteTransactionData()
}
