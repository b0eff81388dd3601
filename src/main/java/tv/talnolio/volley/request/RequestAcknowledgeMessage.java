/*
 * Sends the request that acknowledges one message in a game and parses the reply into an
 * AcknowledgeMessageResponse. The constructor stores the game id and message id, and they are read
 * only when getBody builds AcknowledgeMessageRequirements and serializes it with Gson. The reply
 * is decoded with the charset from its headers before parsing. Every server error code maps to a
 * single unknown-error constant.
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
import tv.talnolio.model.AcknowledgeMessageRequirements;
import tv.talnolio.model.AcknowledgeMessageResponse;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestAcknowledgeMessage extends AbstractPinoyHenyoRequest<AcknowledgeMessageResponse> {
	
	private static final String logTag = RequestAcknowledgeMessage.class.getSimpleName();
	private static final ApiEndpointType endpointType = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_ACKNOWLEDGE_MESSAGE;
	
	private String gameId, messageId;
	
	public RequestAcknowledgeMessage(String gameId,
	                                 String messageId,
	                                 VolleyListener<AcknowledgeMessageResponse> volleyListener) {
		super(VolleyRequestType.PINOYHENYO_ACKNOWLEDGE_MESSAGE, endpointType, volleyListener);
		this.gameId = gameId;
		this.messageId = messageId;
	}
	
	@Override
	public byte[] getBody() {
		Gson gson = new Gson();
		// The arguments go in as game id, fixed game name, then message id, which is not the order
		// the constructor takes them.
		AcknowledgeMessageRequirements requirements = new AcknowledgeMessageRequirements(
				gameId,
				"pinoyhenyo",
				messageId
		);
		String json = gson.toJson(requirements);
		SurpriseLog.debug(logTag, json);
		return json.getBytes();
	}
	
	@Override
	protected Response<AcknowledgeMessageResponse> parseNetworkResponse(NetworkResponse response) {
		AcknowledgeMessageResponse apiResponse = new AcknowledgeMessageResponse();
		
		try {
			String payloadString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			
			final Gson gson = new Gson();
			apiResponse = gson.fromJson(payloadString, AcknowledgeMessageResponse.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	protected final VolleyErrorCode parseErrorCode(String errorCodeString) {
		// The error string is ignored, so the listener cannot tell one server error from another.
		return VolleyErrorCode.PINOYHENYO_ACKNOWLEDGE_MESSAGE_UNKNOWN_ERROR;
	}
}
