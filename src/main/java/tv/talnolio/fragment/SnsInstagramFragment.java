/*
 * Shows the Instagram feed tab by giving AbstractSnsFragment its adapter, feed request, query
 * prefixes, ad interval and tracking strings. It has no item actions, so the adapter gets no
 * listener and this class adds no response handling of its own.
 */
package tv.talnolio.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.volley.Request;

import tv.talnolio.adapter.SnsInstagramAdapter;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SnsInstagramItem;
import tv.talnolio.volley.request.RequestSnsInstagramGet;

public class SnsInstagramFragment extends AbstractSnsFragment<SnsInstagramItem> {

    public static SnsInstagramFragment newInstance() {
        SnsInstagramFragment snsInstagramFragment = new SnsInstagramFragment();

        Bundle args = new Bundle();
        snsInstagramFragment.setArguments(args);

        return snsInstagramFragment;
    }

    @Override
    protected final BaseAdapter createAdapter() {
        // Null when detached; the adapter is built over the base class's shared items list.
        return getActivity() == null ? null : new SnsInstagramAdapter(getActivity(), items);
    }

    @Override
    protected final void configureView() {
        // An empty StateListDrawable removes the pressed highlight from rows.
        contentListView.setSelector(new StateListDrawable());
    }

    @Override
    protected final Request createRequest(String url) {
        return new RequestSnsInstagramGet(url, this);
    }

    @Override
    protected final String getTrackingName() {
        return "View SNS Instagram page";
    }

    @Override
    protected final String getTrackingLabel() {
        return "Refresh Instagram tab";
    }

    @Override
    protected final int getAdInterval() {
        return 3;
    }

    @Override
    protected final String getBaseUrl() {
        // Query prefixes for the base class, which differ from the Facebook tab's limit= and
        // until=.
        return "count=";
    }

    @Override
    protected final String getLoadMoreParam() {
        return "max_id=";
    }

    @Override
    protected final VolleyRequestType getRequestType() {
        return VolleyRequestType.SURPRISE_SNS_INSTAGRAM;
    }
}
