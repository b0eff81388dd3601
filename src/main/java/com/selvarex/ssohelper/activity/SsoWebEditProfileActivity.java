/*
 * Hosts the web edit-profile fragment and reports its outcome to the starting activity as result
 * code 401, 402 or 403. BaseFragmentActivity calls getStartingFragment from onCreate, and the
 * fragment then answers through the three listener methods here. Each of those methods sets a code
 * with no data intent and then finishes. KEY_IS_PROD and KEY_S_KEY name caller extras that reach
 * the fragment inside a bundle this class does not read.
 */
package com.selvarex.ssohelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvarex.ssohelper.fragment.SsoWebEditProfileFragment;
import com.selvarex.ssohelper.listener.OnWebEditProfileListener;
import com.selvarex.ssohelper.utility.SsoHelperLog;

public class SsoWebEditProfileActivity extends BaseFragmentActivity implements OnWebEditProfileListener {

    /** Activity log tag. */
    private static final String TAG = SsoWebEditProfileActivity.class.getSimpleName();

    // edit profile fragment
    public static final int REQUEST = 400;
    public static final int RESULT_SUCCESS_PROFILE_EDITED = 401;
    public static final int RESULT_FAIL_SERVER_IS_DOWN = 402;
    public static final int RESULT_FAIL_NO_INTERNET = 403;
    public static final String KEY_IS_PROD = "Web Change Profile Picture Fragment Is Prod";
    public static final String KEY_S_KEY = "Web Change Profile Picture S Key";

    @Override
    public Fragment getStartingFragment() {
        Fragment fragment = null;
        Bundle arguments = getIntent().getExtras();

        if(arguments != null) {
            fragment = SsoWebEditProfileFragment.newInstance(arguments);
        } else {
            // cannot proceed because no info from the calling activity has been passed
            SsoHelperLog.d(TAG, "No arguments passed. Closing activity now.");
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED, and
            // the null return makes changeFragment skip its transaction.
            finish();
        }

        return fragment;
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_SUCCESS_PROFILE_EDITED);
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
