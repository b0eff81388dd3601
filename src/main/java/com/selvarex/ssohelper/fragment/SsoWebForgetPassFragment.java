/*
 * Hosts the web forgot-password page and reports its outcome to the host activity through
 * OnWebForgetPassListener. Its only argument, KEY_IS_PROD, picks the production or the staging
 * password URL. The WebViewClient watches each navigation: a URL containing
 * login?src=forgot_password counts as success and one containing abandoned=1 counts as
 * cancellation. Load errors are reported as server down or as no internet, depending on the
 * device's connectivity at that moment.
 */
package com.selvarex.ssohelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.listener.OnWebForgetPassListener;
import com.selvarex.ssohelper.utility.NetworkUtility;
import com.selvarex.ssohelper.utility.SsoHelperLog;
import com.selvarex.ssohelper.web.CustomWebChromeClient;

public class SsoWebForgetPassFragment extends SsoWebFragment {

    public static final String KEY_IS_PROD = "Web Forget Password Is Prod";
    private static final String PASSWORD_CHANGED_URL = "login?src=forgot_password";
    private static final String DEFAULT_ABANDONED_URL = "abandoned=1";

    static final String TAG = SsoWebForgetPassFragment.class.getSimpleName();
    OnWebForgetPassListener listener;
    private boolean isProd;

    public static SsoWebForgetPassFragment newInstance(Bundle args) {

        SsoWebForgetPassFragment fragment = new SsoWebForgetPassFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * If the host lacks OnWebForgetPassListener, the activity is finished and listener stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (OnWebForgetPassListener) activity;
        } catch (ClassCastException e) {
            SsoHelperLog.e(TAG, "Activity must implement " + TAG + " class. Closing activity now.");
            activity.finish();
        }
    }

    @Override
    protected boolean isProd() {
        return isProd;
    }

    @Override
    protected void initialize() {

        Bundle args = getArguments();

        // When there are no arguments, isProd stays false and the staging page is loaded.
        if (args != null) {
            isProd = args.getBoolean(KEY_IS_PROD);
        }
    }

    @Override
    protected void setWebView() {

        String url = SsoUrls.getEndpointUrl(SsoUrls.ENDPOINT_TYPE_WEB_FORGET_PASSWORD, isProd);
        ssoWebView.loadUrl(url);
        ssoWebView.setWebChromeClient(new CustomWebChromeClient(ssoWebView, progressBar));
        ssoWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                boolean isHandled = false;

                SsoHelperLog.d(TAG, url);

                // Success is checked first, so a URL containing both markers reports only success;
                // either match returns true so that the WebView does not load that URL.
                if (url.contains(PASSWORD_CHANGED_URL)) {
                    listener.onSuccess();
                    isHandled = true;
                } else if (url.contains(DEFAULT_ABANDONED_URL)) {
                    isHandled = true;
                    listener.onResultCancelled();
                }

                return isHandled;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

                if (NetworkUtility.isConnectedToInternet(view.getContext())) {
                    listener.onServerIsDown();
                } else {
                    listener.onNoInternet();
                }
            }
        });
    }
}
