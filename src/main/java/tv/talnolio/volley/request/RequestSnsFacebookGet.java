/*
 * Fetches a list of Facebook items with a GET request and delivers them as an ArrayList of
 * SnsFacebookItem. The access token and endpoint are handed to the superclass, which forms the
 * request. This class only decodes the JSON array reply and maps every error code to one value.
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
import tv.talnolio.model.SnsFacebookItem;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsFacebookGet extends AbstractSocialRequest<ArrayList<SnsFacebookItem>> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsFacebookGet.class.getSimpleName();
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsFacebookGet(String accessToken, VolleyListener<ArrayList<SnsFacebookItem>> listener) {
		// The access token is passed as the superclass's fourth argument; this class does not keep
		// it.
		super(Method.GET, VolleyRequestType.SURPRISE_SNS_FACEBOOK, ApiEndpointType.ENDPOINT_TYPE_GET_SNS_FACEBOOK, 
				accessToken, listener);
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	
	
	@Override
	protected Response<ArrayList<SnsFacebookItem>> parseNetworkResponse(final NetworkResponse response) {
		// Returned unchanged only if decoding the body with the header charset throws
		// UnsupportedEncodingException.
		ArrayList<SnsFacebookItem> result = new ArrayList<SnsFacebookItem>();
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the element type that erasure would drop, so
			// Gson builds SnsFacebookItem objects instead of generic maps.
			Type clazzType = new TypeToken<ArrayList<SnsFacebookItem>>(){}.getType();
			result = gson.fromJson(responseBody, clazzType);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * The argument is ignored; any failure reports the same code.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SNS_GET_FACEBOOK_SNS_UNKNOWN_ERROR;
	}
}
