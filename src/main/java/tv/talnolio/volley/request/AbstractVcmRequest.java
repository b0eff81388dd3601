/*
 * Sends JSON POST requests to the VCM service, whose base URL is separate from the API one; only
 * the API key header is added.
 */
package tv.talnolio.volley.request;

import tv.talnolio.constant.VcmEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractVcmRequest<T> extends AbstractApigeeRequest<T> {

	public AbstractVcmRequest(VolleyRequestType requestType,
			VcmEndpointType endpointType,
			VolleyListener<T> listener) {
		super(Method.POST, requestType, buildUrl(endpointType), listener);
	}

	private static String buildUrl(VcmEndpointType endpointType){
		String url = SurpriseApplication.getEngine().vcmEndpointManager.url;
		// Only GCM registration has a path; any other type posts to the bare VCM base URL.
		switch(endpointType){
		case ENDPOINT_TYPE_GCM_REGISTER:
			url += "/gcm/register";
			break;

		default:
			break;
		}
		return url;
	}	
	
	@Override
	public String getBodyContentType() {
		return "application/json;charset=utf-8;";
	}
}
