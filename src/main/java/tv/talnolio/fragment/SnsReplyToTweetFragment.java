/*
 * Lets the user reply to one tweet, whose id comes in through the arguments bundle. onCreateView
 * binds the comment box, prefills a hashtag and puts a Twitter account check on the post button.
 * Once that check passes and the text is not empty, it sends a tweet request and shows a progress
 * dialog. onSuccess and onError close the dialog, log the outcome and tell the user, and success
 * also finishes the activity. The progress dialog is created after the click listener is set, but
 * a click can only come after onCreateView returns, so the dialog exists by then.
 */
package tv.talnolio.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.model.SnsTweetRequirements;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.InputUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.SnsCommentBox;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestTwitterTweet;

public class SnsReplyToTweetFragment extends Fragment implements VolleyListener {

    /**
     * Id of the tweet being replied to; it stays null if the fragment has no arguments.
     */
    String itemId;
    ProgressDialog progressDialog;
    private Button postButton;
    EditText commentEditText;
    SnsCommentBox commentBox;

    public static SnsReplyToTweetFragment newInstance(String itemId) {
        SnsReplyToTweetFragment snsReplyToTweetFragment = new SnsReplyToTweetFragment();

        Bundle args = new Bundle();
        // Keeping the id in the arguments lets it survive fragment recreation, when onCreate reads
        // it back.
        args.putString("Bundle Key item id", itemId);
        snsReplyToTweetFragment.setArguments(args);

        return snsReplyToTweetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getString("Bundle Key item id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_sns_reply_tweet, null);
        ButterKnife.inject(this, rootView);
        // The edit text and the button come from the bound comment box, so ButterKnife.inject must
        // run before these lines.
        commentEditText = commentBox.getCommentEditText();
        postButton = commentBox.getPostCommentButton();
        // Prefills the reply with the hashtag string, so every reply carries it unless the user
        // removes it.
        commentEditText.append(getString(R.string.tag_twitter_hashtag));

        // onAccountCheckSuccessful is the callback for a passed Twitter-link check, tagged with
        // this screen's source type.
        postButton.setOnClickListener(new AccountCheckOnClickListener(getActivity(),
            AccountCheckType.ACCOUNT_CHECK_TW_LINKED, SourceType.FROM_TW_REPLY_TWEET, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View view, AccountCheckType accountCheckType) {
                String comment = commentEditText.getText().toString();
                // Empty text sends no request and shows no progress.
                if (!TextUtils.isEmpty(comment)) {
                    // The text includes the prefilled hashtag, so a box holding only the hashtag
                    // is not empty and is still sent.
                    SnsTweetRequirements snsTweetRequirements = new SnsTweetRequirements(itemId, comment);
                    RequestTwitterTweet requestTwitterTweet =
                        new RequestTwitterTweet(snsTweetRequirements, SnsReplyToTweetFragment.this);
                    SurpriseApplication.getEngine().volleyHelper.addRequest(requestTwitterTweet);

                    InputUtility.hideKeyboard(getActivity());
                    DialogUtility.showDialog(progressDialog);
                }
            }
        }));

        String title = getString(R.string.dialog_title_please_wait);
        String message = getString(R.string.dialog_message_please_wait);
        progressDialog = DialogUtility.createProgressDialog(getActivity(), title, message);

        return rootView;
    }

    @Override
    public final void onSuccess(VolleyRequestType volleyRequestType, Object object) {
        switch (volleyRequestType) {
            case SURPRISE_SNS_TWITTER_TWEET:
                String trackingLabel = "Reply to tweet";
                AnalyticsUtility.logEvent(trackingLabel, AnalyticsPayloadUtility.postPayload(itemId, true));
                // The text is cleared and the dialog closed before the attachment check, so both
                // happen even when the activity is gone.
                commentEditText.setText("");
                DialogUtility.dismissDialog(progressDialog);
                // When detached, the toast and finish both need an activity, so they are skipped.
                if (getActivity() == null) {
                    break;
                }
                String successMessage = getString(R.string.twitter_reply_success);
                ToastUtility.showToast(getActivity(), successMessage);
                // Success closes the hosting activity.
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onError(VolleyRequestType volleyRequestType, SurpriseError surpriseError) {
        // Dismissed first, so the dialog closes on every error whichever branch follows.
        DialogUtility.dismissDialog(progressDialog);
        // Server-side errors get request-specific handling. Other errors get a generic toast. Either
        // shows only while attached.
        if (surpriseError.getError() instanceof SurpriseVolleyError) {
            switch (volleyRequestType) {
                case SURPRISE_SNS_TWITTER_TWEET:
                    String trackingLabel = "Reply to tweet";
                    // The failure is logged with a payload of false before the attachment check,
                    // so it is logged even when detached.
                    AnalyticsUtility.logEvent(trackingLabel, AnalyticsPayloadUtility.postPayload(itemId, false));
                    if (getActivity() == null) {
                        break;
                    }

                    VolleyErrorCode errorCode = surpriseError.getErrorCode();
                    // An invalid session logs the user out; every other server error shows the
                    // reply-failure message.
                    switch (errorCode) {
                        case CHECK_SESSION_INVALID_SESSION_ID:
                            LoginRegisterUtility.logout(getActivity(), SourceType.FROM_TW_REPLY_TWEET);
                            break;
                        default:
                            String errorMessage = getString(R.string.twitter_reply_link_fail);
                            ToastUtility.showToast(getActivity(), errorMessage);
                            break;
                    }
                    break;
                default:
                    break;
            }

        } else {
            if (getActivity() != null) {
                ToastUtility.showError(getActivity(), surpriseError);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a progress dialog that is still showing, so it does not outlive the fragment when
        // it goes away before the reply arrives.
        DialogUtility.dismissDialog(progressDialog);
    }
}
