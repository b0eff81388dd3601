/*
 * Registers for a pinoyhenyo game mode with a GCM registration id and uses no data from the reply.
 * It is built without a listener, and its reply is only logged; the result is always a freshly
 * constructed, empty GameData.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.GameData;
import tv.talnolio.utility.SurpriseLog;

public class RequestRegister extends AbstractPinoyHenyoGcmRegPostRequest {

    private static final String TAG = RequestRegister.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_REGISTER;

    public RequestRegister(String gcmRegistrationId, PinoyHenyoGameMode gameMode) {
        // The listener argument is null, so nothing in this class supplies a callback for the
        // result.
        super(gcmRegistrationId, gameMode, VolleyRequestType.PINOYHENYO_REGISTER, ENDPOINT_TYPE, null);
    }

    @Override
    protected Response<GameData> parseNetworkResponse(NetworkResponse response) {

        // Returned regardless of the reply body, which is read only for the log line below.
        GameData gameData = new GameData();

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.info(TAG, jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(gameData, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // Returns the same code as RequestJoinGame, for every message.
        return VolleyErrorCode.PINOYHENYO_JOIN_UNKNOWN_ERROR;
    }
}
