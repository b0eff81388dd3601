/*
 * Sends a shared link to the server's share-to-Twitter endpoint as a POST whose JSON body holds
 * only that link, and hands a DefaultResponse back through the listener given to the constructor.
 * The constructor stores the link and passes request type, endpoint and listener to the
 * social-request superclass. Volley later calls getBody to serialize the link and
 * parseNetworkResponse to decode the reply.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.ShareToTwitterRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestShareLinkToTwitter extends AbstractSocialRequest<DefaultResponse> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestShareLinkToTwitter.class.getSimpleName();
	
	// ===========================================================
	// Private Static Properties
	// ===========================================================

	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_SHARE_TO_TWITTER;
		
	/**
	 * Set once in the constructor and read by getBody each time Volley asks for the request body.
	 */
	private String link;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestShareLinkToTwitter(String link, VolleyListener<DefaultResponse> listener) {
		super(Method.POST, VolleyRequestType.SURPRISE_SHARE_TO_TWITTER, endpointType, "", listener);
		this.link = link;
	}


	// ===========================================================
	// Overridden
	// ===========================================================

	@Override
	public byte[] getBody() {
		// Wrapping the link in a requirements object makes Gson emit a JSON object rather than a
		// bare string.
		final ShareToTwitterRequirements requirements = new ShareToTwitterRequirements(link);
		final String json = new Gson().toJson(requirements);
		SurpriseLog.debug(TAG, json);
		// getBytes without a charset argument encodes with the platform default charset.
		return json.getBytes();
	}

	/**
	 * Decodes the body with the charset named in the response headers. The empty DefaultResponse
	 * is returned only when that charset name is unsupported; otherwise Gson's result replaces it.
	 */
	@Override
	protected Response<DefaultResponse> parseNetworkResponse(final NetworkResponse response) {
		DefaultResponse result = new DefaultResponse();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			result = new Gson().fromJson(responseBody, DefaultResponse.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Every server error code maps to the same value here, so the string argument is never read.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SHARE_TO_TWITTER_UNKNOWN_ERROR;
	}
}
