/*
 * Base fragment for a paged social feed shown in a pull-to-refresh list, with the subclass adapter
 * wrapped in an AdsAdapter. setupViews wires the view holder, installs the adapter and loads the
 * first page. fetchPage builds a URL from getBaseUrl, a fixed count and the current loadMoreKey,
 * and queues the subclass request through the shared Volley helper. onSuccess appends each
 * returned page to items, drops overlapping entries and moves loadMoreKey to the last item's key,
 * so pages chain through that cursor. A refresh or the empty-view retry resets the cursor to empty
 * before fetching.
 */
package tv.talnolio.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;

import java.util.ArrayList;

import tv.talnolio.adapter.AdsAdapter;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.AbstractSnsItem;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;
import tv.talnolio.volley.VolleyHelper;
import tv.talnolio.volley.listener.VolleyListener;

public abstract class AbstractSnsFragment<T extends AbstractSnsItem> extends AbstractPullToRefreshFragment implements VolleyListener {

    protected RefreshableListView listView;

    protected ListView contentListView;

    protected RotatingLoadingView loadingView;

    protected View emptyView;

    RelativeLayout containerLayout;

    protected AbsListView.OnScrollListener scrollListener;

    protected ArrayList<T> items;

    protected AdsAdapter adapter;

    /**
     * Paging cursor: an empty value means the first page; otherwise it holds the load-more key of
     * the last item received.
     */
    protected String loadMoreKey;

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the adapter's ad item when one exists; onPause does the same for
        // pause.
        if (adapter.adItem != null) {
            adapter.adItem.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter.adItem != null) {
            adapter.adItem.pause();
        }
    }

    @Override
    protected final void setupViews() {
        items = new ArrayList<T>();

        listView = viewHolder.listView;
        emptyView = viewHolder.emptyView;
        loadingView = viewHolder.loadingView;
        contentListView = listView.getListView();

        listView.setOnScrollListener(scrollListener);

        // When the subclass returns null, no adapter is installed and onSuccess skips
        // notifyDataSetChanged. Otherwise its adapter is wrapped together with the activity and
        // the ad interval.
        if (createAdapter() != null) {
            adapter = new AdsAdapter(createAdapter(), getActivity(), getAdInterval());
            contentListView.setAdapter(adapter);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry starts over from the first page, because an empty key adds no
                // load-more parameter to the URL.
                loadMoreKey = "";
                fetchPage();
            }
        });
        configureView();
        AnalyticsUtility.logEvent(getTrackingName());

        loadInitialPage();
    }

    @Override
    protected final RelativeLayout getContainerLayout() {
        return containerLayout;
    }

    private void loadInitialPage() {
        AnalyticsUtility.logEvent(getTrackingLabel());
        loadMoreKey = "";
        fetchPage();
    }

    final void fetchPage() {
        emptyView.setVisibility(View.GONE);
        // The full-screen spinner replaces the list only while nothing is loaded yet; later pages
        // keep the current items visible.
        if (items == null || items.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            contentListView.setVisibility(View.GONE);
        }
        VolleyHelper volleyHelper = SurpriseApplication.getEngine().volleyHelper;

        // Example: with loadMoreKey "k9" and a load-more param of "p=", the URL becomes
        // getBaseUrl() + "5&p=k9". With an empty key it is just getBaseUrl() + "5".
        String url = getBaseUrl() + "5";
        if (!TextUtils.isEmpty(loadMoreKey) && !loadMoreKey.equals("")) {
            url += "&" + getLoadMoreParam() + loadMoreKey;
        }
        volleyHelper.addRequest(createRequest(url));
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    protected final void onRefresh() {
        loadInitialPage();
    }

    @Override
    protected final void onLoadMore() {
        fetchPage();
    }

    /**
     * Marks the list as lazily loading, then fetches the page that follows the current
     * loadMoreKey.
     */
    @Override
    public void onReachEndOfList() {
        listView.setIsLazyLoading(true);
        fetchPage();
    }

    protected abstract void configureView();

    protected abstract BaseAdapter createAdapter();

    protected abstract Request createRequest(String url);

    protected abstract int getAdInterval();

    protected abstract String getTrackingName();

    protected abstract String getTrackingLabel();

    protected abstract VolleyRequestType getRequestType();

    protected abstract String getBaseUrl();

    protected abstract String getLoadMoreParam();

    @Override
    public void onSuccess(VolleyRequestType requestType, Object responseObject) {
        if (requestType == getRequestType()) {
            loadingView.setVisibility(View.GONE);
            listView.stopAllSwipeOperations();
            contentListView.setVisibility(View.VISIBLE);

            // A refresh replaces the list, so the old items are dropped only once the new first
            // page has arrived.
            if (isRefreshing) {
                items.clear();
                isRefreshing = false;
            }

            if (responseObject instanceof ArrayList<?>) {
                ArrayList<?> ns = (ArrayList<?>) responseObject;
                if (ns.size() > 0) {
                    T tempItem = (T) ns.get(0);
                    String tempId = tempItem.getItemId();
                    // A page whose first item has the same id as the current first item is treated
                    // as a repeat of the first page, and nothing from it is added.
                    if (items.size() == 0 || !tempId.equals(items.get(0).getItemId())) {
                        // When the first new item carries the current cursor key, it is the item
                        // the cursor pointed at and is removed. For example, items ending at key
                        // "k9" followed by a page starting at "k9" add only what comes after it.
                        if (items.size() > 0 && tempItem.getLoadMoreKey().equals(loadMoreKey)) {
                            ns.remove(0);
                        }
                        // noinspection unchecked
                        items.addAll((ArrayList<T>) ns);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The last stored item's key becomes the cursor for the next fetchPage.
                        loadMoreKey = items.get(items.size() - 1).getLoadMoreKey();
                    }
                }
            }
        }
    }

    @Override
    public void onError(VolleyRequestType requestType, SurpriseError error) {
        // The spinner is hidden for every failed request, before the request type is checked.
        loadingView.setVisibility(View.GONE);

        if (requestType == getRequestType()) {
            isRefreshing = false;
            listView.stopAllSwipeOperations();
            // With nothing loaded, the retry view is shown. With items already on screen, the
            // error is only toasted and the list stays.
            if (items == null || items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ToastUtility.showError(getActivity(), error);
            }
        }
    }

}
