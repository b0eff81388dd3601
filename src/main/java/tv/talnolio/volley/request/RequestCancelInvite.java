/*
 * Sends the request that withdraws an invite from one player to another and hands back the raw
 * reply text. Sender and recipient are kept from construction until getBody serializes them with
 * the fixed game name as CancelInviteRequirements JSON. No model parsing is done on the reply.
 * Every server error code maps to one unknown-error constant.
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
import tv.talnolio.model.CancelInviteRequirements;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestCancelInvite extends AbstractPinoyHenyoRequest<String> {
	
	private static final String logTag = RequestCancelInvite.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_CANCEL_INVITE;
	
	private PinoyHenyoPlayer sender, recipient;
	
	public RequestCancelInvite(PinoyHenyoPlayer sender,
	                           PinoyHenyoPlayer recipient,
	                           VolleyListener<String> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_CANCEL_INVITE, endpointType, volleyListener);
		
		this.sender = sender;
		this.recipient = recipient;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		// Here the players come first and the game name last, the reverse of the accept and
		// decline bodies.
		CancelInviteRequirements requirements = new CancelInviteRequirements(
				sender, recipient,
				"pinoyhenyo"
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// The payload starts as an empty string, so an unsupported header charset yields an empty
		// successful response instead of an exception.
		String payloadString = "";
		try {
			payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(payloadString, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The incoming error string is not inspected.
		return VolleyErrorCode.PINOYHENYO_CANCEL_INVITE_UNKNOWN_ERROR;
	}
}
