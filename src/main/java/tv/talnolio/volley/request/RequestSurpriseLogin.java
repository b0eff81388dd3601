/*
 * Logs a device in with a GET whose query string carries the device id, a fixed app name, a
 * replace flag and the game mode's API name, and returns the decoded SurpriseLoginResponse. The
 * constructor assembles the query and hands it to the headers-aware superclass together with
 * request type, endpoint and listener, then swaps in its own retry policy. parseNetworkResponse
 * logs the body and decodes it with Gson.
 */
package tv.talnolio.volley.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SurpriseLoginResponse;
import tv.talnolio.utility.StringUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSurpriseLogin extends AbstractApiRequestWithHeaders<SurpriseLoginResponse> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestSurpriseLogin.class.getSimpleName();
	
	// ===========================================================
	// Private Static Properties
	// ===========================================================

	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_SURPRISE_LOGIN;
		
	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestSurpriseLogin(String deviceId, PinoyHenyoGameMode mode, VolleyListener<SurpriseLoginResponse> listener) {
		// The four pairs are wrapped in a mutable ArrayList in the listed order and joined into
		// one string by StringUtility.toQueryString. mode must not be null, since getApiName is
		// called on it.
		super(
				Method.GET, 
				VolleyRequestType.SURPRISE_LOGIN, 
				endpointType, 
				StringUtility.toQueryString(new ArrayList<BasicNameValuePair>(Arrays.asList(
						new BasicNameValuePair("reg_id", deviceId),
						new BasicNameValuePair("appname", "pinoyhenyo"),
						new BasicNameValuePair("replace", "true"),
						new BasicNameValuePair("mode", mode.getApiName())))),
				listener);
		// Sets a first timeout of 10000 ms, one retry and a multiplier of 1.0. Volley's
		// DefaultRetryPolicy adds the timeout times the multiplier on each retry, so the second
		// attempt waits 10000 + 10000 = 20000 ms before the request fails.
		this.setRetryPolicy(new DefaultRetryPolicy(10000,
				1,
				1.0F));
	}


	// ===========================================================
	// Overridden
	// ===========================================================
	

	@Override
	protected Response<SurpriseLoginResponse> parseNetworkResponse(final NetworkResponse response) {
		// Returned only if the header charset is unsupported; otherwise Gson's object is used.
		SurpriseLoginResponse result = new SurpriseLoginResponse();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, responseBody);
			result = new Gson().fromJson(responseBody, SurpriseLoginResponse.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Any login error code becomes SURPRISE_LOGIN_UNKNOWN_ERROR.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.SURPRISE_LOGIN_UNKNOWN_ERROR;
	}
}
