/*
 * Passes calls to YouTubeApi with the given YouTube client; getPlaylist returns its null result as
 * is, while getVideolist turns null into an empty list.
 */
package app.repository

import api.youtube.YouTubeApi
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.PlaylistItem
import com.google.api.services.youtube.model.Video

/**
 * 유튜브 데이터 API 저장소: 재생목록의 영상 ID와 영상 정보를 가져온다.
 */
class LokiRepository(apiKey: String, private val youTube: YouTube) {

    private val youTubeApi = YouTubeApi.getInstance(apiKey)

    suspend fun getPlaylist(playlistId: String): List<PlaylistItem>? {
        return youTubeApi.getPlaylist(youTube, playlistId)
    }

    suspend fun getVideolist(videoIds: List<String>): List<Video> {
        return youTubeApi.getVideoList(youTube, videoIds) ?: emptyList()
    }
}
