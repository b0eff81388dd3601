/*
 * Builds the VCM ingest URL once at construction by appending the endpoint path resource directly
 * to the endpoint URL resource, with no separator inserted.
 */
package tv.talnolio.manager;

import android.content.Context;

import tv.talnolio.R;

/**
 * VCMのendpointを定義するクラス
 */
public class VcmEndpointManager {

    public String url;

    public VcmEndpointManager(Context context) {
        String endpointPath =
                context.getResources().getString(R.string.config_bc_vcm_ingest_endpoint_path);

        url =
                context.getResources().getString(R.string.config_bc_vcm_ingest_endpoint_url) + endpointPath;
    }
}
