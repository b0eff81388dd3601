/*
 * Shows or hides a supplied view as a WebView reports load progress. Below 100 the view is made
 * invisible; at 100 it is shown only when the page title contains "Webpage not available".
 */
package tv.talnolio.network;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

    private static final String LOG_TAG = BaseWebChromeClient.class.getSimpleName();
    private static final String ERROR_KEY = "Webpage not available";

    private View loadingView;

    public BaseWebChromeClient(View loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // At 100 with any other title, or with no title, the view's visibility is left unchanged.
        if (progress == 100) {
            if (view != null && !TextUtils.isEmpty(view.getTitle()) && view.getTitle().contains(ERROR_KEY)) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }
}
