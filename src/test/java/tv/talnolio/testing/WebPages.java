package tv.talnolio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * WebView loads no page in Robolectric: a test does what the page's form would (posts it to the
 * stand-in server), or fetches what the WebView was last told to load with the headers it was
 * given, and hands the URL the page then goes to to the screen's WebViewClient.
 */
public final class WebPages {
    private WebPages() {
    }

    /** Posts a form (url-encoded "a=1&b=2") and returns where the page redirects to. */
    public static String submit(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return redirect(connection);
    }

    /** Opens a page that redirects at once and returns where to. */
    public static String open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        return redirect(connection);
    }

    /** Where the page the WebView last loaded (with its headers) redirects to. */
    public static String nextUrl(WebView webView) throws IOException {
        return redirect(fetchLastLoad(webView));
    }

    /** The HTML of the page the WebView last loaded (with its headers). */
    public static String html(WebView webView) throws IOException {
        HttpURLConnection connection = fetchLastLoad(webView);
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static HttpURLConnection fetchLastLoad(WebView webView) throws IOException {
        ShadowWebView shadow = shadowOf(webView);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    private static String redirect(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() != 302) {
            throw new AssertionError("the page did not redirect: " + connection.getResponseCode());
        }
        return connection.getHeaderField("Location");
    }
}
