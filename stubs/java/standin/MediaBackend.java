/*
 * STAND-IN SERVER part (not app code): the media API (Brightcove catalog), its images and video files.
 * Its routes are registered with StandInServer; data files are in stubs/data.
 *
 * - Media API, http://media.surprise.example/services/library, any method, parameters in the query:
 *   command=find_all_playlists (playlist_fields, video_fields, get_item_count, page_size, page_number),
 *   find_playlist_by_id (playlist_id, video_fields) and find_video_by_id (video_id, video_fields),
 *   each with token=<a read token of media.json>. Playlists and videos come from media.json; a
 *   *_fields list keeps only the fields it names. An unknown id answers "null", as the service does;
 *   a wrong token or command answers 401/400 with {"error", "code", "message"}. Every query is kept
 *   in REQUESTS, and the path of every file asked for in FILES.
 * - Files: /images/<name>.png is a small placeholder image, one solid colour per name;
 *   /videos/<id>.mp4 and /videos/<id>.m3u8 exist for the video URLs that media.json names (an MP4
 *   file header only, and a playlist naming that MP4; nothing decodes them here).
 * The web pages of config_referrer_host (account linking) are SnsBackend's.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class MediaBackend {
    public static final String MEDIA_HOST = "media.surprise.example";

    /** The queries the media API received, in order. */
    public static final List<Map<String, String>> REQUESTS = new CopyOnWriteArrayList<>();
    /** The paths of the images and video files asked for, in order. */
    public static final List<String> FILES = new CopyOnWriteArrayList<>();

    private static final Map<String, JsonObject> PLAYLISTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> VIDEOS = new ConcurrentHashMap<>();
    /** Paths of the video files media.json names. */
    private static final Set<String> VIDEO_FILES = ConcurrentHashMap.newKeySet();
    /** The tokens the media API accepts (media.json's read_tokens). */
    public static final Set<String> READ_TOKENS = ConcurrentHashMap.newKeySet();
    private static final List<String> PLAYLIST_ORDER = new CopyOnWriteArrayList<>();

    private MediaBackend() {
    }

    static void register() throws IOException {
        REQUESTS.clear();
        FILES.clear();
        PLAYLISTS.clear();
        VIDEOS.clear();
        VIDEO_FILES.clear();
        READ_TOKENS.clear();
        PLAYLIST_ORDER.clear();
        JsonObject data = StandInServer.readJsonData("media.json").getAsJsonObject();
        for (JsonElement token : data.getAsJsonArray("read_tokens")) {
            READ_TOKENS.add(token.getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            VIDEOS.put(video.get("id").getAsString(), video);
            for (String field : new String[] {"FLVURL", "HLSURL"}) {
                if (video.has(field)) {
                    VIDEO_FILES.add(java.net.URI.create(video.get(field).getAsString()).getPath());
                }
            }
        }
        for (JsonElement element : data.getAsJsonArray("playlists")) {
            JsonObject playlist = element.getAsJsonObject();
            PLAYLISTS.put(playlist.get("id").getAsString(), playlist);
            PLAYLIST_ORDER.add(playlist.get("id").getAsString());
        }

        StandInServer.register(MEDIA_HOST, "/services/library", MediaBackend::library);
        StandInServer.register(MEDIA_HOST, "/images/", MediaBackend::image);
        StandInServer.register(MEDIA_HOST, "/videos/", MediaBackend::videoFile);
    }

    // ---- media API ----

    private static void library(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        REQUESTS.add(query);
        if (!READ_TOKENS.contains(query.get("token"))) {
            StandInServer.sendJson(exchange, 401, error("invalid token", 210));
            return;
        }
        Set<String> videoFields = fields(query.get("video_fields"));
        String command = String.valueOf(query.get("command"));
        switch (command) {
            case "find_all_playlists":
                findAllPlaylists(exchange, query, videoFields);
                break;
            case "find_playlist_by_id":
                JsonObject playlist = PLAYLISTS.get(String.valueOf(query.get("playlist_id")));
                StandInServer.sendJson(exchange, 200,
                        playlist == null ? "null" : playlist(playlist, null, videoFields).toString());
                break;
            case "find_video_by_id":
                JsonObject video = VIDEOS.get(String.valueOf(query.get("video_id")));
                StandInServer.sendJson(exchange, 200, video == null ? "null" : select(video, videoFields).toString());
                break;
            default:
                StandInServer.sendJson(exchange, 400, error("unknown command " + command, 100));
                break;
        }
    }

    private static void findAllPlaylists(HttpExchange exchange, Map<String, String> query, Set<String> videoFields)
            throws IOException {
        Set<String> playlistFields = fields(query.get("playlist_fields"));
        int pageSize = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : 100;
        int pageNumber = query.containsKey("page_number") ? Integer.parseInt(query.get("page_number")) : 0;
        JsonArray items = new JsonArray();
        for (int i = pageNumber * pageSize; i < PLAYLIST_ORDER.size() && items.size() < pageSize; i++) {
            items.add(playlist(PLAYLISTS.get(PLAYLIST_ORDER.get(i)), playlistFields, videoFields));
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("page_number", pageNumber);
        answer.addProperty("page_size", pageSize);
        if ("true".equals(query.get("get_item_count"))) {
            answer.addProperty("total_count", PLAYLIST_ORDER.size());
        }
        StandInServer.sendJson(exchange, 200, answer);
    }

    /** The playlist with its videos, both cut to the fields asked for (null: all). */
    private static JsonObject playlist(JsonObject data, Set<String> playlistFields, Set<String> videoFields) {
        JsonObject playlist = data.deepCopy();
        JsonArray videos = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("videoIds")) {
            videos.add(select(VIDEOS.get(id.getAsString()), videoFields));
        }
        playlist.add("videos", videos);
        return select(playlist, playlistFields);
    }

    private static JsonObject select(JsonObject object, Set<String> fields) {
        if (fields == null) {
            return object;
        }
        JsonObject selected = new JsonObject();
        for (String field : fields) {
            if (object.has(field)) {
                selected.add(field, object.get(field));
            }
        }
        return selected;
    }

    /** The names of a comma list (empty names left out), or null for all fields. */
    private static Set<String> fields(String list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Set<String> fields = new HashSet<>(Arrays.asList(list.split(",")));
        fields.remove("");
        return fields;
    }

    private static JsonObject error(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    // ---- files ----

    private static void image(HttpExchange exchange) throws IOException {
        FILES.add(exchange.getRequestURI().getPath());
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!name.endsWith(".png")) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
            return;
        }
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StandInServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void videoFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        FILES.add(path);
        if (!VIDEO_FILES.contains(path)) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
        } else if (path.endsWith(".m3u8")) {
            String mp4 = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", ".mp4");
            String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + mp4 + "\n#EXT-X-ENDLIST\n";
            StandInServer.send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else {
            // an ISO media file's "ftyp" box: enough for a player to see an MP4, nothing to play
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            StandInServer.send(exchange, 200, "video/mp4", ftyp);
        }
    }
}
