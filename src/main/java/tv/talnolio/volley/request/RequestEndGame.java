/*
 * Reports the end of a game for one player and parses the server's reply into an EndGameResponse.
 * The constructor stores game id, player id, end status and game mode. getBody turns the status
 * into its toString form and the mode into its API name, then Gson serializes them with the fixed
 * game name. The reply is decoded with its header charset, and all server errors map to one
 * unknown-error constant.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoEndGameStatus;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.EndGameRequirements;
import tv.talnolio.model.EndGameResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestEndGame extends AbstractPinoyHenyoRequest<EndGameResponse> {
	
	private static final String logTag = RequestEndGame.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_END_GAME;
	
	private String playerId, gameId;
	private PinoyHenyoEndGameStatus endGameStatus;
	private PinoyHenyoGameMode gameMode;
	
	public RequestEndGame(String gameId,
	                      String playerId,
	                      PinoyHenyoEndGameStatus endGameStatus,
	                      PinoyHenyoGameMode gameMode,
	                      VolleyListener<EndGameResponse> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_END_GAME, endpointType, volleyListener);
		this.gameId = gameId;
		this.playerId = playerId;
		this.endGameStatus = endGameStatus;
		this.gameMode = gameMode;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		
		// The fields go in as game name, game id, player id, status, mode, so game id comes before
		// player id here just as in the constructor.
		EndGameRequirements requirements = new EndGameRequirements(
				"pinoyhenyo",
				gameId,
				playerId,
				endGameStatus.toString(),
				gameMode.getApiName()
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<EndGameResponse> parseNetworkResponse(NetworkResponse response) {
		EndGameResponse endGameResponse = new EndGameResponse();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			
			final Gson gson = new Gson();
			endGameResponse = gson.fromJson(payloadString, EndGameResponse.class);
		} catch (UnsupportedEncodingException e) {
			// On an unsupported charset the empty EndGameResponse made above is returned as a
			// success.
			e.printStackTrace();
		}
		return Response.success(endGameResponse, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored.
		return VolleyErrorCode.PINOYHENYO_END_GAME_UNKNOWN_ERROR;
	}
}
