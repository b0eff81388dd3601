/*
 * Shares a link to Facebook by sending a caller-built ShareLinkToFacebookRequirements object as
 * JSON and returns the server's DefaultResponse. It targets the same endpoint as
 * RequestShareImageToFacebook; the two are told apart by request type and by the fields in the
 * body. The requirements reference is stored as given and serialised only when Volley calls
 * getBody.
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
import tv.talnolio.model.ShareLinkToFacebookRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestShareLinkToFacebook extends AbstractSocialRequest<DefaultResponse> {

    private static final String TAG = RequestShareLinkToFacebook.class.getSimpleName();
    /**
     * Shared with RequestShareImageToFacebook; only the request type and body content differ.
     */
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_SHARE_TO_FACEBOOK;

    private ShareLinkToFacebookRequirements requirements;

    public RequestShareLinkToFacebook(ShareLinkToFacebookRequirements requirements,
            VolleyListener<DefaultResponse> listener) {

        super(Request.Method.POST, VolleyRequestType.SURPRISE_SHARE_LINK_TO_FACEBOOK,
                ENDPOINT_TYPE, "", listener);

        this.requirements = requirements;
    }

    @Override
    public byte[] getBody() {
        // Each call reserialises the stored object, so changes made to it before sending are
        // reflected.
        String json = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, json);

        return json.getBytes();
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {

        // Kept as the result when decoding fails, so that path still reports success.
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
        // One code for every server error message.
        return VolleyErrorCode.SHARE_LINK_TO_FACEBOOK_UNKNOWN_ERROR;
    }
}
