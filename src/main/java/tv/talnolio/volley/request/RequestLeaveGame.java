/*
 * Tells the server the player is leaving a pinoyhenyo game in a given mode and returns the
 * server's raw reply text. The game mode is stored at construction and only read when Volley asks
 * for the body, where its API name is packed with two fixed values into a LeaveGameRequirements
 * object and serialised with Gson. The reply is decoded, logged at info level and delivered
 * unparsed.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.LeaveGameRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestLeaveGame extends AbstractPinoyHenyoRequest<String> {

    private static final String TAG = RequestLeaveGame.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_LEAVE_GAME;

    /**
     * Read in getBody through getApiName, so it must be non-null by the time the request is sent.
     */
    private PinoyHenyoGameMode gameMode;

    public RequestLeaveGame(PinoyHenyoGameMode gameMode, VolleyListener<String> listener) {
        super(VolleyRequestType.PINOYHENYO_LEAVE_GAME, ENDPOINT_TYPE, listener);
        this.gameMode = gameMode;
    }

    @Override
    public byte[] getBody() {

        Gson gson = new Gson();
        // The mode goes into the body as its API name, not as the enum constant.
        String gameLabel = gameMode.getApiName();

        LeaveGameRequirements requirements =
                new LeaveGameRequirements("pinoyhenyo", "true", gameLabel);

        String playerRequirementsJson = gson.toJson(requirements);
        SurpriseLog.debug(TAG, playerRequirementsJson);

        // Encodes the JSON text with the platform default charset.
        return playerRequirementsJson.getBytes();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        // Starts empty so that an encoding failure below delivers "" as a successful result
        // instead of an error.
        String jsonString = "";
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.info(TAG, jsonString);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // One code for every failure; the message text is ignored.
        return VolleyErrorCode.PINOYHENYO_LEAVE_GAME_UNKNOWN_ERROR;
    }
}
