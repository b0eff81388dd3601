package com.selvarex.ssohelper.listener;

/**
 * Outcomes of the web edit-profile page (SsoWebEditProfileFragment). The hosting activity must
 * implement it.
 */
public interface OnWebEditProfileListener {

    void onSuccess();

    void onNoInternet();

    void onServerIsDown();
}
