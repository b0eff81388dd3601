/*
 * Sends a retweet request as a POST to the SNS Twitter retweet endpoint. getBody serializes the
 * requirements object given to the constructor into JSON, and parseNetworkResponse maps the
 * server's JSON reply back into a SnsTwitterRetweetResponse. The base class receives the method,
 * request type, endpoint and listener. Every error message maps to one fixed error code.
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
import tv.talnolio.model.SnsRetweetRequirements;
import tv.talnolio.model.SnsTwitterRetweetResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestTwitterRetweet extends AbstractSocialRequest<SnsTwitterRetweetResponse> {

	private static final String TAG = RequestTwitterRetweet.class.getSimpleName();

	/**
	 * Held from construction until Volley asks for the body, then serialized as-is.
	 */
	private SnsRetweetRequirements requirements;
	
	public RequestTwitterRetweet(SnsRetweetRequirements requirements, VolleyListener<SnsTwitterRetweetResponse> listener) {
		super(Method.POST, VolleyRequestType.SURPRISE_SNS_TWITTER_RETWEET, ApiEndpointType.ENDPOINT_TYPE_SNS_TWITTER_RETWEET, "", listener);
		this.requirements = requirements;
	}

	/**
	 * Serializes anew on each call, logs the JSON, and encodes it with String.getBytes, which uses
	 * the platform default charset.
	 */
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		String json = gson.toJson(requirements);
		SurpriseLog.debug(TAG, json);
		return json.getBytes();
	}

	@Override
	protected Response<SnsTwitterRetweetResponse> parseNetworkResponse(NetworkResponse response) {
		// This empty instance is what the listener receives, still as a success, if decoding
		// throws UnsupportedEncodingException.
		SnsTwitterRetweetResponse r = new SnsTwitterRetweetResponse();
		try {
			// The charset is taken from the Content-Type header by HttpHeaderParser.parseCharset.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, json);
			Gson gson = new Gson();
			r = gson.fromJson(json, SnsTwitterRetweetResponse.class);
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
		return Response.success(r, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * The message is ignored, so every failure reports SNS_TWITTER_RETWEET_UNKNOWN_ERROR; final
	 * keeps subclasses from changing this.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String message) {
		return VolleyErrorCode.SNS_TWITTER_RETWEET_UNKNOWN_ERROR;
	}

}
