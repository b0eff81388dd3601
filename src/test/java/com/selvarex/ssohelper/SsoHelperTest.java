package com.selvarex.ssohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.selvarex.ssohelper.constant.SsoWaysResponse;
import com.selvarex.ssohelper.error.ApigeeErrorMessage;
import com.selvarex.ssohelper.error.ApigeeFaultMessage;
import com.selvarex.ssohelper.listener.OnChangeProfileListener;
import com.selvarex.ssohelper.listener.OnGetOwnProfileListener;
import com.selvarex.ssohelper.listener.OnGetProfilesListener;
import com.selvarex.ssohelper.listener.OnGetTokenListener;
import com.selvarex.ssohelper.listener.OnNativeSignInListener;
import com.selvarex.ssohelper.listener.OnRefreshTokenListener;
import com.selvarex.ssohelper.main.SsoHelper;
import com.selvarex.ssohelper.model.AppClientInfo;
import com.selvarex.ssohelper.model.ChangeProfileRequirements;
import com.selvarex.ssohelper.model.GetOwnProfileResult;
import com.selvarex.ssohelper.model.GetProfilesResult;
import com.selvarex.ssohelper.model.GetTokenResponse;
import com.selvarex.ssohelper.model.NativeSignInResult;
import com.selvarex.ssohelper.model.RefreshTokenResult;
import com.selvarex.ssohelper.network.model.BasicHttpResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;

import standin.AccountBackend;
import standin.SsoBackend;
import standin.StandInServer;
import tv.talnolio.R;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.WebPages;

/** The library's API calls (SsoHelper), each through SsoRequestManager to the stand-in SSO server. */
@RunWith(RobolectricTestRunner.class)
public class SsoHelperTest {
    /**
     * Host of the sign-in pages, and base of the profile API; SsoWebHelperTest uses both too.
     */
    static final String ACCOUNTS = "http://staging-accounts.sso-provider.example";
    static final String API = "http://test.api.sso-vendor.example/sso-staging/v1";

    private Context context;
    private AppClientInfo info;
    private SsoHelper helper;

    /** One object for every onSuccess/onFailed listener of the API calls. */
    static class Recorder implements OnNativeSignInListener, OnRefreshTokenListener, OnGetOwnProfileListener,
            OnGetProfilesListener, OnChangeProfileListener {
        /**
         * Both start null, and only one is set per call, so await waits for whichever callback
         * fires.
         */
        Object result;
        Integer failure;

        public void onSuccess(NativeSignInResult r) { result = r; }
        public void onSuccess(RefreshTokenResult r) { result = r; }
        public void onSuccess(GetOwnProfileResult r) { result = r; }
        public void onSuccess(GetProfilesResult r) { result = r; }
        /**
         * Receives the changeProfile reply, which is raw JSON.
         */
        public void onSuccess(JSONObject r) { result = r; }
        /**
         * For credential errors the tests expect 401; other failures carry SsoWaysResponse codes.
         */
        public void onFailed(int errorCode) { failure = errorCode; }

        Recorder await() {
            Await.until("the SSO answer", () -> result != null || failure != null);
            return this;
        }
    }

    static class TokenRecorder implements OnGetTokenListener {
        /**
         * Names the callback that fired; tokens is set only on success.
         */
        String outcome;
        GetTokenResponse tokens;

        public void onSuccess(GetTokenResponse r) { tokens = r; outcome = "success"; }
        public void onInvalidMissingField() { outcome = "invalid missing field"; }
        public void onApigeeErrorMessage(ApigeeErrorMessage m) { outcome = "apigee error"; }
        public void onApigeeFaultMessage(ApigeeFaultMessage m) { outcome = "apigee fault"; }
        public void onUnknownError(BasicHttpResponse r) { outcome = "unknown error"; }
        public void onNoInternet() { outcome = "no internet"; }
        public void onServerIsDown() { outcome = "server is down"; }

