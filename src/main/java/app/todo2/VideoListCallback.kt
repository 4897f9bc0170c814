package app.todo2

import app.zenrarex.TodoListCallback
import app.firestore.FirestoreStore
import video.VideoData

class VideoListCallback(private val list: ArrayList<VideoData>, private val callback: TodoListCallback) :
    FirestoreStore.ListListener {
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        data.forEach {
            val videoData = VideoData(
                it[VideoData.VIDEO_ID].toString(),
                it[VideoData.THUMBNAIL].toString(),
                it[VideoData.DURATION].toString(),
                it[VideoData.TITLE].toString(),
                it[VideoData.REG_DATE].toString().toLong(),
                true
            )
            // Earlier contents of the caller's list stay in place, and new rows follow them.
            list.add(videoData)
        }
        callback.onCompleteTransactionData(list)
    }

    override fun onFailGetData(e: Exception) {
        callback.onErrorData()
    }
}
