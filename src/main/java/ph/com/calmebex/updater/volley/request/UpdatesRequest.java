/*
 * Volley GET for the update list that wraps the server's answer without parsing the JSON. On a
 * Volley worker thread, parseNetworkResponse builds an UpdatesResponse with the HTTP status, the
 * body decoded to text and the PackageManager given here. deliverResponse then passes it to the
 * listener. Failures reach the error listener through the base Request.
 */
package ph.com.calmebex.updater.volley.request;

import android.content.pm.PackageManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import ph.com.calmebex.updater.volley.response.UpdatesResponse;

/**
 * GET of the updates list. The answer reaches the listener as an {@link UpdatesResponse} with the
 * status code, the body and the given PackageManager.
 */
public class UpdatesRequest extends Request<UpdatesResponse> {

    /**
     * Not used by the request itself; it is copied as-is into every UpdatesResponse.
     */
    private PackageManager packageManager;
    /**
     * A raw Listener type, which is why deliverResponse suppresses the unchecked warning.
     */
    private Response.Listener listener;

    public UpdatesRequest(String url, PackageManager packageManager,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.packageManager = packageManager;
        this.listener = listener;
    }

    @Override
    protected Response<UpdatesResponse> parseNetworkResponse(NetworkResponse response) {
        UpdatesResponse updatesResponse = new UpdatesResponse();
        updatesResponse.statusCode = response.statusCode;
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when the header
            // names none.
            updatesResponse.body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The header named a charset this runtime does not support, so the platform's default
            // charset is used instead.
            updatesResponse.body = new String(response.data);
        }
        updatesResponse.packageManager = packageManager;
        // The cache entry is built from the response headers, so Volley caches the list only as
        // the server's headers allow.
        return Response.success(updatesResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(UpdatesResponse response) {
        listener.onResponse(response);
    }
}
