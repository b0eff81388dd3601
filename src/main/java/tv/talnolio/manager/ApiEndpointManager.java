/*
 * Reads the API base URL from the app's string resources once, at construction, into a public
 * field.
 */
package tv.talnolio.manager;

import android.content.Context;

import tv.talnolio.R;

/**
 * Connectionのendpoint
 */
public class ApiEndpointManager {
    public String baseUrl;

    public ApiEndpointManager(Context context) {
        baseUrl = context.getResources().getString(R.string.config_api_endpoint_baseurl);
    }
}
