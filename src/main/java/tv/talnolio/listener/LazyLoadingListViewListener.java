package tv.talnolio.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Calls loadMore once per user touch-scroll that gets near the end of the list, and forwards every
 * scroll event to an optional delegate.
 */
public abstract class LazyLoadingListViewListener implements OnScrollListener {

	/**
	 * With 20 items, loading fires once firstVisibleItem + visibleItemCount >= 17, e.g. first 10
	 * with 7 visible. An empty list (0 >= -3) always meets this.
	 */
	private final int BUFFER = 3;
	
    /**
     * Starts true, so nothing loads until the subclass calls setIsLoading(false). This keeps
     * onScroll calls made during layout from triggering a load.
     */
    private boolean mIsLoading = true;
    /**
     * Only a touch scroll arms loading. Programmatic scrolls do not.
     */
    private boolean mUserScrolled = false;
    
    private OnScrollListener mDelegate;
    
    public LazyLoadingListViewListener(OnScrollListener delegate) {
    	setDelegate(delegate);
    }
     
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {  
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {  
            mUserScrolled = true;  
        } 
        
        if (mDelegate != null) {
        	mDelegate.onScrollStateChanged(view, scrollState);
        }
    }

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

		/** 
		 * Load more list items if:
		 * - user already scrolled
		 * - the list is not currently loading
		 * - the end of the list is within BUFFER items
		 */
        if (mUserScrolled && 
                !mIsLoading && (firstVisibleItem + visibleItemCount >= (totalItemCount - BUFFER))) {
            
        	// call implementation of loadMore
        	loadMore();
            
            // Both flags are reset so loadMore runs once until the subclass clears loading and the
            // user touches the list again.
            mIsLoading = true;
            mUserScrolled = false;
        }
        
        // The delegate is called on every scroll, after any loadMore.
        if (mDelegate != null) {
        	mDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
	
	/** setIsLoading setter */
    public void setIsLoading(boolean isLoading) { mIsLoading = isLoading; }

    /** setDelegate setter */
    public void setDelegate(OnScrollListener delegate) { mDelegate = delegate; }
    
    /** implement loadMore for load more list items */
    public abstract void loadMore();
}
