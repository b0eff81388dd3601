/*
 * Supplies the three pull-to-refresh views from the layout's brightcove_ ids.
 */
package tv.talnolio.viewholder;

import android.view.View;

import tv.talnolio.R;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;

public class BrightcovePullToRefreshViewHolder extends AbstractPullToRefreshViewHolder {

    public BrightcovePullToRefreshViewHolder(View view) {
        super(view);
    }

    /**
     * Invoked from the superclass constructor. A missing id leaves its field null, while a view of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public final void initViews(View view) {
        listView = (RefreshableListView) view.findViewById(R.id.brightcove_list_view);
        emptyView = view.findViewById(R.id.brightcove_empty_view);
        loadingView = (RotatingLoadingView) view.findViewById(R.id.brightcove_loading_view);
    }

}
