package com.selvarex.ssohelper.listener;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;

/**
 * Outcomes of exchanging an authorisation code for tokens (SsoHelper.getToken), in the form the
 * sign-in and registration fragments implement.
 */
public interface OnGetTokenListener {

    void onSuccess(GetTokenResponse getTokenResponse);

    void onInvalidMissingField();

    void onApigeeErrorMessage(ApigeeErrorMessage apigeeErrorMessage);

    void onApigeeFaultMessage(ApigeeFaultMessage apigeeFaultMessage);

    void onUnknownError(BasicHttpResponse basicHttpResponse);

    void onNoInternet();

    void onServerIsDown();
}
