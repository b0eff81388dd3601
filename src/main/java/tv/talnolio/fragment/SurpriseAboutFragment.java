/*
 * Shows a static about page: it inflates the layout, binds the WebView through ButterKnife,
 * enables JavaScript and loads an HTML file bundled in the app assets, logging a page view each
 * time the view is created.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.utility.AnalyticsUtility;

public class SurpriseAboutFragment extends Fragment {


    /**
     * Set by the ButterKnife injector during onCreateView; package-private so the injector can
     * assign it.
     */
    WebView webView;


    public static SurpriseAboutFragment newInstance() {
        SurpriseAboutFragment fragment = new SurpriseAboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewToBeReturned = inflater.inflate(R.layout.about_surprise_fragment, null);
        // Must run before webView is touched, since the field is null until injection.
        ButterKnife.inject(this, viewToBeReturned);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/about.html");
        AnalyticsUtility.logEvent("View About page");

        return viewToBeReturned;
    }

}
