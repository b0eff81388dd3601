/*
 * Base fragment for a pull-to-refresh Brightcove playlist screen with a smart-banner ad pinned to
 * the bottom of its container. onCreateView inflates the layout, injects the container and holder
 * views, builds the view holder from the container, and then copies the holder's list, loading and
 * empty views into fields and starts the ad. Refresh and load-more gestures go to the abstract
 * fetchFirstPage and fetchNextPage. A successful or failed BRIGHTCOVE_FIND_PLAYLIST response ends
 * the refresh state through showPlaylist or showPlaylistError. The ad view follows the fragment's
 * pause, resume and destroy calls.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import tv.talnolio.R;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;
import tv.talnolio.viewholder.BrightcovePullToRefreshViewHolder;

public abstract class AbstractRefreshableBrightcoveFragment extends AbstractPullToRefreshFragment {

    protected RotatingLoadingView loadingView;

    protected RefreshableListView listView;

    protected View refreshButton;

    RelativeLayout containerLayout;
    View holder;

    protected PublisherAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_abstract_refreshable_brightcove, null);

        // Injection must come first because bindViewHolder wraps containerLayout, and setupViews
        // reads the viewHolder that bindViewHolder creates. Reordering these three calls leaves
        // null references.
        ButterKnife.inject(this, view);

        bindViewHolder();
        setupViews();
        return view;
    }

    @Override
    public void onSuccess(VolleyRequestType requestType, Object responseObject) {
        // Only playlist responses change the screen; any other request type that reaches this
        // listener is ignored.
        switch (requestType) {
            case BRIGHTCOVE_FIND_PLAYLIST:
                showPlaylist();
                break;
        }
    }

    @Override
    public void onError(VolleyRequestType requestType, SurpriseError error) {
        switch (requestType) {
            case BRIGHTCOVE_FIND_PLAYLIST:
                showPlaylistError();
                break;
        }
    }

    @Override
    protected final void onRefresh() {
        fetchFirstPage();
    }

    @Override
    protected final void onLoadMore() {
        fetchNextPage();
    }

    protected abstract void fetchNextPage();

    protected abstract void fetchFirstPage();

    /**
     * Returns the ad unit ID
     *
     * @return ad unit ID
     */
    protected abstract String getAdUnitId();

    @Override
    protected void setupViews() {
        listView = viewHolder.listView;
        loadingView = viewHolder.loadingView;
        refreshButton = viewHolder.emptyView;

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // setupViews can run again on a new view while the same fragment instance lives, so an
        // earlier ad view is destroyed before a fresh one replaces the field.
        if (adView != null) {
            adView.destroy();
        }
        adView = new PublisherAdView(getActivity());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Resizes the holder view to the loaded banner's height, so the space the holder
                // takes in the layout matches the ad, which is aligned to the parent's bottom.
                holder.getLayoutParams().height = adView.getHeight();
                holder.requestLayout();
            }
        });
        adView.setAdUnitId(getAdUnitId());
        adView.setAdSizes(AdSize.SMART_BANNER);
        containerLayout.addView(adView, adParams);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected final void bindViewHolder() {
        viewHolder = new BrightcovePullToRefreshViewHolder(containerLayout);
        viewHolder.listView.setSwipeListListener(this);
        viewHolder.emptyView.setOnClickListener(this);
    }

    @Override
    protected final RelativeLayout getContainerLayout() {
        return containerLayout;
    }

    @Override
    public void onPause() {
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Clears the refresh flag, ends any swipe animation, hides the spinner and shows both the
     * refreshable wrapper and its inner list.
     */
    protected final void showPlaylist() {
        isRefreshing = false;
        listView.stopAllSwipeOperations();
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.getListView().setVisibility(View.VISIBLE);
    }


    /**
     * Unlike showPlaylist, this leaves the list's visibility untouched, so whatever was shown
     * before the failed fetch stays on screen.
     */
    protected final void showPlaylistError() {
        isRefreshing = false;
        loadingView.setVisibility(View.GONE);
        listView.stopAllSwipeOperations();
    }
}
