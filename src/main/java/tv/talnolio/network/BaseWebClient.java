/*
 * Drives three views, the WebView, a loading view and an error view, from WebView page events so
 * that one of them is visible at a time. onPageStarted shows loading and clears the failure flag,
 * onReceivedError shows the error view and sets the flag, and onPageFinished reveals the WebView
 * only when there was no error and the subclass's isContentUrl accepts the URL. Tapping the error
 * view shows loading and calls the subclass's reload().
 */
package tv.talnolio.network;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.talnolio.utility.SurpriseLog;

public abstract class BaseWebClient extends WebViewClient {

    private static final String LOG_TAG = BaseWebClient.class.getSimpleName();

    protected WebView webView;
    protected View loadingView;
    protected View errorView;

    /**
     * Package-private flag, set by the error-view tap and cleared at the next onPageStarted.
     */
    boolean retrying;

    /**
     * Set when the current page fails to load and cleared when the next page starts.
     */
    private boolean pageFailed;

    public BaseWebClient(WebView webView, View loadingView, View errorView) {
        this.webView = webView;
        this.loadingView = loadingView;
        this.errorView = errorView;

        // Tapping the error view retries loading the page
        this.errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoadingState();
                retrying = true;
                reload();
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        showLoadingState();
        // Clearing the flag here lets a retry succeed; otherwise onPageFinished would keep
        // returning early after any earlier error.
        pageFailed = false;
        if (retrying) {
            retrying = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A page that failed keeps the error view up.
        if (pageFailed) {
            return;
        }
        // URLs the subclass rejects leave the loading view up instead of revealing the WebView.
        if (isContentUrl(url)) {
            SurpriseLog.debug(LOG_TAG, url);
            webView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            showLoadingState();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // onPageFinished checks this flag, so the error view set above stays visible when that
        // page finishes.
        pageFailed = true;
    }

    /**
     * Final, so every subclass shows the same view state while loading; also used by the retry tap
     * and by non-content page finishes.
     */
    final void showLoadingState() {
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    protected abstract void reload();

    protected abstract boolean isContentUrl(String url);
}
