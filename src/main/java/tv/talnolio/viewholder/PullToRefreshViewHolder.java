/*
 * Supplies the three pull-to-refresh views from the layout's sns_ ids.
 */
package tv.talnolio.viewholder;

import android.view.View;

import tv.talnolio.R;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.RotatingLoadingView;

public class PullToRefreshViewHolder extends AbstractPullToRefreshViewHolder {

    public PullToRefreshViewHolder(View view) {
        super(view);
    }

    /**
     * Same shape as the brightcove holder but reads the sns_ ids. findViewById returns null for
     * any id not in the view, so a missing view leaves its field null.
     */
    @Override
    public final void initViews(View view) {
        listView = (RefreshableListView) view.findViewById(R.id.sns_list_view);
        emptyView = view.findViewById(R.id.sns_empty_view);
        loadingView = (RotatingLoadingView) view.findViewById(R.id.sns_loading_view);
    }

}
