/*
 * Exercises the account settings screen, opened as if from the drawer, against a local server
 * started before each test. It covers the rows of the linked Twitter and Facebook accounts,
 * linking or changing an account through the web link page, and unlinking after a confirmation.
 * Session.signIn picks the user whose accounts the server returns. Tests change
 * AccountBackend.USERS or clear AccountBackend.SESSIONS partway through, so that the server turns
 * down a link or a session. The web link page is driven by hand: WebPages reads the next URL or
 * the HTML from the WebView, and the test hands it to the screen's WebViewClient.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountBackend;
import tv.talnolio.R;
import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.constant.SourceType;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.network.WebLinkWebClient;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;
import tv.talnolio.testing.WebPages;

/** Account settings: the linked accounts' rows, linking or changing through the web link page, unlinking. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Before
    public void setUp() throws Exception {
        Session.startServer();
    }

    private SurpriseAccountSettingsActivity open() {
        // as the settings screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurpriseAccountSettingsActivity.class)
                .putExtra("source", SourceType.FROM_DRAWER);
        // setup runs the activity through create, start and resume, so the account rows are laid
        // out when it returns.
        return Robolectric.buildActivity(SurpriseAccountSettingsActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of a view inside an account row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void linkedAccountsShowTheirIdentityFetchedWhenNotStored() {
        Session.signIn("juan");
        // An empty stored Twitter account makes the screen fetch the identity from the server.
        SharedPreferencesManager.putString("Key TW account", "");
        SurpriseAccountSettingsActivity activity = open();
        View twitter = activity.findViewById(R.id.twitter_account);
        // The name fills in only after the fetch answers, so the test polls until it is no longer
        // empty.
        Await.until("the linked accounts", () -> text(twitter, R.id.social_name).length() > 0);

        // The handle is shown with an @ prefix.
        assertEquals("@juandc", text(twitter, R.id.social_name));
        assertEquals("juan@mail.example", text(activity.findViewById(R.id.facebook_account), R.id.social_name));
        // The stored username has no @, which shows that the fetched identity was also saved
        // locally.
        assertEquals("juandc", AccountManager.loadTwitterAccount().getUsername());
    }

    @Test
    public void linkingGoesThroughTheWebLinkPageAndStoresTheNewAccount() throws Exception {
        Session.signIn("maria");
        SurpriseAccountSettingsActivity activity = open();
        View facebook = activity.findViewById(R.id.facebook_account);
        // maria has no Facebook link, so the row's title shows the link description instead of an
        // account.
        assertEquals(activity.getString(R.string.fragment_social_link_facebook_desc), text(facebook, R.id.social_title));

        facebook.findViewById(R.id.social_holder).performClick();
        // Idling lets the click's posted work open the web link page before the WebView is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.web_linking_web_view);
        assertEquals("http://web.surprise.example/sns/link/fb", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // the page sends the browser to the link callback, which links and sends it on to success
        client.shouldOverrideUrlLoading(webView, WebPages.nextUrl(webView));
        // The second call follows the redirect to the success page.
        client.shouldOverrideUrlLoading(webView, WebPages.nextUrl(webView));
        // After the callback the server holds maria's Facebook link.
        assertTrue(AccountBackend.USERS.get("maria").has("facebook"));

        // After linking, the row is looked up again on every poll, since it may be missing for a
        // moment while the settings come back.
        Await.until("the settings again", () -> activity.findViewById(R.id.facebook_account) != null
                && text(activity.findViewById(R.id.facebook_account), R.id.social_name).length() > 0);
        assertEquals("maria@mail.example", text(activity.findViewById(R.id.facebook_account), R.id.social_name));
        assertTrue(AccountManager.isFacebookLinked());
        // Linking Facebook leaves Twitter unlinked for maria.
        assertFalse(AccountManager.isTwitterLinked());
    }

    @Test
    public void aLinkPageWithAnExpiredSessionSignsOut() throws Exception {
        Session.signIn("juan");
        SurpriseAccountSettingsActivity activity = open();
        View twitter = activity.findViewById(R.id.twitter_account);
        twitter.findViewById(R.id.social_holder).performClick();
        // Change account also goes through the web link page, here the Twitter one.
        twitter.findViewById(R.id.social_change_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.web_linking_web_view);
        assertEquals("http://web.surprise.example/sns/link/tw", shadowOf(webView).getLastLoadedUrl());

        // With the sessions cleared, processing the page's HTML signs juan out: his access token
        // is removed and the screen finishes.
        AccountBackend.SESSIONS.clear();
        ((WebLinkWebClient) shadowOf(webView).getWebViewClient()).processHTML(WebPages.html(webView));
        assertFalse(AccountManager.getAuthParams().containsKey("access_token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlinkAsksFirstThenClearsTheAccount() {
        Session.signIn("juan");
        SurpriseAccountSettingsActivity activity = open();
        View facebook = activity.findViewById(R.id.facebook_account);
        // Tapping the holder expands the row's options, which hold the unlink and change buttons.
        facebook.findViewById(R.id.social_holder).performClick();
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.social_collapsing_options).getVisibility());

        facebook.findViewById(R.id.social_unlink_account).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_unlink_account, "Facebook"), shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button is the one that confirms the unlink.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Await.until("the unlink", () -> activity.getString(R.string.unlink_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountBackend.USERS.get("juan").has("facebook"));
        assertFalse(AccountManager.isFacebookLinked());
        // Once unlinked, the row goes back to the link description.
        assertEquals(activity.getString(R.string.fragment_social_link_facebook_desc), text(facebook, R.id.social_title));
    }

    @Test
    public void unlinkWithAnInvalidSessionSignsOutAndOtherwiseToastsTheError() {
        Session.signIn("juan");
        SurpriseAccountSettingsActivity activity = open();
        View twitter = activity.findViewById(R.id.twitter_account);
        // Removing the link on the server only, while juan's app still holds it, makes the unlink
        // fail: an error toast, the local link kept, and the screen left open.
        AccountBackend.USERS.get("juan").remove("twitter");
        twitter.findViewById(R.id.social_holder).performClick();
        twitter.findViewById(R.id.social_unlink_account).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until("the error", () -> activity.getString(R.string.unlink_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountManager.isTwitterLinked());
        assertFalse(activity.isFinishing());

        // The options are still expanded, so the second try needs no holder tap; with no valid
        // session this unlink signs out and finishes the screen.
        AccountBackend.SESSIONS.clear();
        twitter.findViewById(R.id.social_unlink_account).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until("the sign-out", () -> activity.isFinishing());
        assertFalse(AccountManager.getAuthParams().containsKey("access_token"));
    }
}
