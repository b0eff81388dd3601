/*
 * Opens the leaderboard as the main page does and checks what the server's totals produce: the
 * list's rows, the user's own row pinned below the list, the monthly tab, and the back button. A
 * second test clears every server session first, so the load fails, the screen starts web login
 * and shows an error view that reloads when tapped. open() stores the activity in a field, so each
 * test finds its views after opening.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import standin.AccountBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoLeaderboardActivity;
import tv.talnolio.activity.SurpriseWebLoginActivity;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;

/** The leaderboard: daily, weekly and monthly totals, the user's own row pinned below the list. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    /**
     * Set by open(); the tests read views from it after open() has run.
     */
    private PinoyHenyoLeaderboardActivity screen;

    @Before
    public void signIn() throws Exception {
        GameSetup.start("juan");
    }

    private ListView open() {
        // The source page extra is MAIN_PAGE, the value the game tab's leaderboard button sends.
        Intent intent = new Intent().putExtra("Intent Key Source Page", (Parcelable) PinoyHenyoLeaderboardSourcePage.MAIN_PAGE);
        screen = Robolectric.buildActivity(PinoyHenyoLeaderboardActivity.class, intent).setup().get();
        return screen.findViewById(R.id.leaderboard_list_view);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void todaysTotalsFirstWithTheUsersRowPinnedThenOtherTabs() {
        ListView list = open();
        Await.until("today's leaderboard", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // getView with a null convertView inflates row 0 straight from the adapter, independent of
        // which rows the list has laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.ranking));
        assertEquals("Pedro Penduko", text(first, R.id.player_name));
        assertEquals("110", text(first, R.id.score));
        // juan's row (7th) is below the screen's rows, so his entry is pinned under the list
        View pinned = screen.findViewById(R.id.user_leaderboard_item);
        // idle() lets the pending layout pass run, which decides whether the pinned row is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals("7", text(pinned, R.id.ranking));
        assertEquals("Juan Dela Cruz", text(pinned, R.id.player_name));

        // this month also counts yesterday's 115, when yesterday was this month
        LocalDate today = LocalDate.now();
        // Example: on the 1st of a month yesterday belongs to the previous month, so the monthly
        // score is today's 40 alone; on any other day it is 40 + 115 = 155.
        String monthly = today.minusDays(1).getMonth() == today.getMonth() ? "155" : "40";
        screen.findViewById(R.id.monthly_tab_rb).performClick();
        // The monthly data arrives asynchronously, so the pinned row's score is polled until it
        // matches.
        Await.until("the month's leaderboard", () -> monthly.equals(text(pinned, R.id.score)));
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEndedSessionAsksForLoginAndTheErrorRetries() {
        // With no sessions left on the server, the load is rejected: the error view shows and web
        // login is started.
        AccountBackend.SESSIONS.clear();
        ListView list = open();
        View error = screen.findViewById(R.id.error_layout);
        Await.until("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(SurpriseWebLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh session, then a tap on the error view, reloads the seven rows.
        Session.signIn("juan");
        error.performClick();
        Await.until("the leaderboard", () -> list.getAdapter().getCount() == 7);
    }
}
