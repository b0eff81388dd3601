/*
 * Requests YouTube items by GET and decodes the JSON array reply into an ArrayList of
 * SnsYoutubeItem for the listener. Construction hands request type, endpoint, access token and
 * listener to the superclass. The response body is read with the charset from its headers, logged
 * and parsed, while all errors map to one unknown-error code.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SnsYoutubeItem;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsYoutubeGet extends AbstractSocialRequest<ArrayList<SnsYoutubeItem>> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsYoutubeGet.class.getSimpleName();
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsYoutubeGet(String accessToken, VolleyListener<ArrayList<SnsYoutubeItem>> listener) {
		// The access token goes straight to the superclass; this class keeps no copy.
		super(Method.GET, VolleyRequestType.SURPRISE_SNS_YOUTUBE, 
				ApiEndpointType.ENDPOINT_TYPE_GET_SNS_YOUTUBE, accessToken, listener);
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	
	@Override
	protected Response<ArrayList<SnsYoutubeItem>> parseNetworkResponse(final NetworkResponse response) {
		// Kept only if the body cannot be decoded with the declared charset.
		ArrayList<SnsYoutubeItem> result = new ArrayList<SnsYoutubeItem>();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			Gson gson = new Gson();
			// The TypeToken subclass carries the full generic type, so Gson deserializes each
			// element as SnsYoutubeItem.
			Type clazzType = new TypeToken<ArrayList<SnsYoutubeItem>>(){}.getType();
			result = gson.fromJson(responseBody, clazzType);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Does not inspect the error code string.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SNS_GET_YOUTUBE_SNS_UNKNOWN_ERROR;
	}
}
