/*
 * Binds and clears the webView field of SurpriseAboutFragment for ButterKnife: inject looks up the
 * required about_webview view in the source, and reset sets the field back to null.
 */
package tv.talnolio.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import tv.talnolio.R;

public class SurpriseAboutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tv.talnolio.fragment.SurpriseAboutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_webview, "field 'mAboutWebView'");
    target.webView = (WebView) view;
  }

  public static void reset(tv.talnolio.fragment.SurpriseAboutFragment target) {
    target.webView = null;
  }
}
