// Stand-in for the Naver profile API (openapi.naver.com, GET /v1/nid/me, not reachable here): a
// small HTTP server on loopback that answers the one local account (standin.LocalAccount) for an
// access token the stand-in Naver login issued, in Naver's JSON shape, and 401 otherwise. Started
// on demand; it points the setting naver.openapi.url (read by NaverRetrofitClientInstance) at itself.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class NaverProfileServer {
    public static final String URL_SETTING = "naver.openapi.url";
    private static NaverProfileServer instance;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private NaverProfileServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/v1/nid/me", this::me);
        server.start();
        System.setProperty(URL_SETTING, "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort());
    }

    public static synchronized NaverProfileServer start() {
        if (instance == null) {
            try {
                instance = new NaverProfileServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Allowed tokens stay valid until revoke(), where Naver's access tokens also expire on their
     * own.
     */
    public void allow(String token) { tokens.add(token); }

    public void revoke(String token) { tokens.remove(token); }

    private void me(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        int status;
        String body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = new JSONObject().put("resultcode", "405").put("message", "Method Not Allowed").toString();
            } else if (token == null || !tokens.contains(token)) {
                status = 401;
                body = new JSONObject().put("resultcode", "024").put("message", "Authentication failed").toString();
            } else {
                status = 200;
                // Answers only these five profile fields, where Naver also returns others such as
                // gender, age, birthday and mobile when the user agreed to share them.
                JSONObject profile = new JSONObject().put("id", LocalAccount.id()).put("email", LocalAccount.email())
                        .put("nickname", LocalAccount.name()).put("profile_image", LocalAccount.photo()).put("name", LocalAccount.name());
                body = new JSONObject().put("resultcode", "00").put("message", "success").put("response", profile).toString();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
