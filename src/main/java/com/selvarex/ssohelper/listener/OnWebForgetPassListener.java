package com.selvarex.ssohelper.listener;

/**
 * Outcomes of the web forgot-password page (SsoWebForgetPassFragment). The hosting activity must
 * implement it.
 */
public interface OnWebForgetPassListener {

    void onSuccess();

    void onResultCancelled();

    void onNoInternet();

    void onServerIsDown();
}
