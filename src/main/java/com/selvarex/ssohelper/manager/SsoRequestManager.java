/*
 * Turns each SSO operation into an HTTP request, sends it through HttpRequestManager, and converts
 * the result into calls on the caller's listener. Every request method builds its URL through
 * SsoUrls, adds headers and a body, and registers an anonymous HttpResultReceiver whose callback
 * handles the response. Except in getTokenRequest, each callback keeps one order: read url, status
 * and body, log them, reject a null or non-object body, treat only status 200 as success, and
 * otherwise dig an error code out of fault.error.Error. getTokenRequest reports each outcome
 * through its own listener method. Exceptions inside a callback are caught there and, when a
 * listener exists, reported to it.
 */
package com.selvarex.ssohelper.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.constant.SsoWaysResponse;
import com.selvarex.ssohelper.error.APIError;
import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.listener.OnChangeProfileListener;
import com.selvarex.ssohelper.listener.OnGetOwnProfileListener;
import com.selvarex.ssohelper.listener.OnGetProfilesListener;
import com.selvarex.ssohelper.listener.OnGetTokenListener;
import com.selvarex.ssohelper.listener.OnNativeSignInListener;
import com.selvarex.ssohelper.listener.OnRefreshTokenListener;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.ChangeProfileRequirements;
import com.selvarex.ssohelper.model.GetOwnProfileResult;
import com.selvarex.ssohelper.model.GetProfilesResult;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.model.NativeSignInRequirements;
import com.selvarex.ssohelper.model.NativeSignInResult;
import com.selvarex.ssohelper.model.RefreshTokenResult;
import com.selvarex.ssohelper.network.constant.HttpRequestType;
import com.selvarex.ssohelper.network.manager.HttpRequestManager;
import com.selvarex.ssohelper.network.model.BasicHttpRequest;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;
import com.selvarex.ssohelper.network.model.HttpResult;
import com.selvarex.ssohelper.network.receiver.HttpResultReceiver;
import com.selvarex.ssohelper.utility.NetworkUtility;
import com.selvarex.ssohelper.utility.SsoHelperLog;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class SsoRequestManager {

    private static final String TAG = SsoRequestManager.class.getSimpleName();

    /**
     * First of three keys that the error branches walk in order, fault then error then Error, to
     * extract a numeric error code.
     */
    private static final String RESPONSE_KEY_FAULT = "fault";

    private static final String RESPONSE_KEY_ERROR = "error";

    /**
     * Capitalised and distinct from RESPONSE_KEY_ERROR; JSONObject lookups are case-sensitive, so
     * the innermost key must be exactly Error.
     */
    private static final String RESPONSE_KEY_ERROR_CAPITAL = "Error";

    private static final String RESPONSE_KEY_SUCCESS = "success";

    private static final String ORIGIN_TYPE_BABBLE = "babble";

    /**
     * Sends every request built here; one instance per SsoRequestManager, created with the same
     * context.
     */
    private HttpRequestManager mHttpRequestManager;

    /**
     * Package-private; read by getTokenRequest's callback to choose between no-internet and
     * server-down when no response arrived.
     */
    Context mContext;
    /**
     * Chooses the environment for every URL built here except the change-profile one; set only in
     * the constructor.
     */
    private boolean mIsProd;
    /**
     * Shared by all callbacks to serialize requirements and to parse success and error bodies.
     */
    Gson mGson;

    public SsoRequestManager(Context context, boolean isProd) {
        mHttpRequestManager = new HttpRequestManager(context);
        mContext = context;
        mIsProd = isProd;
        mGson = new Gson();
    }

    /**
     * Posts the requirements, which already carry the client info, as a JSON body; a null listener
     * still lets the request go out, but its answer is dropped.
     */
    public void nativeSignInRequest(NativeSignInRequirements requirements, final OnNativeSignInListener listener) {
        // endpoint 1: native sign in
        String url = SsoUrls.getEndpointUrl(
                1,
                mIsProd);

        ArrayList<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader(
                "Content-Type",
                "application/json"));

        // Gson writes the fields of the requirements object as the JSON body; passing the class
        // makes Gson use the declared type's fields.
        String sRequirements = mGson.toJson(
                requirements,
                NativeSignInRequirements.class);

        // The fourth argument is null here and in every other request built in this class.
        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.POST,
                url,
                headers,
                null,
                sRequirements);

        // The receiver wraps the anonymous Receiver; its onReceiveResult is the only place the
        // listener is called for this request.
        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        // Declared before try so the catch can log whatever was read before a
                        // failure; statusCode stays -1 when the exception comes before the status
                        // is read, for example on a failed cast.
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            // Checked first, so with no listener the response is neither parsed
                            // nor logged.
                            if (listener == null) {
                                return;
                            }

                            // The casts expect HttpRequestManager to hand back its basic request
                            // and response types; anything else throws ClassCastException, which
                            // the catch reports as ERROR_UNKNOWN.
                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            // The response message holds the body text that every later check and
                            // parse reads.
                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                // A missing body counts as an I/O failure whatever the status, so
                                // a 200 without a body also ends here.
                                listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                // The start is not trimmed but the end is, so a body with a space
                                // before the opening brace is rejected while one with a newline
                                // after the closing brace passes; a JSON array body is rejected
                                // too.
                                listener.onFailed(SsoWaysResponse.ERROR_INVALID_REQUEST);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // Only exactly 200 reaches here; a 201 with a JSON body goes to
                                // the error branch and, lacking a fault key, ends as
                                // ERROR_UNKNOWN. Gson leaves fields absent from the body at their
                                // defaults and throws on malformed JSON, which the catch reports
                                // as ERROR_UNKNOWN.
                                NativeSignInResult result = mGson.fromJson(
                                        message,
                                        NativeSignInResult.class);

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(result);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                JSONObject jResponse = new JSONObject(message);

                                // Example: a body of {"fault":{"error":{"Error":"401"}}} reaches
                                // listener.onFailed(401); if any of the three keys is missing,
                                // control falls through to ERROR_UNKNOWN.
                                if (jResponse.has(RESPONSE_KEY_FAULT)) {
                                    // getJSONObject throws a JSONException if fault is present but
                                    // not an object; the catch then reports ERROR_UNKNOWN.
                                    JSONObject jFault = jResponse.getJSONObject(RESPONSE_KEY_FAULT);

                                    if (jFault.has(RESPONSE_KEY_ERROR)) {
                                        JSONObject jError = jFault.getJSONObject(RESPONSE_KEY_ERROR);

                                        if (jError.has(RESPONSE_KEY_ERROR_CAPITAL)) {
                                            // The value is read as text and parsed as an int, so
                                            // listeners receive either the server's number or an
                                            // SsoWaysResponse constant in the same parameter; text
                                            // such as E401 throws NumberFormatException and
                                            // becomes ERROR_UNKNOWN.
                                            int errorCode = Integer.parseInt(jError.getString(RESPONSE_KEY_ERROR_CAPITAL));

                                            /**
                                             * onFailed
                                             */
                                            listener.onFailed(errorCode);

                                            // Returning here skips the fall-through ERROR_UNKNOWN
                                            // call, so the listener hears exactly one outcome.
                                            return;
                                        }
                                    }
                                }

                                /**
                                 * onFailed
                                 */
                                listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                            }

                        } catch (Exception e) {
                            // Exceptions thrown by the listener's own onSuccess are caught here
                            // too, so a throwing onSuccess is followed by an onFailed call.
                            if (listener != null) {
                                // JSONException, NumberFormatException, ClassCastException and
                                // Gson's parse exceptions are not IOExceptions, so all of them map
                                // to ERROR_UNKNOWN.
                                if (e instanceof IOException) {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);
                                } else {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                                }
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        // The listener is reached only through the receiver's callback, never directly from this
        // method.
        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Fetches the caller's own profile with a bearer token and no body; the callback handling
     * matches nativeSignInRequest, with success parsed into GetOwnProfileResult.
     */
    public void getOwnProfileRequest(String accessToken, final OnGetOwnProfileListener listener) {
        // endpoint 2: own profile
        String url = SsoUrls.getEndpointUrl(2, mIsProd);

        ArrayList<Header> headers = new ArrayList<Header>();
        // The header value is the word Bearer, a space, then the token; a null token becomes the
        // text Bearer null and is still sent.
        headers.add(new BasicHeader("Authorization", "Bearer" + " " + accessToken));

        // GET with an empty string as the body rather than null.
        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.GET,
                url,
                headers,
                null,
                "");

        // Built fresh per call, so overlapping requests each keep their own listener.
        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            if (listener == null) {
                                return;
                            }

                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                // The status code is not consulted here, so a 500 answer carrying
                                // an HTML page also becomes ERROR_INVALID_REQUEST.
                                listener.onFailed(SsoWaysResponse.ERROR_INVALID_REQUEST);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // No field of GetOwnProfileResult is checked before onSuccess;
                                // members missing from the body keep their defaults.
                                GetOwnProfileResult result = mGson.fromJson(
                                        message,
                                        GetOwnProfileResult.class);

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(result);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                JSONObject jResponse = new JSONObject(message);

                                // A body such as {"error":"x"} without the fault wrapper is not
                                // recognised and gives ERROR_UNKNOWN.
                                if (jResponse.has(RESPONSE_KEY_FAULT)) {
                                    JSONObject jFault = jResponse.getJSONObject(RESPONSE_KEY_FAULT);

                                    if (jFault.has(RESPONSE_KEY_ERROR)) {
                                        JSONObject jError = jFault.getJSONObject(RESPONSE_KEY_ERROR);

                                        if (jError.has(RESPONSE_KEY_ERROR_CAPITAL)) {
                                            int errorCode = Integer.parseInt(jError.getString(RESPONSE_KEY_ERROR_CAPITAL));

                                            /**
                                             * onFailed
                                             */
                                            listener.onFailed(errorCode);

                                            return;
                                        }
                                    }
                                }

                                /**
                                 * onFailed
                                 */
                                listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                if (e instanceof IOException) {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);
                                } else {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                                }
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Looks up several profiles in one GET whose URL is built from the id list, so nothing is sent
     * in the body.
     */
    public void getProfilesRequest(String accessToken, ArrayList<String> profileIds, final OnGetProfilesListener listener) {
        String url = SsoUrls.getProfilesUrl(profileIds, mIsProd);

        ArrayList<Header> headers = new ArrayList<Header>();
        // Same bearer header form as getOwnProfileRequest.
        headers.add(new BasicHeader("Authorization", "Bearer" + " " + accessToken));

        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.GET,
                url,
                headers,
                null,
                "");

        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            if (listener == null) {
                                return;
                            }

                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                // An empty but non-null body fails this test and is reported as
                                // ERROR_INVALID_REQUEST, not ERROR_IO_EXCEPTION.
                                listener.onFailed(SsoWaysResponse.ERROR_INVALID_REQUEST);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // The whole body becomes one GetProfilesResult, so the listener
                                // gets a single object rather than one per id.
                                GetProfilesResult result = mGson.fromJson(
                                        message,
                                        GetProfilesResult.class);

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(result);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                JSONObject jResponse = new JSONObject(message);

                                // Faults are looked for only in this non-200 branch; a 200 body
                                // containing a fault object is still handed to onSuccess.
                                if (jResponse.has(RESPONSE_KEY_FAULT)) {
                                    JSONObject jFault = jResponse.getJSONObject(RESPONSE_KEY_FAULT);

                                    if (jFault.has(RESPONSE_KEY_ERROR)) {
                                        JSONObject jError = jFault.getJSONObject(RESPONSE_KEY_ERROR);

                                        if (jError.has(RESPONSE_KEY_ERROR_CAPITAL)) {
                                            int errorCode = Integer.parseInt(jError.getString(RESPONSE_KEY_ERROR_CAPITAL));

                                            /**
                                             * onFailed
                                             */
                                            listener.onFailed(errorCode);

                                            return;
                                        }
                                    }
                                }

                                /**
                                 * onFailed
                                 */
                                listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                if (e instanceof IOException) {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);
                                } else {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                                }
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Refreshes tokens with the client id, secret, refresh token and currentBabbleId all handed to
     * the URL builder, so the POST body carries no fields.
     */
    public void refreshTokenRequest(AppClientInfo info, String refreshToken, String currentBabbleId, final OnRefreshTokenListener listener) {
        String url = SsoUrls.getRefreshTokenURL(
                info.clientId,
                info.clientSecret,
                refreshToken,
                currentBabbleId,
                mIsProd);

        ArrayList<Header> headers = new ArrayList<Header>();
        // A JSON content type is declared even though the body is an empty object.
        headers.add(new BasicHeader(
                "Content-Type",
                "application/json"));

        // Never filled, so toString() yields {} as the request body.
        JSONObject sRequirements = new JSONObject();

        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.POST,
                url,
                headers,
                null,
                sRequirements.toString());

        // Each anonymous receiver captures the listener, which is why the listener parameter must
        // be final.
        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            if (listener == null) {
                                return;
                            }

                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                listener.onFailed(SsoWaysResponse.ERROR_INVALID_REQUEST);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // Unlike getTokenRequest, no token field is checked for emptiness
                                // before onSuccess.
                                RefreshTokenResult result = mGson.fromJson(
                                        message,
                                        RefreshTokenResult.class);

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(result);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                JSONObject jResponse = new JSONObject(message);

                                if (jResponse.has(RESPONSE_KEY_FAULT)) {
                                    JSONObject jFault = jResponse.getJSONObject(RESPONSE_KEY_FAULT);

                                    if (jFault.has(RESPONSE_KEY_ERROR)) {
                                        JSONObject jError = jFault.getJSONObject(RESPONSE_KEY_ERROR);

                                        if (jError.has(RESPONSE_KEY_ERROR_CAPITAL)) {
                                            // A refresh error code reaches the listener through
                                            // the same int parameter as the SsoWaysResponse
                                            // constants, as in the other callbacks.
                                            int errorCode = Integer.parseInt(jError.getString(RESPONSE_KEY_ERROR_CAPITAL));

                                            /**
                                             * onFailed
                                             */
                                            listener.onFailed(errorCode);

                                            return;
                                        }
                                    }
                                }

                                /**
                                 * onFailed
                                 */
                                listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                if (e instanceof IOException) {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);
                                } else {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                                }
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Exchanges an auth code for tokens with a GET whose parameters are all handed to the URL
     * builder; the header list is null and the body empty.
     */
    public void getTokenRequest(AppClientInfo info, String authCode, final OnGetTokenListener listener) {
        String url = SsoUrls.getTokenURL(
                info.clientId,
                info.clientSecret,
                authCode,
                mIsProd);

        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.GET,
                url,
                null,
                null,
                "");

        // Same checks as nativeSignInRequest, but each outcome has its own listener method: a 200
        // body is parsed into GetTokenResponse, an error body into APIError.
        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            if (listener == null) {
                                return;
                            }

                            // The request is read before the null-response check so the url is
                            // known for the catch's log line.
                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * No response: the device is offline or the server did not answer
                             */
                            if (basicHttpResponse == null) {
                                // Connectivity is checked when the callback runs, not when the
                                // request was sent, so a connection that returned in the meantime
                                // is reported as onServerIsDown.
                                if (NetworkUtility.isConnectedToInternet(mContext)) {
                                    listener.onServerIsDown();
                                } else {
                                    listener.onNoInternet();
                                }

                                // On this path statusCode stays -1 and nothing is logged, since
                                // printHttpResponse runs only after the response check.
                                return;
                            }

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                // The raw response object goes to the listener so it can inspect
                                // the code and body itself.
                                listener.onUnknownError(basicHttpResponse);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                // Reported the same way as a null body, since this listener has no
                                // separate callback for a non-object body.
                                listener.onUnknownError(basicHttpResponse);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // A body that is valid JSON but lacks the token fields still
                                // parses, which is why the following check exists.
                                GetTokenResponse result = mGson.fromJson(
                                        message,
                                        GetTokenResponse.class);

                                // All three values are required: a 200 body holding only
                                // accessToken, or any of the three null or empty, leads to
                                // onInvalidMissingField instead of onSuccess.
                                if (TextUtils.isEmpty(result.sKey) || TextUtils.isEmpty(result.accessToken) || TextUtils.isEmpty(result.refreshToken)) {
                                    listener.onInvalidMissingField();

                                    return;
                                }

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(result);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                APIError apiError = mGson.fromJson(
                                        message,
                                        APIError.class);

                                // A fault object takes priority; an errorCode or error field alone
                                // leads to onApigeeErrorMessage, and a body with none of them to
                                // onUnknownError.
                                if (apiError.getFault() != null) {
                                    listener.onApigeeFaultMessage(apiError.getFault());
                                } else if (apiError.getErrorCode() != null || apiError.getError() != null) {
                                    listener.onApigeeErrorMessage(new ApigeeErrorMessage());
                                } else {
                                    listener.onUnknownError(basicHttpResponse);
                                }
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                // No IOException split here: every exception, including those
                                // thrown by listener callbacks, becomes onUnknownError with a
                                // response rebuilt from the status and body read so far, possibly
                                // -1 and null.
                                listener.onUnknownError(new BasicHttpResponse(statusCode, message));
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Posts profile changes to the caller-supplied base URL; the sKey and access token travel as
     * x-skey and access_token headers instead of an Authorization header.
     */
    public void changeProfileRequest(String urlChangeProfile, String sKey, String accessToken, ChangeProfileRequirements requirements, final OnChangeProfileListener listener) {
        // The final URL comes from urlChangeProfile alone; mIsProd plays no part here, unlike
        // every other request in this class.
        String url = SsoUrls.getChangeProfileUrl(urlChangeProfile);

        ArrayList<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader(
                "Content-Type",
                "application/json"));
        headers.add(new BasicHeader("x-skey", sKey));
        headers.add(new BasicHeader("access_token", accessToken));

        // Serialized with Gson in the same way as the native sign-in requirements.
        String sRequirements = mGson.toJson(
                requirements,
                ChangeProfileRequirements.class);

        BasicHttpRequest request = new BasicHttpRequest(
                HttpRequestType.POST,
                url,
                headers,
                null,
                sRequirements);

        HttpResultReceiver receiver = new HttpResultReceiver(
                new HttpResultReceiver.Receiver() {
                    @Override
                    public void onReceiveResult(HttpResult httpResult) {
                        String url = null;
                        int statusCode = -1;
                        String message = null;

                        try {

                            if (listener == null) {
                                return;
                            }

                            BasicHttpRequest basicHttpRequest = (BasicHttpRequest) httpResult.getRequest();

                            BasicHttpResponse basicHttpResponse = (BasicHttpResponse) httpResult.getResponse();

                            /**
                             * Url
                             */
                            url = basicHttpRequest.getUrl();

                            /**
                             * Http status code
                             */
                            statusCode = basicHttpResponse.getCode();

                            /**
                             * Message
                             */
                            message = basicHttpResponse.getMessage();

                            /**
                             * Print received data
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Report an error if response is null
                             */
                            if (message == null) {
                                listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);

                                return;
                            }

                            /**
                             * Report an error if response is not JSON format
                             */
                            if (!message.startsWith("{") || !message.trim().endsWith("}")) {
                                listener.onFailed(SsoWaysResponse.ERROR_INVALID_REQUEST);

                                return;
                            }

                            /**
                             * If http status code is 200
                             */
                            if (statusCode == HttpStatus.SC_OK) {
                                // Success passes the parsed JSONObject rather than a model class,
                                // so the listener reads whatever fields the server returned.
                                JSONObject jResponse = new JSONObject(message);

                                /**
                                 * onSuccess
                                 */
                                listener.onSuccess(jResponse);

                            } else {
                                /**
                                 * An error occurred
                                 */
                                JSONObject jResponse = new JSONObject(message);

                                // Same fault, error, Error walk as the other callbacks; a
                                // non-numeric Error value throws and ends in the catch as
                                // ERROR_UNKNOWN.
                                if (jResponse.has(RESPONSE_KEY_FAULT)) {
                                    JSONObject jFault = jResponse.getJSONObject(RESPONSE_KEY_FAULT);

                                    if (jFault.has(RESPONSE_KEY_ERROR)) {
                                        JSONObject jError = jFault.getJSONObject(RESPONSE_KEY_ERROR);

                                        if (jError.has(RESPONSE_KEY_ERROR_CAPITAL)) {
                                            int errorCode = Integer.parseInt(jError.getString(RESPONSE_KEY_ERROR_CAPITAL));

                                            /**
                                             * onFailed
                                             */
                                            listener.onFailed(errorCode);

                                            return;
                                        }
                                    }
                                }

                                /**
                                 * onFailed
                                 */
                                listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                if (e instanceof IOException) {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_IO_EXCEPTION);
                                } else {
                                    /**
                                     * onFailed
                                     */
                                    listener.onFailed(SsoWaysResponse.ERROR_UNKNOWN);
                                }
                            }

                            /**
                             * Print url, http status code and message
                             */
                            printHttpResponse(url, statusCode, message);

                            /**
                             * Print Exception detail
                             */
                            e.printStackTrace();
                        }
                    }
                });

        mHttpRequestManager.sendHttpRequest(request, receiver);
    }

    /**
     * Called by each callback after reading the response and again from the catch, so a callback
     * that fails after logging writes the same lines twice; everything goes out at info level
     * through SsoHelperLog.
     */
    final void printHttpResponse(String url, int statusCode, String message) {
        // Query strings carry client secrets and tokens, and bodies carry tokens; keep them out of the log
        String safeUrl = url;
        // Everything from the first question mark on is dropped: /token?code=abc is logged as
        // /token, and a null url is logged as the text null.
        if (safeUrl != null && safeUrl.indexOf('?') >= 0) {
            safeUrl = safeUrl.substring(0, safeUrl.indexOf('?'));
        }

        SsoHelperLog.i(TAG, "Url: " + safeUrl);

        SsoHelperLog.i(TAG, "Http status code: " + statusCode);

        // Only the length is written, 0 for a null body, so a missing body and an empty one look
        // alike in the log.
        SsoHelperLog.i(TAG, "Message length: " + (message == null ? 0 : message.length()));
    }

}
