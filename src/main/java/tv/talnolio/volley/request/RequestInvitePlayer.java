/*
 * Sends an invitation from one player to another for the pinoyhenyo game and, on success, hands
 * back the invitee object given at construction rather than anything read from the reply. getBody
 * serialises both players with Gson, and parseNetworkResponse only logs the reply text. Error
 * handling maps the server's error text to a specific code and passes the invitee's displayable
 * name to setErrorMessage before the base class builds the error.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.InvitePlayerRequirements;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestInvitePlayer extends AbstractPinoyHenyoRequest<PinoyHenyoPlayer> {

    private static final String TAG = RequestInvitePlayer.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_INVITE_PLAYER;

    /**
     * Inviter and invitee are held until Volley asks for the body; the invitee is also the success
     * result and the source of the error message text.
     */
    private PinoyHenyoPlayer inviter;
    private PinoyHenyoPlayer invitee;

    public RequestInvitePlayer(PinoyHenyoPlayer inviter, PinoyHenyoPlayer invitee, VolleyListener<PinoyHenyoPlayer> listener) {
        super(VolleyRequestType.PINOYHENYO_INVITE_PLAYER, ENDPOINT_TYPE, listener);

        this.inviter = inviter;
        this.invitee = invitee;
    }

    @Override
    public byte[] getBody() {
        // The body is rebuilt on each call from the current fields, with the game name fixed to
        // "pinoyhenyo".
        InvitePlayerRequirements requirements =
                new InvitePlayerRequirements("pinoyhenyo", inviter, invitee);

        String requirementsJson = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, requirementsJson);
        // String.getBytes() with no argument encodes with the platform default charset.
        return requirementsJson.getBytes();
    }

    @Override
    protected Response<PinoyHenyoPlayer> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.debug(TAG, jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The reply text is only logged; the listener receives the same invitee instance passed to
        // the constructor, even when decoding the reply failed above.
        return Response.success(invitee, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {

        // Only the exact, case-sensitive text "PLAYER_NOT_FOUND" gets its own code; any other
        // message falls to the unknown-error code.
        if (errorMsg.equals("PLAYER_NOT_FOUND")) {
            return VolleyErrorCode.PINOYHENYO_INVITE_PLAYER_PLAYER_NOT_FOUND;
        }

        return VolleyErrorCode.PINOYHENYO_INVITE_PLAYER_UNKNOWN_ERROR;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Runs before the base class handles the error, so the error message it sees already holds
        // the invitee's name.
        setErrorMessage(invitee.getDisplayableName());
        return super.parseNetworkError(volleyError);
    }
}
