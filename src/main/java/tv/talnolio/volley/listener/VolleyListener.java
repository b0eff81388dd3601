package tv.talnolio.volley.listener;

import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SurpriseError;

/**
 * Both callbacks receive the request type, so one listener can serve several requests.
 */
public interface VolleyListener<T> {
	/**
	 * Called when the request was successful.
	 * It is called from deliverResponse() of the request, after the
	 * response has been parsed.
	 */
	public void onSuccess(VolleyRequestType requestType, T response);
	
	/**
	 * Called when the request has encountered an error.
	 */
	public void onError(VolleyRequestType requestType, SurpriseError err);
}
