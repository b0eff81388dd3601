/*
 * Shows a paged Twitter feed through the shared SNS list base class and lets the user retweet or
 * reply to an item. The base class handles loading, and this class supplies the Twitter request,
 * request type and query prefixes. A retweet goes through a confirm dialog. On confirm it queues
 * the item in pendingRetweetItems, sends the request and marks the item retweeted at once.
 * onSuccess removes the queued item whose id matches the response, and onError takes the oldest
 * queued item and clears its retweeted flag.
 */
package tv.talnolio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.LinkedList;

import com.android.volley.Request;

import tv.talnolio.R;
import tv.talnolio.activity.SnsReplyToTweetActivity;
import tv.talnolio.adapter.SnsTwitterAdapter;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.SnsTwitterActionListener;
import tv.talnolio.model.SnsRetweetRequirements;
import tv.talnolio.model.SnsTwitterItem;
import tv.talnolio.model.SnsTwitterRetweetResponse;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.request.RequestSnsTwitterGet;
import tv.talnolio.volley.request.RequestTwitterRetweet;

public class SnsTwitterFragment extends AbstractSnsFragment<SnsTwitterItem> implements SnsTwitterActionListener  {

    /**
     * Kept so onDestroy can close a confirm dialog still on screen; each tap replaces it, so only
     * the latest dialog is held.
     */
    private AlertDialog retweetDialog;

    /**
     * Holds the item whose failed retweet onError is rolling back.
     */
    SnsTwitterItem pendingRetweetItem;

    /**
     * Items whose retweet requests are in flight, oldest first, so an error can find one and roll
     * it back.
     */
    private final LinkedList<SnsTwitterItem> pendingRetweetItems = new LinkedList<SnsTwitterItem>();

    public static SnsTwitterFragment newInstance() {
        SnsTwitterFragment fragment = new SnsTwitterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void configureView() {
        // An empty StateListDrawable as the selector means rows get no pressed highlight; taps
        // reach this fragment through the adapter's action listener instead.
        contentListView.setSelector(new StateListDrawable());
    }

    @Override
    protected final BaseAdapter createAdapter() {
        // Returns null when no activity is attached. The adapter gets this fragment as its
        // SnsTwitterActionListener, which routes row actions to onItemClicked and onItemShared.
        return getActivity() != null ? new SnsTwitterAdapter(getActivity(), items, this) : null;
    }

    @Override
    protected final int getAdInterval() {
        return 6;
    }

    @Override
    protected final String getTrackingName() {
        return "View SNS Twitter page";
    }

    @Override
    protected final String getTrackingLabel() {
        return "Refresh Twitter tab";
    }

    @Override
    protected final Request createRequest(String nextTwPage) {
        // The paging cursor is passed through unchanged, and this fragment receives the result in
        // onSuccess or onError.
        return new RequestSnsTwitterGet(nextTwPage, this);
    }

    @Override
    protected final VolleyRequestType getRequestType() {
        return VolleyRequestType.SURPRISE_SNS_TWITTER;
    }

    @Override
    protected final String getBaseUrl() {
        // Query-string prefix for the page size; the value goes after the equals sign.
        return "limit=";
    }

    @Override
    protected final String getLoadMoreParam() {
        // Query-string prefix for the cursor of the next page of tweets.
        return "tw_max_id=";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super so a confirm dialog left open does not outlive the fragment.
        DialogUtility.dismissDialog(retweetDialog);
    }

    @Override
    public final void onSuccess(VolleyRequestType type, Object response) {
        // Super runs first so the base class handles feed responses; the switch here only acts on
        // retweet results.
        super.onSuccess(type, response);
        switch (type) {
            case SURPRISE_SNS_TWITTER_RETWEET:
                if (response instanceof SnsTwitterRetweetResponse) {
                    // Both ids go through String.valueOf, so a numeric and a string form of the
                    // same id compare equal, e.g. long 42 and "42".
                    String tweetId = String.valueOf(((SnsTwitterRetweetResponse) response).getTweetId());
                    Iterator<SnsTwitterItem> iterator = pendingRetweetItems.iterator();
                    while (iterator.hasNext()) {
                        if (String.valueOf(iterator.next().getItemId()).equals(tweetId)) {
                            iterator.remove();
                            // Only the first match is removed, so two pending retweets of the same
                            // item each need their own response.
                            break;
                        }
                    }
                    AnalyticsUtility.logEvent("Retweet post",
                            AnalyticsPayloadUtility.postPayload(((SnsTwitterRetweetResponse) response).getTweetId(), true));
                    ToastUtility.showToast(getActivity(), getString(R.string.successfully_retweet_message));
                }
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType type, SurpriseError error) {
        super.onError(type, error);
        switch (type) {
            case SURPRISE_SNS_TWITTER_RETWEET:
                // The error carries no tweet id, so the oldest queued entry is taken as the failed
                // one and removed from the queue.
                pendingRetweetItem = pendingRetweetItems.poll();
                AnalyticsUtility.logEvent("Retweet post",
                        AnalyticsPayloadUtility.postPayload(pendingRetweetItem.getItemId(), false));
                // Looked up by indexOf so the list's own entry loses the retweeted flag set in
                // onItemClicked, and the adapter then redraws it.
                items.get(items.indexOf(pendingRetweetItem)).setIsRetweeted(false);
                adapter.notifyDataSetChanged();
                break;
            default:
                // Failed retweets get no error toast here, only the rollback above; every other
                // request type shows the error.
                ToastUtility.showError(getActivity(), error);
                break;
        }
    }

    @Override
    public final void onItemClicked(final SnsTwitterItem item) {
        // The retweet only happens if the user confirms; dismissing the dialog leaves the item
        // unchanged.
        retweetDialog = DialogUtility.buildConfirmDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Queued before the request is sent so that onSuccess or onError always finds an
                // entry for it.
                pendingRetweetItems.add(item);
                SnsRetweetRequirements requireMent = new SnsRetweetRequirements(item.getItemId());
                RequestTwitterRetweet request = new RequestTwitterRetweet(requireMent, SnsTwitterFragment.this);
                SurpriseApplication.getEngine().volleyHelper.addRequest(request);
                // The item shows as retweeted at once, before the server answers. onError
                // reverts this.
                items.get(items.indexOf(item)).setIsRetweeted(true);
                adapter.notifyDataSetChanged();
            }
        });
        DialogUtility.showDialog(retweetDialog);
    }

    @Override
    public final void onItemShared(SnsTwitterItem item) {
        Intent intent = new Intent(getActivity(), SnsReplyToTweetActivity.class);
        // The reply screen receives only the tweet's item id under this extra key.
        intent.putExtra("Intent Key Item Id", item.getItemId());
        startActivity(intent);
    }
}
