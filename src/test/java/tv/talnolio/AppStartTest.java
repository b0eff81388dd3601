/*
 * Runs the app's launch end to end under Robolectric with native graphics. The launch intent is
 * resolved through the package manager and used to build the launcher activity. The main looper is
 * then advanced past the splash dialog, and the pager is checked for three tabs. The test polls
 * until a shown feed list has rows, then prints the text of every visible TextView and draws the
 * decor view into target/start.png. shownFeedRows and collectTexts walk the view tree recursively,
 * each skipping views that aren't shown.
 */
package tv.talnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;

/**
 * The start (the README's start command runs this): the stand-in server, then the application and
 * the launcher activity as Android creates them; the looper runs until the first screen has
 * loaded; the texts it shows are printed and a screenshot is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        Session.startServer();
    }

    @Test
    public void launcherShowsTheMainScreenWithItsThreeTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SurpriseApplication);
        // Resolving through the package manager checks the manifest's launcher entry rather than
        // naming the activity directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SurpriseBaseActivity.class.getName(), launch.getComponent().getClassName());
        SurpriseBaseActivity activity = Robolectric.buildActivity(SurpriseBaseActivity.class, launch).setup().get();

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // Advances the looper clock 4500 ms so delayed work runs, including whatever dismisses the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertFalse(splash.isShowing());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.surprise_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Feed rows arrive from the server asynchronously, so this polls the tree; the idle that
        // follows lets work posted by the adapter run before texts are read.
        Await.until("the first feed", () -> shownFeedRows(activity.getWindow().getDecorView()) > 0);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Start: the first screen shows:\n" + texts);
        CharSequence title = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
        // The collected listing is the failure message, so a missing title shows what was on
        // screen instead.
        assertTrue(texts.toString(), texts.indexOf(String.valueOf(title)) >= 0);

        View root = activity.getWindow().getDecorView();
        // @GraphicsMode NATIVE makes draw render real pixels; the width and height come from the
        // layout done during setup.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // A relative path resolved against the working directory; FileOutputStream throws if
        // target/ doesn't exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: screenshot saved to " + file.getAbsolutePath());
    }

    /** Rows of the feed list that is on screen. */
    private static int shownFeedRows(View view) {
        // Only a shown list with id list_view counts. A HeaderViewListAdapter is unwrapped, so
        // header and footer views aren't counted as rows.
        if (view.getId() == R.id.list_view && view.isShown()) {
            android.widget.ListAdapter rows = ((android.widget.ListView) view).getAdapter();
            if (rows instanceof android.widget.HeaderViewListAdapter) {
                rows = ((android.widget.HeaderViewListAdapter) rows).getWrappedAdapter();
            }
            return rows == null ? 0 : rows.getCount();
        }
        int rows = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Takes the largest count among children, not their sum.
                rows = Math.max(rows, shownFeedRows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Stops at hidden views and at views with no on-screen rectangle, so off-screen pager
        // pages add nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
