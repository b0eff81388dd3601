/*
 * Runs an account-linking flow in a WebView. It enables JavaScript and registers itself as the
 * HTMLOUT bridge, reroutes Twitter OAuth authorize links and callback URLs through loadUrl with
 * the AccountManager.getAuthParams() headers, and after each finished page pulls the page HTML
 * into processHTML(). There the HTML is scanned for an invalid-session or Facebook API error body,
 * which leads to a toast and a WebLinkListener callback. Callback URLs on the web endpoint host
 * count as non-content, so the base class keeps the loading view up for them.
 */
package tv.talnolio.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.WebLinkListener;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.utility.StringUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;

public class WebLinkWebClient extends BaseWebClient {

    private static final String LOG_TAG = WebLinkWebClient.class.getSimpleName();

    private String callbackHost;

    private String oauthToken;

    private AccountManager accountManager;

    private Context context;

    private WebLinkListener listener;

    public WebLinkWebClient(Context context, WebLinkListener listener, WebView webView, View loadingView, View errorView) {
        super(webView, loadingView, errorView);
        this.context = context;
        this.listener = listener;
        accountManager = SurpriseApplication.getEngine().accountManager;
        // URLs that contain this base URL and /callback are treated as callback pages, both here
        // and in isContentUrl.
        callbackHost = SurpriseApplication.getEngine().webEndpointManager.baseUrl;

        webView.getSettings().setJavaScriptEnabled(true);
        // The name HTMLOUT must match the window.HTMLOUT object called by the script in
        // onPageFinished.
        webView.addJavascriptInterface(this, "HTMLOUT");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base class updates the views first; the script below then runs whether or not the
        // page failed.
        super.onPageFinished(view, url);
        try {
            // Hand the page's HTML to processHTML() to detect API error responses
            webView.loadUrl("javascript:window.HTMLOUT.processHTML(" + "'<head>'+document.getElementsByTagName(" + "'html')[0].innerHTML+'</head>'" + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        SurpriseLog.info(LOG_TAG, "Should override url loading: " + url);

        Uri uri = Uri.parse(url);
        // getQuery() is null for a URL without a query, so an empty string is used before calling
        // contains().
        String query = uri.getQuery() != null ? uri.getQuery() : "";

        // The token is kept in a field across calls, so a later bare authorize URL can be rebuilt
        // with the most recent token seen.
        if (query.contains("oauth_token")) {
            oauthToken = uri.getQueryParameter("oauth_token");
        }

        boolean shouldOverride = false;

        // Exact match on the bare authorize URL, which has no token: the stored oauth_token pair
        // from StringUtility.toPairString is appended after '?' before loading.
        if (url.equals("https://twitter.com/oauth/authorize")) {
            url += "?" + StringUtility.toPairString(new BasicNameValuePair("oauth_token", oauthToken));
            SurpriseLog.info(LOG_TAG, "Repaired token link Twitter");
            view.loadUrl(url, AccountManager.getAuthParams());
            shouldOverride = true;
        }

        else if (url.startsWith("https://twitter.com/oauth/authorize")) {
            view.loadUrl(url, AccountManager.getAuthParams());
            shouldOverride = true;
        }

        else if (url.contains(callbackHost) && url.contains("/callback")) {
            if (url.contains("/callback/success")) {
                listener.onWebLinkDismissed();
            }
            view.loadUrl(url, AccountManager.getAuthParams());
            shouldOverride = true;
        }
        // True means this client has loaded the URL itself; for any other URL the WebView loads it
        // normally.
        return shouldOverride;
    }

    @Override
    protected final void reload() {
        // Loads the WebView's current URL again with the auth headers attached.
        webView.loadUrl(webView.getUrl(), AccountManager.getAuthParams());
    }

    @Override
    protected final boolean isContentUrl(String url) {
        if (url.contains(callbackHost) && url.contains("/callback")) {
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        if (html != null && !TextUtils.isEmpty(html)) {
            if (html.contains("{\"message\":\"INVALID_SESSIONID\"}")) {
                AccountManager.logout();
                String message = context.getResources().getString(R.string.message_invalid_sessionid);
                ToastUtility.showToast(context, message);
                listener.onWebLinkSelected(1);
            }

            else if (html.contains("\"name\":\"FacebookApiException\"")) {
                String message = context.getResources().getString(R.string.message_facebook_expired);
                ToastUtility.showToast(context, message);
                listener.onWebLinkSelected(2);
            }
        }
    }
}
