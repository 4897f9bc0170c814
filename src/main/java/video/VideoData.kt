/*
 * Holds one video's ID, thumbnail URL, duration, title, nullable registration time and a like flag
 * that defaults to false.
 */
package video

data class VideoData (
    val videoID: String,
    val thumbUrl: String,
    val duration: String,
    val videoTitle: String,
    val regData: Long?,
    var isLike: Boolean = false
) {
    /**
     * Field-name constants; THUMBNAIL and TITLE differ from the property names.
     */
    companion object {
        val VIDEO_ID = "videoID"
        val THUMBNAIL = "thumbnail"
        val REG_DATE = "regDate"
        val DURATION = "duration"
        val TITLE = "title"
    }
}
