/*
 * STAND-IN SERVER part (not app code): the app API's social feeds, comments, likes, retweets, replies, shares and linked accounts.
 * Its routes are registered with StandInServer; data files are in stubs/data.
 *
 * The four feeds come from stubs/data/sns.json (newest first) and change as the app acts on them:
 * likes and comments change the Facebook posts, retweets and tweets the Twitter timeline (a tweet
 * the app sends, a reply or a share, appears at its top). Linked accounts are the "facebook" and
 * "twitter" objects of the users in AccountBackend.USERS; the web link pages add them, unlink
 * removes them. A request that acts for the user needs the session (AccountBackend.user); the
 * feeds are also served without one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class SnsBackend {
    public static final String WEB_HOST = "web.surprise.example";

    /** network (facebook, twitter, instagram, youtube) → its items, newest first. */
    public static final Map<String, List<JsonObject>> FEEDS = new ConcurrentHashMap<>();
    /** username → ids of the Facebook posts and comments the user likes. */
    public static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();
    /** username → ids of the tweets the user retweeted. */
    public static final Map<String, Set<String>> RETWEETS = new ConcurrentHashMap<>();
    /** Posts shared to Facebook (/sns/fb/post), each with the poster's "username". */
    public static final List<JsonObject> FACEBOOK_POSTS = new CopyOnWriteArrayList<>();
    /** Images tweeted through /sns/tw/share, served at /sns/media/{id}. */
    public static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();

    /** link page state → {username, network}, until its callback uses it. */
    private static final Map<String, String[]> LINK_STATES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(700000);

    private SnsBackend() {
    }

    static void register() throws IOException {
        FEEDS.clear();
        LIKES.clear();
        RETWEETS.clear();
        FACEBOOK_POSTS.clear();
        MEDIA.clear();
        LINK_STATES.clear();
        JsonObject data = StandInServer.readJsonData("sns.json").getAsJsonObject();
        for (String network : new String[] {"facebook", "twitter", "instagram", "youtube"}) {
            List<JsonObject> items = new CopyOnWriteArrayList<>();
            for (JsonElement item : data.getAsJsonArray(network)) {
                items.add(item.getAsJsonObject());
            }
            FEEDS.put(network, items);
        }

        String api = AccountBackend.API_HOST;
        StandInServer.register(api, "/v2/sns/api/list/fb", exchange -> list(exchange, "facebook", "limit", "until"));
        StandInServer.register(api, "/v2/sns/api/list/tw", exchange -> list(exchange, "twitter", "limit", "tw_max_id"));
        StandInServer.register(api, "/v2/sns/api/list/ig", exchange -> list(exchange, "instagram", "count", "max_id"));
        StandInServer.register(api, "/v2/sns/api/list/yt", exchange -> list(exchange, "youtube", "maxResults", "pageToken"));
        StandInServer.register(api, "/v2/sns/fb/like/", exchange -> like(exchange, true));
        StandInServer.register(api, "/v2/sns/fb/unlike/", exchange -> like(exchange, false));
        StandInServer.register(api, "/v2/sns/fb/comment/", SnsBackend::comment);
        StandInServer.register(api, "/v2/sns/tw/retweet", SnsBackend::retweet);
        StandInServer.register(api, "/v2/sns/tw/tweet", exchange -> tweet(exchange, "message", null));
        StandInServer.register(api, "/sns/tw/tweet", exchange -> tweet(exchange, "status", null));
        StandInServer.register(api, "/sns/tw/share", exchange -> tweet(exchange, "message", "image"));
        StandInServer.register(api, "/sns/fb/post", SnsBackend::facebookPost);
        StandInServer.register(api, "/sns/media/", SnsBackend::media);
        StandInServer.register(api, "/sns/links", SnsBackend::links);
        StandInServer.register(api, "/sns/unlink/", SnsBackend::unlink);
        StandInServer.register(WEB_HOST, "/sns/link/", SnsBackend::linkPage);
    }

    // ---- feeds ----

    /**
     * One page of a feed: up to the size parameter's count of items, from the cursor on. The
     * cursor is inclusive (the item it names comes first): Facebook's is the sort_key, Twitter's
     * and Instagram's the id; YouTube's page token is "p" and the offset of the page.
     */
    private static void list(HttpExchange exchange, String network, String sizeParam, String cursorParam)
            throws IOException {
        JsonObject user = null;
        if (StandInServer.header(exchange, "access_token") != null) {
            user = AccountBackend.user(exchange);
            if (user == null) {
                return;
            }
        } else if (!AccountBackend.checkApiKey(exchange)) {
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        int size;
        try {
            size = Integer.parseInt(query.getOrDefault(sizeParam, "5"));
        } catch (NumberFormatException e) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"INVALID_PARAMETER\"}");
            return;
        }
        List<JsonObject> items = FEEDS.get(network);
        String cursor = query.get(cursorParam);
        int start = 0;
        if (cursor != null && !cursor.isEmpty()) {
            if (network.equals("youtube")) {
                start = cursor.startsWith("p") ? Integer.parseInt(cursor.substring(1)) : items.size();
            } else {
                String key = network.equals("facebook") ? "sort_key" : "id";
                while (start < items.size()
                        && Long.parseLong(items.get(start).get(key).getAsString()) > Long.parseLong(cursor)) {
                    start++;
                }
            }
        }
        int end = Math.min(items.size(), start + size);
        String username = user == null ? "" : user.get("username").getAsString();
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject item = items.get(i).deepCopy();
            if (network.equals("facebook")) {
                Set<String> likes = LIKES.getOrDefault(username, Collections.<String>emptySet());
                item.addProperty("liked", likes.contains(item.get("id").getAsString()));
                for (JsonElement comment : item.getAsJsonArray("comments")) {
                    JsonObject c = comment.getAsJsonObject();
                    c.addProperty("user_likes", likes.contains(c.get("id").getAsString()));
                }
            } else if (network.equals("twitter")) {
                item.addProperty("retweeted",
                        RETWEETS.getOrDefault(username, Collections.<String>emptySet()).contains(item.get("id").getAsString()));
            } else if (network.equals("youtube")) {
                item.addProperty("nextPageToken", "p" + end);
            }
            page.add(item);
        }
        StandInServer.sendJson(exchange, 200, page);
    }

    // ---- Facebook ----

    private static void like(HttpExchange exchange, boolean like) throws IOException {
        JsonObject user = linkedUser(exchange, "facebook");
        if (user == null) {
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        JsonObject liked = findFacebookObject(id);
        if (liked == null) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
            return;
        }
        Set<String> likes = LIKES.computeIfAbsent(user.get("username").getAsString(), u -> ConcurrentHashMap.newKeySet());
        synchronized (liked) {
            if (like ? likes.add(id) : likes.remove(id)) {
                liked.addProperty("like_count", liked.get("like_count").getAsInt() + (like ? 1 : -1));
            }
        }
        StandInServer.sendJson(exchange, 200, "{\"success\":true}");
    }

    private static void comment(HttpExchange exchange) throws IOException {
        JsonObject user = linkedUser(exchange, "facebook");
        if (user == null) {
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String postId = path.substring(path.lastIndexOf('/') + 1);
        JsonObject post = null;
        for (JsonObject item : FEEDS.get("facebook")) {
            if (item.get("id").getAsString().equals(postId)) {
                post = item;
            }
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String message = body.has("message") ? body.get("message").getAsString().trim() : "";
        if (post == null || message.isEmpty()) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"UNABLE_TO_COMMENT\"}");
            return;
        }
        JsonObject account = user.getAsJsonObject("facebook");
        JsonObject comment = new JsonObject();
        String id = postId + "_" + NEXT_ID.incrementAndGet();
        comment.addProperty("id", id);
        comment.add("from", author(account));
        comment.addProperty("message", message);
        comment.addProperty("like_count", 0);
        comment.addProperty("user_likes", false);
        synchronized (post) {
            post.getAsJsonArray("comments").add(comment);
            post.addProperty("comment_count", post.get("comment_count").getAsInt() + 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        StandInServer.sendJson(exchange, 200, answer);
    }

    /** A link share (name, message, link, ...) or an image post (message, image, ...). */
    private static void facebookPost(HttpExchange exchange) throws IOException {
        JsonObject user = linkedUser(exchange, "facebook");
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        if (!body.has("link") && !body.has("image")) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"NOTHING_TO_POST\"}");
            return;
        }
        body.addProperty("username", user.get("username").getAsString());
        String id = "fbshare-" + NEXT_ID.incrementAndGet();
        body.addProperty("id", id);
        FACEBOOK_POSTS.add(body);
        StandInServer.sendJson(exchange, 200, "{\"id\":\"" + id + "\"}");
    }

    private static JsonObject findFacebookObject(String id) {
        for (JsonObject post : FEEDS.get("facebook")) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
            for (JsonElement comment : post.getAsJsonArray("comments")) {
                if (comment.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return comment.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- Twitter ----

    private static void retweet(HttpExchange exchange) throws IOException {
        JsonObject user = linkedUser(exchange, "twitter");
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String id = body.has("id") ? body.get("id").getAsString() : "";
        JsonObject tweet = null;
        for (JsonObject item : FEEDS.get("twitter")) {
            if (item.get("id").getAsString().equals(id)) {
                tweet = item;
            }
        }
        if (tweet == null) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
            return;
        }
        Set<String> retweets = RETWEETS.computeIfAbsent(user.get("username").getAsString(), u -> ConcurrentHashMap.newKeySet());
        if (!retweets.add(id)) {
            StandInServer.sendJson(exchange, 403, "{\"message\":\"ALREADY_RETWEETED\"}");
            return;
        }
        synchronized (tweet) {
            tweet.addProperty("retweet_count", tweet.get("retweet_count").getAsInt() + 1);
        }
        StandInServer.sendJson(exchange, 200, "{\"id\":\"" + id + "\"}");
    }

    /**
     * A tweet of the user's (a reply, a shared link or a shared image): it goes to the top of the
     * timeline. A reply names the tweet it answers under "id".
     */
    private static void tweet(HttpExchange exchange, String textKey, String imageKey) throws IOException {
        JsonObject user = linkedUser(exchange, "twitter");
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String text = body.has(textKey) ? body.get(textKey).getAsString().trim() : "";
        if (text.isEmpty()) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"EMPTY_TWEET\"}");
            return;
        }
        String id = String.valueOf(NEXT_ID.incrementAndGet());
        JsonObject tweet = new JsonObject();
        tweet.addProperty("id", id);
        tweet.add("from", author(user.getAsJsonObject("twitter")));
        tweet.addProperty("time_ago", "now");
        tweet.addProperty("message", text);
        tweet.addProperty("picture", "");
        tweet.addProperty("retweet_count", 0);
        tweet.addProperty("retweeted", false);
        if (body.has("id")) {
            tweet.add("in_reply_to", body.get("id"));
        }
        if (imageKey != null && body.has(imageKey)) {
            try {
                MEDIA.put(id, Base64.getDecoder().decode(body.get(imageKey).getAsString()));
            } catch (IllegalArgumentException e) {
                StandInServer.sendJson(exchange, 400, "{\"message\":\"INVALID_IMAGE\"}");
                return;
            }
            tweet.addProperty("picture", "http://" + AccountBackend.API_HOST + "/sns/media/" + id);
        }
        FEEDS.get("twitter").add(0, tweet);
        StandInServer.sendJson(exchange, 200, "{\"id\":\"" + id + "\"}");
    }

    private static void media(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = MEDIA.get(path.substring(path.lastIndexOf('/') + 1));
        if (image == null) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
        } else {
            StandInServer.send(exchange, 200, "image/jpeg", image);
        }
    }

    // ---- linked accounts ----

    private static void links(HttpExchange exchange) throws IOException {
        JsonObject user = AccountBackend.user(exchange);
        if (user == null) {
            return;
        }
        JsonObject answer = new JsonObject();
        for (String network : new String[] {"facebook", "twitter"}) {
            if (user.has(network)) {
                answer.add(network, user.get(network));
            }
        }
        StandInServer.sendJson(exchange, 200, answer);
    }

    private static void unlink(HttpExchange exchange) throws IOException {
        JsonObject user = AccountBackend.user(exchange);
        if (user == null) {
            return;
        }
        String network = networkOf(exchange.getRequestURI().getPath());
        if (network == null || user.remove(network) == null) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"NOT_LINKED\"}");
            return;
        }
        StandInServer.sendJson(exchange, 200, "{\"status\":\"unlinked\"}");
    }

    /**
     * The web link pages, loaded by the app's WebView with the access_token header:
     * /sns/link/{fb|tw} sends the browser on to /sns/link/{fb|tw}/callback?state=..., which links
     * (or re-links) the account and sends it on to /sns/link/{fb|tw}/callback/success.
     */
    private static void linkPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String network = networkOf(path);
        if (network == null) {
            StandInServer.send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://" + WEB_HOST + path.substring(0, path.indexOf(network.equals("facebook") ? "/fb" : "/tw") + 3);
        if (path.endsWith("/callback/success")) {
            html(exchange, 200, "Your account is linked.");
            return;
        }
        if (path.endsWith("/callback")) {
            String[] pending = LINK_STATES.remove(StandInServer.query(exchange).getOrDefault("state", ""));
            JsonObject user = pending == null ? null : AccountBackend.USERS.get(pending[0]);
            if (user == null || !pending[1].equals(network)) {
                html(exchange, 400, "{\"message\":\"INVALID_STATE\"}");
                return;
            }
            user.add(network, newAccount(user, network));
            redirect(exchange, base + "/callback/success");
            return;
        }
        String token = StandInServer.header(exchange, "access_token");
        String username = token == null ? null : AccountBackend.SESSIONS.get(token);
        if (username == null) {
            html(exchange, 401, "{\"message\":\"INVALID_SESSIONID\"}");
            return;
        }
        String state = UUID.randomUUID().toString();
        LINK_STATES.put(state, new String[] {username, network});
        redirect(exchange, base + "/callback?state=" + state);
    }

    /** The account a link gives: the user's own names, a new access token. */
    private static JsonObject newAccount(JsonObject user, String network) {
        String userId = user.get("user_id").getAsString();
        String username = user.get("username").getAsString();
        JsonObject account = new JsonObject();
        account.addProperty("user_id", (network.equals("facebook") ? "fb-" : "tw-") + userId);
        account.addProperty("access_token", UUID.randomUUID().toString());
        if (network.equals("twitter")) {
            account.addProperty("access_token_secret", UUID.randomUUID().toString());
        }
        account.addProperty("status", "linked");
        account.addProperty("type", network);
        account.addProperty("name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        account.add("profile_picture_url", user.get("photo_url"));
        if (network.equals("facebook")) {
            account.addProperty("email", username + "@mail.example");
        } else {
            account.addProperty("username", username);
        }
        return account;
    }

    // ---- helpers ----

    /**
     * The session's user when the network is linked. An unlinked Facebook answers as Facebook
     * does for a token it no longer accepts (OAuthException); an unlinked Twitter with
     * TW_NOT_LINKED.
     */
    private static JsonObject linkedUser(HttpExchange exchange, String network) throws IOException {
        JsonObject user = AccountBackend.user(exchange);
        if (user == null) {
            return null;
        }
        if (!user.has(network)) {
            StandInServer.sendJson(exchange, 403, network.equals("facebook")
                    ? "{\"type\":\"OAuthException\",\"message\":\"Error validating access token\"}"
                    : "{\"message\":\"TW_NOT_LINKED\"}");
            return null;
        }
        return user;
    }

    private static JsonObject author(JsonObject account) {
        JsonObject author = new JsonObject();
        author.add("id", account.get("user_id"));
        author.add("name", account.get("name"));
        author.add("picture", account.get("profile_picture_url"));
        return author;
    }

    private static String networkOf(String path) {
        if (path.matches(".*/(link|unlink)/fb(/.*)?")) {
            return "facebook";
        }
        if (path.matches(".*/(link|unlink)/tw(/.*)?")) {
            return "twitter";
        }
        return null;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        html(exchange, 302, "<a href=\"" + location + "\">Continue</a>");
    }

    private static void html(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
