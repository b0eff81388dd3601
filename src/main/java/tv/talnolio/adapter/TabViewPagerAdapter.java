/*
 * Feeds a ViewPager with one fragment per TabPageItem, and gives the page indicator each tab's
 * icon resource. Both are read by index from the same list. getItem returns the fragment the tab
 * already holds rather than creating one.
 */
package tv.talnolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

import tv.talnolio.model.TabPageItem;

public class TabViewPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    private ArrayList<TabPageItem> tabs;

    public TabViewPagerAdapter(FragmentManager fm, ArrayList<TabPageItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return this.tabs.get(position).getFragment();
    }

    @Override
    public int getIconResId(int index) {
        return this.tabs.get(index).getIconResId();
    }

    /**
     * The page count and the indices used by getItem and getIconResId all depend on the tabs list.
     */
    @Override
    public int getCount() {
        return tabs.size();
    }
}
