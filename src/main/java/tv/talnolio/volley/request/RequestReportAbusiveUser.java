/*
 * Sends a caller-built ReportAbusiveUserRequirements object as JSON and returns the server's reply
 * as a DefaultResponse. The requirements object is kept from construction and serialised on each
 * getBody call, so changes made to it after construction but before sending appear in the body.
 * One server message gets its own error code; all others share the unknown-error code.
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
import tv.talnolio.model.ReportAbusiveUserRequirements;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.response.DefaultResponse;

public class RequestReportAbusiveUser extends AbstractPinoyHenyoRequest<DefaultResponse> {

    private static final String TAG = RequestReportAbusiveUser.class.getSimpleName();
    private static final ApiEndpointType ENDPOINT_TYPE = ApiEndpointType.ENDPOINT_TYPE_PINOYHENYO_REPORT_ABUSIVE_USER;

    private ReportAbusiveUserRequirements requirements;

    public RequestReportAbusiveUser(ReportAbusiveUserRequirements requirements,
            VolleyListener<DefaultResponse> listener) {
        super(VolleyRequestType.PINOYHENYO_REPORT_ABUSIVE_USER, ENDPOINT_TYPE, listener);

        this.requirements = requirements;
    }

    @Override
    public byte[] getBody() {
        // Gson writes the requirements' non-null fields under their field names; null fields are
        // left out by default.
        String requirementsJson = new Gson().toJson(requirements);
        SurpriseLog.debug(TAG, requirementsJson);
        return requirementsJson.getBytes();
    }

    @Override
    protected Response<DefaultResponse> parseNetworkResponse(NetworkResponse response) {

        // Stays as the result if decoding the reply fails, so that case is still a success.
        DefaultResponse playerResponse = new DefaultResponse();

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            SurpriseLog.debug(TAG, jsonString);

            // Replaces the default with the parsed reply.
            playerResponse = new Gson().fromJson(jsonString, DefaultResponse.class);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Response.success(playerResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final VolleyErrorCode parseErrorCode(String errorMsg) {

        // Exact, case-sensitive match; any other text goes to the unknown-error code.
        if (errorMsg.equals("UNABLE_TO_SEND_THE_MESSAGE")) {
            return VolleyErrorCode.PINOYHENYO_REPORT_ABUSIVE_USER_SEND_MESSAGE_FAILED;
        }

        return VolleyErrorCode.PINOYHENYO_REPORT_ABUSIVE_USER_UNKNOWN_ERROR;
    }
}
