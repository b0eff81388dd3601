/*
 * Runs the play-with-friends flow against the game server, with the device signed in and a partner
 * registered before each test. openFriendsList waits for the two-friend list, and invite() presses
 * one row's invite button, then either builds the invite-wait screen from the intent started for
 * result or returns null when a toast reports a failure. The tests cover an accepted invitation
 * closing the list, a decline panel, cancel and timeout both withdrawing the invitation, a friend
 * who is not online, and a user whose social link is refused. invite() keeps the list screen and
 * the plain started intent in fields, so a later result can be fed back to the list.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AccountBackend;
import standin.GameBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoInviteWaitActivity;
import tv.talnolio.activity.PinoyHenyoPlayWithFriendsActivity;
import tv.talnolio.activity.PinoyHenyoWaitingRoomActivity;
import tv.talnolio.model.GameData;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;

/** Play with friends: the friends list, an invitation sent, and the wait for the friend's answer. */
@RunWith(RobolectricTestRunner.class)
public class PlayWithFriendsTest {
    private Partner maria;
    private PinoyHenyoPlayWithFriendsActivity friends;
    /**
     * The same start as seen in the plain started queue; receiveResult needs it to match the
     * result to the list's pending request.
     */
    private Intent inviteWaitIntent;

    @Before
    public void signIn() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria").register();
    }

    /**
     * The friends load asynchronously; the list counts as ready once its adapter holds two rows.
     */
    private void openFriendsList() {
        friends = Robolectric.buildActivity(PinoyHenyoPlayWithFriendsActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.listview_pinoyhenyo_play_with_friends);
        Await.until("the friends", () -> {
            Services.runStarted();
            return list.getAdapter().getCount() == 2;
        });
    }

    /** Presses a friend's invite button; returns the invite-wait screen it opens, or null. */
    private PinoyHenyoInviteWaitActivity invite(int row) {
        // The list is opened lazily and then reused, so a second invite in the same test presses a
        // row on the same list screen.
        if (friends == null) {
            openFriendsList();
        }
        ListView list = friends.findViewById(R.id.listview_pinoyhenyo_play_with_friends);
        // getView(row, null, list) builds a fresh row view; clicking its button runs the adapter's
        // click handler for that row.
        list.getAdapter().getView(row, null, list).findViewById(R.id.invite_button).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Either outcome ends the wait: a screen started for result on success, a toast on
        // failure.
        Await.until("the invite answer", () -> {
            started[0] = shadowOf(friends).getNextStartedActivityForResult();
            return started[0] != null || ShadowToast.getLatestToast() != null;
        });
        if (started[0] == null) {
            return null;
        }
        // Request code 1 is what the list must later see the result under.
        assertEquals(1, started[0].requestCode);
        // Robolectric records a start for result in both queues; this takes it from the plain one
        // for receiveResult.
        inviteWaitIntent = shadowOf(friends).getNextStartedActivity();
        return Robolectric.buildActivity(PinoyHenyoInviteWaitActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void anAcceptedInvitationOpensTheWaitingRoomAndClosesTheList() throws Exception {
        PinoyHenyoInviteWaitActivity wait = invite(0);
        JsonObject invitation = maria.awaitPush("INVITE");
        // The INVITE push carries the inviter's user id, "1001", the device user.
        assertEquals("1001", invitation.getAsJsonObject("content").get("user_id").getAsString());

        JsonObject accept = new JsonObject();
        // The partner accepts by sending the invite's content back as player_a; the answer holds
        // the new game's game_id.
        accept.add("player_a", invitation.get("content"));
        JsonObject game = maria.call("/ph/accept", accept).json();

        Intent[] room = new Intent[1];
        Await.until("the waiting room", () -> {
            Services.runStarted();
            room[0] = shadowOf(wait).getNextStartedActivity();
            return room[0] != null;
        });
        assertEquals(PinoyHenyoWaitingRoomActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals(game.get("game_id").getAsString(), ((GameData) room[0].getParcelableExtra("Intent Key Game Data")).getGameId());
        // The wait screen sets RESULT_OK; feeding that result back to the list is what makes the
        // list finish.
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        shadowOf(friends).receiveResult(inviteWaitIntent, Activity.RESULT_OK, new Intent());
        assertTrue(friends.isFinishing());
    }

    @Test
    public void aDeclineShowsTheDeclinePanel() throws Exception {
        PinoyHenyoInviteWaitActivity wait = invite(0);
        JsonObject decline = new JsonObject();
        decline.add("player_a", maria.awaitPush("INVITE").get("content"));
        maria.call("/ph/decline", decline);

        View panel = wait.findViewById(R.id.invite_wait_decline_alert_view);
        Await.until("the decline panel", () -> {
            Services.runStarted();
            return panel.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, wait.findViewById(R.id.invite_wait_alert_view).getVisibility());
        wait.findViewById(R.id.invite_wait_close_button).performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void cancelOrTimeoutWithdrawsTheInvitation() throws Exception {
        PinoyHenyoInviteWaitActivity wait = invite(0);
        maria.awaitPush("INVITE");
        // Cancel sends CANCEL INVITE to the partner and leaves RESULT_CANCELED on the wait screen.
        wait.findViewById(R.id.invite_wait_cancel_button).performClick();
        maria.awaitPush("CANCEL INVITE");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wait).getResultCode());

        PinoyHenyoInviteWaitActivity unanswered = invite(0);
        maria.awaitPush("INVITE");
        // A second invitation left unanswered for 31 seconds is withdrawn too; after both, the
        // server holds no invitations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        maria.awaitPush("CANCEL INVITE");
        assertTrue(unanswered.isFinishing());
        assertTrue(GameBackend.INVITATIONS.isEmpty());
    }

    @Test
    public void aFriendWhoIsNotOnlineIsReportedAndTheListReloads() {
        // Row 1's friend is not online: no screen starts, so invite() returns null, a toast names
        // the friend, and the list reloads its two rows.
        assertEquals(null, invite(1));
        assertEquals("Player not found: Pedro Penduko", ShadowToast.getTextOfLatestToast());
        ListView list = friends.findViewById(R.id.listview_pinoyhenyo_play_with_friends);
        Await.until("the reloaded friends", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aFacebookThatRefusesAsksToLinkFacebookAgain() {
        // Removing the user's facebook entry on the server makes the friends request fail; the
        // screen hides its loading view and shows the link dialog.
        AccountBackend.USERS.get("juan").remove("facebook");
        friends = Robolectric.buildActivity(PinoyHenyoPlayWithFriendsActivity.class).setup().get();
        Await.until("the link dialog", () -> {
            Services.runStarted();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        assertEquals(View.GONE, friends.findViewById(R.id.layout_loading_pinoyhenyo_play_with_friends_list).getVisibility());
    }
}
