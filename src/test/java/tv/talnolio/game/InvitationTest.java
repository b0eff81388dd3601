/*
 * Drives an invitation from a registered partner to the signed-in device through the game server:
 * the partner calls /ph/invite, the resulting push posts a notification, and that notification's
 * saved intent opens the invitation screen. Setup resets the app, registers the partner, then
 * registers the device for pushes, so both sides can receive pushes before any test runs.
 * invitation() builds the one request body that both /ph/invite and /ph/cancelInvite receive. The
 * tests cover accepting, a cancelled invitation, an inviter already in quick play, a cancel pushed
 * while the screen is open, a recreated screen, and the alarm that removes the notification.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoInvitationActivity;
import tv.talnolio.activity.PinoyHenyoWaitingRoomActivity;
import tv.talnolio.model.GameData;
import tv.talnolio.receiver.GcmNotificationReceiver;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;

/** An invitation received: the INVITE push's notification, then PinoyHenyoInvitationActivity. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private Application app;
    private NotificationManager notifications;
    /**
     * The inviting partner; it calls the server in its own name and waits for the pushes the
     * device's answers produce.
     */
    private Partner maria;

    /**
     * The order matters: GameSetup.start resets singletons and signs in, the partner registers,
     * and only then does the device register, so every push below has a destination.
     */
    @Before
    public void registerForPushes() throws Exception {
        GameSetup.start("juan");
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        maria = new Partner("maria").register();
        GameSetup.registerForPushes("juan");
    }

    /**
     * player_a is the inviter's full player object; player_b names the invitee only by user id
     * "1001", the same id the DECLINE push later carries back.
     */
    private JsonObject invitation() {
        JsonObject body = new JsonObject();
        body.add("player_a", maria.player());
        JsonObject juan = new JsonObject();
        juan.addProperty("user_id", "1001");
        body.add("player_b", juan);
        return body;
    }

    /** Maria invites juan; returns the intent of the notification that the push posts. */
    private Intent invited() throws Exception {
        // A 200 only means the server took the invite; the notification appears once the push has
        // been handled, hence the poll.
        assertEquals(200, maria.call("/ph/invite", invitation()).status);
        Await.until("the invitation notification", () -> {
            Services.runStarted();
            return shadowOf(notifications).size() == 1;
        });
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The content text is built from the inviter's display name.
        assertEquals("Maria Clara invited you to play.", shadowOf(notification).getContentText());
        // The tap intent is returned unsent, so a test can open it at once or, as the cancel test
        // does, only after the invitation is gone.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private PinoyHenyoInvitationActivity open(Intent tap) {
        return Robolectric.buildActivity(PinoyHenyoInvitationActivity.class, tap).setup().get();
    }

    @Test
    public void acceptingOpensTheWaitingRoomOfTheInvitersGame() throws Exception {
        // Opening the screen from the tap clears the notification, so the count is zero
        // immediately after setup.
        PinoyHenyoInvitationActivity invitation = open(invited());
        assertEquals(0, shadowOf(notifications).size());

        invitation.findViewById(R.id.invitation_accept_button).performClick();

        // The accept push's game_id must match the game handed to the waiting room. The start may
        // come after the click, so the started queue is polled, and the assignment inside the
        // lambda keeps the intent that ended the wait.
        JsonObject accepted = maria.awaitPush("ACCEPT");
        Intent[] room = new Intent[1];
        Await.until("the waiting room", () -> (room[0] = shadowOf(invitation).getNextStartedActivity()) != null);
        assertEquals(PinoyHenyoWaitingRoomActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals(accepted.getAsJsonObject("content").get("game_id").getAsString(),
                ((GameData) room[0].getParcelableExtra("Intent Key Game Data")).getGameId());
    }

    @Test
    public void anInvitationCancelledOrAnInviterAtQuickPlayEndOnAnErrorPanel() throws Exception {
        // The tap intent is kept from before the cancel, so the screen is opened from a stale
        // notification after /ph/cancelInvite has removed it.
        Intent tap = invited();
        maria.call("/ph/cancelInvite", invitation());
        Await.until("the notification removed", () -> {
            Services.runStarted();
            return shadowOf(notifications).size() == 0;
        });
        PinoyHenyoInvitationActivity late = open(tap);
        // Accepting a cancelled invitation fails on the server; the screen shows its error panel
        // with a message containing "cancelled".
        late.findViewById(R.id.invitation_accept_button).performClick();
        View panel = late.findViewById(R.id.invitation_error_alert_view);
        Await.until("the cancelled panel", () -> panel.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) panel.findViewById(R.id.alert_box_message_text_view)).getText().toString().contains("cancelled"));

        // Second case: a fresh invitation, then the inviter joins quick play before the device
        // accepts, so the accept finds the inviter unavailable.
        PinoyHenyoInvitationActivity busy = open(invited());
        JsonObject join = new JsonObject();
        join.addProperty("reg_id", maria.regId);
        maria.call("/ph/join", join);
        busy.findViewById(R.id.invitation_accept_button).performClick();
        View busyPanel = busy.findViewById(R.id.invitation_error_alert_view);
        Await.until("the not-available panel", () -> busyPanel.getVisibility() == View.VISIBLE);
        assertEquals("Maria Clara is no longer available.",
                ((TextView) busyPanel.findViewById(R.id.alert_box_message_text_view)).getText().toString());
    }

    @Test
    public void aPushedCancelShowsTheCancelledPanel() throws Exception {
        // Here the screen is already open when the cancel push arrives; the error panel replaces
        // the invitation panel, which goes GONE.
        PinoyHenyoInvitationActivity invitation = open(invited());
        maria.call("/ph/cancelInvite", invitation());
        View panel = invitation.findViewById(R.id.invitation_error_alert_view);
        Await.until("the cancelled panel", () -> {
            Services.runStarted();
            return panel.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, invitation.findViewById(R.id.invitation_alert_view).getVisibility());
    }

    @Test
    public void aTurnedScreenKeepsTheInvitationOpenUntilItsOwnTimeRunsOut() throws Exception {
        // 20 seconds pass, the screen is recreated, then 11 more: 31 in all, past the first
        // instance's thirty seconds but only 11 into the new instance's own countdown. So the
        // first instance must not finish, and the new one must still be able to accept.
        ActivityController<PinoyHenyoInvitationActivity> screen =
                Robolectric.buildActivity(PinoyHenyoInvitationActivity.class, invited()).setup();
        PinoyHenyoInvitationActivity first = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        screen.recreate();
        // the first screen's thirty seconds are over: it is gone and declines nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(first.isFinishing());

        screen.get().findViewById(R.id.invitation_accept_button).performClick();
        maria.awaitPush("ACCEPT");
    }

    @Test
    public void theNotificationGoesAfterItsAlarmAndAnUnansweredInvitationIsDeclined() throws Exception {
        Intent tap = invited();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The removal alarm is found among all scheduled alarms by the receiver class its saved
        // intent targets; findFirst().get() throws if no such alarm exists.
        ShadowAlarmManager.ScheduledAlarm removal = alarms.getScheduledAlarms().stream().filter(alarm ->
                GcmNotificationReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        // The trigger time must be no more than 29,000 ms ahead, so the notification goes before
        // the invitation's thirty seconds run out.
        assertTrue(removal.triggerAtTime - System.currentTimeMillis() <= 29000);
        // send() fires the alarm now instead of waiting for it, and idle() lets the receiver run
        // and remove the notification.
        removal.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // Opened after its notification is gone, the screen still runs its own countdown: after 31
        // unanswered seconds it declines, the inviter gets DECLINE with the invitee's user id, and
        // the screen finishes.
        PinoyHenyoInvitationActivity invitation = open(tap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("1001", maria.awaitPush("DECLINE").getAsJsonObject("content").get("user_id").getAsString());
        assertTrue(invitation.isFinishing());
    }
}
