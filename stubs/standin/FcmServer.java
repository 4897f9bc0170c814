// Stand-in for the FCM send endpoint, legacy HTTP API (POST /fcm/send; a server that commands
// other machines, not reachable here): a plain replacement on this machine's loopback. It takes
// what the app's push sender posts, keeps it (received()), and answers as FCM does: 401 without an
// "Authorization: key=..." header, 400 for a body that is no JSON object or has no "to", else 200
// with multicast_id, success, failure, canonical_ids and results. Nothing is delivered. The app's
// PushSender points at it. Start: FcmServer.start(url), or java standin.FcmServer <url>.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FcmServer extends LoopbackServer {
    private static final FcmServer INSTANCE = new FcmServer();
    private final List<JsonObject> received = new ArrayList<>();
    private int messageId;

    public static void start(String url) throws IOException, InterruptedException {
        INSTANCE.listen(url);
    }

    public static void stop() {
        INSTANCE.shutdown();
    }

    /** The messages taken so far, each with the sender's key under "authorization". */
    public static List<JsonObject> received() {
        synchronized (INSTANCE.received) {
            return new ArrayList<>(INSTANCE.received);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/fcm/send")) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || !key.startsWith("key=") || key.length() == 4) {
            send(exchange, 401, "text/html", "<HTML><TITLE>Unauthorized</TITLE></HTML>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement body;
        try {
            body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("to")) {
            send(exchange, 400, "text/plain", "to or registration_ids field missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject message = body.getAsJsonObject().deepCopy();
        message.addProperty("authorization", key.substring(4));
        JsonObject result = new JsonObject();
        JsonObject answer = new JsonObject();
        synchronized (received) {
            received.add(message);
            messageId++;
            result.addProperty("message_id", "0:" + messageId + "%standin");
            answer.addProperty("multicast_id", messageId);
        }
        answer.addProperty("success", 1);
        answer.addProperty("failure", 0);
        answer.addProperty("canonical_ids", 0);
        JsonArray results = new JsonArray();
        results.add(result);
        answer.add("results", results);
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
