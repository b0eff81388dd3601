/*
 * STAND-IN SERVER part (not app code): the update server (updater.example) and its APK downloads.
 * GET /v1/updates.json?package_name=P&os=android&related=1 answers {"main": P's entry, "related":
 * [the entries of the apps P names as related]} from stubs/data/updates.json (APPS, which a test
 * may change). A whitelisted app's entry carries the url, filesize and SHA-1 checksum of the APK
 * that GET /v1/apks/<package>-<version code>.apk serves: a small placeholder zip made here the
 * first time it is asked for (APKS). An app that is not whitelisted is on the store only (empty
 * url). An unknown package gets 404; while `failing` is set (a test sets it) the check gets 500.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdaterBackend {
    public static final String HOST = "updater.example";

    /** package name → the app's entry from updates.json. */
    public static final Map<String, JsonObject> APPS = new ConcurrentHashMap<>();
    /** APK file name → the bytes served for it. */
    public static final Map<String, byte[]> APKS = new ConcurrentHashMap<>();

    /** When set, the update check answers 500. */
    public static volatile boolean failing;

    private UpdaterBackend() {
    }

    static void register() throws IOException {
        APPS.clear();
        APKS.clear();
        failing = false;
        for (JsonElement app : StandInServer.readJsonData("updates.json").getAsJsonObject().getAsJsonArray("apps")) {
            APPS.put(app.getAsJsonObject().get("package_name").getAsString(), app.getAsJsonObject());
        }
        StandInServer.register(HOST, "/v1/updates.json", UpdaterBackend::updates);
        StandInServer.register(HOST, "/v1/apks/", UpdaterBackend::apk);
    }

    private static void updates(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (failing) {
            StandInServer.sendJson(exchange, 500, "{\"message\":\"update server unavailable\"}");
            return;
        }
        JsonObject app = APPS.get(String.valueOf(query.get("package_name")));
        if (app == null) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"unknown package\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("main", entry(app));
        JsonArray related = new JsonArray();
        if ("1".equals(query.get("related"))) {
            for (JsonElement name : app.getAsJsonArray("related")) {
                JsonObject other = APPS.get(name.getAsString());
                if (other != null) {
                    related.add(entry(other));
                }
            }
        }
        answer.add("related", related);
        StandInServer.sendJson(exchange, 200, answer);
    }

    /** The app's fields as the update check answers them, with its APK's url, size and checksum. */
    private static JsonObject entry(JsonObject app) {
        JsonObject entry = app.deepCopy();
        entry.remove("related");
        String url = "";
        long size = 0;
        String checksum = "";
        if (app.get("is_whitelisted").getAsInt() == 1) {
            String file = app.get("package_name").getAsString() + "-" + app.get("version_code").getAsInt() + ".apk";
            byte[] apk = APKS.computeIfAbsent(file, UpdaterBackend::placeholderApk);
            url = "https://" + HOST + "/v1/apks/" + file;
            size = apk.length;
            checksum = sha1(apk);
        }
        entry.addProperty("url", url);
        entry.addProperty("filesize", size);
        entry.addProperty("checksum", checksum);
        return entry;
    }

    private static void apk(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/v1/apks/".length());
        byte[] apk = APKS.get(file);
        if (apk == null) {
            StandInServer.sendJson(exchange, 404, "{\"message\":\"no such file\"}");
        } else {
            StandInServer.send(exchange, 200, "application/vnd.android.package-archive", apk);
        }
    }

    /** A zip holding one text entry that names the package and version: not an installable app. */
    private static byte[] placeholderApk(String file) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("assets/placeholder.txt");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(("Placeholder for " + file + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
