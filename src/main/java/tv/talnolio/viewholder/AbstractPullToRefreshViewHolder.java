/*
 * Holds the list, empty and loading views of a pull-to-refresh screen. Subclasses fill the three
 * public fields in initViews, which the constructor calls.
 */
package tv.talnolio.viewholder;

import android.view.View;

import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;

public abstract class AbstractPullToRefreshViewHolder {
    public RefreshableListView listView;
    public View emptyView;
    public RotatingLoadingView loadingView;
    
    /**
     * Constructor
     * @param view  The view.
     */
    protected AbstractPullToRefreshViewHolder(View view) {
        // This runs inside the superclass constructor, before subclass field initializers, so a
        // subclass's initViews must not depend on its own fields.
        initViews(view);
    }
    
    protected abstract void initViews(View view);
}
