/*
 * ButterKnife injector for WebLinkFragment: inject looks up the web view, the rotating loading
 * view and the no-internet view as required views in the source and assigns them to the fragment's
 * fields, and reset sets all three back to null.
 */
package tv.talnolio.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.view.RotatingLoadingView;

public class WebLinkFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tv.talnolio.fragment.WebLinkFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_linking_web_view, "field 'mWebLinkingWebView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.webview_loading_view, "field 'mLoadingBar'");
    target.loadingBar = (RotatingLoadingView) view;
    view = finder.findRequiredView(source, R.id.noInternetView, "field 'mNoInternetView'");
    // Kept as a plain View, so no cast is needed.
    target.noInternetView = view;
  }

  public static void reset(tv.talnolio.fragment.WebLinkFragment target) {
    target.webView = null;
    target.loadingBar = null;
    target.noInternetView = null;
  }
}
