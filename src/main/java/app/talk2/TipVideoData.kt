/*
 * Pairs a list row's layout type with an optional video for that row.
 */
package app.talk2

import video.VideoData

data class TipVideoData(val type: Int, val video: VideoData?){
    companion object {
        val HEADER_LAYOUT_TYPE = 0
        val ITEM_LAYOUT_TYPE = 1
        val BANNER_LAYOUT_TYPE = 2
        val EMPTY_LAYOUT_TYPE = 3
    }



}
