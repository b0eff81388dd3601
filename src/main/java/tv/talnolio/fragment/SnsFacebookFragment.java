/*
 * Shows the Facebook feed tab on top of AbstractSnsFragment, which takes from this class its
 * adapter, feed request, query prefixes and tracking strings, and adds optimistic like and unlike.
 * onItemSelected sends the like/unlike request with the item's state from before the tap, then
 * flips the state and the count right away. onSuccess only logs and redraws. onError flips the
 * item back, then opens a relink dialog, logs out or shows a toast, depending on the error code.
 * currentItem is the state shared between the tap and the reply, so it always holds the item
 * tapped last.
 */
package tv.talnolio.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.volley.Request;

import java.util.ArrayList;

import tv.talnolio.activity.SnsCommentPageActivity;
import tv.talnolio.adapter.SnsFacebookAdapter;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.SnsFacebookActionListener;
import tv.talnolio.model.LikeUnlikeFacebookSnsResponse;
import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.model.SnsFacebookItem;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.request.RequestSnsFacebookGet;
import tv.talnolio.volley.request.RequestSnsFacebookLikeUnlike;

public class SnsFacebookFragment extends AbstractSnsFragment<SnsFacebookItem> implements SnsFacebookActionListener {

    /**
     * Set by onItemSelected before the request is queued and read by onError to undo the local
     * toggle, so it is non-null whenever a like/unlike error arrives.
     */
    private SnsFacebookItem currentItem;
    /**
     * Relink dialog created on an OAuth error; any older one is dismissed before it is replaced,
     * and onDestroy dismisses it.
     */
    private AlertDialog linkDialog;

    public static SnsFacebookFragment newInstance() {
        SnsFacebookFragment snsFacebookFragment = new SnsFacebookFragment();

        Bundle args = new Bundle();
        snsFacebookFragment.setArguments(args);

        return snsFacebookFragment;
    }

    @Override
    protected final BaseAdapter createAdapter() {
        // Returns null when not attached; the adapter gets this fragment as its action listener,
        // so taps and loaded comments come back to onItemSelected and onCommentsLoaded.
        return getActivity() == null ? null : new SnsFacebookAdapter(getActivity(), items, this);
    }

    @Override
    protected final void configureView() {
        // An empty StateListDrawable has no states to draw, so list rows show no pressed
        // highlight.
        contentListView.setSelector(new StateListDrawable());
    }

    @Override
    protected final Request createRequest(String url) {
        return new RequestSnsFacebookGet(url, this);
    }

    @Override
    protected final String getTrackingName() {
        return "View SNS Facebook page";
    }

    @Override
    protected final String getTrackingLabel() {
        return "Refresh Facebook tab";
    }

    @Override
    protected final int getAdInterval() {
        return 3;
    }

    @Override
    protected final String getBaseUrl() {
        // Query prefixes handed to the base class; the Instagram tab uses count= and max_id= here
        // instead.
        return "limit=";
    }

    @Override
    protected final String getLoadMoreParam() {
        return "until=";
    }

    @Override
    protected final VolleyRequestType getRequestType() {
        return VolleyRequestType.SURPRISE_SNS_FACEBOOK;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any relink dialog so it does not outlive the fragment; this call also runs when
        // no dialog was ever created and linkDialog is null.
        DialogUtility.dismissDialog(linkDialog);
    }

