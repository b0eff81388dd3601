/*
 * Hosts the web forgot-password fragment and passes its outcome back as result 301, 302 or 303, or
 * as the platform RESULT_CANCELED. BaseFragmentActivity calls getStartingFragment from onCreate
 * and commits the fragment into its holder. Each OnWebForgetPassListener method here sets one
 * code, attaches no data and finishes. KEY_IS_PROD names an extra the caller supplies, which is
 * handed to the fragment inside a bundle this class never reads.
 */
package com.selvarex.ssohelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvarex.ssohelper.fragment.SsoWebForgetPassFragment;
import com.selvarex.ssohelper.listener.OnWebForgetPassListener;
import com.selvarex.ssohelper.utility.SsoHelperLog;

public class SsoWebForgetPassActivity extends BaseFragmentActivity implements OnWebForgetPassListener {

    /** Activity log tag. */
    private static final String TAG = SsoWebForgetPassActivity.class.getSimpleName();

    // forget password fragment
    public static final int REQUEST = 300;
    public static final int RESULT_SUCCESS_PASS_CHANGED = 301;
    public static final int RESULT_FAIL_SERVER_IS_DOWN = 302;
    public static final int RESULT_FAIL_NO_INTERNET = 303;
    public static final String KEY_IS_PROD = "Web Forget Password Is Prod";

    @Override
    public Fragment getStartingFragment() {
        Fragment fragment = null;
        Bundle arguments = getIntent().getExtras();

        if(arguments != null) {
            fragment = SsoWebForgetPassFragment.newInstance(arguments);
        } else {
            // cannot proceed because no info from the calling activity has been passed
            SsoHelperLog.d(TAG, "No arguments passed. Closing activity now.");
            // An intent without extras ends here before any fragment is shown. With no setResult
            // call, the caller receives the default RESULT_CANCELED, the same code that
            // onResultCancelled sends.
            finish();
        }

        return fragment;
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_SUCCESS_PASS_CHANGED);
        finish();
    }

    @Override
    public void onResultCancelled() {
        setResult(RESULT_CANCELED);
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
