/*
 * Fixes every PinoyHenyo call as a POST with no URL data and a single attempt.
 */
package tv.talnolio.volley.request;

import com.android.volley.DefaultRetryPolicy;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractPinoyHenyoRequest<T> extends AbstractApiRequestWithHeaders<T> {
	private static final String logTag = AbstractPinoyHenyoRequest.class.getSimpleName();

	public AbstractPinoyHenyoRequest(VolleyRequestType requestType,
			ApiEndpointType endpointType,
			VolleyListener<T> listener) {
		super(Method.POST, requestType, endpointType, "", listener);
		
		// default retry to zero.
		int retryCount = 0;
		// DefaultRetryPolicy takes milliseconds, so this is a 30-second timeout; with zero retries
		// a timeout goes straight to error delivery.
		int timeoutSec = 30000;
		this.setRetryPolicy(new DefaultRetryPolicy(timeoutSec, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}
}
