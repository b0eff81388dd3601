package tv.talnolio.testing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.AccountBackend;

/**
 * The other player of a game, played by the test through the app API and the push service, as a
 * second device would: its own session and push registration, its own calls, its own pushes.
 */
public final class Partner {
    private static final String API = "http://api.surprise.example";
    private static final String PUSH = "http://gcm.push-service.example";

    public final JsonObject user;
    public final String regId;
    private final String accessToken;
    private final List<JsonObject> received = new ArrayList<>();

    public Partner(String username) throws IOException {
        user = AccountBackend.USERS.get(username);
        accessToken = AccountBackend.issueSession(username).get("accessToken").getAsString();
        String answer = http("POST", PUSH + "/register", "app=partner.device&sender=surprise-sender", false).body;
        regId = answer.substring("token=".length());
    }

    public String userId() {
        return user.get("user_id").getAsString();
    }

    /** This player as the app sends a player (user_id and names). */
    public JsonObject player() {
        JsonObject player = new JsonObject();
        for (String key : new String[] {"user_id", "username", "first_name", "last_name", "photo_url"}) {
            player.add(key, user.get(key));
        }
        return player;
    }

    /** Tells the game server where this player's pushes go, as the app's re-register alarm does. */
    public Partner register() throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("reg_id", regId);
        call("/ph/register", body);
        return this;
    }

    /** A call to the app API; the answer's status and body. */
    public Answer call(String path, JsonObject body) throws IOException {
        body.addProperty("appname", "pinoyhenyo");
        return http("POST", API + path, body.toString(), true);
    }

    /** A game message to the other player, sent when the given seconds of the game have passed. */
    public Answer send(String gameId, String recipientId, String text, int seconds) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("player_id", recipientId);
        body.addProperty("message", text);
        body.addProperty("conversation_id", gameId);
        body.addProperty("type", seconds);
        body.addProperty("timestamp", seconds * 1000L);
        return call("/ph/send", body);
    }

    /** Acknowledges a received push to its sender, as the app does. */
    public void ack(JsonObject push, String senderId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("player_id", senderId);
        body.addProperty("message_id", push.get("message_id").getAsString());
        call("/ph/ack", body);
    }

    /** Waits (running the app's main looper meanwhile) for this player's next push of a type. */
    public JsonObject awaitPush(final String type) {
        final JsonObject[] found = new JsonObject[1];
        Await.until("a " + type + " push to the partner", () -> {
            fetch();
            for (JsonObject push : received) {
                if (type.equals(push.get("type").getAsString())) {
                    found[0] = push;
                    received.remove(push);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void fetch() {
        try {
            for (JsonElement extras : JsonParser.parseString(http("GET", PUSH + "/messages?token=" + regId, null, false).body).getAsJsonArray()) {
                received.add(JsonParser.parseString(extras.getAsJsonObject().get("message").getAsString()).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private Answer http(String method, String url, String body, boolean api) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (api) {
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("apikey", "surprise-api-key");
            connection.setRequestProperty("access_token", accessToken);
            connection.setRequestProperty("user_id", userId());
        } else if (body != null) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            in.close();
        }
        return new Answer(status, new String(text.toByteArray(), StandardCharsets.UTF_8));
    }
}
