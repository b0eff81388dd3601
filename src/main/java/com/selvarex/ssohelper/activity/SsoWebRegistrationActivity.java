/*
 * Hosts the web registration fragment and relays its outcome to the starting activity as a result
 * code from 201 to 207, or as RESULT_CANCELED. BaseFragmentActivity calls getStartingFragment from
 * onCreate and commits the returned fragment into its holder layout. The fragment reports back
 * through the OnWebRegistrationListener methods implemented here. Every callback calls setResult
 * and then finish, so the activity lasts only for one registration attempt.
 */
package com.selvarex.ssohelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.fragment.SsoWebRegistrationFragment;
import com.selvarex.ssohelper.listener.OnWebRegistrationListener;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.utility.SsoHelperLog;

public class SsoWebRegistrationActivity extends BaseFragmentActivity implements OnWebRegistrationListener {

    /** Activity log tag. */
    private static final String TAG = SsoWebRegistrationActivity.class.getSimpleName();

    // registration fragment
    public static final int REQUEST = 200;
    public static final int RESULT_SUCCESS_REG_LOGIN = 201;
    public static final int RESULT_FAIL_TOKEN_UNKNOWN_ERROR = 202;
    public static final int RESULT_FAIL_TOKEN_INVALID_MISSING_FIELD = 203;
    public static final int RESULT_FAIL_TOKEN_APIGEE_ERROR = 204;
    public static final int RESULT_FAIL_TOKEN_APIGEE_FAULT = 205;
    public static final int RESULT_FAIL_SERVER_IS_DOWN = 206;
    public static final int RESULT_FAIL_NO_INTERNET = 207;
    public static final String KEY_IS_PROD = "Web Registration Is Prod";
    public static final String KEY_CLIENT_ID = "Web Registration Client Id Key";
    public static final String KEY_CLIENT_SECRET = "Web Registration Client Secret";
    public static final String KEY_SKEY = "Web Registration SKey";
    public static final String KEY_ACCESS_TOKEN = "Web Registration Access Token";
    public static final String KEY_REFRESH_TOKEN = "Web Registration Refresh Token";

    @Override
    public Fragment getStartingFragment() {
        Fragment fragment = null;
        Bundle arguments = getIntent().getExtras();

        // The full extras bundle, including any client id, client secret and production flag
        // stored under the KEY_ names, goes to the fragment unchanged, and this activity reads
        // none of them.
        if(arguments != null) {
            fragment = SsoWebRegistrationFragment.newInstance(arguments);
        } else {
            // cannot proceed because no info from the calling activity has been passed
            SsoHelperLog.d(TAG, "No arguments passed. Closing activity now.");
            // With no extras, finishing without setResult leaves the caller with the default
            // RESULT_CANCELED. The null return makes changeFragment skip its transaction.
            finish();
        }

        return fragment;
    }

    @Override
    public void onSuccess(GetTokenResponse tokenResponse) {
        // Only the success path attaches a data intent. The three token values are copied from the
        // response under KEY_SKEY, KEY_ACCESS_TOKEN and KEY_REFRESH_TOKEN, and the caller must use
        // these same keys to read them back.
        Intent intent = new Intent();
        intent.putExtra(KEY_SKEY, tokenResponse.sKey);
        intent.putExtra(KEY_ACCESS_TOKEN, tokenResponse.accessToken);
        intent.putExtra(KEY_REFRESH_TOKEN, tokenResponse.refreshToken);
        setResult(RESULT_SUCCESS_REG_LOGIN, intent);
        finish();
    }

    @Override
    public void onResultCancelled() {
        setResult(RESULT_CANCELED);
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
        // The error object is not forwarded, so the caller receives only the result code, 204 here
        // or 205 for the fault callback below.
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
    public void onNoInternet() {
        setResult(RESULT_FAIL_NO_INTERNET);
        finish();
    }

    @Override
    public void onServerIsDown() {
        setResult(RESULT_FAIL_SERVER_IS_DOWN);
        finish();
    }
}
