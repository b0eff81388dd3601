/*
 * Base fragment that inflates the shared web layout and takes subclasses through a fixed order of
 * calls. First initialize reads the arguments, then initViews finds and configures the WebView and
 * the progress bar, and then setWebView loads the page. Subclasses depend on this order, because
 * setWebView uses fields that initViews assigns, and initViews consults isProd, which initialize
 * sets.
 */
package com.selvarex.ssohelper.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvarex.ssohelper.R;

@SuppressLint("SetJavaScriptEnabled")
public abstract class SsoWebFragment extends Fragment {

    protected WebView ssoWebView;
    protected ProgressBar progressBar;

    public SsoWebFragment() {
    }

    protected abstract boolean isProd();

    protected abstract void initialize();

    protected abstract void setWebView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View view = inflater.inflate(R.layout.sso_fragment_web, null);
        initialize();
        initViews(view);
        setWebView();
        return view;
    }

    protected void initViews(View view) {
        CookieSyncManager.createInstance(getActivity());
        // Every cookie is cleared each time the view is built, so each web flow starts with no
        // cookies left from an earlier page.
        CookieManager.getInstance().removeAllCookie();

        ssoWebView = (WebView) view.findViewById(R.id.sso_fragment_web_webview_content);
        ssoWebView.getSettings().setJavaScriptEnabled(true);
        ssoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        ssoWebView.getSettings().setSavePassword(false);
        ssoWebView.getSettings().setSaveFormData(false);

        // Remote WebView debugging is turned on only for staging, and only on KitKat or later,
        // where this API exists.
        if (!isProd() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.sso_fragment_web_progressbar_loading);
    }
}
