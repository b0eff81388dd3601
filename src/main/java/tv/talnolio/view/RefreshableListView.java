/*
 * Compound view that wraps a ListView in a SwipeRefreshLayout and reports two events to one
 * OnRefreshableListListener. A pull gesture calls onRefreshList. The lazy-loading scroll
 * listener's loadMore shows a loading footer and calls onReachEndOfList. When data arrives, the
 * owner calls stopAllSwipeOperations to clear the loading flag, hide the footer and stop the
 * spinner. Extra scroll listeners go through setOnScrollListener, so the lazy-loading listener
 * stays attached to the list.
 */
package tv.talnolio.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import tv.talnolio.R;
import tv.talnolio.listener.LazyLoadingListViewListener;

public class RefreshableListView extends LinearLayout {

    private Context mContext;

    private ListView mListView;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * May be null until setSwipeListListener runs, which is why both callbacks check it.
     */
    OnRefreshableListListener mOnRefreshableListListener;

    /**
     * Loading row appended to the list. It stays GONE except while a lazy load is pending.
     */
    View mFooterView;

    private LazyLoadingListViewListener mLazyLoadingListViewListener;

    public RefreshableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initializeView();
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initializeView();
    }

    public RefreshableListView(Context context) {
        super(context);

        mContext = context;
        initializeView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only for XML inflation. A view built in code gets the colour scheme only if
        // setViewProperties is called.
        setViewProperties();
    }

    private void initializeView() {
        // Inflates the layout into this LinearLayout, so the lookups below find its children.
        View.inflate(mContext, R.layout.view_refreshable_listview, this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mListView = (ListView) findViewById(R.id.list_view);

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterView = layoutInflater.inflate(R.layout.list_item_loading, null, false);
        mFooterView.setVisibility(View.GONE);
        // The footer is added during construction, before any caller can set an adapter through
        // getListView; older platform versions require footers to be added before the adapter.
        mListView.addFooterView(mFooterView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshableListListener != null) {
                    mOnRefreshableListListener.onRefreshList();
                }
            }
        });

        // loadMore is the only hook overridden here. The footer becomes visible even when no
        // listener is set.
        mLazyLoadingListViewListener = new LazyLoadingListViewListener(null) {
            @Override
            public void loadMore() {
                mFooterView.setVisibility(View.VISIBLE);
                if (mOnRefreshableListListener != null) {
                    mOnRefreshableListListener.onReachEndOfList();
                }
            }
        };

        mListView.setOnScrollListener(mLazyLoadingListViewListener);
    }

    public void setViewProperties() {
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.bright_blue);
    }

    public void setSwipeListListener(OnRefreshableListListener swipeListViewListener) {
        mOnRefreshableListListener = swipeListViewListener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Handed to the lazy-loading listener rather than to the ListView, because setting it on
        // the list would replace the lazy-loading listener.
        mLazyLoadingListViewListener.setDelegate(onScrollListener);
    }

    public void stopAllSwipeOperations() {
        // Resets the loading flag, the footer and the spinner together, whichever of them the
        // pending request started.
        setIsLazyLoading(false);
        hideFooterView();
        stopRefresh();
    }

    public void refresh() {
        if (!mRefreshLayout.isRefreshing()) {
            // Setting refreshing from code only shows the spinner. SwipeRefreshLayout does not
            // call onRefresh for it, so onRefreshList is not triggered.
            mRefreshLayout.setRefreshing(true);
        }
    }

    public void stopRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    public void setIsLazyLoading(boolean isLazyLoading) {
        mLazyLoadingListViewListener.setIsLoading(isLazyLoading);
    }

    public ListView getListView() {
        return mListView;
    }

    public void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
    }

    public interface OnRefreshableListListener {

        public void onRefreshList();

        public void onReachEndOfList();
    }
}
