/*
 * STAND-IN SERVER part (not app code): the SSO accounts pages and API (SsoUrls' hosts).
 * Accounts host: the sign-in, social sign-in, registration, forgot-password and edit-profile
 * pages (GET shows the form, POST takes it and redirects as the page would), /accesstoken,
 * /xauth and /refreshtoken. API host: users/me/profile (GET, and POST action=change_profile)
 * and users/profile?ids=. Users are AccountBackend's (stubs/data/accounts.json), sessions are
 * issued through AccountBackend.issueSession, the registered client is in stubs/data/sso.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SsoBackend {
    public static final String[] ACCOUNTS_HOSTS = {"staging-accounts.sso-provider.example", "accounts.sso-provider.example"};
    public static final String[] API_HOSTS = {"test.api.sso-vendor.example/sso-staging/v1", "api.sso-vendor.example/sso/v1"};

    /** authorisation code → {username, src}; a code is good for one exchange. */
    public static final Map<String, String[]> CODES = new ConcurrentHashMap<>();
    /** sKey → username, for the sessions this backend issued. */
    public static final Map<String, String> SKEYS = new ConcurrentHashMap<>();
    /** refresh token → {sKey, access token}. */
    public static final Map<String, String[]> REFRESH_TOKENS = new ConcurrentHashMap<>();
    /** usernames that asked for a password reset. */
    public static final List<String> PASSWORD_RESETS = new CopyOnWriteArrayList<>();

    private static final String[] PROFILE_KEYS = {"user_id", "username", "first_name", "last_name", "photo_url", "mobile_number"};

    private static String clientId;
    private static String clientSecret;

    private SsoBackend() {
    }

    static void register() throws IOException {
        CODES.clear();
        SKEYS.clear();
        REFRESH_TOKENS.clear();
        PASSWORD_RESETS.clear();
        JsonObject client = StandInServer.readJsonData("sso.json").getAsJsonObject().getAsJsonObject("client");
        clientId = client.get("client_id").getAsString();
        clientSecret = client.get("client_secret").getAsString();
        for (String host : ACCOUNTS_HOSTS) {
            StandInServer.register(host, "/", SsoBackend::root);
            StandInServer.register(host, "/authorize", SsoBackend::authorize);
            StandInServer.register(host, "/login/", SsoBackend::socialSignIn);
            StandInServer.register(host, "/register", SsoBackend::registration);
            StandInServer.register(host, "/password", SsoBackend::forgotPassword);
            StandInServer.register(host, "/profile", SsoBackend::editProfile);
            StandInServer.register(host, "/accesstoken", SsoBackend::accessToken);
            StandInServer.register(host, "/xauth", SsoBackend::nativeSignIn);
            StandInServer.register(host, "/refreshtoken", SsoBackend::refreshToken);
        }
        for (String hostAndBase : API_HOSTS) {
            String host = hostAndBase.substring(0, hostAndBase.indexOf('/'));
            String base = hostAndBase.substring(hostAndBase.indexOf('/'));
            StandInServer.register(host, base + "/users/me/profile", SsoBackend::ownProfile);
            StandInServer.register(host, base + "/users/profile", SsoBackend::profiles);
        }
    }

    // ---- pages ----

    /** The landing pages the flows end on (done, denied, cancelled, password sent); others are 404. */
    private static void root(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/") || path.equals("/done") || path.equals("/login")) {
            page(exchange, 200, "<p>" + escape(String.valueOf(StandInServer.query(exchange))) + "</p>");
        } else {
            page(exchange, 404, "<p>Not found</p>");
        }
    }

    /** Sign-in page: username and password; success redirects to /done?code=. */
    private static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!clientId.equals(form.get("client_id"))) {
            redirect(exchange, "/?error_reason=apigee_denied");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            signInForm(exchange, form, "");
        } else {
            JsonObject user = AccountBackend.USERS.get(String.valueOf(form.get("username")));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                signInForm(exchange, form, "Wrong username or password.");
            } else {
                redirect(exchange, "/done?code=" + newCode(user, form.get("src")));
            }
        }
    }

    private static void signInForm(HttpExchange exchange, Map<String, String> form, String error) throws IOException {
        String query = "?client_id=" + escape(clientId) + "&amp;src=" + escape(form.get("src"));
        page(exchange, 200, "<p>" + escape(error) + "</p><form method=\"post\" action=\"/authorize\">"
                + hidden("client_id", clientId) + hidden("src", form.get("src"))
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>"
                + "<a href=\"" + base(exchange) + "/register" + query + "\">Register</a> "
                + "<a href=\"" + base(exchange) + "/password\">Forgot password</a> "
                + "<a href=\"" + base(exchange) + "/login/facebook" + query + "\">Facebook</a> "
                + "<a href=\"" + base(exchange) + "/login/twitter" + query + "\">Twitter</a>");
    }

    /** Social sign-in: the network's user id (as the network's own sign-in hands it back) → the linked user. */
    private static void socialSignIn(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String network = exchange.getRequestURI().getPath().substring("/login/".length());
        if (!clientId.equals(form.get("client_id"))) {
            redirect(exchange, "/?error_reason=apigee_denied");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            page(exchange, 200, "<form method=\"post\">" + hidden("client_id", clientId) + hidden("src", form.get("src"))
                    + "<input name=\"network_user_id\"><button>Sign in with " + escape(network) + "</button></form>");
        } else {
            for (JsonObject user : AccountBackend.USERS.values()) {
                if (user.has(network) && user.getAsJsonObject(network).get("user_id").getAsString().equals(form.get("network_user_id"))) {
                    redirect(exchange, "/done?code=" + newCode(user, form.get("src")));
                    return;
                }
            }
            redirect(exchange, "/?error_reason=apigee_denied");
        }
    }

    /** Registration page: a new user, then /done?code=; "abandon" gives ?abandoned=1. */
    private static void registration(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!clientId.equals(form.get("client_id"))) {
            redirect(exchange, "/?error_reason=apigee_denied");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            registrationForm(exchange, form, "");
        } else if (form.containsKey("abandon")) {
            redirect(exchange, "/?abandoned=1");
        } else {
            String username = form.get("username");
            if (username == null || username.isEmpty() || AccountBackend.USERS.containsKey(username)
                    || form.get("password") == null || form.get("password").isEmpty()) {
                registrationForm(exchange, form, "Choose another username and a password.");
                return;
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(1001 + AccountBackend.USERS.size()));
            user.addProperty("username", username);
            for (String key : new String[] {"password", "first_name", "last_name", "mobile_number"}) {
                user.addProperty(key, form.containsKey(key) ? form.get(key) : "");
            }
            user.addProperty("photo_url", "");
            AccountBackend.USERS.put(username, user);
            redirect(exchange, "/done?code=" + newCode(user, form.get("src")));
        }
    }

    private static void registrationForm(HttpExchange exchange, Map<String, String> form, String error) throws IOException {
        page(exchange, 200, "<p>" + escape(error) + "</p><form method=\"post\" action=\"/register\">"
                + hidden("client_id", clientId) + hidden("src", form.get("src"))
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><input name=\"first_name\">"
                + "<input name=\"last_name\"><input name=\"mobile_number\"><button>Register</button>"
                + "<button name=\"abandon\" value=\"1\">Cancel</button></form>");
    }

    /** Forgot password: a known username is kept as a reset request, then /login?src=forgot_password. */
    private static void forgotPassword(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            forgotPasswordForm(exchange, "");
        } else if (form.containsKey("abandon")) {
            redirect(exchange, "/?abandoned=1");
        } else if (!AccountBackend.USERS.containsKey(String.valueOf(form.get("username")))) {
            forgotPasswordForm(exchange, "No such user.");
        } else {
            PASSWORD_RESETS.add(form.get("username"));
            redirect(exchange, "/login?src=forgot_password");
        }
    }

    private static void forgotPasswordForm(HttpExchange exchange, String error) throws IOException {
        page(exchange, 200, "<p>" + escape(error) + "</p><form method=\"post\" action=\"/password\">"
                + "<input name=\"username\"><button>Send</button><button name=\"abandon\" value=\"1\">Cancel</button></form>");
    }

    /** Edit profile for the session s: names, number and picture; then /done. */
    private static void editProfile(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String username = SKEYS.get(String.valueOf(form.get("s")));
        if (username == null) {
            page(exchange, 401, "<p>Your session has ended. Sign in again.</p>");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            JsonObject user = AccountBackend.USERS.get(username);
            page(exchange, 200, "<form method=\"post\" action=\"/profile\">" + hidden("s", form.get("s"))
                    + "<input name=\"first_name\" value=\"" + escape(user.get("first_name").getAsString()) + "\">"
                    + "<input name=\"last_name\" value=\"" + escape(user.get("last_name").getAsString()) + "\">"
                    + "<input name=\"photo\" type=\"file\" accept=\"image/*\"><button>Save</button></form>");
        } else {
            JsonObject user = AccountBackend.USERS.get(username);
            for (String key : new String[] {"first_name", "last_name", "mobile_number"}) {
                if (form.containsKey(key)) {
                    user.addProperty(key, form.get(key));
                }
            }
            redirect(exchange, "/done");
        }
    }

    // ---- accounts API ----

    /** Exchanges an authorisation code; a code from a page opened without src=native gives no sKey. */
    private static void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (!checkClient(exchange, query)) {
            return;
        }
        String[] code = query.get("code") == null ? null : CODES.remove(query.get("code"));
        if (code == null) {
            StandInServer.sendJson(exchange, 400, "{\"ErrorCode\":\"invalid_request\",\"Error\":\"Invalid Authorization Code\"}");
            return;
        }
        JsonObject session = newSession(code[0]);
        if (!"native".equals(code[1])) {
            session.remove("sKey");
        }
        StandInServer.sendJson(exchange, 200, session);
    }

    private static void nativeSignIn(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.jsonBody(exchange).getAsJsonObject();
        if (!clientId.equals(string(body, "clientId")) || !clientSecret.equals(string(body, "clientSecret"))) {
            fault(exchange, 401, "Invalid client identifier");
            return;
        }
        JsonObject user = AccountBackend.USERS.get(String.valueOf(string(body, "username")));
        if (user == null || !user.get("password").getAsString().equals(string(body, "password"))) {
            fault(exchange, 401, "Wrong username or password");
            return;
        }
        StandInServer.sendJson(exchange, 200, newSession(user.get("username").getAsString()));
    }

    /** New tokens for the same sKey; the old access token stops working. */
    private static void refreshToken(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (!checkClient(exchange, query)) {
            return;
        }
        String sKey = query.get("s");
        String refresh = query.get("refresh_token");
        String[] held = refresh == null ? null : REFRESH_TOKENS.get(refresh);
        if (held == null || !held[0].equals(sKey)) {
            fault(exchange, 401, "Invalid refresh token");
            return;
        }
        REFRESH_TOKENS.remove(refresh);
        AccountBackend.SESSIONS.remove(held[1]);
        JsonObject session = AccountBackend.issueSession(SKEYS.get(sKey));
        session.addProperty("sKey", sKey);
        REFRESH_TOKENS.put(session.get("refreshToken").getAsString(), new String[] {sKey, session.get("accessToken").getAsString()});
        StandInServer.sendJson(exchange, 200, session);
    }

    // ---- profile API ----

    private static void ownProfile(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            changeProfile(exchange);
            return;
        }
        JsonObject user = bearerUser(exchange);
        if (user != null) {
            StandInServer.sendJson(exchange, 200, profile(user, PROFILE_KEYS));
        }
    }

    /** Public profiles of the ids asked for, as {"profiles":[…]}; unknown ids are left out. */
    private static void profiles(HttpExchange exchange) throws IOException {
        if (bearerUser(exchange) == null) {
            return;
        }
        String ids = StandInServer.query(exchange).get("ids");
        JsonArray profiles = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (JsonObject user : AccountBackend.USERS.values()) {
                if (user.get("user_id").getAsString().equals(id)) {
                    profiles.add(profile(user, new String[] {"user_id", "username", "first_name", "last_name", "photo_url"}));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("profiles", profiles);
        StandInServer.sendJson(exchange, 200, answer);
    }

    /** action=change_profile with the session's x-skey and access_token: applies the profile keys the body has. */
    private static void changeProfile(HttpExchange exchange) throws IOException {
        if (!"change_profile".equals(StandInServer.query(exchange).get("action"))) {
            fault(exchange, 400, "Unknown action");
            return;
        }
        String token = StandInServer.header(exchange, "access_token");
        String username = token == null ? null : AccountBackend.SESSIONS.get(token);
        if (username == null || !username.equals(SKEYS.get(String.valueOf(StandInServer.header(exchange, "x-skey"))))) {
            fault(exchange, 401, "Invalid session");
            return;
        }
        JsonObject user = AccountBackend.USERS.get(username);
        JsonElement body = StandInServer.jsonBody(exchange);
        for (String key : new String[] {"first_name", "last_name", "mobile_number", "photo_url"}) {
            if (body.isJsonObject() && body.getAsJsonObject().has(key)) {
                user.add(key, body.getAsJsonObject().get(key));
            }
        }
        StandInServer.sendJson(exchange, 200, profile(user, PROFILE_KEYS));
    }

    // ---- helpers ----

    private static String newCode(JsonObject user, String src) {
        String code = UUID.randomUUID().toString();
        CODES.put(code, new String[] {user.get("username").getAsString(), src});
        return code;
    }

    private static JsonObject newSession(String username) {
        JsonObject session = AccountBackend.issueSession(username);
        SKEYS.put(session.get("sKey").getAsString(), username);
        REFRESH_TOKENS.put(session.get("refreshToken").getAsString(),
                new String[] {session.get("sKey").getAsString(), session.get("accessToken").getAsString()});
        return session;
    }

    private static boolean checkClient(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (clientId.equals(query.get("client_id")) && clientSecret.equals(query.get("client_secret"))) {
            return true;
        }
        fault(exchange, 401, "Invalid client identifier");
        return false;
    }

    /** The user of an "Authorization: Bearer <access token>" header, or null after answering 401. */
    private static JsonObject bearerUser(HttpExchange exchange) throws IOException {
        String header = StandInServer.header(exchange, "Authorization");
        String username = header == null || !header.startsWith("Bearer ") ? null
                : AccountBackend.SESSIONS.get(header.substring("Bearer ".length()));
        if (username == null) {
            fault(exchange, 401, "Invalid access token");
            return null;
        }
        return AccountBackend.USERS.get(username);
    }

    private static JsonObject profile(JsonObject user, String[] keys) {
        JsonObject profile = new JsonObject();
        for (String key : keys) {
            if (user.has(key)) {
                profile.add(key, user.get(key));
            }
        }
        return profile;
    }

    /** The gateway's error shape: {"fault":{"faultstring":…,"error":{"Error":"<status>"}}}. */
    private static void fault(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("Error", String.valueOf(status));
        JsonObject fault = new JsonObject();
        fault.addProperty("faultstring", message);
        fault.add("error", error);
        JsonObject answer = new JsonObject();
        answer.add("fault", fault);
        StandInServer.sendJson(exchange, status, answer);
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /** Query parameters, and for a POST the form body's too. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.query(exchange);
        if ("POST".equals(exchange.getRequestMethod())) {
            form.putAll(StandInServer.parseForm(StandInServer.body(exchange)));
        }
        return form;
    }

    private static String base(HttpExchange exchange) {
        String host = StandInServer.header(exchange, "Host").replaceFirst(":\\d+$", "");
        return (exchange instanceof HttpsExchange ? "https://" : "http://") + host;
    }

    private static void redirect(HttpExchange exchange, String path) throws IOException {
        exchange.getResponseHeaders().set("Location", base(exchange) + path);
        StandInServer.send(exchange, 302, "text/html", new byte[0]);
    }

    private static void page(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
