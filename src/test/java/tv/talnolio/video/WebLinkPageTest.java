/*
 * Drives the account-linking activity under Robolectric, once reached through a playlist row's
 * share flow and once launched directly with its url, source and network extras. Each test signs a
 * user in, checks the WebView's last loaded URL and its "access_token" header against the stored
 * token, then passes URLs or page HTML to the WebLinkWebClient by hand. The activity is expected
 * to close at the end of each test.
 */
package tv.talnolio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.network.WebLinkWebClient;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;
import tv.talnolio.testing.WebPages;

/** The in-app link page (WebLinkFragment) opened on its own for one network: headers, success, error pages. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkPageTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the same reset that VideoCategoriesTest uses.
        VideoCategoriesTest.freshStart();
    }

    @Test
    public void sharingToAnUnlinkedNetworkLinksItOnThePageWithTheSessionHeadersThenCloses() throws Exception {
        Session.signIn("maria");
        BrightcoveActivity list = BrightcovePlaylistTest.open("1001", "Weekly Highlights", "VideoCategoriesFragment");
        // The first row's menu button opens the dialog that lists the networks to share to.
        BrightcovePlaylistTest.awaitRows(list).getView(0, null, null)
                .findViewById(R.id.big_video_item_menu_button).performClick();
        ListView networks = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_via_social_list_view);
        // Item 0 is the network whose link page ends in "/sns/link/fb", as the assertion below
        // expects.
        networks.performItemClick(networks.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the queued work so the started link activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent linkPage = shadowOf(list).getNextStartedActivity();

        // Building from the captured intent gives the page exactly the extras the share flow put
        // in it.
        SurpriseAccountSettingsActivity activity = Robolectric.buildActivity(SurpriseAccountSettingsActivity.class, linkPage).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_linking_web_view);
        assertEquals("http://web.surprise.example/sns/link/fb", shadowOf(webView).getLastLoadedUrl());
        assertEquals(SharedPreferencesManager.getString("Key Safezone Access Token", ""),
                shadowOf(webView).getLastAdditionalHttpHeaders().get("access_token"));

        WebLinkWebClient client = (WebLinkWebClient) shadowOf(webView).getWebViewClient();
        // Both scripted pages must be intercepted (true); only after both does the activity finish
        // with Facebook marked as linked.
        assertTrue(client.shouldOverrideUrlLoading(webView, WebPages.nextUrl(webView)));
        assertTrue(client.shouldOverrideUrlLoading(webView, WebPages.nextUrl(webView)));
        // Await.until keeps checking, so finishing can happen after the client calls return.
        Await.until("the linked accounts", () -> activity.isFinishing());
        assertTrue(AccountManager.isFacebookLinked());
    }

    @Test
    public void errorPagesOfferARetryWithTheHeadersAndAnExpiredFacebookLinkCloses() {
        Session.signIn("juan");
        // Building the intent by hand skips the share flow and picks Twitter through the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurpriseAccountSettingsActivity.class)
                .putExtra("url", "http://web.surprise.example/sns/link/tw")
                .putExtra("source", SourceType.FROM_TW_VIDEO_SHARE)
                .putExtra("launch web link for social network", SocialNetwork.TWITTER);
        SurpriseAccountSettingsActivity activity = Robolectric.buildActivity(SurpriseAccountSettingsActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_linking_web_view);
        WebLinkWebClient client = (WebLinkWebClient) shadowOf(webView).getWebViewClient();
        String token = SharedPreferencesManager.getString("Key Safezone Access Token", "");

        // the network's sign-in page comes back without its token: the remembered one is added
        client.shouldOverrideUrlLoading(webView, "https://twitter.com/oauth/authorize?oauth_token=tok-1");
        // The tokenless authorize URL is still intercepted, and the page loads the earlier URL
        // again, so "oauth_token=tok-1" from the call above comes back.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://twitter.com/oauth/authorize"));
        assertEquals("https://twitter.com/oauth/authorize?oauth_token=tok-1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(token, shadowOf(webView).getLastAdditionalHttpHeaders().get("access_token"));

        View retry = activity.findViewById(R.id.noInternetView);
        // An error code of -2 with a name-resolution failure stands for a page that could not be
        // reached.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://twitter.com/oauth/authorize");
        // the WebView still reports the failed page as finished
        client.onPageFinished(webView, "https://twitter.com/oauth/authorize");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Retrying hides the error view, shows the loading view and reloads with the same token
        // header.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_loading_view).getVisibility());
        assertEquals(token, shadowOf(webView).getLastAdditionalHttpHeaders().get("access_token"));

        // An error body naming FacebookApiException ends the page even though this page was opened
        // for Twitter.
        client.processHTML("<head></head><body>{\"error\":{\"name\":\"FacebookApiException\"}}</body>");
        // The toast and the finish are checked only after the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.message_facebook_expired), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
