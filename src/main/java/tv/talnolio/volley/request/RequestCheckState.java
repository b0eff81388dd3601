/*
 * Asks the server for the start state of a game by its id and parses the reply into a
 * StartGameState. The game id stored by the constructor is the only value getBody puts into the
 * CheckStateRequirements body it serializes with Gson. The reply text is decoded with the header
 * charset, logged at debug level, then parsed. Every server error maps to one unknown-error
 * constant.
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
import tv.talnolio.model.CheckStateRequirements;
import tv.talnolio.model.StartGameState;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestCheckState extends AbstractPinoyHenyoRequest<StartGameState> {
	
	private static final String logTag = RequestCheckState.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_CHECK_STATE;
	
	private String gameId;
	
	public RequestCheckState(String gameId,
	                         VolleyListener<StartGameState> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_CHECK_STATE, endpointType, volleyListener);
		
		this.gameId = gameId;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		// Unlike the invite and end-game requests, this body carries no game name, only the game
		// id.
		CheckStateRequirements requirements = new CheckStateRequirements(
				gameId
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<StartGameState> parseNetworkResponse(NetworkResponse response) {
		
		StartGameState state = new StartGameState();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(logTag, payloadString);
			
			final Gson gson = new Gson();
			state = gson.fromJson(payloadString, StartGameState.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(state, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored.
		return VolleyErrorCode.PINOYHENYO_CHECK_STATE_UNKNOWN_ERROR;
	}
}
