package com.selvarex.ssohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.selvarex.ssohelper.activity.SsoWebEditProfileActivity;
import com.selvarex.ssohelper.activity.SsoWebForgetPassActivity;
import com.selvarex.ssohelper.activity.SsoWebRegistrationActivity;
import com.selvarex.ssohelper.activity.SsoWebSignInActivity;
import com.selvarex.ssohelper.constant.SocialNetwork;
import com.selvarex.ssohelper.main.SsoHelper;
import com.selvarex.ssohelper.main.SsoWebHelper;
import com.selvarex.ssohelper.model.AppClientInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.AccountBackend;
import standin.SsoBackend;
import standin.StandInServer;
import tv.talnolio.R;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.WebPages;

/**
 * The library's activity modes (SsoWebHelper.web*): each screen is started as the helper starts it,
 * the page's step is done against the stand-in server, and the URL the page goes to next is handed
 * to the screen's WebViewClient; the screen then returns its result code.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoWebHelperTest {
    private Activity caller;
    private AppClientInfo info;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The helper starts its screens from this activity, and startRequested reads them back
        // from its shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        info = new AppClientInfo(context.getString(R.string.auth_client_id), context.getString(R.string.auth_client_secret));
    }

    /** Starts the screen the helper asked for, with the helper's intent and request code. */
    private Activity startRequested(Class<? extends Activity> screen, int requestCode) {
        // Taking the intent removes it from the caller's list, so each helper call needs exactly
        // one startRequested.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Built with the helper's own intent, so the screen gets its extras and loads its first
        // page during setup.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private static WebView webView(Activity screen) {
        // The id comes from the library's R class, not the app's.
        return screen.findViewById(com.selvarex.ssohelper.R.id.sso_fragment_web_webview_content);
    }

    private static String loadedUrl(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    /** Hands the page's next URL to the screen and waits for the screen to finish. */
    private static int goTo(Activity screen, String next) {
        // Called directly, as a WebView does when a page navigates; the screen then decides its
        // result from the URL.
        shadowOf(webView(screen)).getWebViewClient().shouldOverrideUrlLoading(webView(screen), next);
        Await.until("the screen's result", screen::isFinishing);
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void webSignInReturnsTheSession() throws Exception {
        new SsoWebHelper(caller, info, false).webSignIn();
        Activity screen = startRequested(SsoWebSignInActivity.class, SsoWebSignInActivity.REQUEST);
        // The URL is the assertion message, so a failure shows where the screen went.
        assertTrue(loadedUrl(screen), loadedUrl(screen).startsWith(SsoHelperTest.ACCOUNTS + "/authorize?"));

        // Posts the sign-in form as a user would; the result is the redirect the screen must
        // interpret.
        String next = WebPages.submit(loadedUrl(screen), "username=juan&password=juan-secret");

        assertEquals(SsoWebSignInActivity.RESULT_SUCCESS_LOGIN, goTo(screen, next));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("juan", SsoBackend.SKEYS.get(result.getStringExtra(SsoWebSignInActivity.KEY_SKEY)));
        assertEquals("juan", AccountBackend.SESSIONS.get(result.getStringExtra(SsoWebSignInActivity.KEY_ACCESS_TOKEN)));
    }

    @Test
    public void webSignInEndsWithTheFailureCodes() throws Exception {
        // An unknown client id makes the page's redirect not match, which ends in
        // RESULT_FAIL_ID_URL_NOT_MATCH.
        new SsoWebHelper(caller, new AppClientInfo("unknown-client", "x"), false).webSignIn();
        Activity denied = startRequested(SsoWebSignInActivity.class, SsoWebSignInActivity.REQUEST);
        assertEquals(SsoWebSignInActivity.RESULT_FAIL_ID_URL_NOT_MATCH, goTo(denied, WebPages.open(loadedUrl(denied))));

        new SsoWebHelper(caller, info, false).webSignIn();
        Activity down = startRequested(SsoWebSignInActivity.class, SsoWebSignInActivity.REQUEST);
        // A load error while the network is up ends as server-down; the result is read at once
        // because the screen sets it inside onReceivedError.
        shadowOf(webView(down)).getWebViewClient().onReceivedError(webView(down), -6, "refused", loadedUrl(down));
        assertEquals(SsoWebSignInActivity.RESULT_FAIL_SERVER_IS_DOWN, shadowOf(down).getResultCode());

        // Removing the active network turns the same kind of load error into
        // RESULT_FAIL_NO_INTERNET.
        shadowOf((ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new SsoWebHelper(caller, info, false).webSignIn();
        Activity offline = startRequested(SsoWebSignInActivity.class, SsoWebSignInActivity.REQUEST);
        shadowOf(webView(offline)).getWebViewClient().onReceivedError(webView(offline), -2, "no host", loadedUrl(offline));
        assertEquals(SsoWebSignInActivity.RESULT_FAIL_NO_INTERNET, shadowOf(offline).getResultCode());
    }

    @Test
    public void webSocialSignInSignsInTheLinkedUser() throws Exception {
        new SsoWebHelper(caller, info, false).webSocialSignIn(SocialNetwork.FACEBOOK);
        Activity screen = startRequested(SsoWebSignInActivity.class, SsoWebSignInActivity.REQUEST);
        assertTrue(loadedUrl(screen), loadedUrl(screen).startsWith(SsoHelperTest.ACCOUNTS + "/login/facebook?"));

        String next = WebPages.submit(loadedUrl(screen), "network_user_id=fb-1001");

        assertEquals(SsoWebSignInActivity.RESULT_SUCCESS_LOGIN, goTo(screen, next));
        assertEquals("juan", SsoBackend.SKEYS.get(shadowOf(screen).getResultIntent().getStringExtra(SsoWebSignInActivity.KEY_SKEY)));
    }

    @Test
    public void webRegistrationReturnsTheNewUsersSessionOrCancels() throws Exception {
        new SsoWebHelper(caller, info, false).webRegistration();
        Activity screen = startRequested(SsoWebRegistrationActivity.class, SsoWebRegistrationActivity.REQUEST);
        // Registers a new user, pedro, who is then signed in.
        String next = WebPages.submit(loadedUrl(screen), "username=pedro&password=pedro-secret&first_name=Pedro&last_name=Penduko");

        assertEquals(SsoWebRegistrationActivity.RESULT_SUCCESS_REG_LOGIN, goTo(screen, next));
        assertEquals("pedro", SsoBackend.SKEYS.get(shadowOf(screen).getResultIntent().getStringExtra(SsoWebRegistrationActivity.KEY_SKEY)));

        new SsoWebHelper(caller, info, false).webRegistration();
        Activity cancelled = startRequested(SsoWebRegistrationActivity.class, SsoWebRegistrationActivity.REQUEST);
        // Abandoning the form leads to a URL the screen treats as cancelled.
        assertEquals(Activity.RESULT_CANCELED, goTo(cancelled, WebPages.submit(loadedUrl(cancelled), "abandon=1")));
    }

    @Test
    public void webForgetPassSendsTheReset() throws Exception {
        new SsoWebHelper(caller, info, false).webForgetPass();
        Activity screen = startRequested(SsoWebForgetPassActivity.class, SsoWebForgetPassActivity.REQUEST);
        String next = WebPages.submit(loadedUrl(screen), "username=maria");

        assertEquals(SsoWebForgetPassActivity.RESULT_SUCCESS_PASS_CHANGED, goTo(screen, next));
        assertTrue(SsoBackend.PASSWORD_RESETS.contains("maria"));
    }

    @Test
    public void webEditProfileChangesTheSessionsUser() throws Exception {
        SsoHelperTest.TokenRecorder tokens = new SsoHelperTest.TokenRecorder();
        // A native sign-in first supplies the sKey that the edit-profile screen needs.
        new SsoHelper(caller, info, false).getToken(SsoHelperTest.signInCode("client_id=" + info.clientId + "&src=native"), tokens);
        String sKey = tokens.await().tokens.sKey;

        new SsoWebHelper(caller, info, false).webEditProfile(sKey);
        Activity screen = startRequested(SsoWebEditProfileActivity.class, SsoWebEditProfileActivity.REQUEST);
        String next = WebPages.submit(loadedUrl(screen), "first_name=Juanito");

        assertEquals(SsoWebEditProfileActivity.RESULT_SUCCESS_PROFILE_EDITED, goTo(screen, next));
        assertEquals("Juanito", AccountBackend.USERS.get("juan").get("first_name").getAsString());
    }
}
