/*
 * Shows a sign-in page in the inherited web view and turns its redirects into listener calls; an
 * argument flag chooses between the standard page and a social-network variant. initialize reads
 * the client credentials, environment, social flag and network from the fragment arguments.
 * setWebView then picks the start URL and installs a client that inspects each navigation.
 * Register and forgot-password redirects are handed to the activity, and a done redirect exchanges
 * its code query parameter for a token through SsoHelper. An apigee-denied redirect reports an id
 * mismatch, and token results and load errors also go to the hosting activity, which must
 * implement OnWebSignInListener.
 */
package com.selvarex.ssohelper.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvarex.ssohelper.constant.SocialNetwork;
import com.selvarex.ssohelper.constant.SsoUrls;
import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.listener.OnGetTokenListener;
import com.selvarex.ssohelper.listener.OnWebSignInListener;
import com.selvarex.ssohelper.main.SsoHelper;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;
import com.selvarex.ssohelper.utility.NetworkUtility;
import com.selvarex.ssohelper.utility.SsoHelperLog;
import com.selvarex.ssohelper.web.CustomWebChromeClient;

public class SsoWebSignInFragment extends SsoWebFragment {

    public static final String QUERY_KEY_CODE = "code";

    /**
     * Denied-request marker, matched by substring and checked only after the register,
     * forgot-password and done checks.
     */
    private static final String APIGEE_DENIED_URL = "/?error_reason=apigee_denied";

    private static final String DEFAULT_DONE_URL = "/done";

    /**
     * These keys differ from the registration fragment's keys, so a Bundle built for one does not
     * configure the other; absent booleans read as false.
     */
    public static final String KEY_CLIENT_ID = "Web Sign In Fragment Client Id Key";

    public static final String KEY_CLIENT_SECRET = "Web Sign In Fragment Client Secret";

    public static final String KEY_IS_PROD = "Web Sign In Fragment Is Prod";

    public static final String KEY_IS_SOCIAL_SIGN_IN = "Web Sign In Fragment Is Social Sign In";

    public static final String KEY_SOCIAL_NETWORK = "Web Sign In Fragment Social Network";

    static final String TAG = SsoWebSignInFragment.class.getSimpleName();

    private String clientId;

    private String clientSecret;

    /**
     * Read on every navigation to build the endpoint URLs that each loaded URL is compared
     * against.
     */
    boolean isProd;

    private AppClientInfo info;

    private SocialNetwork socialNetwork;

    private boolean isSocialSignIn;

    OnWebSignInListener listener;

    /**
     * Forwards each token outcome to the activity listener; onUnknownError passes none of the
     * response details on.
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
     * Arguments go through setArguments so initialize can still read them after the fragment is
     * recreated.
     */
    public static SsoWebSignInFragment newInstance(Bundle args) {
        SsoWebSignInFragment fragment = new SsoWebSignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // On a failed cast the activity is finished and listener stays null.
            listener = (OnWebSignInListener) activity;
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
        if (args != null) {
            clientId = args.getString(KEY_CLIENT_ID);
            clientSecret = args.getString(KEY_CLIENT_SECRET);
            info = new AppClientInfo(clientId, clientSecret);
            isProd = args.getBoolean(KEY_IS_PROD);
            isSocialSignIn = args.getBoolean(KEY_IS_SOCIAL_SIGN_IN);
            // Absent keys give null here; socialNetwork is only used when isSocialSignIn is true.
            socialNetwork = args.getParcelable(KEY_SOCIAL_NETWORK);
        }
    }

    @Override
    protected void setWebView() {
        // Both URL builders take the same client id and environment; only the social variant also
        // needs the network.
        String url = isSocialSignIn ?
                SsoUrls.getWebSocialSignInUrl(socialNetwork, clientId, isProd) :
                SsoUrls.getWebSignInURL(clientId, isProd);
        ssoWebView.loadUrl(url);
        ssoWebView.setWebChromeClient(new CustomWebChromeClient(ssoWebView, progressBar));
        ssoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SsoHelperLog.d(TAG, url);
                // Order matters here. A URL containing both the register endpoint and /done
                // triggers onRedirectRegister, not getToken.
                boolean overridePage = true;
                // endpoint 4 is the register redirect, endpoint 5 the forget password redirect
                if (url.contains(SsoUrls.getEndpointUrl(4, isProd)))
                    listener.onRedirectRegister();
                else if (url.contains(SsoUrls.getEndpointUrl(5, isProd)))
                    listener.onRedirectForgetPassword();
                else if (url.contains(DEFAULT_DONE_URL)) {
                    // The token exchange starts first, and the done URL is then loaded into the
                    // view even though true is returned.
                    getToken(url);
                    view.loadUrl(url);
                } else if (url.contains(APIGEE_DENIED_URL)) {
                    listener.onIdUrlNotMatch();
                } else
                    overridePage = false;
                return overridePage;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Connectivity decides the callback: connected means the server failed, otherwise
                // the device is offline.
                if (NetworkUtility.isConnectedToInternet(view.getContext()))
                    listener.onServerIsDown();
                else
                    listener.onNoInternet();
            }
        });
    }

    /**
     * For a redirect ending in /done?code=xyz the code passed to SsoHelper is xyz; with no code
     * parameter it is null.
     */
    final void getToken(String url) {
        try {
            Uri accessTokenUri = Uri.parse(url);
            String code = accessTokenUri.getQueryParameter(QUERY_KEY_CODE);
            SsoHelper helper = new SsoHelper(getActivity(), info, isProd);
            helper.getToken(code, onGetTokenListener);
        } catch (Exception e) {
            // Any exception from parsing or the helper is only printed, and no listener callback
            // is made.
            e.printStackTrace();
        }

    }

}
