package com.selvarex.ssohelper.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress on the given ProgressBar and hides it once the page is
 * loaded. Screens that take a file from the page override the file chooser methods.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    public CustomWebChromeClient(WebView webView, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * The file chooser of WebViews before Lollipop (not in the SDK's public API); chooses nothing.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
