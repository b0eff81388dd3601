/*
 * Adds session authentication headers and a JSON body type on top of the API key header, and turns
 * error response bodies into error codes. parseNetworkError reads the JSON body, sets errorCode
 * and hands back a SurpriseVolleyError that AbstractVolleyRequest.deliverError later reports along
 * with that code.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractApiRequestWithHeaders<T> extends AbstractApiRequest<T> {
	private static final String logTag = AbstractApiRequestWithHeaders.class.getSimpleName();

	public AbstractApiRequestWithHeaders(int method, 
			VolleyRequestType requestType, 
			ApiEndpointType endpointType,
			String data,
			VolleyListener<T> listener) {
		super(method, requestType, endpointType, data, listener);
	}

	/**
	 * This abstract method asks all subclasses to translate the error code
	 * to something they understand.
	 */
	abstract protected VolleyErrorCode parseErrorCode(final String errCodeString);
	
	
	@Override
	public Map<String, String> getHeaders() {
		AccountManager acctMgr = SurpriseApplication.getEngine().accountManager;

		HashMap<String, String> headers;
		// The cast holds because AbstractApigeeRequest returns a fresh HashMap, so auth parameters
		// are merged alongside the apikey header; an auth entry with the same name would overwrite
		// it.
		headers = (HashMap<String, String>) super.getHeaders();
		headers.putAll(AccountManager.getAuthParams());

		return headers;
	}

	@Override
	public String getBodyContentType() {
		return "application/json;charset=utf-8;";
	}
	
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		NetworkResponse networkResponse = volleyError.networkResponse;

		if (networkResponse != null && networkResponse.data != null) {
			String jsonError;
			try {
				// The body is decoded with the charset from the response headers, falling back to
				// Volley's default when none is given.
				jsonError = new String(networkResponse.data,	HttpHeaderParser.parseCharset(networkResponse.headers));

				JSONObject jsonObject = new JSONObject(jsonError);
				String errorMessage = null;
				// A body whose "type" is "OAuthException" wins over any "message" field.
				if(jsonObject.has("type") && jsonObject.getString("type").equals("OAuthException")){
					this.errorCode = VolleyErrorCode.FB_SOCIAL_OAUTHEXCEPTION;
					volleyError = new SurpriseVolleyError(networkResponse);
					return super.parseNetworkError(volleyError);
				}
				
				if (jsonObject.has("message")) {
					errorMessage = jsonObject.getString("message");							
					// The literal INVALID_SESSIONID is handled here for every subclass; other
					// messages go to the subclass's parseErrorCode.
					if(errorMessage.equals("INVALID_SESSIONID")){
		    			
		    			this.errorCode = VolleyErrorCode.CHECK_SESSION_INVALID_SESSION_ID;
		    			
					}else{
						this.errorCode = parseErrorCode(errorMessage);
					}
					
					// Create our own VolleyError where we can include the NetworkResponse.
					volleyError = new SurpriseVolleyError(networkResponse);
					return super.parseNetworkError(volleyError);
				}
			} catch (Exception e) {
				// Malformed JSON, or an exception from parseErrorCode, lands here with the generic
				// unknown-error code.
				e.printStackTrace();
				this.errorCode = VolleyErrorCode.CHECK_SESSION_UNKNOWN_ERROR;
				volleyError = new SurpriseVolleyError(networkResponse);
				return super.parseNetworkError(volleyError);
			}
		}

		// Reached with no response body, or with JSON holding neither key; errorCode then keeps
		// its earlier value, NO_ERROR unless set elsewhere.
		return super.parseNetworkError(volleyError);
	}
}
