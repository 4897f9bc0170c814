// Stand-in for the YouTube Data API v3 server (not reachable here): a small replacement on this
// machine's loopback that answers the calls the app makes through google-api-services-youtube
// (playlistItems.list by playlistId, videos.list by id or chart=mostPopular) from the data file
// stubs/standin/youtube-data.json, and serves a plain red thumbnail image for every video and a plain
// embed page (/embed/<id>: title, thumbnail, duration) for the app's player screen. The app's
// setting R.string.youtube_root_url points the YouTube client at it. Start: YouTubeServer.start(url),
// or java standin.YouTubeServer <url>.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class YouTubeServer extends LoopbackServer {
    private static final YouTubeServer INSTANCE = new YouTubeServer();
    private static final byte[] THUMBNAIL = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4pqEBAALOARf5nI0cAAAAAElFTkSuQmCC");
    private JsonObject data;
    private String rootUrl;

    public static void start(String rootUrl) throws IOException, InterruptedException {
        INSTANCE.rootUrl = rootUrl;
        INSTANCE.listen(rootUrl);
    }

    public static void stop() {
        INSTANCE.shutdown();
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/vi/")) {
            send(exchange, 200, "image/png", THUMBNAIL);
            return;
        }
        JsonObject data = data();
        if (path.startsWith("/embed/")) {
            String id = path.substring("/embed/".length());
            JsonObject video = data.getAsJsonObject("videos").getAsJsonObject(id);
            String title = video == null ? "Video unavailable" : video.get("title").getAsString().replace("<", "&lt;");
            String page = "<html><body><h3>" + title + "</h3>" + (video == null ? "" : "<img src=\"" + rootUrl + "vi/" + id
                + "/hqdefault.png\" width=\"480\" height=\"360\"><p>" + video.get("duration").getAsString() + "</p>") + "</body></html>";
            send(exchange, video == null ? 404 : 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Ignores the part and key parameters, so every video carries snippet, contentDetails and
        // statistics and no request is refused for a missing key. The Data API returns only the
        // parts asked for and rejects a call with neither key nor OAuth token. No nextPageToken is
        // ever returned, so paging ends after the first page.
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        // Takes any count, where the Data API accepts only 0 to 50 and refuses other values.
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
        if (path.endsWith("/youtube/v3/playlistItems")) {
            JsonArray playlist = data.getAsJsonObject("playlists").getAsJsonArray(query.get("playlistId"));
            if (playlist == null) {
                send(exchange, 404, "application/json; charset=UTF-8", error(404, "playlistNotFound").getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (int i = 0; i < playlist.size() && i < max; i++) {
                JsonObject resourceId = new JsonObject();
                resourceId.addProperty("kind", "youtube#video");
                resourceId.add("videoId", playlist.get(i));
                // The snippet holds only resourceId, where the Data API's playlist item snippet
                // also carries title, description, thumbnails, position and more.
                JsonObject snippet = new JsonObject();
                snippet.add("resourceId", resourceId);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.addProperty("id", query.get("playlistId") + "." + i);
                item.add("snippet", snippet);
                items.add(item);
            }
            answer.addProperty("kind", "youtube#playlistItemListResponse");
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("totalResults", playlist.size());
            pageInfo.addProperty("resultsPerPage", max);
            answer.add("pageInfo", pageInfo);
        } else if (path.endsWith("/youtube/v3/videos")) {
            JsonObject videos = data.getAsJsonObject("videos");
            // The mostPopular chart returns the data file's videos in its key order, with no
            // region or category chart as the Data API keeps.
            Iterable<String> ids = query.containsKey("id") ? java.util.Arrays.asList(query.get("id").split(","))
                : "mostPopular".equals(query.get("chart")) ? videos.keySet() : java.util.Collections.<String>emptyList();
            for (String id : ids) {
                JsonObject video = videos.getAsJsonObject(id);
                if (video == null || items.size() == max && !query.containsKey("id")) continue;
                items.add(video(id, video));
            }
            answer.addProperty("kind", "youtube#videoListResponse");
        } else {
            send(exchange, 404, "application/json; charset=UTF-8", error(404, "notFound").getBytes(StandardCharsets.UTF_8));
            return;
        }
        answer.add("items", items);
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject video(String id, JsonObject video) {
        JsonObject high = new JsonObject();
        high.addProperty("url", rootUrl + "vi/" + id + "/hqdefault.png");
        high.addProperty("width", 480);
        high.addProperty("height", 360);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("high", high);
        JsonObject snippet = new JsonObject();
        snippet.add("title", video.get("title"));
        snippet.add("description", video.get("description"));
        snippet.add("thumbnails", thumbnails);
        JsonObject contentDetails = new JsonObject();
        contentDetails.add("duration", video.get("duration"));
        JsonObject statistics = new JsonObject();
        statistics.addProperty("viewCount", video.get("viewCount").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", id);
        item.add("snippet", snippet);
        item.add("contentDetails", contentDetails);
        item.add("statistics", statistics);
        return item;
    }

    private static String error(int code, String reason) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + reason + "\",\"errors\":[{\"domain\":\"youtube\",\"reason\":\""
            + reason + "\",\"message\":\"" + reason + "\"}]}}";
    }

    private synchronized JsonObject data() throws IOException {
        if (data == null) {
            String file = System.getProperty("standin.youtube.data", "stubs/standin/youtube-data.json");
            try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        return data;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
