/*
 * Quick play against the game server: the joining screen registers for pushes and joins the queue,
 * and the tests watch GameBackend.waiting, which holds the username in the queue or null. A
 * partner joining later is announced by push; a partner already waiting pairs at once, and the
 * first to join becomes player A. With no partner for 31 seconds a retry panel appears; retry
 * joins again and main menu leaves the queue. With every session cleared, the join signs the user
 * out.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AccountBackend;
import standin.GameBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoJoiningActivity;
import tv.talnolio.activity.PinoyHenyoWaitingRoomActivity;
import tv.talnolio.activity.SurpriseWebLoginActivity;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.GameData;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;

/** Quick play: PinoyHenyoJoiningActivity registers for pushes, joins, waits and pairs. */
@RunWith(RobolectricTestRunner.class)
public class QuickPlayTest {
    /**
     * Created without register(); it only joins quick play, using its own regId.
     */
    private Partner maria;

    @Before
    public void signIn() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria");
    }

    /**
     * The join is asynchronous, so this polls until the server's waiting slot holds the device
     * user.
     */
    private PinoyHenyoJoiningActivity joinAndWait() {
        PinoyHenyoJoiningActivity activity = Robolectric.buildActivity(PinoyHenyoJoiningActivity.class).setup().get();
        Await.until("juan queued", () -> {
            Services.runStarted();
            return "juan".equals(GameBackend.waiting);
        });
        return activity;
    }

    /**
     * The partner's quick-play join; its JSON answer includes game_id.
     */
    private JsonObject mariaJoins() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("reg_id", maria.regId);
        body.addProperty("mode", "quick_play");
        return maria.call("/ph/join", body).json();
    }

    /**
     * Reads the waiting room's start, checks the joining screen finished behind it, and returns
     * the game passed along.
     */
    private static GameData awaitWaitingRoom(PinoyHenyoJoiningActivity activity) {
        Intent[] started = new Intent[1];
        Await.until("the waiting room", () -> {
            Services.runStarted();
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(PinoyHenyoWaitingRoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
        return started[0].getParcelableExtra("Intent Key Game Data");
    }

    @Test
    public void aPartnerJoiningLaterIsAnnouncedByPushAndOpensTheWaitingRoom() throws Exception {
        // The device queues first and the partner second, so the device learns of the game by
        // push; player A is the device user, 1001, and player B the partner.
        PinoyHenyoJoiningActivity activity = joinAndWait();

        JsonObject game = mariaJoins();

        GameData gameData = awaitWaitingRoom(activity);
        assertEquals(game.get("game_id").getAsString(), gameData.getGameId());
        assertEquals("1001", gameData.getPlayerA().getUserId());
        assertEquals("Maria Clara", gameData.getPlayerB().getDisplayableName());
    }

    @Test
    public void aWaitingPartnerPairsAtOnce() throws Exception {
        // An empty game_id means the partner was queued with no game yet; the device's join then
        // pairs immediately, making the partner, 1002, player A.
        assertEquals("", mariaJoins().get("game_id").getAsString());
        PinoyHenyoJoiningActivity activity = Robolectric.buildActivity(PinoyHenyoJoiningActivity.class).setup().get();

        GameData gameData = awaitWaitingRoom(activity);
        assertEquals("1002", gameData.getPlayerA().getUserId());
        assertEquals("Kalabaw", gameData.getWordData().getWord());
    }

    @Test
    public void noPartnerInThirtySecondsOffersRetryAndMainMenuLeavesTheQueue() throws Exception {
        PinoyHenyoJoiningActivity activity = joinAndWait();
        View timer = activity.findViewById(R.id.joining_timer_alert_view);
        View retry = activity.findViewById(R.id.joining_retry_alert_view);

        // 31 seconds pass the joining screen's countdown: the timer panel goes and the retry panel
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // retry joins the queue again (which has let juan go meanwhile)
        GameBackend.waiting = null;
        activity.findViewById(R.id.joining_retry_button).performClick();
        // The timer panel returns at once on the click, before the join's answer.
        assertEquals(View.VISIBLE, timer.getVisibility());
        Await.until("juan queued again", () -> "juan".equals(GameBackend.waiting));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Main menu leaves the queue, so the waiting slot returns to null and the screen finishes.
        activity.findViewById(R.id.joining_main_menu_button).performClick();
        Await.until("juan left the queue", () -> GameBackend.waiting == null);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void anEndedSessionSignsOut() {
        // With no sessions on the server the join is rejected: the screen finishes, toasts the
        // sign-out, starts web login and clears the facebook link flag.
        AccountBackend.SESSIONS.clear();
        PinoyHenyoJoiningActivity activity = Robolectric.buildActivity(PinoyHenyoJoiningActivity.class).setup().get();
        Await.until("the join's answer", () -> {
            Services.runStarted();
            return activity.isFinishing();
        });
        assertEquals("You have been signed out.", ShadowToast.getTextOfLatestToast());
        assertEquals(SurpriseWebLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, AccountManager.isFacebookLinked().booleanValue());
    }
}
