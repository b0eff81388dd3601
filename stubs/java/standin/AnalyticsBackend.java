/*
 * STAND-IN SERVER part (not app code): the analytics collector (applog.example). POST /v1/submit
 * takes one report (JSON, see SendAnalyticsIntentService), keeps it in REPORTS and answers
 * {"status":"success"}, the word the app's sender looks for before it deletes what it sent.
 * While `refusing` is set (a test sets it) it keeps nothing and answers {"status":"refused"}.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsBackend {
    public static final String HOST = "applog.example";

    /** The reports received, oldest first. */
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();

    /** When set, every report is answered without "success" and not kept. */
    public static volatile boolean refusing;

    private AnalyticsBackend() {
    }

    static void register() throws IOException {
        REPORTS.clear();
        refusing = false;
        StandInServer.register(HOST, "/v1/submit", AnalyticsBackend::submit);
    }

    private static void submit(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.sendJson(exchange, 405, "{\"status\":\"method not allowed\"}");
            return;
        }
        JsonElement report = StandInServer.jsonBody(exchange);
        if (!report.isJsonObject() || !report.getAsJsonObject().has("s")) {
            StandInServer.sendJson(exchange, 400, "{\"status\":\"no sessions in the report\"}");
        } else if (refusing) {
            StandInServer.sendJson(exchange, 200, "{\"status\":\"refused\"}");
        } else {
            REPORTS.add(report.getAsJsonObject());
            StandInServer.sendJson(exchange, 200, "{\"status\":\"success\"}");
        }
    }
}
