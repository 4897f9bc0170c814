/*
 * Wraps three YouTube Data API calls and runs each one on the IO dispatcher. Each call takes a
 * YouTube client from the caller, limits the response with a fields mask and signs the request
 * with the held API key. The playlist call returns only video IDs, which is the form the video
 * list call takes.
 */
package api.youtube

import android.text.TextUtils

import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.PlaylistItem
import com.google.api.services.youtube.model.Video
import com.google.api.services.youtube.model.VideoListResponse

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YouTubeApi(val apiKey: String) {

    companion object {
        private var instance: YouTubeApi? = null
        fun getInstance(apiKey: String): YouTubeApi {
            // Double-checked creation: after the first call, later calls get the same instance
            // even if they pass a different apiKey.
            return instance ?: synchronized(this) {
                instance ?: YouTubeApi(apiKey)
                    .also { instance = it }
            }
        }
    }

    /**
     * Fetches one page of at most 20 most-popular videos. Unlike getVideoList, it does not catch
     * IOException, so failures reach the caller.
     */
    suspend fun getChartList(youTube: YouTube): List<Video>? = withContext(Dispatchers.IO) {
        youTube.videos()
            .list("snippet,contentDetails,statistics")
            .setChart("mostPopular")
            .setMaxResults(20)
            .setFields("items(id,snippet(title,description,thumbnails/high),contentDetails/duration,statistics)")
            .setKey(apiKey)
            .execute()
            .items
    }

    suspend fun getPlaylist(
        youTube: YouTube,
        playlistId: String
    ): List<PlaylistItem>? = withContext(Dispatchers.IO){
        youTube.playlistItems()
            .list("snippet")
            .setPlaylistId(playlistId)
            .setFields("pageInfo,nextPageToken,items(id,snippet(resourceId/videoId))")
            .setMaxResults(20)
            .setKey(apiKey)
            .execute()
            .items
    }

    suspend fun getVideoList(
        youTube: YouTube,
        videoIds: List<String>
    ): List<Video>? = withContext(Dispatchers.IO)  {
        var result: VideoListResponse? = null
        try {
            // For example, ["a", "b"] becomes "a,b", which is passed to the single id parameter.
            val idArray = TextUtils.join(",", videoIds)
            result = youTube.videos()
                .list("snippet,contentDetails,statistics")
                .setFields("items(id,snippet(title,description,thumbnails/high),contentDetails/duration,statistics)")
                .setKey(apiKey)
                .setId(idArray)
                .execute()
        } catch (e: IOException) {
            // On IOException, result stays null, so the function returns null instead of throwing.
            e.printStackTrace()
        }
        result?.items
    }
}
