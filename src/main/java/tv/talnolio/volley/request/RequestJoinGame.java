/*
 * Asks the server to join a pinoyhenyo game for a given game mode and registration id, and turns
 * the JSON reply into a GameData object for the listener. The constructor hands both values to the
 * GCM-registration base class; this class adds only reply parsing and a single error code.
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
import tv.talnolio.model.GameData;
import tv.talnolio.volley.listener.VolleyListener;

public class RequestJoinGame extends AbstractPinoyHenyoGcmRegPostRequest<GameData> {

    private static final String TAG = RequestJoinGame.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_JOIN_GAME;

    public RequestJoinGame(String gcmRegistrationId, PinoyHenyoGameMode gameMode,
            VolleyListener<GameData> listener) {
        super(gcmRegistrationId, gameMode, VolleyRequestType.PINOYHENYO_JOIN_GAME, ENDPOINT_TYPE, listener);
    }

    @Override
    protected Response<GameData> parseNetworkResponse(NetworkResponse response) {

        // Default result, so an encoding failure below still yields a success carrying an empty
        // GameData.
        GameData gameData = new GameData();

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            // Gson maps JSON field names onto GameData fields; the object built here replaces the
            // default above.
            gameData = new Gson().fromJson(jsonString, GameData.class);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(gameData, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // Every server error message maps to this one code; errorMsg is not read.
        return VolleyErrorCode.PINOYHENYO_JOIN_UNKNOWN_ERROR;
    }
}
