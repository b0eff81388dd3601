/*
 * Registers a GCM registration id with the VCM server. getBody builds a
 * GcmRegistrationRequirements from the id, the app uid looked up through the stored Context, and
 * two fixed literal values, then sends it as JSON. The response body is handed to the listener as
 * a raw string with no JSON parsing. Unlike the social requests, no HTTP method or extra string is
 * passed to the base class.
 */
package tv.talnolio.volley.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.VcmEndpointType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.GcmRegistrationRequirements;
import tv.talnolio.utility.DeviceUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class VcmRequestGcmRegister extends AbstractVcmRequest<String> {

	private static final String TAG = VcmRequestGcmRegister.class.getSimpleName();
	
	/**
	 * Stored only so getBody can look up the app uid when the body is built.
	 */
	private Context context;
	
	private String gcmRegistrationId;
	
	public VcmRequestGcmRegister(Context context, String gcmRegistrationId, VolleyListener<String> listener) {
		super(VolleyRequestType.VCM_GCM_REGISTER, VcmEndpointType.ENDPOINT_TYPE_GCM_REGISTER, listener);
		this.context = context;
		this.gcmRegistrationId = gcmRegistrationId;
	}

	@Override
	public byte[] getBody() {
		// The uid is read when the body is built, not at construction.
		String appUid = DeviceUtility.getAppUid(context);
		GcmRegistrationRequirements r = new GcmRegistrationRequirements(gcmRegistrationId, appUid, "pinoyhenyo", "true");
		Gson gson = new Gson();
		SurpriseLog.debug(TAG, gson.toJson(r));
		return gson.toJson(r).getBytes();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Stays empty if the charset is unsupported, so the listener then gets "" as a success.
		String r = "";
		try {
			r = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(TAG, r);
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
		return Response.success(r, HttpHeaderParser.parseCacheHeaders(response));
	}

}
