/*
 * Sits between a ViewPager and an outside listener. It registers itself as the pager's page change
 * listener, builds one ImageView per adapter page, and keeps mSelectedIndex and the tabs' selected
 * state in step with the pager. setViewPager must come first, because setCurrentItem throws and
 * notifyDataSetChanged dereferences mViewPager while no pager is bound. The adapter must implement
 * IconPagerAdapter, or the cast in notifyDataSetChanged throws ClassCastException.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Tab strip of equal-width icon tabs, one per page of an {@link IconPagerAdapter}. Tapping a tab
 * shows its page; page events from the ViewPager are forwarded to the listener set with
 * {@link #setOnPageChangeListener(OnPageChangeListener)}.
 */
public class CustomTabPageIndicator extends LinearLayout implements PageIndicator {
    /**
     * Null until setViewPager; taps on tabs are ignored while it is null.
     */
    private ViewPager mViewPager;
    /**
     * May stay null, so every forwarded event checks it first.
     */
    private OnPageChangeListener mListener;
    /**
     * Kept across rebuilds so that the selection survives notifyDataSetChanged.
     */
    private int mSelectedIndex;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            // The tag is the index set in notifyDataSetChanged; the tab is marked later, when the
            // pager reports the change through onPageSelected.
            int index = (Integer) view.getTag();
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
        }
    };

    public CustomTabPageIndicator(Context context) {
        this(context, null);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the tab before the outside listener hears of the change.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is a no-op, so it is not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it stops sending events here.
            mViewPager.setOnPageChangeListener(null);
        }
        PagerAdapter adapter = view.getAdapter();
        // Checked before mViewPager is replaced, so a pager without an adapter is never stored.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Rebuilds the tabs from the adapter, so icons changed on the adapter's items show.
     */
    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView tabView = new ImageView(getContext());
            tabView.setImageResource(iconAdapter.getIconResId(i));
            tabView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tabView.setFocusable(true);
            tabView.setTag(i);
            tabView.setOnClickListener(mTabClickListener);
            // Width 0 with weight 1 splits the strip evenly; for example, four tabs on a 400px
            // strip get 100px each.
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Example: if tab 4 was selected and the adapter now has 3 pages, the index drops to 2;
        // with 0 pages it becomes -1, and no tab is marked.
        if (mSelectedIndex >= count) {
            mSelectedIndex = count - 1;
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        mViewPager.setCurrentItem(item);

        int tabCount = getChildCount();
        // Only the tab whose index equals item ends up selected, and all the others are cleared.
        for (int i = 0; i < tabCount; i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        mListener = listener;
    }
}
