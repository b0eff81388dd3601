/*
 * Drives the app's sign-in, registration and forgot-password screens under Robolectric against the
 * backend that setUp starts. Each test opens a screen and fills its form through WebPages.submit.
 * The URL the server answers with goes to the screen's WebViewClient, as if the WebView had
 * navigated there. Robolectric neither loads pages nor runs services, so runGcmRegistration runs
 * the queued GcmRegistrationService by hand, and Await.until polls for the asynchronous outcomes.
 * Results are read back from SharedPreferencesManager keys and from the static maps of
 * AccountBackend and SsoBackend, and failure cases end in assertToastAndClosed.
 */
package tv.talnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvarex.ssohelper.activity.SsoWebForgetPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;

import standin.AccountBackend;
import standin.SsoBackend;
import tv.talnolio.R;
import tv.talnolio.constant.SourceType;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.service.GcmRegistrationService;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Services;
import tv.talnolio.testing.Session;
import tv.talnolio.testing.WebPages;
import tv.talnolio.utility.LoginRegisterUtility;

/**
 * Sign in, register and forgot password from the app's screens (the drawer's button, or as
 * LoginRegisterUtility opens them): the page's step is done against the stand-in server and its next URL handed to the
 * screen's WebViewClient; token exchange, GCM registration and the app login then run for real.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Base of the sign-in page's own links; passing it plus a path to goTo imitates a tap on such
     * a link.
     */
    private static final String ACCOUNTS = "http://staging-accounts.sso-provider.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts the server; stopServer later closes whatever Closeable the
        // standin.running system property holds, which is how the failure tests make requests go
        // unanswered.
        Session.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens a screen the way the app does: a plain Activity calls LoginRegisterUtility, the queued
     * intent is checked to target the login or register screen, and the screen is built from that
     * intent so its extras reach it, since Robolectric only records startActivity.
     */
    private Activity open(boolean register) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (register) {
            LoginRegisterUtility.startRegisterActivity(from, SourceType.FROM_DRAWER);
        } else {
            LoginRegisterUtility.startLoginActivity(from, SourceType.FROM_DRAWER, false);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = register ? SurpriseWebRegisterActivity.class : SurpriseWebLoginActivity.class;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView webView(Activity screen) {
        // The WebView belongs to the ssohelper library's layout, so its id comes from that
        // library's R, not the app's.
        return screen.findViewById(com.selvarex.ssohelper.R.id.sso_fragment_web_webview_content);
    }

    private static String loadedUrl(Activity screen) {
        // The URL the screen asked its WebView to load; WebPages fetches it from the server
        // because Robolectric's WebView loads nothing itself.
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    private static void goTo(Activity screen, String next) {
        // Calls the screen's WebViewClient directly, which is where the screen reacts to redirect
        // and link URLs; the boolean it returns is ignored.
        shadowOf(webView(screen)).getWebViewClient().shouldOverrideUrlLoading(webView(screen), next);
    }

    /** Robolectric starts no service: GCM registration's service is run as Android would run it. */
    private String runGcmRegistration() {
        // The service start is queued only after the token exchange finishes on background work,
        // so this polls instead of checking once.
        Await.until("GCM registration to start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegistrationService.class.getName(), started.getComponent().getClassName());
        // create() then handleIntent() runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(GcmRegistrationService.class, started).create().handleIntent();
        // Returns the saved registration id, or "" when none was saved, which the
        // failed-registration case relies on.
        return SharedPreferencesManager.getString("Key Gcm Registration Id", "");
    }

    private static void stopServer() throws Exception {
        ((Closeable) System.getProperties().get("standin.running")).close();
    }

    @Test
    public void signInFromTheDrawerSavesTheSessionProfileAndLinkedAccounts() throws Exception {
        ActivityController<SurpriseBaseActivity> main = Robolectric.buildActivity(SurpriseBaseActivity.class).setup();
        // Runs the services queued by the main screen's start so they don't stay queued ahead of
        // the GCM registration service.
        Services.runStarted();
        main.get().findViewById(R.id.sign_in_button).performClick();
        // The main screen is paused and stopped as Android would when the login screen covers it;
        // restart and resume below make it refresh its drawer from the saved login.
        main.pause().stop();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SurpriseWebLoginActivity.class, intent).setup().get();
        // Posts the form fields to the loaded page and returns the URL the server redirects to,
        // which carries the authorization code.
        String next = WebPages.submit(loadedUrl(screen), "username=juan&password=juan-secret");
        goTo(screen, next);

        String regId = runGcmRegistration();
        // The login screen finishes once the app login has answered, so its finishing marks the
        // end of the whole flow.
        Await.until("the app login", screen::isFinishing);
        main.restart().resume();
        assertEquals("Juan Dela Cruz", ((TextView) main.get().findViewById(R.id.username_text_view)).getText().toString());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.list_view_drawer_logged_in).getVisibility());

        // The saved access token and SKey must both map back to the signing-in user on the server
        // side.
        String accessToken = SharedPreferencesManager.getString("Key Safezone Access Token", "");
        assertEquals("juan", AccountBackend.SESSIONS.get(accessToken));
        assertEquals("juan", SsoBackend.SKEYS.get(SharedPreferencesManager.getString("Key Safezone SKey", "")));
        // The same registration id must be known as a push device and recorded as the user's game
        // registration.
        assertTrue(AccountBackend.PUSH_DEVICES.containsKey(regId));
        assertEquals(regId, AccountBackend.GAME_REGISTRATIONS.get("juan"));
        // Profile and linked Facebook and Twitter accounts are saved locally from the app login's
        // answer.
        assertEquals("Juan", AccountManager.loadPrivateProfile().firstName);
        assertEquals("fb-1001", AccountManager.loadFacebookAccount().getUserId());
        assertEquals("juandc", AccountManager.loadTwitterAccount().getUsername());
    }

    @Test
    public void registerSignsTheNewUserIn() throws Exception {
        Activity screen = open(true);
        String next = WebPages.submit(loadedUrl(screen), "username=pedro&password=pedro-secret&first_name=Pedro&last_name=Penduko");
        goTo(screen, next);

        String regId = runGcmRegistration();
        Await.until("the app login", screen::isFinishing);

        assertEquals("pedro", AccountBackend.SESSIONS.get(SharedPreferencesManager.getString("Key Safezone Access Token", "")));
        assertEquals(regId, AccountBackend.GAME_REGISTRATIONS.get("pedro"));
        assertEquals("Pedro", AccountManager.loadPrivateProfile().firstName);
    }

    @Test
    public void cancelledRegistrationClosesWithoutSigningIn() throws Exception {
        Activity screen = open(true);
        // No wait is needed: the cancel URL is handled inside shouldOverrideUrlLoading, and no GCM
        // service may be queued because no token exchange happened.
        goTo(screen, WebPages.submit(loadedUrl(screen), "abandon=1"));

        assertTrue(screen.isFinishing());
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false));
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void passwordLinkOpensForgotPassword() throws Exception {
        Activity screen = open(false);
        // the sign-in page's "Forgot password" link
        goTo(screen, ACCOUNTS + "/password");

        assertTrue(screen.isFinishing());
        // Started for result, so it is read with getNextStartedActivityForResult, not
        // getNextStartedActivity.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SsoWebForgetPassActivity.class.getName(), started.getComponent().getClassName());
        Activity forgot = Robolectric.buildActivity(SsoWebForgetPassActivity.class, started).setup().get();
        // Submitting a username has the server record a reset and redirect to a URL that closes
        // the screen.
        goTo(forgot, WebPages.submit(loadedUrl(forgot), "username=juan"));

        assertTrue(forgot.isFinishing());
        assertTrue(SsoBackend.PASSWORD_RESETS.contains("juan"));
    }

    @Test
    public void registerLinkOpensRegistration() {
        Activity screen = open(false);
        // The query mirrors the sign-in page's own register link; the login screen finishes and
        // hands over to the register screen.
        goTo(screen, ACCOUNTS + "/register?client_id=surprise-client&src=native");

        assertTrue(screen.isFinishing());
        assertEquals(SurpriseWebRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failuresShowTheirToastAndClose() throws Exception {
        // the page refuses an unknown client id: id URL mismatch
        Activity denied = open(false);
        // goTo receives whatever URL the server answers the altered page with.
        goTo(denied, WebPages.open(loadedUrl(denied).replace("surprise-client", "unknown-client")));
        assertToastAndClosed(denied, R.string.auth_error_unknown);

        // a code the server did not issue (or no longer holds): token error
        Activity expired = open(false);
        goTo(expired, ACCOUNTS + "/done?code=expired");
        // The code is only rejected by the asynchronous token exchange, so the screen's finishing
        // is awaited before the toast is checked.
        Await.until("the token answer", expired::isFinishing);
        assertToastAndClosed(expired, R.string.auth_error_unknown);

        // a code from a page opened outside the app (no src=native): invalid missing field
        Activity web = open(false);
        goTo(web, WebPages.submit(loadedUrl(web).replace("src=native", "src=web"), "username=juan&password=juan-secret"));
        Await.until("the token answer", web::isFinishing);
        assertToastAndClosed(web, R.string.auth_error_unknown);
        // The flag staying false confirms none of the three cases reached the app login.
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false));

        Activity down = open(false);
        stopServer();
        // The server is already closed; the error callback is fired by hand with
        // WebViewClient.ERROR_CONNECT (-6) because the WebView loads nothing.
        shadowOf(webView(down)).getWebViewClient().onReceivedError(webView(down), -6, "refused", loadedUrl(down));
        assertToastAndClosed(down, R.string.volley_server_is_down_toast);

        Activity offline = open(true);
        // With no active network the same error callback, here ERROR_HOST_LOOKUP (-2), picks the
        // no-network toast instead of the server-down one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(webView(offline)).getWebViewClient().onReceivedError(webView(offline), -2, "no host", loadedUrl(offline));
        assertToastAndClosed(offline, R.string.volley_no_network_toast);
    }

    @Test
    public void aRefusedAppLoginOrAFailedGcmRegistrationDropsTheSession() throws Exception {
        // the session ends on the server before the app logs in with it
        Activity signIn = open(false);
        goTo(signIn, WebPages.submit(loadedUrl(signIn), "username=juan&password=juan-secret"));
        Await.until("GCM registration to start", () -> shadowOf(app).peekNextStartedService() != null);
        // Sessions are cleared after the token exchange but before GCM registration, so the app
        // login that follows presents a token the server no longer knows.
        AccountBackend.SESSIONS.clear();
        runGcmRegistration();
        Await.until("the app login's answer", signIn::isFinishing);
        assertToastAndClosed(signIn, R.string.unknown_error_message);
        // A default of true makes this pass only if the flag was actually written false.
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", true));

        // the push service does not answer
        Activity register = open(true);
        goTo(register, WebPages.submit(loadedUrl(register), "username=pedro&password=pedro-secret"));
        Await.until("GCM registration to start", () -> shadowOf(app).peekNextStartedService() != null);
        // Stopping the server before the service runs makes registration fail; no id is saved and
        // the screen shows the server-down toast.
        stopServer();
        assertEquals("", runGcmRegistration());
        assertToastAndClosed(register, R.string.volley_server_is_down_toast);
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", true));
    }

    private void assertToastAndClosed(Activity screen, int message) {
        // Compares against the latest toast only, so an earlier toast in the same test doesn't
        // count.
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
