/*
 * Hosts a three-page pager holding the social feed, the video categories and the game screen, each
 * created fresh in onCreateView and paired with its tab icon in a TabPageItem for
 * TabViewPagerAdapter. The tab indicator drives the ViewPager. On each page change it swaps the
 * active and inactive icons, records currentPosition and updates the host activity's toolbar
 * title. The SNS fragment's own tab switching is enabled only while page 0 is shown.
 * getCurrentFragment and setCurrentPage read and move that position, so they depend on
 * onCreateView having created the adapter and injected the pager.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CustomTabPageIndicator;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.adapter.TabViewPagerAdapter;
import tv.talnolio.model.TabPageItem;
import tv.talnolio.utility.SurpriseLog;

public class MainPageFragment extends Fragment{
    public static MainPageFragment newInstance() {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Indexed by page position, in the same order as the fragments added in onCreateView. The tab
     * loop sizes itself by this array's length, so this array and tabIconsActive must match the
     * fragment list in length.
     */
    public static final int tabIconsInactive[] = {
            R.drawable.tab_sns_inactive, R.drawable.tab_video_inactive, R.drawable.tab_game_inactive
    };

    public static final int tabIconsActive[] = {
        R.drawable.tab_sns_active, R.drawable.tab_video_active, R.drawable.tab_game_active
    };

    /**
     * These indices follow the order of the fragments.add calls in onCreateView.
     */
    public static int TAB_INDEX_SNS = 0;
    public static int TAB_INDEX_VIDEO = 1;
    public static int TAB_INDEX_PINOY_HENYO = 2;

    @InjectView(R.id.surprise_tabs) CustomTabPageIndicator tabIndicator;
    @InjectView(R.id.surprise_view_pager) ViewPager viewPager;

    TabViewPagerAdapter pagerAdapter;

    SurpriseBaseActivity activity;
    SnsMainFragment snsFragment;
    private VideoCategoriesFragment videoCategoriesFragment;

    /**
     * Index of the page whose icon is currently active. It starts at 0, matching the first tab
     * being given the active icon.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main_page, null);
        ButterKnife.inject(this, rootView);

        if (getActivity() instanceof SurpriseBaseActivity) {
            this.activity = ((SurpriseBaseActivity) getActivity());
        } else {
            this.activity = new SurpriseBaseActivity();
        }

        ArrayList<Fragment> fragments = new ArrayList<>();

        snsFragment = SnsMainFragment.newInstance();
        videoCategoriesFragment = VideoCategoriesFragment.newInstance();
        PinoyHenyoFragment pinoyHenyoFragment = PinoyHenyoFragment.newInstance();

        fragments.add(snsFragment);
        fragments.add(videoCategoriesFragment);
        fragments.add(pinoyHenyoFragment);

        // The first tab starts selected, so it gets the active icon
        final ArrayList<TabPageItem> tabItems = new ArrayList<>();
        for(int i = 0; i < tabIconsInactive.length; i++) {
            if (i == 0) {
                tabItems.add(new TabPageItem(tabIconsActive[i], fragments.get(i)));
            } else {
                tabItems.add(new TabPageItem(tabIconsInactive[i], fragments.get(i)));
            }
        }

        pagerAdapter = new TabViewPagerAdapter(getActivity().getSupportFragmentManager(), tabItems);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps two pages alive on each side of the selected one, so with three pages
        // none is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                SurpriseLog.info("Surprise", "Page Selected: " + i);
                // The new icon is activated first, then the old one is deactivated using
                // currentPosition before it is overwritten. Moving from page 0 to page 2 sets icon
                // 2 active and icon 0 inactive.
                tabItems.get(i).setIconResId(tabIconsActive[i]);
                tabItems.get(currentPosition).setIconResId(tabIconsInactive[currentPosition]);
                currentPosition = i;

                // Page 0 has inner tabs of its own, so its flag is enabled and its current inner
                // tab's title is shown. Other pages get a title looked up by page index.
                if(i == 0) {
                    snsFragment.tabChangeEnabled = true;
                    activity.setToolbarTitle(snsFragment.getCurrentTabTitle());
                } else {
                    snsFragment.tabChangeEnabled = false;
                    activity.setToolbarTitleById(i);
                }

                // The icon changes live only in the TabPageItem models, and the indicator redraws
                // them only when notified.
                tabIndicator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }

    /**
     * currentPosition changes only in onPageSelected, so this returns the last page the indicator
     * reported.
     */
    public final Fragment getCurrentFragment(){
        return pagerAdapter.getItem(currentPosition);
    }

    /**
     * Moving to a different page causes onPageSelected to run through the listener set on the
     * indicator, which updates the icons and the title.
     */
    public final void setCurrentPage(int pageId) {
        viewPager.setCurrentItem(pageId);
    }
}
