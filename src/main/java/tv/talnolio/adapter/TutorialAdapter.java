/*
 * Pages through a fixed number of tutorial screens. A new TutorialItemFragment is built from the
 * page position each time the pager asks for a page.
 */
package tv.talnolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.talnolio.fragment.TutorialItemFragment;

public class TutorialAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once, so the number of pages cannot change after construction.
     */
    private final int count;

    public TutorialAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position is passed, so each page's content must be derived from its index.
        return TutorialItemFragment.newInstance(position);
    }
}
