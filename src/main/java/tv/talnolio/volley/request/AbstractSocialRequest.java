/*
 * Social requests keep the caller's method and URL data but wait up to 50 seconds and never retry.
 */
package tv.talnolio.volley.request;

import com.android.volley.DefaultRetryPolicy;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractSocialRequest<T> extends AbstractApiRequestWithHeaders<T> {

	public AbstractSocialRequest(int method, 
			VolleyRequestType requestType, 
			ApiEndpointType endpointType,
			String data,
			VolleyListener<T> listener) {
		super(method, requestType, endpointType, data, listener);
		
		int timeoutMs = 50000;
		// With zero retries the backoff multiplier never takes effect.
		this.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}
}
