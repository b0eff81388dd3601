/*
 * Shares an image URL with a message to Twitter via a POST whose JSON body is built from
 * ShareImageToTwitterRequirements, and returns the server's DefaultResponse. Only the image URL
 * and message are sent; the reply parsing and error handling match the Facebook share requests in
 * this package, with a Twitter-specific error code.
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
import tv.talnolio.model.ShareImageToTwitterRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestShareImageToTwitter extends AbstractSocialRequest<DefaultResponse> {

    private static final String TAG = RequestShareImageToTwitter.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_SHARE_IMAGE_TO_TWITTER;

    private String imageUrl;
    private String message;

    public RequestShareImageToTwitter(String message, String imageUrl,
            VolleyListener<DefaultResponse> listener) {
        // POST; the fourth argument is an empty string and the payload comes only from getBody.
        super(Request.Method.POST, VolleyRequestType.SURPRISE_SHARE_IMAGE_TO_TWITTER,
                ENDPOINT_TYPE, "", listener);

        this.imageUrl = imageUrl;
        this.message = message;
    }

    @Override
    public byte[] getBody() {

        // The constructor takes message then imageUrl, and this call keeps that order.
        ShareImageToTwitterRequirements requirements =
                new ShareImageToTwitterRequirements(message, imageUrl);

        String json = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, json);

        // Encodes with the platform default charset.
        return json.getBytes();
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {

        // If the reply cannot be decoded, this empty response is delivered as a success.
        DefaultResponse jsonResponse = new DefaultResponse();
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.debug(TAG, jsonString);

            // Gson fills DefaultResponse from matching JSON field names.
            jsonResponse = new Gson().fromJson(jsonString, DefaultResponse.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // The message text is ignored; every failure gets this one code.
        return VolleyErrorCode.SHARE_IMAGE_TO_TWITTER_UNKNOWN_ERROR;
    }
}
