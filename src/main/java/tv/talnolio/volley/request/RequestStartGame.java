/*
 * Starts a game by sending a StartGameRequirements object as JSON and receiving GameData back. It
 * goes through the PinoyHenyo request superclass, whose constructor takes no HTTP method from
 * here. The requirements are stored at construction and serialized by getBody when Volley sends
 * the request. The reply is decoded straight into GameData without being logged.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.GameData;
import tv.talnolio.model.StartGameRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestStartGame extends AbstractPinoyHenyoRequest<GameData> {


	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = RequestStartGame.class.getSimpleName();

	// ===========================================================
	// Properties
	// ===========================================================
	
	private StartGameRequirements requirements;
	
	// ===========================================================
	// Private Static Properties
	// ===========================================================

	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_START_GAME;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RequestStartGame(VolleyListener<GameData> listener, StartGameRequirements requirements) {
		// The superclass gets request type, endpoint and listener; requirements stay here for
		// getBody.
		super(VolleyRequestType.PINOYHENYO_START_GAME, endpointType, listener);
		this.requirements = requirements;
	}


	// ===========================================================
	// Overridden
	// ===========================================================

	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		SurpriseLog.debug(TAG, gson.toJson(requirements));
		// The object is serialized twice, once for the log and once for the body, and both calls
		// yield the same JSON as long as requirements does not change between them. getBytes
		// encodes with the platform default charset.
		return gson.toJson(requirements).getBytes();
	}
	
	@Override
	protected Response<GameData> parseNetworkResponse(final NetworkResponse response) {
		// Replaced by the parsed GameData unless charset decoding throws.
		GameData result = new GameData();
		
		try {
			String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = new Gson().fromJson(responseBody, GameData.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * All error codes collapse to the start-game unknown-error value.
	 */
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCode) {
		return VolleyErrorCode.PINOYHENYO_START_GAME_UNKNOWN_ERROR;
	}
}
