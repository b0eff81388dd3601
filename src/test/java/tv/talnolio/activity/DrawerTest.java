/*
 * Checks SurpriseBaseActivity's drawer signed out and signed in, and the tab an intent extra
 * opens. start builds the activity with an optional intent and advances the main looper 4500 ms
 * past the splash. Each test then reads the drawer's lists and clicks through them, and
 * nextStarted reads the activity each click launched. Signed-out and signed-in rows are separate
 * ListViews, switched by visibility. Session.signIn and the profile saved through AccountManager,
 * both before start, decide which one shows.
 */
package tv.talnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountBackend;
import tv.talnolio.R;
import tv.talnolio.constant.SurpriseBasePage;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.testing.Session;

/** The main screen's drawer, signed out and signed in, and the page a push opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void startServer() throws Exception {
        Session.startServer();
    }

    private static SurpriseBaseActivity start(Intent intent) {
        SurpriseBaseActivity activity = Robolectric.buildActivity(SurpriseBaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        return activity;
    }

    private static String nextStarted(SurpriseBaseActivity activity) {
        // getNextStartedActivity removes the intent it returns, so calls made in a row read the
        // launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tapRow(ListView list, int position) {
        // Passes the position as both position and id, as a ListView click would. A null
        // convertView makes a fresh row each time.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void signedOutDrawerListsItsRowsAndOpensSignInRegisterBrandedPlaylistsAndSettings() {
        SurpriseBaseActivity activity = start(null);
        ListView list = (ListView) activity.findViewById(R.id.list_view_drawer_logged_out);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_view_drawer_logged_in).getVisibility());
        String[] titles = activity.getResources().getStringArray(R.array.drawer_titles_logged_out);
        assertEquals(titles.length, list.getAdapter().getCount());
        // Row 2's title must equal entry 2 of drawer_titles_logged_out, so the adapter keeps the
        // array's order.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(titles[2], ((TextView) row.findViewById(R.id.drawer_list_item_title_textview)).getText());

        activity.findViewById(R.id.sign_in_button).performClick();
        assertEquals(SurpriseWebLoginActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(SurpriseWebRegisterActivity.class.getName(), nextStarted(activity));
        // Row positions follow the titles array: 1 opens AldubActivity and 2 opens the settings.
        tapRow(list, 1);
        assertEquals(AldubActivity.class.getName(), nextStarted(activity));
        tapRow(list, 2);
        assertEquals(SurpriseSettingsActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void signedInDrawerShowsTheUserAndItsOwnRows() {
        Session.signIn("juan");
        // Saved before start, so the header can show the user's name when the drawer is built.
        AccountManager.savePrivateProfile(new Gson().fromJson(AccountBackend.USERS.get("juan"), DisplayableProfile.class));

        SurpriseBaseActivity activity = start(null);

        assertEquals("Juan Dela Cruz", ((TextView) activity.findViewById(R.id.username_text_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_in_register_layout).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.list_view_drawer_logged_in);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(activity.getResources().getStringArray(R.array.drawer_titles_logged_in).length, list.getAdapter().getCount());
        tapRow(list, 2);
        assertEquals(SurpriseSettingsActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aPushsPageExtraOpensItsTabAndTheToolbarFollows() {
        // The cast picks the Parcelable overload of putExtra, so the page travels as a parcelable
        // value.
        Intent intent = new Intent().putExtra("Intent Key Surprise Base Page", (Parcelable) SurpriseBasePage.PINOYHENYO);
        SurpriseBaseActivity activity = start(intent);

        // PINOYHENYO opens tab 2, and the toolbar title comes from the same index of
        // toolbar_titles_by_tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.surprise_view_pager)).getCurrentItem());
        assertEquals(activity.getResources().getStringArray(R.array.toolbar_titles_by_tab)[2],
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
