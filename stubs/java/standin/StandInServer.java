/*
 * STAND-IN SERVER, not part of the app: one small program that serves, on this machine, every
 * backend the app calls (app API, web pages, VCM, media API, SSO, updater, analytics collector,
 * push service, crash reports). The hosts the app names (the config_* strings, SsoUrls, the
 * analytics submit URL, the updater URL) reach it through stubs/hosts (-Djdk.net.hosts.file);
 * it listens on port 80 and, with the certificate that stubs/make-cert.sh makes at build time,
 * on 443. Each backend registers its routes from its own class; data files are in stubs/data.
 *
 * Run alone: java -cp <classes> standin.StandInServer   (the tests and the start call start()).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** A route's handler; answers with the helpers below. */
    public interface Route {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static final String RUNNING_KEY = "standin.running";
    private static final Gson GSON = new Gson();

    /** host → (path prefix → route), longest prefix wins. */
    private static final Map<String, Map<String, Route>> ROUTES = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server listening on ports " + httpPort() + " and " + httpsPort());
    }

    /**
     * Starts the server with fresh data. A server already running in this JVM (another test
     * class's copy, loaded by another class loader) is stopped first.
     */
    public static synchronized void start() throws IOException {
        Object running = System.getProperties().get(RUNNING_KEY);
        if (running instanceof Closeable) {
            ((Closeable) running).close();
        }
        ROUTES.clear();
        AccountBackend.register();
        SsoBackend.register();
        AnalyticsBackend.register();
        UpdaterBackend.register();
        MediaBackend.register();
        SnsBackend.register();
        GameBackend.register();

        HttpHandler dispatcher = StandInServer::dispatch;
        final HttpServer http = HttpServer.create(new InetSocketAddress(httpPort()), 50);
        http.createContext("/", dispatcher);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        HttpsServer https = null;
        try {
            https = HttpsServer.create(new InetSocketAddress(httpsPort()), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", dispatcher);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (IOException | java.security.GeneralSecurityException e) {
            System.err.println("Stand-in server: no https (" + e + ")");
        }
        final HttpsServer secure = https;
        Closeable stopper = () -> {
            http.stop(0);
            if (secure != null) {
                secure.stop(0);
            }
        };
        System.getProperties().put(RUNNING_KEY, stopper);
    }

    public static void register(String host, String pathPrefix, Route route) {
        ROUTES.computeIfAbsent(host, h -> new ConcurrentHashMap<>()).put(pathPrefix, route);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Route best = null;
            int bestLength = -1;
            Map<String, Route> routes = ROUTES.get(host);
            if (routes != null) {
                for (Map.Entry<String, Route> entry : routes.entrySet()) {
                    if (path.startsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
                        best = entry.getValue();
                        bestLength = entry.getKey().length();
                    }
                }
            }
            if (best == null) {
                sendJson(exchange, 404, "{\"message\":\"NOT_FOUND\"}");
            } else {
                best.handle(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, "{\"message\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }

    // ---- helpers for the backends ----

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A JSON body, or an empty object when the body is empty or not JSON. */
    public static JsonElement jsonBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement element = JsonParser.parseString(body(exchange));
            return element.isJsonNull() ? new com.google.gson.JsonObject() : element;
        } catch (RuntimeException e) {
            return new com.google.gson.JsonObject();
        }
    }

    /** Query (and, for form posts, body) parameters. */
    public static Map<String, String> query(HttpExchange exchange) {
        return parseForm(exchange.getRequestURI().getRawQuery());
    }

    public static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    public static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public static void sendJson(HttpExchange exchange, int status, Object json) throws IOException {
        String text = json instanceof String ? (String) json : GSON.toJson(json);
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] data)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    /** A file under stubs/data (the folder is the system property standin.data, else stubs/data). */
    public static File dataFile(String name) {
        return new File(System.getProperty("standin.data", "stubs/data"), name);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    public static JsonElement readJsonData(String name) throws IOException {
        return JsonParser.parseString(readData(name));
    }

    private static int httpPort() {
        return Integer.getInteger("standin.http.port", 80);
    }

    private static int httpsPort() {
        return Integer.getInteger("standin.https.port", 443);
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        String path = System.getProperty("standin.keystore", "target/standin/keystore.p12");
        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
