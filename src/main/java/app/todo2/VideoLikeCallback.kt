package app.todo2

import app.zenrarex.BooleanLoadCallback
import video.VideoData
import app.firestore.FirestoreStore

class VideoLikeCallback(private val videoData: VideoData, private val callback: BooleanLoadCallback) :
    FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // Local state changes only after the put succeeds, and the callback then reports false.
        videoData.isLike = true
        TodoDataManager.mArrVideoData.add(videoData)
        callback.onCompleteTransactionData(false)
    }
    override fun onFailPutData(e: Exception) {
        callback.onErrorData()
    }
}
