package ph.com.calmebex.updater.volley.response;

import android.content.pm.PackageManager;

/**
 * The update server's answer as UpdatesRequest delivers it: the HTTP status, the JSON body as
 * text and the PackageManager the installed versions are read from.
 */
public class UpdatesResponse {

    public int statusCode;
    public String body;
    public PackageManager packageManager;
}
