/*
 * Runs LokiRepository against YouTubeServer, started at the youtube_root_url resource, through a
 * YouTube client aimed at the same root URL. The playlist call gives item video ids, which are
 * passed to the video call. The test then checks that the videos come back in the same order with
 * their duration and title.
 */
package app.repository

import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.welvatia.gamora.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.YouTubeServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LokiRepositoryTest {

    @After
    fun stop() = YouTubeServer.stop()

    @Test
    fun readsThePlaylistsVideosFromTheVideoServer() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        YouTubeServer.start(context.getString(R.string.youtube_root_url))
        // built as the video tip screens build it
        val youTube = YouTube.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), null)
            .setRootUrl(context.getString(R.string.youtube_root_url))
            .setApplicationName(context.getString(R.string.app_name))
            .build()
        // The repository takes an API key string and the client built above.
        val repository = LokiRepository("key", youTube)

        // getPlaylist's result is nullable, so !! fails the test on null; each item's resourceId
        // holds its video id.
        val ids = repository.getPlaylist("PLqMh5IvQPpEbiqxhwoyC7omFnF5U1szTt")!!.map { it.snippet.resourceId.videoId }
        val videos = repository.getVideolist(ids)

        assertEquals(listOf("vKitchen001", "vKitchen002"), ids)
        // Video ids match the playlist ids one for one and in the same order.
        assertEquals(ids, videos.map { it.id })
        // The duration stays in ISO 8601 form, here 4 minutes 13 seconds.
        assertEquals("PT4M13S", videos[0].contentDetails.duration)
        assertEquals("Kitchen tip: a clean sink in five minutes", videos[0].snippet.title)
    }
}
