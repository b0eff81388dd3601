package tv.talnolio.volley.request;

import java.util.HashMap;
import java.util.Map;

import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.ApigeeManager;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractApigeeRequest<T> extends AbstractVolleyRequest<T> {

	public AbstractApigeeRequest(int method, 
			VolleyRequestType requestType, 
			String url,
			VolleyListener<T> listener) {
		super(method, requestType, url, listener);
	}

	/**
	 * Override getHeaders() and add apikey as one of the HTTP headers.
	 * If subclasses want to add other headers, they can override this
	 * method
	 */
	@Override
	public Map<String, String> getHeaders() {
		ApigeeManager apigeeMgr = SurpriseApplication.getEngine().apigeeManager;

		// A new mutable map on every call; subclasses add to it, and AbstractApiRequestWithHeaders
		// depends on it being a HashMap.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("apikey", apigeeMgr.apiKey);

		return headers;

	}

}
