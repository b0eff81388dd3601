/*
 * Shows a paged YouTube feed through the shared SNS list base class and opens a tapped video
 * outside the app. A tap first tries the item's intent URL and then its web URL. If no activity
 * handles either, a toast explains that no app is available. The other overrides give the base
 * class the request, request type and query prefixes it loads pages with.
 */
package tv.talnolio.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.Request;

import tv.talnolio.R;
import tv.talnolio.adapter.SnsYoutubeAdapter;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.model.SnsYoutubeItem;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.request.RequestSnsYoutubeGet;

public class SnsYoutubeFragment extends AbstractSnsFragment<SnsYoutubeItem> {

    public static SnsYoutubeFragment newInstance() {
        SnsYoutubeFragment fragment = new SnsYoutubeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void configureView() {
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only SnsYoutubeItem rows react to a tap; any other row object is ignored.
                if (parent.getItemAtPosition(position) instanceof SnsYoutubeItem) {
                    SnsYoutubeItem mediaItem = (SnsYoutubeItem) parent.getItemAtPosition(position);
                    // Logged before launching, so the attempt is counted even when no app can open
                    // the video.
                    AnalyticsUtility.logEventWithParam("Open Youtube video", "Video id", mediaItem.getItemId());
                    String message;
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaItem.getIntentUrl()));
                        getActivity().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // Fall back to the web URL when no app handles the intent URL
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaItem.getYoutubeUrl()));
                            getActivity().startActivity(i);
                        } catch (ActivityNotFoundException e1) {
                            // Both URLs failed, so the user gets a message instead of a crash.
                            e1.printStackTrace();
                            message = getString(R.string.no_youtube_app_message);
                            ToastUtility.showToast(getActivity(), message);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected final BaseAdapter createAdapter() {
        // Returns null when no activity is attached; this adapter takes no action listener because
        // taps are handled in configureView.
        return getActivity() != null ? new SnsYoutubeAdapter(getActivity(), items) : null;
    }

    @Override
    protected final int getAdInterval() {
        return 6;
    }

    @Override
    protected final String getTrackingName() {
        return "View SNS Youtube page";
    }

    @Override
    protected final String getTrackingLabel() {
        return "Refresh Youtube tab";
    }

    @Override
    protected final Request createRequest(String nextPageToken) {
        // The page token from the previous response selects the next page; this fragment receives
        // the result.
        return new RequestSnsYoutubeGet(nextPageToken, this);
    }

    @Override
    protected final VolleyRequestType getRequestType() {
        return VolleyRequestType.SURPRISE_SNS_YOUTUBE;
    }

    @Override
    protected final String getBaseUrl() {
        // Query-string prefix for the number of results per page.
        return "maxResults=";
    }

    @Override
    protected final String getLoadMoreParam() {
        // Query-string prefix for the token of the next page.
        return "pageToken=";
    }

}
