/*
 * Hosts the four social feed tabs in a child fragment container, with a radio group as the tab
 * bar. onCreateView builds new Facebook, Twitter, Instagram and YouTube fragments and gives all of
 * them one scroll listener that slides the tab bar out of the way. It then shows the Facebook tab
 * and wires the radio group to swap the shown fragment. selectedTabIndex ties together the checked
 * radio button, the fragment tag and the toolbar title, and getCurrentTabTitle reads it. Views are
 * bound by ButterKnife first, so snsTabs and tabsRadioGroup are set before any listener uses them.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.talnolio.R;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.utility.AnalyticsUtility;

public class SnsMainFragment extends Fragment {

    private static final String TAG = SnsMainFragment.class.getSimpleName();
    /**
     * Per instance, so the first tab's title is set only once per fragment, not on every view
     * creation, and only while the pager shows this page.
     */
    private boolean titleShown = false;

    /**
     * Loaded from the sns_tabs array in onCreateView and indexed by selectedTabIndex, so it needs
     * at least as many entries as the group has radio buttons.
     */
    String[] tabTitles;
    /**
     * Position of the checked radio button among the group's children; it starts at 0, the
     * Facebook tab.
     */
    int selectedTabIndex = 0;
    ArrayList<AbstractPullToRefreshFragment> tabFragments;
    /**
     * While false, the radio listener ignores tab changes.
     */
    Boolean tabChangeEnabled = true;
    /**
     * Fragment picked by the last tab change; a later onCreateView removes it before putting
     * Facebook back.
     */
    AbstractPullToRefreshFragment currentFragment;
    SurpriseBaseActivity baseActivity;
    View snsTabs;
    RadioGroup tabsRadioGroup;

    public static SnsMainFragment newInstance() {
        SnsMainFragment snsMainFragment = new SnsMainFragment();

        Bundle args = new Bundle();
        snsMainFragment.setArguments(args);

        return snsMainFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a page view each time this page becomes visible to the user.
        if (isVisibleToUser) {
            AnalyticsUtility.logEvent("View SNS Main page");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's layout params are not resolved against container.
        View mainView = inflater.inflate(R.layout.fragment_sns_main, null);
        ButterKnife.inject(this, mainView);

        tabTitles = getResources().getStringArray(R.array.sns_tabs);

        // Outside a SurpriseBaseActivity a bare instance is created, so baseActivity is never null
        // when setToolbarTitle is called.
        if (getActivity() instanceof SurpriseBaseActivity) {
            baseActivity = (SurpriseBaseActivity) getActivity();
        } else {
            baseActivity = new SurpriseBaseActivity();
        }

        if (!titleShown && getUserVisibleHint()) {
            baseActivity.setToolbarTitle(tabTitles[0]);
            titleShown = true;
        }

        // Slides the tab bar out when scrolling down and back in when scrolling up
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            // The first visible row's position and top offset from the previous callback;
            // comparing them with the current values gives the scroll direction.
            private int previousFirstVisible;
            private int previousFirstVisibleTop;
            private boolean headerVisible = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisibleChild = view.getChildAt(0);
                int firstVisibleTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();

                // Direction is judged only while the same row stays first. A falling top means
                // scrolling down and hides the bar, and a rising top shows it: a top going from
                // -40 to -60 hides, and from -60 to -30 shows. When the first row changes, the new
                // position is only recorded.
                if (firstVisibleItem == previousFirstVisible) {
                    if (!headerVisible && firstVisibleTop > previousFirstVisibleTop) {
                        headerVisible = true;
                        snsTabs.animate().translationY(0).setDuration(100);
                    } else if (headerVisible && firstVisibleTop < previousFirstVisibleTop) {
                        headerVisible = false;
                        // Hiding moves the bar 200 pixels down from where it is, while showing
                        // resets it to 0; headerVisible stops repeated hides from adding up.
                        snsTabs.animate().translationYBy(200).setDuration(100);
                    }
                }
                previousFirstVisibleTop = firstVisibleTop;
                previousFirstVisible = firstVisibleItem;
            }
        };

        SnsFacebookFragment snsFacebookFragment = SnsFacebookFragment.newInstance();
        SnsTwitterFragment snsTwitterFragment = SnsTwitterFragment.newInstance();
        SnsInstagramFragment snsInstagramFragment = SnsInstagramFragment.newInstance();
        SnsYoutubeFragment snsYoutubeFragment = SnsYoutubeFragment.newInstance();

        // All four tabs share one listener instance, so its remembered position and headerVisible
        // carry over from tab to tab.
        snsFacebookFragment.setOnScrollListener(scrollListener);
        snsTwitterFragment.setOnScrollListener(scrollListener);
        snsInstagramFragment.setOnScrollListener(scrollListener);
        snsYoutubeFragment.setOnScrollListener(scrollListener);

        tabFragments = new ArrayList<AbstractPullToRefreshFragment>();
        tabFragments.add(snsFacebookFragment);
        tabFragments.add(snsTwitterFragment);
        tabFragments.add(snsInstagramFragment);
        tabFragments.add(snsYoutubeFragment);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On a recreated view, the fragment from the last tab change is removed before the
        // container is reset to Facebook.
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }

        // The tag uses the title at selectedTabIndex, which is 0 on the first creation.
        fragmentTransaction.replace(R.id.container_tabs, tabFragments.get(0), tabTitles[selectedTabIndex]);
        fragmentTransaction.commit();

        tabsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Any unknown id falls back to the Facebook tab.
                if (tabChangeEnabled) {
                    switch (checkedId) {
                        case R.id.tab_facebook:
                            currentFragment = tabFragments.get(0);
                            break;
                        case R.id.tab_twitter:
                            currentFragment = tabFragments.get(1);
                            break;
                        case R.id.tab_instagram:
                            currentFragment = tabFragments.get(2);
                            break;
                        case R.id.tab_youtube:
                            currentFragment = tabFragments.get(3);
                            break;
                        default:
                            currentFragment = tabFragments.get(0);
                            break;
                    }

                    // The index is updated first, so the new tab's fragment is tagged with its
                    // own title.
                    View radioButton = group.findViewById(checkedId);
                    selectedTabIndex = group.indexOfChild(radioButton);

                    if (currentFragment != null) {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container_tabs, currentFragment, tabTitles[selectedTabIndex]);
                        fragmentTransaction.commit();
                    }
                    
                    // Shows the new tab's title and brings back the tab bar, which scrolling may
                    // have slid away.
                    baseActivity.setToolbarTitle(tabTitles[selectedTabIndex]);
                    snsTabs.animate().translationY(0).setDuration(100);
                }
            }
        });

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Valid only after onCreateView has loaded tabTitles.
     */
    public final String getCurrentTabTitle() {
        return tabTitles[selectedTabIndex];
    }
}
