package tv.talnolio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Robolectric's WebView loads nothing: this fetches what the WebView was last told to load, with
 * the headers it was given, as the WebView would.
 */
public final class WebPages {
    private WebPages() {
    }

    public static HttpURLConnection fetchLastLoad(WebView webView) throws IOException {
        ShadowWebView shadow = shadowOf(webView);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.getResponseCode();
        return connection;
    }

    /** The address the last loaded page sends the browser on to (its redirect). */
    public static String nextUrl(WebView webView) throws IOException {
        return fetchLastLoad(webView).getHeaderField("Location");
    }

    /** The HTML of the last loaded page. */
    public static String html(WebView webView) throws IOException {
        HttpURLConnection connection = fetchLastLoad(webView);
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
