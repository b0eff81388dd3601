/*
 * Loads Twitter items with a GET request and returns them as an ArrayList of SnsTwitterItem.
 * Request type, endpoint, access token and listener go to the superclass at construction.
 * parseNetworkResponse logs the body and decodes it as a JSON array, and parseErrorCode gives one
 * code for any failure.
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
import tv.talnolio.model.SnsTwitterItem;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsTwitterGet extends AbstractSocialRequest<ArrayList<SnsTwitterItem>> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsTwitterGet.class.getSimpleName();
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsTwitterGet(String accessToken, VolleyListener<ArrayList<SnsTwitterItem>> listener) {
		// accessToken is only passed on to the superclass.
		super(Method.GET, VolleyRequestType.SURPRISE_SNS_TWITTER, 
				ApiEndpointType.ENDPOINT_TYPE_GET_SNS_TWITTER, accessToken, listener);
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	
	@Override
	protected Response<ArrayList<SnsTwitterItem>> parseNetworkResponse(final NetworkResponse response) {
		// An empty list is what the listener gets if the response charset cannot be decoded.
		ArrayList<SnsTwitterItem> result = new ArrayList<SnsTwitterItem>();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			Gson gson = new Gson();
			// Without the TypeToken, erasure would leave Gson no element type, and the list would
			// hold maps rather than SnsTwitterItem objects.
			Type clazzType = new TypeToken<ArrayList<SnsTwitterItem>>(){}.getType();
			result = gson.fromJson(responseBody, clazzType);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The response's cache headers become the cache entry stored with this result.
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Gives the same result for any error code string.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SNS_GET_TWITTER_SNS_UNKNOWN_ERROR;
	}
}
