/*
 * Sends the request that accepts a pending game invite for one player and turns the reply into a
 * GameData. The constructor stores the player, and getBody later serializes it with the fixed game
 * name as InviteResponseRequirements JSON. The reply is decoded with the charset named in its
 * headers and parsed by Gson. Server error code strings are mapped to accept-invite error
 * constants.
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

public class RequestAcceptInvite extends AbstractPinoyHenyoRequest<GameData> {
	
	private static final String logTag = RequestAcceptInvite.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_ACCEPT_INVITE;
	
	private PinoyHenyoPlayer player;
	
	public RequestAcceptInvite(PinoyHenyoPlayer player,
	                           VolleyListener<GameData> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_ACCEPT_INVITE, endpointType, volleyListener);
		
		this.player = player;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		// The game name goes in as the literal "pinoyhenyo", ahead of the player.
		InviteResponseRequirements requirements = new InviteResponseRequirements(
				"pinoyhenyo",
				player
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		// getBytes with no argument encodes in the platform default charset.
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
		// Matching is exact and case-sensitive, and any other string, including an empty one,
		// falls to the unknown-error code. errorCodeString must not be null, since equals is
		// called on it.
		if (errorCodeString.equals("INVITATION_WAS_CANCELLED"))
			return VolleyErrorCode.PINOYHENYO_ACCEPT_INVITE_INVITATION_WAS_CANCELED;
		else if (errorCodeString.equals("PLAYER_NOT_FOUND"))
			return VolleyErrorCode.PINOYHENYO_ACCEPT_INVITE_PLAYER_NOT_FOUND;
		else if (errorCodeString.equals("CURRENTLY_PLAYING_QUICKPLAY"))
			return VolleyErrorCode.PINOYHENYO_ACCEPT_INVITE_CURRENTLY_PLAYING_QUICKPLAY;
		else
			return VolleyErrorCode.PINOYHENYO_ACCEPT_INVITE_UNKNOWN_ERROR;
	}
}
