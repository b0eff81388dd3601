/*
 * Posts an image with a message and caption to a Facebook album through the server's share
 * endpoint, returning the server's DefaultResponse. The four values are kept from construction and
 * assembled into ShareImageToFacebookRequirements only when Volley asks for the body. It uses the
 * same endpoint as RequestShareLinkToFacebook and differs from it in request type and body fields.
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
import tv.talnolio.model.ShareImageToFacebookRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestShareImageToFacebook extends AbstractSocialRequest<DefaultResponse> {

    private static final String TAG = RequestShareImageToFacebook.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_SHARE_TO_FACEBOOK;

    private String imageUrl;
    private String message;
    private String caption;
    private String albumId;

    public RequestShareImageToFacebook(String albumId, String message, String imageUrl, String caption,
            VolleyListener<DefaultResponse> listener) {

        // POST with an empty string as the fourth argument; the content travels in the body built
        // by getBody.
        super(Request.Method.POST, VolleyRequestType.SURPRISE_SHARE_IMAGE_TO_FACEBOOK,
                ENDPOINT_TYPE, "", listener);

        this.imageUrl = imageUrl;
        this.message = message;
        this.caption = caption;
        this.albumId = albumId;
    }

    @Override
    public byte[] getBody() {

        // The argument order here is message, imageUrl, caption, albumId, unlike the constructor,
        // which takes albumId first; keep both in step when changing either signature.
        ShareImageToFacebookRequirements requirements =
                new ShareImageToFacebookRequirements(message, imageUrl, caption, albumId);

        String json = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, json);

        // Encodes with the platform default charset.
        return json.getBytes();
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {

        // Delivered as success if the reply cannot be decoded with its charset.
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
        // All error messages map to this one code.
        return VolleyErrorCode.SHARE_IMAGE_TO_FACEBOOK_UNKNOWN_ERROR;
    }
}
