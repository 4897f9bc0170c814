package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app as the phone would and plays the steps of
 * -Dsteps="tap:<id, text or tag>;type:<id>=<text>;back;wait:<seconds>", printing the screen and writing
 * target/screens/<n>.png after each. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // the loopback stand-ins of the video server and the FCM send endpoint, where the app's settings point
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        standin.YouTubeServer.start(context.getString(com.welvatia.gamora.R.string.youtube_root_url))
        standin.FcmServer.start(app.push.PushSender().getBaseUrl())
        val driver = AppDriver().launch()
        show(driver, 0, "start")
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> driver.tap(arg)
                "type" -> driver.type(arg.substringBefore('='), arg.substringAfter('='))
                "back" -> driver.back()
                "wait" -> driver.waitSeconds(arg.toLong())
                else -> error("unknown step: $step")
            }
            show(driver, i + 1, step)
        }
    }

    private fun show(driver: AppDriver, n: Int, step: String) {
        val png = File("target/screens/$n.png")
        driver.png(png)
        println("== $n: $step\n${driver.screen()}   png: $png")
    }
}
