/*
 * Callbacks for the sign-in flow, with the same four onToken methods as OnWebRegistrationListener.
 * It has no onResultCancelled; instead it adds onIdUrlNotMatch and two redirect callbacks named
 * for the registration and forgot-password pages.
 */
package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.model.GetTokenResponse;

/**
 * Outcomes of the web sign-in page (SsoWebSignInFragment). The hosting activity must implement it.
 */
public interface OnWebSignInListener {

    void onSuccess(GetTokenResponse getTokenResponse);

    void onIdUrlNotMatch();

    void onTokenUnknownError();

    void onTokenInvalidMissingField();

    void onTokenApigeeError(ApigeeErrorMessage apigeeErrorMessage);

    void onTokenApigeeFault(ApigeeFaultMessage apigeeFaultMessage);

    void onServerIsDown();

    void onNoInternet();

    void onRedirectRegister();

    void onRedirectForgetPassword();
}
