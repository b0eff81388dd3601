/*
 * STAND-IN SERVER part (not app code): the media API (Brightcove catalog), images and the web pages (config_referrer_host).
 * Its routes are registered with StandInServer; data files are in stubs/data.
 *
 * - Media API, http://media.surprise.example/services/library, any method, parameters in the query:
 *   command=find_all_playlists (playlist_fields, video_fields, get_item_count, page_size, page_number),
 *   find_playlist_by_id (playlist_id, video_fields) and find_video_by_id (video_id, video_fields),
 *   each with token=<a read token of media.json>. Playlists and videos come from media.json; a
 *   *_fields list keeps only the fields it names. An unknown id answers "null", as the service does;
 *   a wrong token or command answers 401/400 with {"error", "code", "message"}. Every query is kept
 *   in REQUESTS.
 * - Files: /images/<name>.png is a small placeholder image, one solid colour per name;
 *   /videos/<id>.mp4 and /videos/<id>.m3u8 exist for the video URLs that media.json names (an MP4
 *   file header only, and a playlist naming that MP4; nothing decodes them here).
 * - Web pages, http://web.surprise.example, with the app's headers access_token and user_id:
 *   /sns/link/fb|tw stands for the social network's sign-in and goes on (302) to
 *   /sns/link/fb|tw/callback?code=…, which links a stand-in account of that network to the signed-in
 *   user (stored on the user, in the form of accounts.json) and goes on to
 *   /sns/link/fb|tw/callback/success. Without a session a page answers 401 with the API's
 *   {"message":"INVALID_SESSIONID"}.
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class MediaBackend {
    public static final String MEDIA_HOST = "media.surprise.example";
    public static final String WEB_HOST = "web.surprise.example";

    /** The queries the media API received, in order. */
    public static final List<Map<String, String>> REQUESTS = new CopyOnWriteArrayList<>();

    private static final Map<String, JsonObject> PLAYLISTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> VIDEOS = new ConcurrentHashMap<>();
    /** Paths of the video files media.json names. */
    private static final Set<String> VIDEO_FILES = ConcurrentHashMap.newKeySet();
    private static final Set<String> READ_TOKENS = ConcurrentHashMap.newKeySet();
    private static final List<String> PLAYLIST_ORDER = new CopyOnWriteArrayList<>();
    /** One-time link codes → "username network". */
    private static final Map<String, String> LINK_CODES = new ConcurrentHashMap<>();

    private MediaBackend() {
    }

    static void register() throws IOException {
        REQUESTS.clear();
        PLAYLISTS.clear();
        VIDEOS.clear();
        VIDEO_FILES.clear();
        READ_TOKENS.clear();
        LINK_CODES.clear();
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
        StandInServer.register(WEB_HOST, "/sns/link/", MediaBackend::linkPage);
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

    // ---- web pages ----

    private static void linkPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring("/sns/link/".length()).split("/");
        String network = parts[0].equals("fb") ? "facebook" : parts[0].equals("tw") ? "twitter" : null;
        if (network == null) {
            page(exchange, 404, "Not found", "{\"message\":\"NOT_FOUND\"}");
            return;
        }
        if (parts.length > 2 && parts[1].equals("callback") && parts[2].equals("success")) {
            page(exchange, 200, "Linked", "Your " + network + " account is linked.");
            return;
        }
        JsonObject user = sessionUser(exchange);
        if (user == null) {
            page(exchange, 401, "Error", "{\"message\":\"INVALID_SESSIONID\"}");
            return;
        }
        String username = user.get("username").getAsString();
        String base = "http://" + WEB_HOST + "/sns/link/" + parts[0] + "/callback";
        if (parts.length == 1) {
            String code = UUID.randomUUID().toString();
            LINK_CODES.put(code, username + " " + network);
            redirect(exchange, base + "?code=" + code);
        } else if (parts[1].equals("callback")
                && (username + " " + network).equals(LINK_CODES.remove(String.valueOf(StandInServer.query(exchange).get("code"))))) {
            user.add(network, account(user, network));
            redirect(exchange, base + "/success");
        } else {
            page(exchange, 400, "Error", "{\"message\":\"INVALID_CODE\"}");
        }
    }

    /** The user of the page's access_token and user_id headers, or null. */
    private static JsonObject sessionUser(HttpExchange exchange) {
        String token = StandInServer.header(exchange, "access_token");
        String username = token == null ? null : AccountBackend.SESSIONS.get(token);
        JsonObject user = username == null ? null : AccountBackend.USERS.get(username);
        String userId = StandInServer.header(exchange, "user_id");
        if (user == null || (userId != null && !userId.equals(user.get("user_id").getAsString()))) {
            return null;
        }
        return user;
    }

    /** The stand-in network's account of a user, as accounts.json holds linked accounts. */
    private static JsonObject account(JsonObject user, String network) {
        String userId = user.get("user_id").getAsString();
        String prefix = network.equals("facebook") ? "fb-" : "tw-";
        JsonObject account = new JsonObject();
        account.addProperty("user_id", prefix + userId);
        account.addProperty("access_token", prefix + "token-" + UUID.randomUUID());
        if (network.equals("twitter")) {
            account.addProperty("access_token_secret", prefix + "secret-" + UUID.randomUUID());
        }
        account.addProperty("status", "linked");
        account.addProperty("type", network);
        account.addProperty("name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        if (user.has("photo_url")) {
            account.add("profile_picture_url", user.get("photo_url"));
        }
        if (network.equals("facebook")) {
            account.addProperty("email", user.get("username").getAsString() + "@mail.example");
        } else {
            account.add("username", user.get("username"));
        }
        return account;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        page(exchange, 302, "Redirect", "<a href=\"" + location + "\">" + location + "</a>");
    }

    private static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        String html = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        StandInServer.send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
