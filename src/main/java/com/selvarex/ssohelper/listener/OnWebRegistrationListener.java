/*
 * Callbacks for the registration flow; the four onToken methods mirror OnGetTokenListener's
 * outcomes, but the unknown-error one carries no BasicHttpResponse.
 */
package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.model.GetTokenResponse;

/**
 * Outcomes of the web registration page (SsoWebRegistrationFragment). The hosting activity must
 * implement it.
 */
public interface OnWebRegistrationListener {

    /**
     * Gets the same GetTokenResponse type that OnGetTokenListener.onSuccess receives.
     */
    void onSuccess(GetTokenResponse getTokenResponse);

    void onResultCancelled();

    void onTokenUnknownError();

    void onTokenInvalidMissingField();

    void onTokenApigeeError(ApigeeErrorMessage apigeeErrorMessage);

    void onTokenApigeeFault(ApigeeFaultMessage apigeeFaultMessage);

    void onNoInternet();

    void onServerIsDown();
}
