package tv.talnolio.viewholder;

import android.view.View;

import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;

/**
 * Binds the list, empty and loading views of a pull-to-refresh screen.
 */
public class PullToRefreshViewHolder extends AbstractPullToRefreshViewHolder {

    public PullToRefreshViewHolder(View view) {
        super(view);
    }

    @Override
    public final void initViews(View view) {
        // The casts fail at runtime if the layout puts another view type under these ids.
        listView = (RefreshableListView) view.findViewById(2131624236);
        emptyView = view.findViewById(2131624237);
        loadingView = (RotatingLoadingView) view.findViewById(2131624238);
    }

}