    @Override
    public final void onSuccess(VolleyRequestType volleyRequestType, Object object) {
        // The base class sees every response first; this class handles only the like/unlike reply.
        super.onSuccess(volleyRequestType, object);

        switch (volleyRequestType) {
            case SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE:
                if (object instanceof LikeUnlikeFacebookSnsResponse) {
                    LikeUnlikeFacebookSnsResponse likeUnlikeFacebookSnsResponse = (LikeUnlikeFacebookSnsResponse) object;

                    String itemId = likeUnlikeFacebookSnsResponse.getItemId();
                    // isLikeRequest tells which action succeeded, so the label matches the user's
                    // action, e.g. a like logs "Like a facebook post" with a success payload of
                    // true.
                    String trackingLabel = likeUnlikeFacebookSnsResponse.isLikeRequest()
                        ? "Like a facebook post" : "Unlike a facebook post";
                    AnalyticsUtility.logEvent(trackingLabel, AnalyticsPayloadUtility.postPayload(itemId, true));

                    // The item was already toggled in onItemSelected, so success only needs a
                    // redraw.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType volleyRequestType, SurpriseError surpriseError) {
        super.onError(volleyRequestType, surpriseError);

        switch (volleyRequestType) {
            case SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE:
                // Roll back the like state that was toggled before the request was sent
                boolean isLiked = !currentItem.getIsLiked();
                currentItem.setIsLiked(isLiked);

                String itemId = currentItem.getItemId();
                String trackingLabel;
                // After the rollback, a liked item means the failed request was an unlike, so the
                // count goes back up and the failure is logged as an unlike. For example, a liked
                // post with 10 likes is tapped and shows 9 unliked, and a failure restores it to
                // liked with 10.
                if (currentItem.getIsLiked()) {
                    int likeCount = currentItem.getLikeCount();
                    currentItem.setLikeCount(likeCount + 1);
                    trackingLabel = "Unlike a facebook post";
                } else {
                    int likeCount = currentItem.getLikeCount();
                    currentItem.setLikeCount(likeCount - 1);
                    trackingLabel = "Like a facebook post";
                }
                AnalyticsUtility.logEvent(trackingLabel, AnalyticsPayloadUtility.postPayload(itemId, false));

                adapter.notifyDataSetChanged();

                // An OAuth error opens a dialog to relink Facebook, an invalid session logs the
                // user out, and any other code shows the error as a toast.
                VolleyErrorCode errorCode = surpriseError.getErrorCode();
                switch (errorCode) {
                    case FB_SOCIAL_OAUTHEXCEPTION:
                        DialogUtility.dismissDialog(linkDialog);
                        linkDialog = SocialLinkUtility.createSocialLinkDialog(getActivity(),
                            SocialNetwork.FACEBOOK, SourceType.FROM_FB_LIKE);
                        break;
                    case CHECK_SESSION_INVALID_SESSION_ID:
                        LoginRegisterUtility.logout(getActivity(), SourceType.FROM_FB_LIKE);
                        break;
                    default:
                        ToastUtility.showError(getActivity(), surpriseError);
                        break;
                }
                break;
            default:
                // Errors from every other request, feed loads included, get a toast after the base
                // class has run.
                ToastUtility.showError(getActivity(), surpriseError);
                break;
        }
    }

    @Override
    public final void onItemSelected(SnsFacebookItem item) {
        // Remembered so that onError can undo the toggle on this item.
        currentItem = item;
        // Built with the like state from before the tap, because the toggle below runs after the
        // request is queued.
        RequestSnsFacebookLikeUnlike requestSnsFacebookLikeUnlike =
            new RequestSnsFacebookLikeUnlike(item.getIsLiked(), item.getItemId(), this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(requestSnsFacebookLikeUnlike);

        // Optimistic update before the server answers: the item flips and its count moves by one,
        // e.g. unliked with 4 likes becomes liked with 5.
        boolean isLiked = !item.getIsLiked();
        item.setIsLiked(isLiked);
        if (item.getIsLiked()) {
            int likeCount = item.getLikeCount();
            item.setLikeCount(likeCount + 1);
        } else {
            int likeCount = item.getLikeCount();
            item.setLikeCount(likeCount - 1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCommentsLoaded(String itemId, ArrayList<SnsFacebookComment> comments) {
        // Opens the comment page with the post id and the loaded comments; the ArrayList goes into
        // the intent as a Serializable extra.
        Intent intent = new Intent(getActivity(), SnsCommentPageActivity.class);
        intent.putExtra("Intent Key Item Id", itemId);
        intent.putExtra("Intent Key Comments", comments);
        startActivity(intent);
    }
}
