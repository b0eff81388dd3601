/*
 * Hosts the web sign-in fragment and maps each OnWebSignInListener callback to a result code from
 * 101 to 110 for the starting activity, then finishes. BaseFragmentActivity calls
 * getStartingFragment during onCreate and commits the fragment into its holder layout. Besides
 * success and failure, two callbacks report that the user asked to register or to reset a
 * password. This activity only returns those requests as result codes and starts no other screen
 * itself.
 */
package com.selvarex.ssohelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.fragment.SsoWebSignInFragment;
import com.selvarex.ssohelper.listener.OnWebSignInListener;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.utility.SsoHelperLog;

public class SsoWebSignInActivity extends BaseFragmentActivity implements OnWebSignInListener {

    /** Activity log tag. */
    private static final String TAG = SsoWebSignInActivity.class.getSimpleName();

    // sign in fragment
    public static final int REQUEST = 100;
    public static final int RESULT_SUCCESS_LOGIN = 101;
    public static final int RESULT_FAIL_ID_URL_NOT_MATCH = 102;
    public static final int RESULT_FAIL_TOKEN_UNKNOWN_ERROR = 103;
    public static final int RESULT_FAIL_TOKEN_INVALID_MISSING_FIELD = 104;
    public static final int RESULT_FAIL_TOKEN_APIGEE_ERROR = 105;
    public static final int RESULT_FAIL_TOKEN_APIGEE_FAULT = 106;
    public static final int RESULT_FAIL_SERVER_IS_DOWN = 107;
    public static final int RESULT_FAIL_NO_INTERNET = 108;
    public static final int RESULT_REDIRECT_REGISTER = 109;
    public static final int RESULT_REDIRECT_FORGET_PASSWORD = 110;
    /**
     * KEY_IS_SOCIAL_SIGN_IN through KEY_CLIENT_SECRET name extras the caller supplies, and they
     * travel to the fragment inside the extras bundle this class does not read. The last three
     * keys name the result data returned on success.
     */
    public static final String KEY_IS_SOCIAL_SIGN_IN = "Web Sign In Fragment Is Social Sign In";
    public static final String KEY_SOCIAL_NETWORK = "Web Sign In Fragment Social Network";
    public static final String KEY_IS_PROD = "Web Sign In Fragment Is Prod";
    public static final String KEY_CLIENT_ID = "Web Sign In Fragment Client Id Key";
    public static final String KEY_CLIENT_SECRET = "Web Sign In Fragment Client Secret";
    public static final String KEY_SKEY = "Web Sign In SKey";
    public static final String KEY_ACCESS_TOKEN = "Web Sign In Access Token";
    public static final String KEY_REFRESH_TOKEN = "Web Sign In Refresh Token";

    @Override
    public Fragment getStartingFragment() {
        Fragment fragment = null;
        Bundle arguments = getIntent().getExtras();

        if(arguments != null) {
            fragment = SsoWebSignInFragment.newInstance(arguments);
        } else {
            // cannot proceed because no info from the calling activity has been passed
            SsoHelperLog.d(TAG, "No arguments passed. Closing activity now.");
            // Finishing here without setResult gives the caller the default RESULT_CANCELED, and
            // returning null makes changeFragment skip the fragment transaction.
            finish();
        }

        return fragment;
    }

    @Override
    public void onSuccess(GetTokenResponse tokenResponse) {
        // The success intent is the only result data: sKey, accessToken and refreshToken from the
        // token response are stored under the three KEY_ token constants.
        Intent intent = new Intent();
        intent.putExtra(KEY_SKEY, tokenResponse.sKey);
        intent.putExtra(KEY_ACCESS_TOKEN, tokenResponse.accessToken);
        intent.putExtra(KEY_REFRESH_TOKEN, tokenResponse.refreshToken);
        setResult(RESULT_SUCCESS_LOGIN, intent);
        finish();
    }

    @Override
    public void onIdUrlNotMatch() {
        setResult(RESULT_FAIL_ID_URL_NOT_MATCH);
        finish();
    }

    @Override
    public void onTokenUnknownError() {
        setResult(RESULT_FAIL_TOKEN_UNKNOWN_ERROR);
        finish();
    }

    @Override
    public void onTokenInvalidMissingField() {
        setResult(RESULT_FAIL_TOKEN_INVALID_MISSING_FIELD);
        finish();
    }

    @Override
    public void onTokenApigeeError(
            ApigeeErrorMessage apigeeErrorMessage) {
        // Both the error and the fault callbacks drop the message object they receive, so the
        // caller sees only code 105 or 106.
        setResult(RESULT_FAIL_TOKEN_APIGEE_ERROR);
        finish();
    }

    @Override
    public void onTokenApigeeFault(
            ApigeeFaultMessage apigeeFaultMessage) {
        setResult(RESULT_FAIL_TOKEN_APIGEE_FAULT);
        finish();
    }

    @Override
    public void onServerIsDown() {
        setResult(RESULT_FAIL_SERVER_IS_DOWN);
        finish();
    }

    @Override
    public void onNoInternet() {
        setResult(RESULT_FAIL_NO_INTERNET);
        finish();
    }

    @Override
    public void onRedirectRegister() {
        // Codes 109 and 110 are not failures. This activity starts nothing further, so acting on
        // the redirect is left to the caller.
        setResult(RESULT_REDIRECT_REGISTER);
        finish();
    }

    @Override
    public void onRedirectForgetPassword() {
        setResult(RESULT_REDIRECT_FORGET_PASSWORD);
        finish();
    }
}
