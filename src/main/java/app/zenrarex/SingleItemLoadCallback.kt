/*
 * Callback for loading one UserProfile: start, result, or error.
 */
package app.zenrarex

import app.keys.UserProfile

interface SingleItemLoadCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData(data: UserProfile)

    fun onErrorData()
}
