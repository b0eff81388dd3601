/*
 * Checks the tutorial screen, built through the full Robolectric lifecycle: its pager holds four
 * pages, moving to the last one at index 3 works, and the close button finishes the activity.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoTutorialActivity;

/** The tutorial: its pages in a pager with a page indicator, and the close button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void pagesTurnAndCloseEndsTheTutorial() {
        PinoyHenyoTutorialActivity tutorial = Robolectric.buildActivity(PinoyHenyoTutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; setting it directly stands in for three swipes.
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());

        tutorial.findViewById(R.id.tutorial_button_close).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