        TokenRecorder await() {
            Await.until("the token answer", () -> outcome != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // Client id and secret come from the app's resources, as the app itself uses them.
        info = new AppClientInfo(context.getString(R.string.auth_client_id), context.getString(R.string.auth_client_secret));
        helper = new SsoHelper(context, info, false);
    }

    /** The code the sign-in page's form post yields, as its redirect to /done?code= carries it. */
    static String signInCode(String query) throws Exception {
        // Appends juan's credentials to the page query and posts the form; what comes back is the
        // redirect URL.
        String next = WebPages.submit(ACCOUNTS + "/authorize", query + "&username=juan&password=juan-secret");
        return Uri.parse(next).getQueryParameter("code");
    }

    private GetTokenResponse signIn() throws Exception {
        TokenRecorder tokens = new TokenRecorder();
        // src=native asks for tokens that include an sKey.
        helper.getToken(signInCode("client_id=surprise-client&src=native"), tokens);
        return tokens.await().tokens;
    }

    /**
     * Closes the running server, which is kept as a Closeable in the system properties; later
     * requests get no answer.
     */
    static void stopServer() throws Exception {
        ((Closeable) System.getProperties().get("standin.running")).close();
    }

    @Test
    public void getTokenExchangesTheCodeForASessionOfTheAppApi() throws Exception {
        GetTokenResponse tokens = signIn();

        // The access token is a live app-API session for juan, and the sKey is known to the SSO
        // side.
        assertEquals("juan", AccountBackend.SESSIONS.get(tokens.accessToken));
        assertEquals("juan", SsoBackend.SKEYS.get(tokens.sKey));
        assertNotNull(tokens.refreshToken);
    }

    @Test
    public void getTokenReportsEachFailureByItsKind() throws Exception {
        String code = signInCode("client_id=surprise-client&src=native");
        // Sending the same code twice: the first exchange succeeds, and the second gets an Apigee
        // error message because the code is used up.
        assertEquals("success", tokenOutcome(helper, code));
        assertEquals("apigee error", tokenOutcome(helper, code));

        // A wrong client secret gives an Apigee fault message, not an error message.
        SsoHelper wrongSecret = new SsoHelper(context, new AppClientInfo(info.clientId, "not-the-secret"), false);
        assertEquals("apigee fault", tokenOutcome(wrongSecret, signInCode("client_id=surprise-client&src=native")));

        // a page opened without src=native gets a code whose tokens have no sKey
        assertEquals("invalid missing field", tokenOutcome(helper, signInCode("client_id=surprise-client&src=web")));

        // The network is still up here, so the dead server shows as "server is down"; only after
        // the active network is removed does the same call give "no internet".
        stopServer();
        assertEquals("server is down", tokenOutcome(helper, "any"));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("no internet", tokenOutcome(helper, "any"));
    }

    /**
     * A fresh recorder per call, so one outcome cannot stand in for the next.
     */
    private static String tokenOutcome(SsoHelper helper, String code) {
        TokenRecorder recorder = new TokenRecorder();
        helper.getToken(code, recorder);
        return recorder.await().outcome;
    }

    @Test
    public void nativeSignInChecksTheCredentials() {
        Recorder signedIn = new Recorder();
        helper.nativeSignIn("juan", "juan-secret", signedIn);
        NativeSignInResult session = (NativeSignInResult) signedIn.await().result;
        assertEquals("juan", SsoBackend.SKEYS.get(session.sKey));
        assertEquals("juan", AccountBackend.SESSIONS.get(session.accessToken));
        // REFRESH_TOKENS maps a refresh token to an array whose first element is the sKey it
        // belongs to.
        assertEquals(session.sKey, SsoBackend.REFRESH_TOKENS.get(session.refreshToken)[0]);

        Recorder refused = new Recorder();
        // Wrong password gives 401.
        helper.nativeSignIn("juan", "wrong", refused);
        assertEquals(Integer.valueOf(401), refused.await().failure);
    }

    @Test
    public void refreshTokenReplacesTheAccessTokenOnce() throws Exception {
        GetTokenResponse tokens = signIn();

        Recorder refreshed = new Recorder();
        helper.refreshToken(tokens.refreshToken, tokens.sKey, refreshed);
        RefreshTokenResult session = (RefreshTokenResult) refreshed.await().result;
        assertEquals(tokens.sKey, session.sKey);
        // After the refresh the old access token is no longer a session.
        assertNull(AccountBackend.SESSIONS.get(tokens.accessToken));
        assertEquals("juan", AccountBackend.SESSIONS.get(session.accessToken));
        assertEquals(session.sKey, SsoBackend.REFRESH_TOKENS.get(session.refreshToken)[0]);

        // Reusing the original refresh token fails with 401, so a refresh token works once.
        Recorder again = new Recorder();
        helper.refreshToken(tokens.refreshToken, tokens.sKey, again);
        assertEquals(Integer.valueOf(401), again.await().failure);
    }

    @Test
    public void profileCallsSendTheBearerToken() throws Exception {
        GetTokenResponse tokens = signIn();

        Recorder own = new Recorder();
        helper.getOwnProfile(tokens.accessToken, own);
        GetOwnProfileResult profile = (GetOwnProfileResult) own.await().result;
        assertEquals("1001", profile.userId);
        assertEquals("juan", profile.userName);
        assertEquals("Juan", profile.firstName);
        assertEquals("Dela Cruz", profile.lastName);

        Recorder profiles = new Recorder();
        // Profiles come back in the order the ids were asked for.
        helper.getProfiles(tokens.accessToken, new ArrayList<>(Arrays.asList("1001", "1002")), profiles);
        GetProfilesResult answer = (GetProfilesResult) profiles.await().result;
        assertEquals(2, answer.profiles.size());
        assertEquals("juan", answer.profiles.get(0).userName);
        assertEquals("Maria", answer.profiles.get(1).firstName);

        Recorder stale = new Recorder();
        // A token that is not a session gives 401.
        helper.getOwnProfile("stale-token", stale);
        assertEquals(Integer.valueOf(401), stale.await().failure);
    }

    @Test
    public void changeProfileSendsTheSessionHeadersToTheGivenUrl() throws Exception {
        GetTokenResponse tokens = signIn();
        // The fourth argument sets the URL that changeProfile posts to.
        SsoHelper withUrl = new SsoHelper(context, info, false, API + "/users/me/profile");

        ChangeProfileRequirements change = new ChangeProfileRequirements();
        // A non-ASCII name checks that the text makes the round trip intact.
        change.firstName = "Niño";
        Recorder changed = new Recorder();
        withUrl.changeProfile(tokens.sKey, tokens.accessToken, change, changed);
        // The reply echoes the changed field as first_name.
        assertEquals("Niño", ((JSONObject) changed.await().result).getString("first_name"));

        Recorder own = new Recorder();
        helper.getOwnProfile(tokens.accessToken, own);
        GetOwnProfileResult profile = (GetOwnProfileResult) own.await().result;
        assertEquals("Niño", profile.firstName);
        // Fields left unset in the change keep their values.
        assertEquals("Dela Cruz", profile.lastName);

        Recorder otherSession = new Recorder();
        // An sKey that does not belong to the access token's session gives 401.
        withUrl.changeProfile("other-skey", tokens.accessToken, change, otherSession);
        assertEquals(Integer.valueOf(401), otherSession.await().failure);
    }

    @Test
    public void pageInsteadOfJsonAndNoAnswerAreFailures() throws Exception {
        Recorder page = new Recorder();
        // Pointing the change URL at an HTML page yields ERROR_INVALID_REQUEST, since the reply is
        // not JSON.
        new SsoHelper(context, info, false, ACCOUNTS + "/done").changeProfile("s", "t", new ChangeProfileRequirements(), page);
        assertEquals(Integer.valueOf(SsoWaysResponse.ERROR_INVALID_REQUEST), page.await().failure);

        stopServer();
        Recorder down = new Recorder();
        helper.nativeSignIn("juan", "juan-secret", down);
        // With no server, nativeSignIn reports ERROR_UNKNOWN, not a separate server-down code as
        // getToken does.
        assertEquals(Integer.valueOf(SsoWaysResponse.ERROR_UNKNOWN), down.await().failure);
    }
}
