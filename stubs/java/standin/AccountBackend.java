/*
 * STAND-IN SERVER part (not app code): the app API's accounts (sessions, /surprise/login,
 * /ph/register, /ph/deregister), the VCM device registry, the push service's registration
 * (for the GoogleCloudMessaging stand-in) and the crash report collector. Users come from
 * stubs/data/accounts.json; sessions are issued by the SSO backend through issueSession.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountBackend {
    public static final String API_HOST = "api.surprise.example";
    public static final String VCM_HOST = "vcm.surprise.example";
    public static final String PUSH_HOST = "gcm.push-service.example";
    public static final String CRASH_HOST = "crash.surprise.example";

    /** username → user (JSON from accounts.json, changed as the app links and unlinks). */
    public static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** access token → username. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** username → the game registration id it registered last (deregister empties it). */
    public static final Map<String, String> GAME_REGISTRATIONS = new ConcurrentHashMap<>();
    /** registration id → app uid, as VCM received them. */
    public static final Map<String, String> VCM_DEVICES = new ConcurrentHashMap<>();
    /** push registration id → package name. */
    public static final Map<String, String> PUSH_DEVICES = new ConcurrentHashMap<>();
    public static final List<String> CRASH_REPORTS = new CopyOnWriteArrayList<>();

    private static String apiKey;

    private AccountBackend() {
    }

    static void register() throws IOException {
        USERS.clear();
        SESSIONS.clear();
        GAME_REGISTRATIONS.clear();
        VCM_DEVICES.clear();
        PUSH_DEVICES.clear();
        CRASH_REPORTS.clear();
        JsonObject data = StandInServer.readJsonData("accounts.json").getAsJsonObject();
        apiKey = data.get("api_key").getAsString();
        for (JsonElement user : data.getAsJsonArray("users")) {
            USERS.put(user.getAsJsonObject().get("username").getAsString(), user.getAsJsonObject());
        }

        StandInServer.register(API_HOST, "/surprise/login", AccountBackend::login);
        StandInServer.register(API_HOST, "/ph/register", exchange -> gameRegistration(exchange, true));
        StandInServer.register(API_HOST, "/ph/deregister", exchange -> gameRegistration(exchange, false));
        StandInServer.register(VCM_HOST, "/ingest/gcm/register", AccountBackend::vcmRegister);
        StandInServer.register(PUSH_HOST, "/register", AccountBackend::pushRegister);
        StandInServer.register(CRASH_HOST, "/reports/", exchange -> {
            CRASH_REPORTS.add(StandInServer.body(exchange));
            StandInServer.sendJson(exchange, 200, "{}");
        });
    }

    /** A new session for a user that accounts.json holds: {sKey, accessToken, refreshToken}. */
    public static JsonObject issueSession(String username) {
        if (!USERS.containsKey(username)) {
            return null;
        }
        JsonObject session = new JsonObject();
        String accessToken = UUID.randomUUID().toString();
        session.addProperty("sKey", UUID.randomUUID().toString());
        session.addProperty("accessToken", accessToken);
        session.addProperty("refreshToken", UUID.randomUUID().toString());
        SESSIONS.put(accessToken, username);
        return session;
    }

    /** True when the request carries the app's API key, else answers 401 and returns false. */
    public static boolean checkApiKey(HttpExchange exchange) throws IOException {
        if (apiKey.equals(StandInServer.header(exchange, "apikey"))) {
            return true;
        }
        StandInServer.sendJson(exchange, 401, "{\"message\":\"INVALID_APIKEY\"}");
        return false;
    }

    /**
     * The signed-in user of a request (API key and access_token headers), or null after answering
     * 401 INVALID_SESSIONID.
     */
    public static JsonObject user(HttpExchange exchange) throws IOException {
        if (!checkApiKey(exchange)) {
            return null;
        }
        String token = StandInServer.header(exchange, "access_token");
        String username = token == null ? null : SESSIONS.get(token);
        if (username == null) {
            StandInServer.sendJson(exchange, 401, "{\"message\":\"INVALID_SESSIONID\"}");
            return null;
        }
        return USERS.get(username);
    }

    private static void login(HttpExchange exchange) throws IOException {
        JsonObject user = user(exchange);
        if (user == null) {
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        String username = user.get("username").getAsString();
        if (query.containsKey("reg_id")) {
            GAME_REGISTRATIONS.put(username, query.get("reg_id"));
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"user_id", "username", "first_name", "last_name", "photo_url", "mobile_number"}) {
            if (user.has(key)) {
                profile.add(key, user.get(key));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("private_profile", profile);
        for (String network : new String[] {"facebook", "twitter"}) {
            if (user.has(network)) {
                answer.add(network, user.get(network));
            }
        }
        StandInServer.sendJson(exchange, 200, answer);
    }

    private static void gameRegistration(HttpExchange exchange, boolean register) throws IOException {
        JsonObject user = user(exchange);
        if (user == null) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        String username = user.get("username").getAsString();
        if (register && body.has("reg_id")) {
            GAME_REGISTRATIONS.put(username, body.get("reg_id").getAsString());
        } else if (!register) {
            GAME_REGISTRATIONS.remove(username);
        }
        StandInServer.sendJson(exchange, 200, "{\"status\":\"success\"}");
    }

    private static void vcmRegister(HttpExchange exchange) throws IOException {
        if (!checkApiKey(exchange)) {
            return;
        }
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        if (!body.has("reg_id") || !body.has("app_uid")) {
            StandInServer.sendJson(exchange, 400, "{\"message\":\"MISSING_FIELD\"}");
            return;
        }
        VCM_DEVICES.put(body.get("reg_id").getAsString(), body.get("app_uid").getAsString());
        StandInServer.sendJson(exchange, 200, "{\"status\":\"registered\"}");
    }

    private static void pushRegister(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.parseForm(StandInServer.body(exchange));
        String app = form.get("app");
        if (app == null || app.isEmpty() || form.get("sender") == null) {
            StandInServer.send(exchange, 200, "text/plain", "Error=INVALID_PARAMETERS".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = "push-" + UUID.randomUUID();
        PUSH_DEVICES.put(token, app);
        StandInServer.send(exchange, 200, "text/plain", ("token=" + token).getBytes(StandardCharsets.UTF_8));
    }
}
