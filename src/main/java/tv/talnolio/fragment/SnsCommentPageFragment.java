/*
 * Comment page for one item: the item id and its comment list arrive in the arguments bundle and
 * are shown through a list adapter. Posting a comment is gated by an account-check listener, then
 * sent as a request whose result comes back in onSuccess or onError. Like and unlike change the
 * comment and redraw at once, before their request answers. selectedComment and pendingAction
 * carry the last like action to the error handler. The account loaded in onResume supplies the
 * author of a newly posted comment.
 */
package tv.talnolio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import tv.talnolio.R;
import tv.talnolio.adapter.SnsCommentListAdapter;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.CommentToFacebookSnsResponse;
import tv.talnolio.model.LikeUnlikeFacebookSnsResponse;
import tv.talnolio.model.SnAccount;
import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.model.SnsFacebookCommentAuthor;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.InputUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.RefreshableListView;
import tv.talnolio.view.SnsCommentBox;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestSnsFacebookComment;
import tv.talnolio.volley.request.RequestSnsFacebookLikeUnlike;

/**
 * Shows the comments for one post, posts new comments, and likes or unlikes existing ones. Results
 * for both request types arrive through onSuccess and onError.
 */
public class SnsCommentPageFragment extends Fragment implements SnsCommentListAdapter.SnsCommentListListener, RefreshableListView.OnRefreshableListListener, VolleyListener
{
    /**
     * Package-private so the generated injector can assign and reset them.
     */
    SnsCommentBox commentBox;
    RefreshableListView commentsListView;

    private static final String logTag = SnsCommentPageFragment.class.getSimpleName(); 

    String itemId;
    /**
     * Posted comments are inserted into this list before the adapter is notified.
     */
    private ArrayList<SnsFacebookComment> comments;

    private SnsCommentListAdapter adapter;
    private AlertDialog alertDialog;
    private ListView listView;
    EditText commentEditText;
    private Button postCommentButton;
    /**
     * Assigned near the end of onCreateView and read by the post handler only when it runs.
     */
    ProgressDialog progressDialog;
    private SnAccount account;

    /**
     * Overwritten by every like or unlike tap, so only the most recent action is kept for error
     * logging.
     */
    private SnsFacebookComment selectedComment;
    private String pendingAction;

    public static SnsCommentPageFragment newInstance(String itemId, ArrayList<SnsFacebookComment> comments)
    {
        SnsCommentPageFragment fragment = new SnsCommentPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Bundle Key Item Id", itemId);
        arguments.putParcelableArrayList("Bundle Key Comments", comments);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Without arguments, itemId and comments stay null.
        if (arguments != null)
        {
            itemId = arguments.getString("Bundle Key Item Id");
            comments = arguments.getParcelableArrayList("Bundle Key Comments");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        View rootView = layoutInflater.inflate(R.layout.layout_surprise_comment_page, null);
        // Must precede the commentBox and commentsListView calls below, which would otherwise hit
        // null fields.
        ButterKnife.inject(this, rootView);

        commentEditText = commentBox.getCommentEditText();
        postCommentButton = commentBox.getPostCommentButton();

        // This fragment receives the list's refresh and end-of-list callbacks.
        commentsListView.setSwipeListListener(this);
        listView = commentsListView.getListView();
        adapter = new SnsCommentListAdapter(getActivity(), comments, this);
        listView.setAdapter(adapter);

        // The wrapping listener decides whether onAccountCheckSuccessful runs. The comment is
        // posted only from inside that callback.
        postCommentButton.setOnClickListener(new AccountCheckOnClickListener(getActivity(), AccountCheckType.ACCOUNT_CHECK_FB_LINKED, SourceType.FROM_FB_COMMENT, new AccountCheckOnClickListener.OnAccountCheckListener()
        {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType authenticateType)
            {
                String comment = commentEditText.getText().toString();

                // TextUtils.isEmpty only rejects null or zero length, so text of only spaces is
                // still posted.
                if (!TextUtils.isEmpty(comment))
                {
                    // The box is cleared as soon as the request is queued, so a failed post leaves
                    // no text to resend.
                    commentEditText.setText("");
                    RequestSnsFacebookComment requestSnsFacebookComment = new RequestSnsFacebookComment(comment, itemId, SnsCommentPageFragment.this);
                    SurpriseApplication.getEngine().volleyHelper.addRequest(requestSnsFacebookComment);
                    InputUtility.hideKeyboard(getActivity());
                    // The dialog stays up until onSuccess or onError dismisses it.
                    DialogUtility.showDialog(progressDialog);
                }
            }
        }));

        String title = getString(R.string.surprise_progress_dialog_comment_facebook_post_title);
        String message = getString(R.string.surprise_progress_dialog_comment_facebook_post_message);
        progressDialog = DialogUtility.createProgressDialog(getActivity(), title, message);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AccountManager accountManager = SurpriseApplication.getEngine().accountManager;
        // Reloaded on each resume so the box shows the current account's picture. The result must
        // be non-null for the next lines.
        account = AccountManager.loadFacebookAccount();

        commentBox.updateLayout();
        commentBox.setProfilePictureUrl(account.getProfilePictureUrl());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismisses both dialogs when the fragment is destroyed.
        DialogUtility.dismissDialog(progressDialog);
        DialogUtility.dismissDialog(alertDialog);
    }

