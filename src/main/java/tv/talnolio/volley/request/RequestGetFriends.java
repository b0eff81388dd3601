/*
 * Loads the player's friends list and wraps it in a GetFriendsResponse. The constructor hands the
 * registration id, game mode, request type and endpoint to the superclass, and this class supplies
 * no body of its own. The reply is a bare JSON array of players. It is decoded with the header
 * charset, logged, parsed into a list, and set on a newly made response object.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.GetFriendsResponse;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestGetFriends extends AbstractPinoyHenyoGcmRegPostRequest<GetFriendsResponse> {
	
	private static final String logTag3 = RequestGetFriends.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_GET_FRIENDS;
	
	public RequestGetFriends(String gcmRegistrationId,
	                         PinoyHenyoGameMode gameMode,
	                         VolleyListener<GetFriendsResponse> volleyListener) {
		super(gcmRegistrationId, gameMode, VolleyRequestType.PINOYHENYO_GET_FRIENDS,
				endpointType, volleyListener);
	}
	
	@Override
	protected Response<GetFriendsResponse> parseNetworkResponse(NetworkResponse response) {
		// The response object is made before parsing, so an unsupported charset returns it with no
		// friends set.
		GetFriendsResponse apiResponse = new GetFriendsResponse();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			SurpriseLog.debug(logTag3, payloadString);
			
			final Gson gson = new Gson();
			// A TypeToken keeps the full ArrayList<PinoyHenyoPlayer> type, which a plain class
			// literal would lose to erasure. This lets Gson build player objects rather than
			// generic maps.
			Type listType = new TypeToken<ArrayList<PinoyHenyoPlayer>>() {}.getType();
			apiResponse.setFriends((ArrayList<PinoyHenyoPlayer>) gson.fromJson(payloadString, listType));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored.
		return VolleyErrorCode.PINOYHENYO_GET_FRIENDS_UNKNOWN_ERROR;
	}
}
