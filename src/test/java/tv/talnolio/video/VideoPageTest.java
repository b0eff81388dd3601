/*
 * Tests of the video page reached by tapping a row of playlist 1001 in BrightcoveActivity, and of
 * SurpriseFullscreenVideoActivity. openPage reuses BrightcovePlaylistTest's helpers to reach the
 * page; awaitContent waits for the scroll view. The fullscreen test follows the position and
 * playing state: the page hands them out in a VideoPlayerObject extra, fullscreen returns them as
 * result extras, and receiveResult feeds them back to the page. The "Intent Key Has Played Ad"
 * flag goes out and back the same way. MediaBackend.READ_TOKENS is emptied and refilled to make
 * fetches fail and then succeed.
 */
package tv.talnolio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashMap;
import java.util.Map;

import standin.MediaBackend;
import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.activity.SurpriseFullscreenVideoActivity;
import tv.talnolio.model.VideoPlayerObject;
import tv.talnolio.testing.Await;

/** The video page opened from a playlist row, its error view, and fullscreen playback and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    @Before
    public void setUp() throws Exception {
        // The same reset as the other video tests, so the static engine and Volley queue come from
        // this test's application.
        VideoCategoriesTest.freshStart();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The playlist 1001 with the page of its row at the position open. */
    private static BrightcoveActivity openPage(int row) {
        BrightcoveActivity activity = BrightcovePlaylistTest.open("1001", "Weekly Highlights", "VideoCategoriesFragment");
        // The row index picks the video: 0 is Opening Number (5001), 1 is Guess the Job (5002).
        BrightcovePlaylistTest.awaitRows(activity).getView(row, null, null).performClick();
        // Runs the tasks the tap posted to the main looper, so the page is in place before
        // awaitContent polls for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void awaitContent(Activity activity) {
        // The scroll view becomes visible only once the video's details have arrived.
        Await.until("the video", () -> activity.findViewById(R.id.scrollview_video).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRowOpensTheVideoPageWithItsPlayerAndDetails() {
        BrightcoveActivity activity = openPage(1);
        awaitContent(activity);

        assertEquals("Guess the Job", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Guess the Job", text(activity, R.id.video_title));
        assertEquals("Date: August 31, 2015", text(activity, R.id.video_date));
        assertEquals("Duration: 10:42", text(activity, R.id.video_duration));
        assertEquals("Guess who is who", text(activity, R.id.video_description));
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        // The page's player gets the video's mp4 path and is started.
        assertEquals("http://media.surprise.example/videos/5002.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The last recorded query is the video fetch, which comes after the playlist fetch made by
        // openPage.
        Map<String, String> query = MediaBackend.REQUESTS.get(MediaBackend.REQUESTS.size() - 1);
        assertEquals("find_video_by_id", query.get("command"));
        assertEquals("5002", query.get("video_id"));
        assertEquals("surprise-read-token", query.get("token"));

        // turned sideways, the page gives the player the whole screen
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // The test calls onConfigurationChanged itself after setting the rotation; the check is
        // that the window's flags then include the FLAG_FULLSCREEN bit.
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back from the video page returns to the playlist list, with the toolbar title restored
        // to the playlist name.
        assertTrue(activity.findViewById(R.id.list_view).isShown());
        assertEquals("Weekly Highlights", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // the same rows are there, and another video opens from them
        BrightcovePlaylistTest.rows(activity).getView(0, null, null).performClick();
        // Row 0 now opens video 5001; the wait ends when the latest query names it.
        Await.until("the other video", () -> "5001".equals(MediaBackend.REQUESTS.get(MediaBackend.REQUESTS.size() - 1).get("video_id")));
    }

    @Test
    public void theErrorViewRetriesAndAnUnknownVideoStaysOnIt() {
        BrightcoveActivity activity = openPage(0);
        awaitContent(activity);
        View error = activity.findViewById(R.id.error_view);

        // With the token gone, the retry the click starts fails: the error view shows and the
        // loading view is hidden.
        MediaBackend.READ_TOKENS.clear();
        error.performClick();
        Await.until("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The token is back, so the next click loads the content and hides the error view.
        MediaBackend.READ_TOKENS.add("surprise-read-token");
        error.performClick();
        awaitContent(activity);
        assertEquals(View.GONE, error.getVisibility());

        // 5999 is an id MediaBackend has no video for; the map carries the id and name keys that
        // logEvent is passed.
        HashMap<String, Object> unknown = new HashMap<>();
        unknown.put("Intent Key Video Id", "5999");
        unknown.put("Intent Key Video Name", "Gone");
        activity.logEvent("test", unknown);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The error view is looked up again from the fragment now in holder_fragment, since the
        // page holding the earlier reference may have been replaced.
        View unknownError = activity.getSupportFragmentManager().findFragmentById(R.id.holder_fragment)
                .getView().findViewById(R.id.error_view);
        Await.until("the error view", () -> unknownError.getVisibility() == View.VISIBLE);
    }

    @Test
    public void fullscreenPlaysOnFromThePageAndBackResumesThePageFromThere() {
        BrightcoveActivity page = openPage(0);
        awaitContent(page);
        VideoView pagePlayer = (VideoView) page.findViewById(R.id.video_view);
        // 185000 ms is 03:05, row 0's duration. The test sets it on the shadow before seeking.
        shadowOf(pagePlayer).setDuration(185000);
        pagePlayer.seekTo(42000);

        pagePlayer.performClick();
        // Fullscreen is started for a result; the recorded intent is kept so it can be passed to
        // receiveResult later.
        ShadowActivity.IntentForResult maximize = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SurpriseFullscreenVideoActivity.class.getName(), maximize.intent.getComponent().getClassName());
        VideoPlayerObject handed = maximize.intent.getParcelableExtra("Intent Key Video Player Object");
        // The handed object carries the seek position, 42000 ms, and the player's playing state.
        assertEquals(42000, handed.getStartingPosition());
        assertTrue(handed.isPlayingAtStart());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(maximize.intent.getBooleanExtra("Intent Key Has Played Ad", true));

        // the page's ad has played by now: the flag goes to fullscreen and must come back
        Intent intent = new Intent(maximize.intent).putExtra("Intent Key Has Played Ad", true);
        // Built from a copy of the page's intent with the ad flag set to true.
        SurpriseFullscreenVideoActivity fullscreen = Robolectric.buildActivity(SurpriseFullscreenVideoActivity.class, intent).setup().get();
        VideoView player = (VideoView) fullscreen.findViewById(R.id.video_view);
        Await.until("the fullscreen player", () -> shadowOf(player).getVideoPath() != null);
        // Fullscreen plays the m3u8 path, and starts at the 42000 ms handed to it.
        assertEquals("http://media.surprise.example/videos/5001.m3u8", shadowOf(player).getVideoPath());
        assertEquals(42000, player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        shadowOf(player).setDuration(185000);
        player.seekTo(60000);
        player.pause();
        // A down and up pair of back key events finishes the activity with RESULT_OK.
        fullscreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fullscreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(fullscreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fullscreen).getResultCode());
        Intent result = shadowOf(fullscreen).getResultIntent();
        // The result carries the 60000 ms position reached in fullscreen, and not playing, since
        // the player was paused; the default true in the next check makes a missing extra fail.
        assertEquals(60000, result.getIntExtra("Return Key Current Position", 0));
        assertFalse(result.getBooleanExtra("Return Key Is Playing", true));

        // Delivers the result to the page as if fullscreen had returned. The page then seeks to
        // 60000 and stays paused instead of playing.
        shadowOf(page).receiveResult(maximize.intent, Activity.RESULT_OK, result);
        assertEquals(60000, pagePlayer.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(pagePlayer).getCurrentVideoState());

        pagePlayer.performClick();
        Intent again = shadowOf(page).getNextStartedActivityForResult().intent;
        // A second tap hands out the returned position, 60000, not the earlier 42000.
        assertEquals(60000, ((VideoPlayerObject) again.getParcelableExtra("Intent Key Video Player Object")).getStartingPosition());
        // The default is false, so only a true flag, carried back from fullscreen, passes.
        assertTrue(again.getBooleanExtra("Intent Key Has Played Ad", false));
    }
}
