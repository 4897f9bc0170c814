/*
 * Callback for loading a nullable list of VideoData: start, result, or error.
 */
package app.zenrarex

import video.VideoData

interface TodoListCallback {
    fun onStartTransactionData()
    fun onCompleteTransactionData(data: ArrayList<VideoData>?)
    fun onErrorData()
}
