/*
 * Sends a chat message to a recipient in a conversation and returns the server's
 * SendMessageResponse. The message text is passed through StringUtility.sanitizeMessage once at
 * construction, and all fields are packed with the fixed game name into SendMessageRequirements
 * when Volley asks for the body. The request sets its own retry policy, so a slow send fails after
 * one attempt rather than being sent again.
 */
package tv.talnolio.volley.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SendMessageRequirements;
import tv.talnolio.model.SendMessageResponse;
import tv.talnolio.utility.StringUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestSendMessage extends AbstractPinoyHenyoRequest<SendMessageResponse> {

    private static final String TAG = RequestSendMessage.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_SEND_MESSAGE;

    private String recipientId;
    private String message;
    private String conversationId;
    /**
     * Passed through to the body unchanged; nothing here checks their range.
     */
    private int messageType;
    private long timestamp;

    public RequestSendMessage(String recipientId, String message, String conversationId,
            int messageType, long timestamp, VolleyListener<SendMessageResponse> listener) {
        super(VolleyRequestType.PINOYHENYO_SEND_MESSAGE, ENDPOINT_TYPE, listener);

        this.recipientId = recipientId;
        // Sanitising here, not in getBody, means the stored text is already the cleaned form and
        // the work runs once even if getBody is called more than once.
        this.message = StringUtility.sanitizeMessage(message);
        this.conversationId = conversationId;
        this.messageType = messageType;
        this.timestamp = timestamp;

        // 30 second timeout without retries.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30 * 1000, 0, 1.0f);
        setRetryPolicy(retryPolicy);
    }

    @Override
    public byte[] getBody() {

        // Argument order differs from the constructor: the fixed game name "pinoyhenyo" comes
        // second, after the recipient id.
        SendMessageRequirements requirements =
                new SendMessageRequirements(recipientId, "pinoyhenyo",
                        message, conversationId, messageType, timestamp);

        String requirementsJson = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, requirementsJson);

        return requirementsJson.getBytes();
    }

    @Override
    protected Response<SendMessageResponse> parseNetworkResponse(NetworkResponse response) {

        // Returned as success if decoding fails; otherwise replaced by Gson's parse.
        SendMessageResponse sendMessageResponse = new SendMessageResponse();

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.debug(TAG, jsonString);

            sendMessageResponse = new Gson().fromJson(jsonString, SendMessageResponse.class);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(sendMessageResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // One code for every server message.
        return VolleyErrorCode.PINOYHENYO_SEND_MESSAGE_UNKNOWN_ERROR;
    }
}
