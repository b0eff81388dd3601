/*
 * Builds the deregister request on the shared GCM-registration base class, which is given the
 * registration id, game mode, request type and endpoint. A success always yields an empty
 * DefaultResponse, and every error maps to one code.
 */
package tv.talnolio.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import tv.talnolio.constant.ApiEndpointType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

/**
 * Deregisters the device from the game on sign-out. The reply body is not read.
 */
public class RequestDeregister extends AbstractPinoyHenyoGcmRegPostRequest<DefaultResponse> {

    /**
     * Static because it is passed to super(), where instance fields cannot yet be read.
     */
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_DEREGISTER;

    public RequestDeregister(String gcmRegistrationId, PinoyHenyoGameMode gameMode,
                             VolleyListener<DefaultResponse> listener) {
        super(gcmRegistrationId, gameMode, VolleyRequestType.PINOYHENYO_DEREGISTER, ENDPOINT_TYPE, listener);
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is never read: any successful reply becomes a new empty DefaultResponse, while
        // the cache headers still come from the reply.
        return Response.success(new DefaultResponse(), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {
        // Every error message gives the same code, so callers cannot tell causes apart.
        return VolleyErrorCode.PINOYHENYO_DEREGISTER_UNKNOWN_ERROR;
    }
}
