/*
 * Reads the Brightcove API URL from string resources at construction into a public field that
 * callers can reassign.
 */
package tv.talnolio.manager;

import android.content.Context;

import tv.talnolio.R;

/**
 * Brightcove Connection API の定義
 */
public class BrightcoveApiManager {

    public String baseUrl;

    public BrightcoveApiManager(Context context) {
        baseUrl = context.getResources().getString(R.string.config_bc_api_url);
    }
}
