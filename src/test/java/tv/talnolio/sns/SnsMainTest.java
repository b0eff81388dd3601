/*
 * Tests for the main activity's feed tabs as a whole: which feed fragment is showing, the toolbar
 * title it sets, and the tab bar's slide-away on scrolling. There is no handle to the tab
 * fragment, so shownTab searches the fragment tree for whichever fragment's view sits directly in
 * the tab container. Each wait polls that lookup until both the fragment type and its first rows
 * are present.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.fragment.SnsFacebookFragment;
import tv.talnolio.fragment.SnsTwitterFragment;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Feeds;
import tv.talnolio.testing.Session;

/** The main page's first tab: the social feeds, switched by their tab bar, which slides away on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class SnsMainTest {

    @Before
    public void setUp() throws Exception {
        // Runs before SurpriseBaseActivity is built inside the test itself.
        Session.startServer();
    }

    /** The feed fragment whose view the tab container holds. */
    private static Fragment shownTab(SurpriseBaseActivity main) {
        // The match is made on the view's direct parent, so it finds the active tab even when that
        // tab is nested inside another fragment.
        return find(main.getSupportFragmentManager(), main.findViewById(R.id.container_tabs));
    }

    /**
     * Depth-first: each fragment is checked before its own children, and the first match in
     * manager order wins; returns null if no fragment's view is in the container.
     */
    private static Fragment find(FragmentManager manager, View container) {
        for (Fragment fragment : manager.getFragments()) {
            // The support library's fragment list can hold null slots, which are skipped.
            if (fragment == null) {
                continue;
            }
            if (fragment.getView() != null && fragment.getView().getParent() == container) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager(), container);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theFacebookTabComesFirstAndTheBarSwitchesTabs() {
        SurpriseBaseActivity main = Robolectric.buildActivity(SurpriseBaseActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // Both parts are needed: the Facebook fragment can be attached before its first page has
        // arrived.
        Await.until("the Facebook tab", () -> shownTab(main) instanceof SnsFacebookFragment
                && Feeds.rows(shownTab(main)).getCount() > 0);
        assertEquals("Facebook", toolbar.getTitle().toString());

        // scrolling down slides the bar away; switching tabs brings it back
        ListView list = Feeds.listView(shownTab(main));
        View bar = main.findViewById(R.id.sns_tabs);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The same call is made before and after the first child is moved up 30 px. Only that
        // child's top differs between the two calls, and this makes the second call read as a
        // downward scroll.
        scroll.onScroll(list, 0, 3, 7);
        list.getChildAt(0).offsetTopAndBottom(-30);
        scroll.onScroll(list, 0, 3, 7);
        // Runs whatever the listener posted to the main looper before the bar's offset is read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the downward scroll, the bar's translationY is 200 px.
        assertEquals(200f, bar.getTranslationY(), 0.1f);

        main.findViewById(R.id.tab_twitter).performClick();
        Await.until("the Twitter tab", () -> shownTab(main) instanceof SnsTwitterFragment
                && Feeds.rows(shownTab(main)).getCount() > 0);
        assertEquals("Twitter", toolbar.getTitle().toString());
        // Switching tabs resets the bar's offset to zero even though the earlier scroll had slid
        // it away.
        assertEquals(0f, bar.getTranslationY(), 0.1f);
        assertTrue(bar.isShown());
    }
}
