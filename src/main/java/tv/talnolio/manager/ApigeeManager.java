/*
 * Loads the API base URL and API key from string resources at construction into final fields,
 * fixed for the instance's life.
 */
package tv.talnolio.manager;

import android.content.Context;

import tv.talnolio.R;

/**
 * Apigeeへの操作を実現する
 */
public class ApigeeManager {

    public final String baseUrl;

    public final String apiKey;

    public ApigeeManager(Context context) {
        baseUrl = context.getResources().getString(R.string.config_api_base_url);
        apiKey = context.getResources().getString(R.string.config_api_key);
    }
}
