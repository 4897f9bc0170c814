/*
 * Checks that PushSender posts to FcmServer, started at the sender's own base URL, a message
 * carrying the target token, the data payload and the server key. It also checks that a response
 * whose multicast id is beyond the 32-bit range parses into PushResponseData without loss.
 */
package app.push

import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.FcmServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushSenderTest {

    @After
    fun stop() = FcmServer.stop()

    @Test
    fun postsTheDataMessageWithTheServerKeyToTheToken() {
        val sender = PushSender()
        FcmServer.start(sender.getBaseUrl())
        // Taking the count before sending lets the wait below spot the new message even if earlier
        // ones are recorded.
        val before = FcmServer.received().size
        val payload = JsonObject()
        payload.addProperty("noti", "REPLY")

        sender.sendPushMsg(sender, "server-key", "partner-token", payload)

        // The send returns before the request arrives, so the test polls every 50 ms for up to 10
        // seconds.
        val deadline = System.currentTimeMillis() + 10000
        while (FcmServer.received().size == before && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val message = FcmServer.received().last()
        assertEquals("partner-token", message["to"].asString)
        assertEquals("REPLY", message.getAsJsonObject("data")["noti"].asString)
        assertEquals("server-key", message["authorization"].asString)
        // FCM's multicast ids take 64 bits: such an answer is read whole
        val answer = com.google.gson.Gson().fromJson("{\"multicast_id\":5893460734789146000,\"success\":1,\"failure\":0}", push.PushResponseData::class.java)
        // The value is larger than Int.MAX_VALUE, so it is only kept whole in a 64-bit field.
        assertEquals(5893460734789146000L, answer.multicastID)
    }
}
