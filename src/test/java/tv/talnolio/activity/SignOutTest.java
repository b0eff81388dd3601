/*
 * Signs out from the main screen's drawer against the test backend, checking both the server's
 * records and the local login state. setUp starts the server and signs the user in through
 * Session. signedInMainScreen builds the main screen, runs the services its start queued and
 * records the resulting GCM id as the user's game registration, so sign-out's deregistration has
 * an entry to remove. tapSignOut clicks the fourth row of the signed-in list, and signedOut polls
 * the signed-out list's visibility because the sign-out request answers asynchronously.
 */
package tv.talnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;

import standin.AccountBackend;
import tv.talnolio.R;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Services;
import tv.talnolio.testing.Session;

/** Sign out from the main screen's drawer (row 3 of the signed-in list): deregister, then local logout. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void setUp() throws Exception {
        Session.startServer();
        Session.signIn("juan");
    }

    /** The main screen with its start's GCM registration done; the game registration is juan's. */
    private static SurpriseBaseActivity signedInMainScreen() {
        SurpriseBaseActivity main = Robolectric.buildActivity(SurpriseBaseActivity.class).setup().get();
        Services.runStarted();
        // Recorded by hand so deregistration has an entry to delete, which the first test checks
        // with containsKey.
        AccountBackend.GAME_REGISTRATIONS.put("juan", SharedPreferencesManager.getString("Key Gcm Registration Id", ""));
        return main;
    }

    private static void tapSignOut(SurpriseBaseActivity main) {
        ListView list = (ListView) main.findViewById(R.id.list_view_drawer_logged_in);
        // performItemClick with the row's view, position 3 and id 3 fires the list's item-click
        // listener as a real tap would.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
    }

    private static boolean signedOut(SurpriseBaseActivity main) {
        return main.findViewById(R.id.list_view_drawer_logged_out).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signOutDeregistersAndShowsTheSignedOutDrawer() {
        SurpriseBaseActivity main = signedInMainScreen();
        tapSignOut(main);
        Await.until("the deregistration", () -> signedOut(main));

        assertFalse(AccountBackend.GAME_REGISTRATIONS.containsKey("juan"));
        // A default of true makes this pass only if logout wrote the flag false.
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", true));
        assertEquals(main.getString(R.string.drawer_sign_in_text),
                ((TextView) main.findViewById(R.id.username_text_view)).getText().toString());
        assertEquals(main.getString(R.string.logout_success_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedSessionStillSignsOutButNoAnswerKeepsTheUserIn() throws Exception {
        SurpriseBaseActivity main = signedInMainScreen();
        ((Closeable) System.getProperties().get("standin.running")).close();
        tapSignOut(main);
        String noConnection = main.getString(R.string.no_internet_connection);
        // After the no-connection toast the user must still be signed in, both in the drawer and
        // in the saved flag.
        Await.until("the error toast", () -> noConnection.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signedOut(main));
        assertTrue(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false));

        Session.startServer();
        Session.signIn("juan");
        // A restarted server with its sessions cleared answers sign-out with an invalid session,
        // which still leads to the local logout.
        AccountBackend.SESSIONS.clear();
        tapSignOut(main);
        Await.until("the invalid-session answer", () -> signedOut(main));
        assertFalse(SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", true));
    }
}
