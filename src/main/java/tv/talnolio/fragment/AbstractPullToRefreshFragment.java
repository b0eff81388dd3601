package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.viewholder.AbstractPullToRefreshViewHolder;
import tv.talnolio.viewholder.PullToRefreshViewHolder;
import tv.talnolio.volley.listener.VolleyListener;

/**
 * Base of the list screens that refresh on a pull and load more at the end of the list. Subclasses
 * supply the container layout, the views setup and the fetching, and answer the requests they send
 * as the VolleyListener.
 */
public abstract class AbstractPullToRefreshFragment extends Fragment
        implements RefreshableListView.OnRefreshableListListener, View.OnClickListener, VolleyListener {

    protected AbstractPullToRefreshViewHolder viewHolder;

    /**
     * Set by a pull. The subclasses clear the old rows when the new first page arrives, each under
     * its own flag, and then reset it.
     */
    protected boolean isRefreshing;

    protected boolean refreshPending;

    protected boolean clearOnLoad;

    /**
     * Drawable of the screen's header icon, as last set by setHeaderIcon.
     */
    protected int headerIconResId;

    /**
     * Used by the screens without their own onCreateView (the SNS feeds): the container is
     * injected before bindViewHolder wraps it, and setupViews reads the view holder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_to_refresh, null);
        ButterKnife.inject(this, view);
        bindViewHolder();
        setupViews();
        return view;
    }

    /**
     * The views exist by now, so the ad view and the first fetch that subclasses start there can
     * run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdView();
    }

    protected void bindViewHolder() {
        viewHolder = new PullToRefreshViewHolder(getContainerLayout());
        viewHolder.listView.setSwipeListListener(this);
        viewHolder.emptyView.setOnClickListener(this);
    }

    protected abstract void setupViews();

    protected abstract RelativeLayout getContainerLayout();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    /**
     * Called once the views exist. Subclasses call super and start their first fetch here.
     */
    protected void setupAdView() {
    }

    protected void setHeaderIcon(int drawableRes) {
        headerIconResId = drawableRes;
    }

    @Override
    public void onRefreshList() {
        isRefreshing = true;
        refreshPending = true;
        clearOnLoad = true;
        onRefresh();
    }

    @Override
    public void onReachEndOfList() {
        onLoadMore();
    }

    /**
     * The empty view is the retry button: it fetches again.
     */
    @Override
    public void onClick(View view) {
        onLoadMore();
    }
}
