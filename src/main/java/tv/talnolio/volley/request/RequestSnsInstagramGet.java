/*
 * Retrieves Instagram items through a GET request and turns the JSON array reply into an ArrayList
 * of SnsInstagramItem for the listener. The superclass receives the request type, endpoint, access
 * token and listener. This class decodes the body using the response's charset and reduces every
 * error code to a single unknown-error value.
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
import tv.talnolio.model.SnsInstagramItem;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSnsInstagramGet extends AbstractSocialRequest<ArrayList<SnsInstagramItem>> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSnsInstagramGet.class.getSimpleName();
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSnsInstagramGet(String accessToken, VolleyListener<ArrayList<SnsInstagramItem>> listener) {
		// The token is forwarded to the superclass and not stored here.
		super(Method.GET, VolleyRequestType.SURPRISE_SNS_INSTAGRAM, ApiEndpointType.ENDPOINT_TYPE_GET_SNS_INSTAGRAM, 
				accessToken, listener);
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	
	@Override
	protected Response<ArrayList<SnsInstagramItem>> parseNetworkResponse(NetworkResponse response) {
		// Stays the empty list only when the header charset is unsupported; otherwise Gson's
		// result replaces it.
		ArrayList<SnsInstagramItem> result = new ArrayList<SnsInstagramItem>();
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			Gson gson = new Gson();
			// Capturing ArrayList<SnsInstagramItem> through a TypeToken subclass is what lets Gson
			// create typed elements despite erasure.
			Type clazzType = new TypeToken<ArrayList<SnsInstagramItem>>(){}.getType();
			result = gson.fromJson(responseBody, clazzType);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Ignores the code text; this request has no per-code mapping.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SNS_GET_INSTAGRAM_SNS_UNKNOWN_ERROR;
	}
}