    private void sendLikeUnlike(boolean userLikes, String objectId)
    {
        // The answer returns through onSuccess or onError with the like/unlike request type.
        RequestSnsFacebookLikeUnlike requestSnsFacebookLikeUnlike = new RequestSnsFacebookLikeUnlike(userLikes, objectId, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(requestSnsFacebookLikeUnlike);
    }

    @Override
    public void onRefreshList()
    {
        // A pull-to-refresh only stops the indicator; no comments are reloaded.
        commentsListView.stopRefresh();
    }

    @Override
    public void onReachEndOfList()
    {
        // Nothing is paged in: reaching the end just turns off lazy loading and hides the footer.
        commentsListView.setIsLazyLoading(false);
        commentsListView.hideFooterView();
    }

    @Override
    public final void onLikeComment(SnsFacebookComment comment)
    {
        // Recorded before sending so that onError can log the action against this comment.
        selectedComment = comment;
        pendingAction = "Like a facebook comment";
        sendLikeUnlike(false, comment.getCommentId());

        // The change is local and immediate; e.g. a count of 4 shows 5 before any response
        // arrives.
        comment.setUserLikes(true);
        comment.setLikeCount(comment.getLikeCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onUnlikeComment(SnsFacebookComment comment)
    {
        selectedComment = comment;
        pendingAction = "Unlike a facebook comment";
        sendLikeUnlike(true, comment.getCommentId());

        comment.setUserLikes(false);
        // Mirrors the like path: a count of 5 drops to 4 at once.
        comment.setLikeCount(comment.getLikeCount() - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseObject)
    {
        switch (requestType)
        {
        default:
            break;

        case SURPRISE_SNS_FACEBOOK_COMMENT:
            // A response of any other class is ignored for this request type.
            if (responseObject instanceof CommentToFacebookSnsResponse)
            {
                CommentToFacebookSnsResponse commentToFacebookSnsResponse = (CommentToFacebookSnsResponse) responseObject;
                AnalyticsUtility.logEvent("Comment on a facebook post", AnalyticsPayloadUtility.postPayload(commentToFacebookSnsResponse.getItemId(), true));

                // The author comes from the account loaded in onResume, not from the response.
                SnsFacebookCommentAuthor snsFacebookCommentAuthor = new SnsFacebookCommentAuthor(account.getUserId(), account.getName(), account.getProfilePictureUrl());
                // A fresh comment starts with zero likes and not liked by the user.
                SnsFacebookComment snsFacebookComment = new SnsFacebookComment(commentToFacebookSnsResponse.getCommentId(), snsFacebookCommentAuthor, commentToFacebookSnsResponse.getComment(), 0, false);
                // Index 0 puts the new comment at the top of the list.
                comments.add(0, snsFacebookComment);
                adapter.notifyDataSetChanged();
                DialogUtility.dismissDialog(progressDialog);
                // The list update and the dialog dismissal happen even when detached; only the
                // toast needs an activity.
                if (getActivity() == null)
                {
                    break;
                }

                String message = getString(R.string.surprise_toast_success_comment_post);
                ToastUtility.showToast(getActivity(), message);
            }
            break;

        case SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE:
            if (responseObject instanceof LikeUnlikeFacebookSnsResponse)
            {
                LikeUnlikeFacebookSnsResponse likeUnlikeFacebookSnsResponse = (LikeUnlikeFacebookSnsResponse) responseObject;
                // The event name follows the response's isLikeRequest flag rather than
                // pendingAction.
                AnalyticsUtility.logEvent(likeUnlikeFacebookSnsResponse.isLikeRequest() ? "Like a facebook comment" : "Unlike a facebook comment", 
                        AnalyticsPayloadUtility.postPayload(likeUnlikeFacebookSnsResponse.getItemId(), true));
            }
            break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError surpriseError)
    {
        // Dismissed on every error, including like errors, where no progress dialog was shown.
        DialogUtility.dismissDialog(progressDialog);

        // Only errors of this type carry a usable code. Other errors get a generic message. Either
        // shows only while the fragment is attached.
        if (surpriseError.getError() instanceof SurpriseVolleyError)
        {
            HashMap<String, String> payload;
            VolleyErrorCode errorCode = surpriseError.getErrorCode();

            switch (requestType)
            {
            default:
                break;

            case SURPRISE_SNS_FACEBOOK_LIKE_UNLIKE:
                // selectedComment is set by the like and unlike handlers before their request is
                // sent.
                payload = AnalyticsPayloadUtility.postPayload(selectedComment.getCommentId(), false);
                AnalyticsUtility.logEvent(pendingAction, payload);
                // Analytics is logged even when detached; the error handling below needs an
                // activity.
                if (getActivity() == null)
                {
                    break;
                }
                switch (errorCode)
                {
                case FB_SOCIAL_OAUTHEXCEPTION:
                    // Kept in the field so that onDestroy can dismiss it.
                    alertDialog = SocialLinkUtility.createSocialLinkDialog(getActivity(), SocialNetwork.FACEBOOK, SourceType.FROM_FB_LIKE);
                    break;

                default:
                    break;
                }
                break;

            case SURPRISE_SNS_FACEBOOK_COMMENT:
                AnalyticsUtility.logEvent("Comment on a facebook post", AnalyticsPayloadUtility.postPayload(itemId, false));
                if (getActivity() == null)
                {
                    break;
                }
                switch (errorCode)
                {
                // An invalid session sends the user to registration, tagged with the comment
                // source.
                case CHECK_SESSION_INVALID_SESSION_ID:
                    LoginRegisterUtility.startRegisterActivity(getActivity(), SourceType.FROM_FB_COMMENT);
                    break;

                case FB_SOCIAL_OAUTHEXCEPTION:
                    alertDialog = SocialLinkUtility.createSocialLinkDialog(getActivity(), SocialNetwork.FACEBOOK, SourceType.FROM_FB_COMMENT);
                    break;

                // Every other code gets the generic failed-post toast.
                default:
                    String message = getString(R.string.surprise_toast_fail_comment_post);
                    ToastUtility.showToast(getActivity(), message);
                    break;
                }
                break;
            }
        }
        else if (getActivity() != null)
        {
            // Errors without a usable code are shown through the utility's generic error display.
            ToastUtility.showError(getActivity(), surpriseError);
        }
    }
}
