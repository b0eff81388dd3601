/*
 * Checks the game tab from two entries: a broadcast push whose notification must lead to the main
 * page on the game page, and the tab's own buttons with the screens they start. The broadcast test
 * resets the app and registers for pushes before the server pushes, because the push can only
 * reach a registered device. The tab is hosted in a bare activity, so every button click is read
 * back from that activity's queue of started intents. The second test signs in without registering
 * and shows that play-with-friends opens a showing dialog instead of a screen.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoJoiningActivity;
import tv.talnolio.activity.PinoyHenyoLeaderboardActivity;
import tv.talnolio.activity.PinoyHenyoTutorialActivity;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.constant.SurpriseBasePage;
import tv.talnolio.fragment.PinoyHenyoFragment;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Services;

/**
 * The main page's game tab (PinoyHenyoFragment), which a broadcast push's notification opens the
 * main page on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    /**
     * commitNow adds the fragment synchronously, so its buttons can be found by id as soon as this
     * returns; android.R.id.content puts it in the activity's root view.
     */
    private static FragmentActivity gameTab() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PinoyHenyoFragment.newInstance()).commitNow();
        return main;
    }

    /**
     * getNextStartedActivity takes the oldest unread start off the shadow's queue, so each call
     * consumes one intent; calling it right after each click ties the check to that click.
     */
    private static String started(FragmentActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aBroadcastOpensTheMainPageOnTheGameTabWhoseButtonsOpenTheGame() throws Exception {
        GameSetup.start("juan");
        GameSetup.registerForPushes("juan");
        JsonObject content = new JsonObject();
        content.addProperty("title", "Pinoy Henyo");
        content.addProperty("message", "A new word every day");
        content.addProperty("page", "pinoyhenyo");
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("type", "BROADCAST");
        broadcast.addProperty("message_id", "news-1");
        broadcast.add("content", content);
        // The content's page value "pinoyhenyo" is expected to come back as the PINOYHENYO base
        // page extra of the tap intent asserted below.
        GameBackend.push("juan", broadcast);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only once the pushed message has been handled, so this polls
        // until exactly one is present.
        Await.until("the broadcast notification", () -> {
            Services.runStarted();
            return shadowOf(notifications).size() == 1;
        });
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("A new word every day", shadowOf(notification).getContentText());
        // getSavedIntent reads the intent inside the notification's PendingIntent without sending
        // it, so the tap's target is checked, not performed.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SurpriseBaseActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(SurpriseBasePage.PINOYHENYO, tap.getParcelableExtra("Intent Key Surprise Base Page"));

        // The tap intent itself is not launched; the tab is built directly to check what its
        // buttons start.
        FragmentActivity main = gameTab();
        main.findViewById(R.id.quick_play_button).performClick();
        assertEquals(PinoyHenyoJoiningActivity.class.getName(), started(main));
        main.findViewById(R.id.tutorial_button).performClick();
        assertEquals(PinoyHenyoTutorialActivity.class.getName(), started(main));
        main.findViewById(R.id.leaderboard_button).performClick();
        // The leaderboard intent is kept whole, not just its class name, so its source page extra
        // can be checked as MAIN_PAGE.
        Intent leaderboard = shadowOf(main).getNextStartedActivity();
        assertEquals(PinoyHenyoLeaderboardActivity.class.getName(), leaderboard.getComponent().getClassName());
        assertEquals(PinoyHenyoLeaderboardSourcePage.MAIN_PAGE, leaderboard.getParcelableExtra("Intent Key Source Page"));
    }

    @Test
    public void playWithFriendsAsksToLinkFacebookFirst() throws Exception {
        GameSetup.start("maria");
        FragmentActivity main = gameTab();

        main.findViewById(R.id.play_with_friend_button).performClick();
        // Nothing must start here: a null from the queue plus a showing AlertDialog means the
        // click stopped at the dialog.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(true, ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
