/*
 * Plugs OkHttp into Volley by extending HurlStack and overriding only createConnection, so
 * HurlStack still writes the request and reads the reply while each connection is opened through
 * the given OkHttpClient.
 */
package tv.talnolio.volley.httpstack;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A Volley HttpStack whose connections are opened by OkHttp instead of the platform's
 * HttpURLConnection.
 */
public class OkHttpStack extends HurlStack {
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            // Rejects a null client when the stack is built, not later when the first request
            // tries to open a connection.
            throw new NullPointerException("Client must not be null.");
        }
        this.client = client;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return new OkUrlFactory(client).open(url);
    }
}
