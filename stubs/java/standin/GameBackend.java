/*
 * STAND-IN SERVER part (not app code): the app API's game (/ph/* on api.surprise.example:
 * matchmaking, invitations, the waiting room, messages, results, leaderboards, abuse reports) and
 * the push service's delivery (gcm.push-service.example/messages, which the GoogleCloudMessaging
 * stand-in polls). Words, friends, extra players and past scores come from stubs/data/game.json;
 * games, invitations, messages and new scores are kept as they arrive. The caller is the user of
 * the request's session (AccountBackend.user); pushes go to the registration id each user last
 * sent (/ph/join, /ph/getFriends, /ph/register, login). Both players are apps (or a test acting as
 * one through this API); the server only pairs, relays and judges.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameBackend {

    /** A game between player_a (taga-sagot, sees the word) and player_b (taga-tanong). */
    public static final class Game {
        public final String id = "game-" + UUID.randomUUID();
        public final String playerA;
        public final String playerB;
        public final JsonObject word;
        public final String mode;
        public boolean readyA;
        public boolean readyB;
        public String status = "NONE";
        public int score;
        public int elapsed;
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        /** username → the end each player reported. */
        public final Map<String, String> ends = new ConcurrentHashMap<>();

        Game(String playerA, String playerB, JsonObject word, String mode) {
            this.playerA = playerA;
            this.playerB = playerB;
            this.word = word;
            this.mode = mode;
        }

        String partnerOf(String username) {
            return username.equals(playerA) ? playerB : playerA;
        }
    }

    /** username → profile of the players that only game.json knows (leaderboard players). */
    private static final Map<String, JsonObject> PLAYERS = new ConcurrentHashMap<>();
    private static final List<JsonObject> WORDS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<String>> FRIENDS = new ConcurrentHashMap<>();
    /** Every score: {username, score, date}. */
    public static final List<JsonObject> SCORES = new CopyOnWriteArrayList<>();
    public static final Map<String, Game> GAMES = new ConcurrentHashMap<>();
    /** invitee → inviter of the pending invitations. */
    public static final Map<String, String> INVITATIONS = new ConcurrentHashMap<>();
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    /** push registration id → messages not yet fetched, each the extras of one push intent. */
    private static final Map<String, List<JsonObject>> PUSHES = new ConcurrentHashMap<>();
    /** The quick-play player waiting for a partner, or null. */
    public static volatile String waiting;
    private static int nextWord;

    private GameBackend() {
    }

    static void register() throws IOException {
        PLAYERS.clear();
        WORDS.clear();
        FRIENDS.clear();
        SCORES.clear();
        GAMES.clear();
        INVITATIONS.clear();
        REPORTS.clear();
        PUSHES.clear();
        waiting = null;
        nextWord = 0;
        JsonObject data = StandInServer.readJsonData("game.json").getAsJsonObject();
        for (JsonElement word : data.getAsJsonArray("words")) {
            WORDS.add(word.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("friends").entrySet()) {
            List<String> friends = new ArrayList<>();
            for (JsonElement friend : entry.getValue().getAsJsonArray()) {
                friends.add(friend.getAsString());
            }
            FRIENDS.put(entry.getKey(), friends);
        }
        for (JsonElement player : data.getAsJsonArray("players")) {
            PLAYERS.put(player.getAsJsonObject().get("username").getAsString(), player.getAsJsonObject());
        }
        for (JsonElement score : data.getAsJsonArray("scores")) {
            JsonObject entry = score.getAsJsonObject();
            addScore(entry.get("username").getAsString(), entry.get("score").getAsInt(),
                    LocalDate.now().minusDays(entry.get("days_ago").getAsLong()));
        }

        String api = AccountBackend.API_HOST;
        StandInServer.register(api, "/ph/join", GameBackend::join);
        StandInServer.register(api, "/ph/leave", GameBackend::leave);
        StandInServer.register(api, "/ph/getFriends", GameBackend::getFriends);
        StandInServer.register(api, "/ph/invite", GameBackend::invite);
        StandInServer.register(api, "/ph/cancelInvite", GameBackend::cancelInvite);
        StandInServer.register(api, "/ph/accept", GameBackend::accept);
        StandInServer.register(api, "/ph/decline", GameBackend::decline);
        StandInServer.register(api, "/ph/start", GameBackend::start);
        StandInServer.register(api, "/ph/checkState", GameBackend::checkState);
        StandInServer.register(api, "/ph/ack", GameBackend::ack);
        StandInServer.register(api, "/ph/send", GameBackend::send);
        StandInServer.register(api, "/ph/end", GameBackend::end);
        StandInServer.register(api, "/ph/game", GameBackend::game);
        StandInServer.register(api, "/ph/leaderboards", GameBackend::leaderboards);
        StandInServer.register(api, "/ph/report", GameBackend::report);
        StandInServer.register(AccountBackend.PUSH_HOST, "/messages", GameBackend::fetchPushes);
    }

    // ---- push delivery ----

    /** Queues a push for a user's registration; a user with none gets nothing (as with GCM). */
    public static void push(String username, JsonObject envelope) {
        String regId = AccountBackend.GAME_REGISTRATIONS.get(username);
        if (regId != null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("message", envelope.toString());
            PUSHES.computeIfAbsent(regId, id -> new CopyOnWriteArrayList<>()).add(extras);
        }
    }

    private static JsonObject envelope(String type, JsonElement content) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", type);
        envelope.addProperty("message_id", "msg-" + UUID.randomUUID());
        if (content != null) {
            envelope.add("content", content);
        }
        return envelope;
    }

    /** GET /messages?token=…: the token's queued pushes, oldest first, each given once. */
    private static void fetchPushes(HttpExchange exchange) throws IOException {
        // The device polls this endpoint with its push token to collect its queued pushes. Google
        // Cloud Messaging instead delivers messages to the device through Google Play services,
        // and the app never fetches them with a request of its own.
        String token = StandInServer.query(exchange).get("token");
        if (token == null || !AccountBackend.PUSH_DEVICES.containsKey(token)) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"UNKNOWN_TOKEN\"}");
            return;
        }
        JsonArray answer = new JsonArray();
        List<JsonObject> queue = PUSHES.get(token);
        if (queue != null) {
            for (JsonObject message : queue) {
                answer.add(message);
                queue.remove(message);
            }
        }
        StandInServer.sendJson(exchange, 200, answer);
    }

    // ---- players ----

    private static JsonObject profile(String username) {
        JsonObject user = AccountBackend.USERS.get(username);
        return user != null ? user : PLAYERS.get(username);
    }

    private static String usernameOf(JsonElement player) {
        if (player == null || !player.isJsonObject() || !player.getAsJsonObject().has("user_id")) {
            return null;
        }
        return usernameById(player.getAsJsonObject().get("user_id").getAsString());
    }

    private static String usernameById(String userId) {
        for (String username : AccountBackend.USERS.keySet()) {
            if (userId.equals(AccountBackend.USERS.get(username).get("user_id").getAsString())) {
                return username;
            }
        }
        for (String username : PLAYERS.keySet()) {
            if (userId.equals(PLAYERS.get(username).get("user_id").getAsString())) {
                return username;
            }
        }
        return null;
    }

    /** The player as the app reads it (PinoyHenyoPlayer); no social tokens leave the server. */
    public static JsonObject player(String username) {
        JsonObject profile = profile(username);
        JsonObject player = new JsonObject();
        for (String key : new String[] {"username", "first_name", "last_name", "user_id", "photo_url"}) {
            player.add(key, profile.get(key));
        }
        player.addProperty("gamemaster", false);
        return player;
    }

    private static JsonObject gameData(Game game) {
        JsonObject data = new JsonObject();
        data.addProperty("game_id", game.id);
        data.add("player_a", player(game.playerA));
        data.add("player_b", player(game.playerB));
        JsonObject word = new JsonObject();
        word.addProperty("word", game.word.get("word").getAsString());
        data.add("word", word);
        data.addProperty("status", game.status);
        data.addProperty("score", game.score);
        data.addProperty("elapse_time", game.elapsed);
        return data;
    }

    private static synchronized Game newGame(String playerA, String playerB, String mode) {
        JsonObject word = WORDS.get(nextWord++ % WORDS.size());
        Game game = new Game(playerA, playerB, word, mode);
        GAMES.put(game.id, game);
        return game;
    }

    // ---- helpers ----

    /** The caller's username, or null after answering 401 (see AccountBackend.user). */
    private static String caller(HttpExchange exchange) throws IOException {
        JsonObject user = AccountBackend.user(exchange);
        return user == null ? null : user.get("username").getAsString();
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", code);
        StandInServer.sendJson(exchange, status, answer);
    }

    private static void ok(HttpExchange exchange) throws IOException {
        StandInServer.sendJson(exchange, 200, "{\"status\":\"ok\"}");
    }

    private static Game gameOf(HttpExchange exchange, JsonObject body, String key) throws IOException {
        Game game = GAMES.get(string(body, key));
        if (game == null) {
            error(exchange, 404, "GAME_NOT_FOUND");
        }
        return game;
    }

    private static void addScore(String username, int score, LocalDate date) {
        JsonObject entry = new JsonObject();
        entry.addProperty("username", username);
        entry.addProperty("score", score);
        entry.addProperty("date", date.toString());
        SCORES.add(entry);
    }

    // ---- matchmaking ----

    private static void join(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        AccountBackend.GAME_REGISTRATIONS.put(user, string(body, "reg_id"));
        synchronized (GameBackend.class) {
            pairOrQueue(exchange, user, string(body, "mode"));
        }
    }

    /** Pairs the user with the waiting player, or makes the user the waiting one. */
    private static void pairOrQueue(HttpExchange exchange, String user, String mode) throws IOException {
        String partner = waiting;
        if (partner == null || partner.equals(user)) {
            // Queued: an empty game id, and a JOIN push when a partner comes.
            waiting = user;
            JsonObject queued = new JsonObject();
            queued.addProperty("game_id", "");
            queued.add("player_a", player(user));
            StandInServer.sendJson(exchange, 200, queued);
            return;
        }
        waiting = null;
        Game game = newGame(partner, user, mode);
        push(partner, envelope("JOIN", gameData(game)));
        StandInServer.sendJson(exchange, 200, gameData(game));
    }

    private static void leave(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        synchronized (GameBackend.class) {
            if (user.equals(waiting)) {
                waiting = null;
            }
        }
        ok(exchange);
    }

    private static void getFriends(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        AccountBackend.GAME_REGISTRATIONS.put(user, string(body, "reg_id"));
        if (!AccountBackend.USERS.get(user).has("facebook")) {
            // Friends come from the linked Facebook account; without one, Facebook refuses.
            StandInServer.sendJson(exchange, 401, "{\"type\":\"OAuthException\",\"message\":\"NO_FACEBOOK_ACCOUNT\"}");
            return;
        }
        JsonArray friends = new JsonArray();
        for (String friend : FRIENDS.getOrDefault(user, new ArrayList<>())) {
            friends.add(player(friend));
        }
        StandInServer.sendJson(exchange, 200, friends);
    }

    // ---- invitations ----

    private static void invite(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String invitee = usernameOf(body.get("player_b"));
        if (invitee == null || !AccountBackend.GAME_REGISTRATIONS.containsKey(invitee)) {
            error(exchange, 404, "PLAYER_NOT_FOUND");
            return;
        }
        INVITATIONS.put(invitee, user);
        push(invitee, envelope("INVITE", player(user)));
        ok(exchange);
    }

    private static void cancelInvite(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String invitee = usernameOf(body.get("player_b"));
        if (invitee != null && INVITATIONS.remove(invitee, user)) {
            push(invitee, envelope("CANCEL INVITE", player(user)));
        }
        ok(exchange);
    }

    private static void accept(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String inviter = usernameOf(body.get("player_a"));
        if (inviter == null || !inviter.equals(INVITATIONS.get(user))) {
            error(exchange, 404, "INVITATION_WAS_CANCELLED");
            return;
        }
        INVITATIONS.remove(user);
        if (inviter.equals(waiting)) {
            error(exchange, 409, "CURRENTLY_PLAYING_QUICKPLAY");
            return;
        }
        if (!AccountBackend.GAME_REGISTRATIONS.containsKey(inviter)) {
            error(exchange, 404, "PLAYER_NOT_FOUND");
            return;
        }
        Game game = newGame(inviter, user, "play_with_friend");
        push(inviter, envelope("ACCEPT", gameData(game)));
        StandInServer.sendJson(exchange, 200, gameData(game));
    }

    private static void decline(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String inviter = usernameOf(body.get("player_a"));
        if (inviter != null && INVITATIONS.remove(user, inviter)) {
            push(inviter, envelope("DECLINE", player(user)));
        }
        ok(exchange);
    }

    // ---- waiting room ----

    private static void start(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        Game game = gameOf(exchange, body, "game_id");
        if (game == null) {
            return;
        }
        if (user.equals(game.playerA)) {
            game.readyA = true;
        } else {
            game.readyB = true;
        }
        push(game.partnerOf(user), envelope("START", gameData(game)));
        StandInServer.sendJson(exchange, 200, gameData(game));
    }

    private static void checkState(HttpExchange exchange) throws IOException {
        if (caller(exchange) == null) {
            return;
        }
        Game game = gameOf(exchange, StandInServer.jsonBody(exchange).getAsJsonObject(), "game_id");
        if (game == null) {
            return;
        }
        JsonObject state = new JsonObject();
        state.addProperty("player_a", game.readyA);
        state.addProperty("player_b", game.readyB);
        StandInServer.sendJson(exchange, 200, state);
    }

    // ---- the game ----

    /** Acknowledges a message to its sender (player_id). */
    private static void ack(HttpExchange exchange) throws IOException {
        if (caller(exchange) == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String sender = usernameById(string(body, "player_id"));
        if (sender != null) {
            JsonObject ack = envelope("ACK", null);
            ack.addProperty("message_id", string(body, "message_id"));
            push(sender, ack);
        }
        ok(exchange);
    }

    /**
     * A message to the partner. The taga-tanong's message that is the word ends the game:
     * COMPLETED, scored by the time left. The reply carries the game's state after the message.
     */
    private static void send(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        Game game = gameOf(exchange, body, "conversation_id");
        if (game == null) {
            return;
        }
        String text = string(body, "message");
        if ("NONE".equals(game.status)) {
            JsonObject message = new JsonObject();
            message.addProperty("from", user);
            message.addProperty("content", text);
            game.messages.add(message);
            if (user.equals(game.playerB) && text.trim().equalsIgnoreCase(game.word.get("word").getAsString())) {
                game.elapsed = body.has("type") ? body.get("type").getAsInt() : 0;
                game.status = "COMPLETED";
                game.score = Math.max(1, 120 - game.elapsed);
                addScore(game.playerA, game.score, LocalDate.now());
                addScore(game.playerB, game.score, LocalDate.now());
            }
            JsonObject push = envelope("SEND", new JsonPrimitive(text));
            push.addProperty("game_id", game.id);
            push.addProperty("score", game.score);
            push(game.partnerOf(user), push);
        }
        JsonObject answer = new JsonObject();
        answer.add("content", gameData(game));
        StandInServer.sendJson(exchange, 200, answer);
    }

    /**
     * A player's end of the game: TERMINATED (quit; the partner gets END) or TIMEOUT (time ran out
     * before the word was guessed), or COMPLETED after a guess. The reply's status is the game's.
     */
    private static void end(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        Game game = gameOf(exchange, body, "game_id");
        if (game == null) {
            return;
        }
        String status = string(body, "status");
        game.ends.put(user, status);
        if ("NONE".equals(game.status) && ("TERMINATED".equals(status) || "TIMEOUT".equals(status))) {
            game.status = status;
            if ("TERMINATED".equals(status)) {
                JsonObject end = envelope("END", gameData(game));
                end.addProperty("game_id", game.id);
                end.addProperty("status", status);
                push(game.partnerOf(user), end);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("content", gameData(game));
        answer.addProperty("game_id", game.id);
        answer.addProperty("status", game.status);
        answer.addProperty("score", game.score);
        StandInServer.sendJson(exchange, 200, answer);
    }

    private static void game(HttpExchange exchange) throws IOException {
        if (caller(exchange) == null) {
            return;
        }
        Game game = gameOf(exchange, StandInServer.jsonBody(exchange).getAsJsonObject(), "game_id");
        if (game != null) {
            StandInServer.sendJson(exchange, 200, gameData(game));
        }
    }

    // ---- leaderboards and reports ----

    /**
     * Totals per player over the period of the given date (daily: that day, weekly: its ISO week,
     * monthly: its month), best first: the top ten, and the caller's own entry with its rank (0
     * when the caller has no score in the period).
     */
    private static void leaderboards(HttpExchange exchange) throws IOException {
        String user = caller(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String option = string(body, "option");
        LocalDate period;
        try {
            period = LocalDate.parse(string(body, "period"));
        } catch (RuntimeException e) {
            error(exchange, 400, "INVALID_PERIOD");
            return;
        }
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonObject score : SCORES) {
            LocalDate date = LocalDate.parse(score.get("date").getAsString());
            boolean inPeriod;
            if ("daily".equals(option)) {
                inPeriod = date.equals(period);
            } else if ("weekly".equals(option)) {
                inPeriod = date.get(IsoFields.WEEK_BASED_YEAR) == period.get(IsoFields.WEEK_BASED_YEAR)
                        && date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == period.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            } else if ("monthly".equals(option)) {
                inPeriod = date.getYear() == period.getYear() && date.getMonth() == period.getMonth();
            } else {
                error(exchange, 400, "INVALID_OPTION");
                return;
            }
            if (inPeriod) {
                totals.merge(score.get("username").getAsString(), score.get("score").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranking = new ArrayList<>(totals.entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray top = new JsonArray();
        JsonObject own = player(user);
        own.addProperty("score", 0);
        own.addProperty("rank", 0);
        for (int i = 0; i < ranking.size(); i++) {
            JsonObject entry = player(ranking.get(i).getKey());
            entry.addProperty("score", ranking.get(i).getValue());
            entry.addProperty("rank", i + 1);
            if (i < 10) {
                top.add(entry);
            }
            if (ranking.get(i).getKey().equals(user)) {
                own = entry;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("top", top);
        answer.add("user", own);
        StandInServer.sendJson(exchange, 200, answer);
    }

    private static void report(HttpExchange exchange) throws IOException {
        if (caller(exchange) == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        if (string(body, "abusive_user_id").isEmpty() || string(body, "message").isEmpty()) {
            error(exchange, 400, "UNABLE_TO_SEND_THE_MESSAGE");
            return;
        }
        REPORTS.add(body);
        ok(exchange);
    }
}
