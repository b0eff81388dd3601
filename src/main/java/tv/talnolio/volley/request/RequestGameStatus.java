/*
 * Fetches the current status of a game by its id and parses it into a GameData. The constructor
 * stores the game id, and getBody wraps it in GetGameStatusRequirements and serializes it with
 * Gson. The reply is decoded with the header charset, logged, and parsed. Every server error code
 * maps to one unknown-error constant.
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
import tv.talnolio.model.GetGameStatusRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestGameStatus extends AbstractPinoyHenyoRequest<GameData> {
	
	private static final String logTag = RequestGameStatus.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_GAME_STATUS;
	
	private String gameId;
	
	public RequestGameStatus(String gameId,
	                         VolleyListener<GameData> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_GET_GAME_STATUS, endpointType, volleyListener);
		
		this.gameId = gameId;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		// Only the game id is sent, with no game name alongside it.
		GetGameStatusRequirements requirements = new GetGameStatusRequirements(gameId);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<GameData> parseNetworkResponse(NetworkResponse response) {
		
		// This empty GameData is returned as a success if the header charset is unsupported.
		GameData gameData = new GameData();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(logTag, payloadString);
			
			final Gson gson = new Gson();
			gameData = gson.fromJson(payloadString, GameData.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(gameData, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored, so callers get a single error code for any failure.
		return VolleyErrorCode.PINOYHENYO_GET_GAME_STATUS_UNKNOWN_ERROR;
	}
}
