/*
 * Shows an incoming invitation to play with a friend and gives the player 30 seconds to answer.
 * onCreate reads the inviter from the intent, cancels the stored notifications, fills the invite
 * panel, wires the buttons and starts the countdown. Accepting sends a request. A success with a
 * game id opens the waiting room, and errors either swap in the error panel or hand off to another
 * flow. Declining, pressing back or letting the timer run out all send a decline request. The
 * shared responded flag and the timer cancel keep the timeout from declining once an outcome is
 * settled.
 */
package tv.talnolio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONException;

import tv.talnolio.R;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.NotificationHelper;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.GameData;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.PinoyHenyoAlertView;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestAcceptInvite;
import tv.talnolio.volley.request.RequestDeclineInvite;

public class PinoyHenyoInvitationActivity extends AbstractGcmActivity implements VolleyListener {

    PinoyHenyoAlertView inviteAlertView;

    CircularNetworkImageView inviteTopImageView;

    TextView countdownTextView;

    Button acceptButton;

    Button declineButton;

    PinoyHenyoAlertView errorAlertView;

    CircularNetworkImageView errorTopImageView;

    Button closeButton;

    TextView quickTipTextView;

    /**
     * Shown only while the accept request is in flight. It is dismissed in both onSuccess and
     * onError and cancelled in onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * Assigned only for the Facebook link error, so onDestroy cancels whatever it holds then.
     */
    private AlertDialog alertDialog;

    /**
     * Set to PLAY_WITH_FRIEND in onCreate and passed on to the waiting room.
     */
    private PinoyHenyoGameMode gameMode;

    /**
     * Read from the intent and used by both panels and by both the accept and decline requests.
     */
    PinoyHenyoPlayer inviterPlayer;

    private CountDownTimer countDownTimer;

    private final int timeoutSeconds = 30;

    /**
     * Derived from the seconds value: 30 × 1000 gives 30000 ms for the countdown.
     */
    private final int timeoutMillis = timeoutSeconds * 1000;

    /**
     * Becomes true once the invite is declined, accepted with a game, or replaced by an error. The
     * timer's onFinish reads it to skip the automatic decline.
     */
    Boolean responded = false;

    /****************************** OVERRIDDEN METHODS AND INTERFACE IMPLEMENTATIONS *************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pinoyhenyo_invitation);
        // Must run after setContentView so the views exist, and before any view field is used
        // below.
        ButterKnife.inject(this);

        gameMode = PinoyHenyoGameMode.PLAY_WITH_FRIEND;
        Intent intent = getIntent();
        if(intent != null) {
            inviterPlayer = intent.getParcelableExtra("Intent Key Inviter Player");
        }

        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
        JSONArray notificationIds = NotificationHelper.loadNotificationIds();
        try {
            // Cancels each stored id and skips entries whose text is empty.
            for(int i = 0; i < notificationIds.length(); i ++) {
                if(!TextUtils.isEmpty(notificationIds.get(i).toString())) {
                    String id = notificationIds.get(i).toString();
                    SurpriseLog.info("NOTIFICATION CANCELLING: "+id);
                    notificationHelper.removeNotification(id);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop at that index, so later ids stay uncancelled, but the
            // stored list is still reset below.
            e.printStackTrace();
        }

        // Overwrites the value under this key with an empty JSON array.
        SharedPreferencesManager.putString("Key pinoy henyo notif ids", "[]");

        String tagline = getString(R.string.pinoyhenyo_main_tagline);
        String guide = getString(R.string.pinoyhenyo_invitation_quick_tip_guide);
        // The format receives guide first and tagline second.
        String guideCombined = String.format(getString(R.string.pinoyhenyo_invitation_quick_tip_guide_combined), guide, tagline);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(guideCombined);
        // The bold range starts at index 0, so it relies on the combined format putting guide
        // first. The end index is guide.length(), which is exclusive; with a 10-character guide,
        // characters 0 to 9 are bold.
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, guide.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        quickTipTextView.setText(spanTxt);

        String messageRaw = getString(R.string.pinoyhenyo_invitation_message);
        // Fills the invite panel with the inviter's photo and name.
        showAlertView(inviteAlertView, inviteTopImageView, messageRaw);

        progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.dialog_title_loading),
                getString(R.string.dialog_message_loading));

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before sending and hidden by whichever callback
                // answers.
                DialogUtility.showDialog(progressDialog);
                // Passing this activity as the listener routes the result to onSuccess or onError.
                RequestAcceptInvite requestAcceptInvite = new RequestAcceptInvite(inviterPlayer, PinoyHenyoInvitationActivity.this);
                SurpriseApplication.getEngine().volleyHelper.addRequest(requestAcceptInvite);
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineInvite();
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes the activity; no decline request is sent from here.
                finish();
            }
        });

        // Ticks once per 1000 ms over the 30000 ms window.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 29500 ms remaining displays "29".
                countdownTextView.setText(""+ millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Skips the decline if the player already answered or an error panel replaced the
                // invite.
                if(!responded) {
                    declineInvite();
                    finish();
                }
            }

        };

        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a decline; the default handling then closes the activity.
        declineInvite();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot decline and finish after the activity is destroyed.
        countDownTimer.cancel();
        DialogUtility.cancelDialog(progressDialog);
        DialogUtility.cancelDialog(alertDialog);
    }

    /************************************************ PRIVATE AND SUPPORTING METHODS **************************************************/

