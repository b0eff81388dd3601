/*
 * Sends a player's refusal of a pending invite and parses the reply into a GameData. It builds the
 * same InviteResponseRequirements body as the accept request, the fixed game name plus the player.
 * It differs from that request only in its endpoint, request type and error mapping. The reply is
 * decoded with the header charset and parsed by Gson without being logged.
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
import tv.talnolio.model.InviteResponseRequirements;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestDeclineInvite extends AbstractPinoyHenyoRequest<GameData> {
	
	private static final String logTag = RequestDeclineInvite.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_DECLINE_INVITE;
	
	private PinoyHenyoPlayer player;
	
	public RequestDeclineInvite(PinoyHenyoPlayer player, VolleyListener<GameData> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_DECLINE_INVITE, endpointType, volleyListener);
		
		// Only a reference is stored, and getBody reads it when the body is built.
		this.player = player;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		InviteResponseRequirements requirements = new InviteResponseRequirements(
				"pinoyhenyo", player
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<GameData> parseNetworkResponse(NetworkResponse response) {
		
		GameData gameData = new GameData();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			
			final Gson gson = new Gson();
			gameData = gson.fromJson(payloadString, GameData.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(gameData, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// Every server error string maps to the same decline-invite unknown-error code.
		return VolleyErrorCode.PINOYHENYO_DECLINE_INVITE_UNKNOWN_ERROR;
	}
}
