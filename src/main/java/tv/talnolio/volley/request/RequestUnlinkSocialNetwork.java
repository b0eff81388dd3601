/*
 * Sends a GET through AbstractSocialRequest to the Twitter or Facebook unlink endpoint, chosen
 * from the request type. A successful reply is decoded with the header charset and parsed by Gson
 * into a DefaultResponse. Every error gives one code.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

/**
 * Unlinks the user's Facebook (SURPRISE_UNLINK_FB) or Twitter (SURPRISE_UNLINK_TW) account.
 */
public class RequestUnlinkSocialNetwork extends AbstractSocialRequest<DefaultResponse> {

    private static final String TAG = RequestUnlinkSocialNetwork.class.getSimpleName();

    public RequestUnlinkSocialNetwork(VolleyListener<DefaultResponse> listener, VolleyRequestType requestType) {
        // Only SURPRISE_UNLINK_TW picks the Twitter endpoint; any other type, null included, falls
        // through to the Facebook endpoint.
        super(Request.Method.GET, requestType,
                requestType == VolleyRequestType.SURPRISE_UNLINK_TW
                        ? ApiEndpointType.ENDPOINT_TYPE_UNLINK_TW : ApiEndpointType.ENDPOINT_TYPE_UNLINK_FB,
                "", listener);
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {
        // Created first so that when the charset is unsupported, a success is still returned with
        // this empty model.
        DefaultResponse jsonResponse = new DefaultResponse();
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.debug(TAG, jsonString);
            jsonResponse = new Gson().fromJson(jsonString, DefaultResponse.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // Every error message maps to this one code, whatever the network.
        return VolleyErrorCode.UNLINK_SOCIAL_NETWORK_UNKNOWN_ERROR;
    }
}
