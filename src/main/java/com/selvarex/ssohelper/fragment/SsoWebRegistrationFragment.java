/*
 * Shows a web registration page in the inherited web view and turns the page's final redirect into
 * a token request. initialize reads the client id, secret and environment flag from the fragment
 * arguments and builds the AppClientInfo later handed to SsoHelper. setWebView loads the
 * registration URL and watches each navigation. A done redirect has its code query parameter
 * exchanged for a token, an abandoned redirect reports cancellation, and load errors are reported
 * as no internet or server down. All results go to the hosting activity, which must implement
 * OnWebRegistrationListener.
 */
package com.selvarex.ssohelper.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.listener.OnGetTokenListener;
import com.selvarex.ssohelper.listener.OnWebRegistrationListener;
import com.selvarex.ssohelper.main.SsoHelper;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;
import com.selvarex.ssohelper.utility.NetworkUtility;
import com.selvarex.ssohelper.utility.SsoHelperLog;
import com.selvarex.ssohelper.web.CustomWebChromeClient;

public class SsoWebRegistrationFragment extends SsoWebFragment {

    public static final String QUERY_KEY_CODE = "code";

    /**
     * Matched anywhere in a navigated URL with contains, so any URL whose query holds abandoned=1
     * counts as the user leaving registration.
     */
    private static final String DEFAULT_ABANDONED_URL = "abandoned=1";

    /**
     * Substring that marks the redirect carrying the authorization code; it is tested before the
     * abandoned marker.
     */
    private static final String DEFAULT_DONE_URL = "/done";

    /**
     * Callers must build the Bundle for newInstance with these exact keys, and an absent
     * KEY_IS_PROD reads as false.
     */
    public static final String KEY_CLIENT_ID = "Web Registration Client Id Key";

    public static final String KEY_CLIENT_SECRET = "Web Registration Client Secret";

    public static final String KEY_IS_PROD = "Web Registration Is Prod";

    static final String TAG = SsoWebRegistrationFragment.class.getSimpleName();

    private String clientId;

    private String clientSecret;

    private boolean isProd;

    private AppClientInfo info;

    OnWebRegistrationListener listener;

    /**
     * Forwards each token outcome to the activity listener; onUnknownError drops the raw response
     * and passes no details on.
     */
    OnGetTokenListener onGetTokenListener = new OnGetTokenListener() {
        @Override
        public void onUnknownError(BasicHttpResponse basicHttpResponse) {
            listener.onTokenUnknownError();
        }

        @Override
        public void onNoInternet() {
            listener.onNoInternet();
        }

        @Override
        public void onServerIsDown() {
            listener.onServerIsDown();
        }

        @Override
        public void onApigeeErrorMessage(ApigeeErrorMessage apigeeErrorMessage) {
            listener.onTokenApigeeError(apigeeErrorMessage);
        }

        @Override
        public void onApigeeFaultMessage(ApigeeFaultMessage apigeeFaultMessage) {
            listener.onTokenApigeeFault(apigeeFaultMessage);
        }

        @Override
        public void onSuccess(GetTokenResponse getTokenResponse) {
            listener.onSuccess(getTokenResponse);
        }

        @Override
        public void onInvalidMissingField() {
            listener.onTokenInvalidMissingField();
        }
    };

    /**
     * Arguments go through setArguments so initialize can still read them after the system
     * recreates the fragment.
     */
    public static SsoWebRegistrationFragment newInstance(Bundle args) {
        SsoWebRegistrationFragment fragment = new SsoWebRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails, the activity is finished and listener stays null.
            listener = (OnWebRegistrationListener) activity;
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
        // Without arguments the fields keep their defaults: no ids, no client info and isProd
        // false.
        if (args != null) {
            clientId = args.getString(KEY_CLIENT_ID);
            clientSecret = args.getString(KEY_CLIENT_SECRET);
            info = new AppClientInfo(clientId, clientSecret);
            isProd = args.getBoolean(KEY_IS_PROD);
        }
    }

    @Override
    protected void setWebView() {
        ssoWebView.loadUrl(SsoUrls.getWebRegistrationURL(clientId, isProd));
        ssoWebView.setWebChromeClient(new CustomWebChromeClient(ssoWebView, progressBar));
        ssoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SsoHelperLog.d(TAG, url);
                // Returning true stops the web view from loading the URL itself, and only
                // unmatched URLs fall through to false. For example, a URL ending in
                // /done?code=abc triggers getToken and is never shown.
                boolean overridePage = true;
                if (url.contains(DEFAULT_DONE_URL))
                    getToken(url);
                else if (url.contains(DEFAULT_ABANDONED_URL))
                    listener.onResultCancelled();
                else
                    overridePage = false;
                return overridePage;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Connectivity picks the callback: a connected device means the server failed,
                // otherwise the device is offline.
                if (NetworkUtility.isConnectedToInternet(view.getContext()))
                    listener.onServerIsDown();
                else
                    listener.onNoInternet();
            }
        });
    }

    /**
     * For /done?code=abc the extracted code is abc, and with no code parameter null is passed;
     * results arrive through onGetTokenListener.
     */
    final void getToken(String url) {
        try {
            Uri accessTokenUri = Uri.parse(url);
            String code = accessTokenUri.getQueryParameter(QUERY_KEY_CODE);
            SsoHelper helper = new SsoHelper(getActivity(), info, isProd);
            helper.getToken(code, onGetTokenListener);
        } catch (Exception e) {
            // Exceptions are only printed, and no listener callback fires in that case.
            e.printStackTrace();
        }

    }

}
