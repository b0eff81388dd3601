/*
 * Posts a tweet through the SNS Twitter tweet endpoint. The requirements object passed at
 * construction becomes the JSON request body in getBody. The reply is decoded into a plain
 * DefaultResponse rather than a tweet-specific type. Any failure is reported under one fixed error
 * code whatever its message.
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
import tv.talnolio.model.SnsTweetRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestTwitterTweet extends AbstractSocialRequest<DefaultResponse> {

	private static final String TAG = RequestTwitterTweet.class.getSimpleName();

	/**
	 * Kept only for getBody, which serializes it with Gson each time the body is requested.
	 */
	private SnsTweetRequirements requirements;
	
	public RequestTwitterTweet(SnsTweetRequirements requirements, VolleyListener<DefaultResponse> listener) {
		super(Method.POST, VolleyRequestType.SURPRISE_SNS_TWITTER_TWEET, ApiEndpointType.ENDPOINT_TYPE_SNS_TWITTER_TWEET, "", listener);
		this.requirements = requirements;
	}

	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		String json = gson.toJson(requirements);
		SurpriseLog.debug(TAG, json);
		return json.getBytes();
	}

	@Override
	protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {
		// If the charset named in the headers is unsupported, this empty DefaultResponse is still
		// delivered as a success.
		DefaultResponse r = new DefaultResponse();
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, json);
			Gson gson = new Gson();
			r = gson.fromJson(json, DefaultResponse.class);
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
		// Cache headers are parsed so Volley can apply its normal caching to the reply.
		return Response.success(r, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	/**
	 * Returns SNS_TWITTER_TWEET_UNKNOWN_ERROR for any message, including null or empty.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String message) {
		return VolleyErrorCode.SNS_TWITTER_TWEET_UNKNOWN_ERROR;
	}

}