    private void showAlertView(PinoyHenyoAlertView pinoyHenyoAlertView,
                                      CircularNetworkImageView circularNetworkImageView,
                                      String messageRaw) {
        // The placeholder shows until the inviter's photo URL loads.
        pinoyHenyoAlertView.setTopImageDefault(R.drawable.pinoyhenyo_friend_placeholder);
        pinoyHenyoAlertView.setTopImageUrl(inviterPlayer.getPhotoUrl());
        circularNetworkImageView.setVisibility(View.VISIBLE);
        // messageRaw must hold one format slot, which receives the inviter's display name.
        String message = String.format(messageRaw, inviterPlayer.getDisplayableName());
        pinoyHenyoAlertView.setMessageText(message);
    }

    /**
     * Stops the countdown, marks the invite answered and queues the decline request. It does not
     * finish the activity, so callers do that themselves.
     */
    final void declineInvite() {
        countDownTimer.cancel();
        responded = true;
        RequestDeclineInvite requestDeclineInvite = new RequestDeclineInvite(inviterPlayer, PinoyHenyoInvitationActivity.this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(requestDeclineInvite);
    }

    private void showInvitationCancelled() {
        showErrorMessage(getString(R.string.pinoyhenyo_invitation_message_invite_cancelled));
    }

    /**
     * Settles the invite so the timer cannot auto-decline, then shows the error panel in place of
     * the invite panel.
     */
    private void showErrorMessage(String messageRaw) {
        countDownTimer.cancel();
        responded = true;
        showAlertView(errorAlertView, errorTopImageView, messageRaw);
        inviteAlertView.setVisibility(View.GONE);
        errorAlertView.setVisibility(View.VISIBLE);
    }

    /*************************************************** VOLLEY METHODS ****************************************************/

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseData) {
        // Dismissed first for either request type.
        DialogUtility.dismissDialog(progressDialog);
        switch (requestType) {
            case PINOYHENYO_ACCEPT_INVITE:
                if(responseData instanceof GameData) {
                    GameData gameData = (GameData) responseData;
                    // Without a game id nothing happens: the invite stays up, the timer keeps
                    // running and its onFinish will still decline.
                    if(!TextUtils.isEmpty(gameData.getGameId())) {
                        AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - accept invite",
                                AnalyticsPayloadUtility.successPayload(true));
                        countDownTimer.cancel();
                        responded = true;
                        Intent intent = new Intent(this, PinoyHenyoWaitingRoomActivity.class);
                        intent.putExtra("Intent Key Game Data", gameData);
                        // The cast selects the Parcelable overload of putExtra.
                        intent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case PINOYHENYO_DECLINE_INVITE:
                AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - reject invite",
                        AnalyticsPayloadUtility.successPayload(true));
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        DialogUtility.dismissDialog(progressDialog);
        // Only SurpriseVolleyError failures get per-request handling; every other failure just
        // shows a toast.
        if(error.getError() instanceof SurpriseVolleyError) {
            switch (requestType) {
                case PINOYHENYO_ACCEPT_INVITE:
                    AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - accept invite",
                            AnalyticsPayloadUtility.successPayload(false));
                    VolleyErrorCode errorCode = error.getErrorCode();
                    switch (errorCode) {
                        case CHECK_SESSION_INVALID_SESSION_ID:
                            // The invitation stays on screen and the countdown keeps running while
                            // registration opens.
                            LoginRegisterUtility.startRegisterActivity(this, SourceType.FROM_PINOYHENYO);
                            break;
                        case PINOYHENYO_ACCEPT_INVITE_INVITATION_WAS_CANCELED:
                            // Handled the same way as a cancel message arriving through GCM.
                            showInvitationCancelled();
                            break;
                        case PINOYHENYO_ACCEPT_INVITE_PLAYER_NOT_FOUND:
                        case PINOYHENYO_ACCEPT_INVITE_CURRENTLY_PLAYING_QUICKPLAY:
                            // Both a missing player and one busy in quick play show the same
                            // not-available message.
                            String message = getString(R.string.pinoyhenyo_invitation_message_player_not_available);
                            showErrorMessage(message);
                            break;
                        case FB_SOCIAL_OAUTHEXCEPTION:
                            // Kept in the field so onDestroy can cancel it.
                            alertDialog = SocialLinkUtility.createSocialLinkDialog(this, SocialNetwork.FACEBOOK, SourceType.FROM_PINOYHENYO);
                            showAlertDialog(alertDialog);
                            break;
                        default:
                            ToastUtility.showError(this, error);
                            break;
                    }
                    break;
                case PINOYHENYO_DECLINE_INVITE:
                    AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - reject invite",
                            AnalyticsPayloadUtility.successPayload(false));
                    break;
            }
        } else {
            ToastUtility.showError(this, error);
        }
    }

    @Override
    public final void onGcmRegistered() {

    }

    @Override
    public final void onGcmMessage(GcmMessageType gcmMessageType, Object gcmData, String gcmAlert) {
        // Only CANCEL_INVITE is acted on; all other message types are ignored here.
        switch (gcmMessageType) {
            case CANCEL_INVITE:
                showInvitationCancelled();
                break;
        }
    }

}
