/*
 * POSTs a GCM registration for the PinoyHenyo game: the body is a JSON object built from the
 * stored registration id and game mode, with fixed service and flag values.
 */
package tv.talnolio.volley.request;

import com.google.gson.Gson;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.PinoyHenyoGcmRegistrationRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractPinoyHenyoGcmRegPostRequest<T> extends AbstractPinoyHenyoRequest<T> {
	private static final String logTag = AbstractPinoyHenyoGcmRegPostRequest.class.getSimpleName();

	protected String gcmRegistrationId;
	protected PinoyHenyoGameMode gameMode;
	
	public AbstractPinoyHenyoGcmRegPostRequest(String registrationId, PinoyHenyoGameMode mode, VolleyRequestType requestType,
			ApiEndpointType endpointType, VolleyListener<T> listener) {
		super(requestType, endpointType, listener);
		gcmRegistrationId = registrationId;
		gameMode = mode;
	}

	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		PinoyHenyoGcmRegistrationRequirements reqBody;
		String jsonStr = "";
		
		String regId = gcmRegistrationId;
		// gameMode must be non-null, since its API name is read here whenever Volley asks for the
		// body.
		String gameModeStr = gameMode.getApiName();

		reqBody = new PinoyHenyoGcmRegistrationRequirements(regId,
				"pinoyhenyo",
				"true",
				gameModeStr);
		jsonStr = gson.toJson(reqBody);

		SurpriseLog.debug(logTag, jsonStr);
		// getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
		// declared content type.
		return jsonStr.getBytes();
	}

}
