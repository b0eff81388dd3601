/*
 * Shows a web page for linking a social network account and reports the outcome to the account
 * settings screen. onCreateView reads the url and source type from the arguments. It then sets up
 * the WebView with JavaScript, no cache and no saved form data, clears cookies and loads the url
 * with the account manager's auth params as headers. The web client gets this fragment as its
 * WebLinkListener. A dismissal fetches the linked accounts, which onSuccess stores, logs and
 * passes to the settings activity to refresh.
 */
package tv.talnolio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.constant.ActionType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.SnAccountHelper;
import tv.talnolio.listener.WebLinkListener;
import tv.talnolio.model.FBSnAccount;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.TWSnAccount;
import tv.talnolio.network.BaseWebChromeClient;
import tv.talnolio.network.WebLinkWebClient;
import tv.talnolio.utility.AnalyticsEventNameUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.RotatingLoadingView;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestLinkedAccounts;

public class WebLinkFragment extends Fragment implements WebLinkListener, VolleyListener {

    private static final String TAG = WebLinkFragment.class.getSimpleName();

    /**
     * These three views are assigned by the ButterKnife injector in onCreateView.
     */
    WebView webView;
    RotatingLoadingView loadingBar;
    View noInternetView;

    /**
     * Set only when attached to SurpriseAccountSettingsActivity; it stays null otherwise, and each
     * use checks it.
     */
    private SurpriseAccountSettingsActivity settingsActivity;
    private SnAccountHelper accountHelper;

    private String url;
    /**
     * Auth params from the account manager, sent as HTTP headers with the page request.
     */
    private HashMap<String, String> headers;

    private SourceType sourceType;

    public static WebLinkFragment newInstance(String url, SourceType sourceType) {
        WebLinkFragment fragment = new WebLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The source type goes into the analytics event names logged in onSuccess.
        bundle.putSerializable("source", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewToBeReturned = inflater.inflate(R.layout.frag_web_linking, null);
        // Must run before the view fields are used, since they are null until injection.
        ButterKnife.inject(this, viewToBeReturned);

        accountHelper = new SnAccountHelper();
        headers = SurpriseApplication.getEngine().accountManager.getAuthParams();

        // Without arguments, url and sourceType stay null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            sourceType = (SourceType) getArguments().getSerializable("source");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAppCacheEnabled(false);
        // The sync manager is created before the cookie manager is used, and all stored cookies
        // are then removed so the page starts with no earlier session.
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
        webView.setWebChromeClient(new BaseWebChromeClient(noInternetView));
        // The web client gets this fragment as its listener along with the views it shows and
        // hides while loading.
        webView.setWebViewClient(new WebLinkWebClient(getActivity(), this, webView, loadingBar, noInternetView));
        // The auth headers go only with this first request made by loadUrl.
        webView.loadUrl(url, headers);

        return viewToBeReturned;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the Volley callbacks can report back to the settings screen.
        if (activity instanceof SurpriseAccountSettingsActivity) {
            settingsActivity = (SurpriseAccountSettingsActivity) activity;
        }
    }

    @Override
    public final void onWebLinkDismissed() {
        // Fetches the current linked accounts from the server. The answer arrives in
        // onSuccess.
        RequestLinkedAccounts request = new RequestLinkedAccounts(this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(request);
    }

    @Override
    public final void onWebLinkSelected(int resultCode) {
        // Result code 1 refreshes the settings screen with -4 and code 2 with 0; any other code
        // only closes the screen.
        switch (resultCode) {
            case 1:
                if (getActivity() instanceof SurpriseAccountSettingsActivity) {
                    ((SurpriseAccountSettingsActivity) getActivity()).refreshLinkedAccounts(-4);
                }
                break;
            case 2:
                if (getActivity() instanceof SurpriseAccountSettingsActivity) {
                    ((SurpriseAccountSettingsActivity) getActivity()).refreshLinkedAccounts(0);
                }
                break;
            default:
                break;
        }
        // The hosting activity is finished for every result code.
        getActivity().finish();
    }


    @Override
    public final void onSuccess(VolleyRequestType type, Object response) {
        switch (type) {
            case SURPRISE_LINKED_ACCOUNTS:
                // Only an ArrayList response is handled; the accounts are stored before anything
                // is logged.
                if (response instanceof ArrayList) {
                    SnAccountHelper.storeLinkedAccounts((ArrayList<SnAccount>) response);
                    // One link event is logged per Facebook or Twitter account, so two linked
                    // accounts give two events, and other account types log nothing.
                    for (SnAccount account : (ArrayList<SnAccount>) response) {
                        if (account instanceof FBSnAccount) {
                            AnalyticsUtility.logEvent(AnalyticsEventNameUtility.getEventName(sourceType, ActionType.ACTION_LINK, SocialNetwork.FACEBOOK));
                        }
                        else if (account instanceof TWSnAccount) {
                            AnalyticsUtility.logEvent(AnalyticsEventNameUtility.getEventName(sourceType, ActionType.ACTION_LINK, SocialNetwork.TWITTER));
                        }
                    }

                    // check the settings activity (!null) exists
                    if (settingsActivity != null) {
                        // 1 is passed to the settings screen when the account list loaded.
                        settingsActivity.refreshLinkedAccounts(1);
                    }
                }
        }
    }

    @Override
    public final void onError(VolleyRequestType t, SurpriseError e) {
        // Errors from any request type show a toast, and the settings screen, if attached, is told
        // -3.
        ToastUtility.showError(getActivity(), e);
        if (this.settingsActivity != null) {
            this.settingsActivity.refreshLinkedAccounts(-3);
        }
    }
}
