package tv.talnolio.testing;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * WebView loads no page in Robolectric: a test does what the page's form would (posts it to the
 * stand-in server) and hands the URL the page then goes to to the screen's WebViewClient.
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

    private static String redirect(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() != 302) {
            throw new AssertionError("the page did not redirect: " + connection.getResponseCode());
        }
        return connection.getHeaderField("Location");
    }
}
