package tv.talnolio.model;

import android.support.v4.app.Fragment;

/**
 * One tab of the main pager: its fragment and the icon the tab currently shows.
 */
public class TabPageItem {

    private int iconResId;
    private Fragment fragment;

    public TabPageItem(int iconResId, Fragment fragment) {
        this.iconResId = iconResId;
        this.fragment = fragment;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public Fragment getFragment() {
        return this.fragment;
    }
}
