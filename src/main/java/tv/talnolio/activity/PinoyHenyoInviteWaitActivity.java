/*
 * Waits up to 30 seconds for an invited friend to answer a play-with-friend invite. onCreate reads
 * the invited player from the intent, fills the invite and decline alert views, builds the quick
 * tip and starts the countdown. The timer and the cancelled flag are shared by every path.
 * Cancelling, accepting and declining each stop the timer and set the flag, so a later onFinish
 * does nothing. Accept opens the waiting room and returns RESULT_OK. Decline swaps in the decline
 * view. Timeout, the cancel button and back all send RequestCancelInvite, whose outcome is only
 * logged.
 */
package tv.talnolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.GameData;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.PinoyHenyoAlertView;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestCancelInvite;

public class PinoyHenyoInviteWaitActivity extends AbstractGcmActivity implements VolleyListener {

    private final int countdownSeconds = 30;
    /**
     * This gives 30 * 1000 = 30000 ms, the total length of the countdown built in onCreate.
     */
    private final int countdownMillis = countdownSeconds * 1000;

    private AccountManager accountManager;

    private PinoyHenyoPlayer invitedPlayer;
    private PinoyHenyoGameMode gameMode;

    private CountDownTimer timer;
    /**
     * Becomes true once the invite is withdrawn or answered. onFinish checks it so a timeout that
     * lands afterwards sends no second cancel request and does not finish the activity.
     */
    Boolean cancelled = false;

    // Initialized using Butter Knife
    PinoyHenyoAlertView inviteAlertView;
    CircularNetworkImageView inviteTopImageView;
    TextView countdownTextView;
    Button cancelButton;
    PinoyHenyoAlertView declineAlertView;
    CircularNetworkImageView declineTopImageView;
    Button closeButton;
    TextView quickTipTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = R.layout.activity_pinoyhenyo_invite_wait;
        setContentView(layoutResID);
        // The layout must be set first, because injection finds the views inside it and fills the
        // fields below.
        ButterKnife.inject(this);

        gameMode = PinoyHenyoGameMode.PLAY_WITH_FRIEND;

        accountManager = SurpriseApplication.getEngine().accountManager;
        Intent intent = getIntent();
        if (intent != null) {
            // The caller is expected to pass this extra, because setupInviteView reads the
            // player's photo URL and display name right below.
            invitedPlayer = intent.getParcelableExtra("Intent Key Invited Player");
        }

        // set up quick tip
        String appName = getString(R.string.app_name);
        String quickTipBold = getString(R.string.pinoyhenyo_quick_tips_joining_bold);
        // The bold phrase goes in as the first format argument and the app name as the second.
        String quickTipText = String.format(getString(R.string.pinoyhenyo_quick_tips_joining), quickTipBold, appName);
        SpannableStringBuilder str = new SpannableStringBuilder(quickTipText);
        // The bold span covers only the first quickTipBold.length() characters. For example, a
        // 4-character phrase gives a span from 0 to 4, which lines up only when the format string
        // starts with that argument.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, quickTipBold.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        quickTipTextView.setText(str);

        // Both alert views are filled up front, so a DECLINE message later only has to switch
        // which one is visible.
        setupInviteView(inviteAlertView, inviteTopImageView,
                getString(R.string.pinoyhenyo_invite_waiting_message));
        setupInviteView(declineAlertView, declineTopImageView,
                getString(R.string.pinoyhenyo_invite_decline_message));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelInvite();
                // The cancel request is queued before finishing. Its outcome is only logged, in
                // onSuccess or onError.
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends no cancel request and only closes the screen, unlike the cancel button.
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });

        // Ticks once a second and shows whole seconds left. For example, 29500 ms left shows "29",
        // because the division truncates.
        timer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownTextView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The invite timed out unanswered, so it is withdrawn. finish sets no result,
                // which leaves the caller with the default RESULT_CANCELED.
                if (!cancelled) {
                    cancelInvite();
                    finish();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick or timeout runs against a destroyed activity.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back also withdraws the invite before the default back handling closes the screen.
        cancelInvite();
        super.onBackPressed();
    }

    // Custom method - set up the alert view
    private void setupInviteView(PinoyHenyoAlertView pinoyHenyoInviteAlertView,
                                 CircularNetworkImageView imageView, String messageString) {
        pinoyHenyoInviteAlertView.setTopImageDefault(R.drawable.ic_default_profile);
        // The default image is set before the URL.
        pinoyHenyoInviteAlertView.setTopImageUrl(invitedPlayer.getPhotoUrl());
        imageView.setVisibility(View.VISIBLE);
        // The message string takes the player's displayable name as its single format argument.
        pinoyHenyoInviteAlertView.setMessageText(String.format(messageString, invitedPlayer.getDisplayableName()));
    }

    // Custom method - cancel the invitation
    final void cancelInvite() {
        // Stopping the timer and setting cancelled first makes a pending onFinish a no-op, so the
        // invite is never cancelled twice by this screen.
        timer.cancel();
        cancelled = true;

        // The request goes from a player built by AccountManager.createPlayer to invitedPlayer. It
        // carries this activity as listener, so its result comes back through onSuccess or
        // onError.
        PinoyHenyoPlayer player = AccountManager.createPlayer();
        RequestCancelInvite request = new RequestCancelInvite(
                player, invitedPlayer, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(request);
    }

    // Custom method - finish the activity
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The result Intent carries no extras; only resultCode tells the caller what happened.
        setResult(resultCode, data);
        finish();
    }

    /**
     * METHODS FROM VOLLEY LISTENER
     */
    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseObject) {
        // Only the cancel-invite request is handled, and it is logged with a success payload of
        // true. Any other request type is ignored.
        switch(requestType) {
            case PINOYHENYO_CANCEL_INVITE:
                AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - cancel invite",
                        AnalyticsPayloadUtility.successPayload(true));
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        // This mirrors onSuccess: a failed cancel is logged with a payload of false, and the
        // screen does not react.
        switch(requestType) {
            case PINOYHENYO_CANCEL_INVITE:
                AnalyticsUtility.logEvent("Play Pinoy Henyo [Play with friend] - cancel invite",
                        AnalyticsPayloadUtility.successPayload(false));
                break;
        }
    }

    /**
     * METHODS FOR GCM MESSAGES
     */
    @Override
    public final void onMessage(GcmMessageType messageType, Object message, String sourcePlayerId) {
        switch(messageType) {
            case ACCEPT:
                // An ACCEPT message whose payload is not GameData is ignored, and the countdown
                // keeps running.
                if (message instanceof GameData) {
                    GameData gameData = (GameData) message;
                    timer.cancel();
                    cancelled = true;

                    Intent intent = new Intent(this,
                            PinoyHenyoWaitingRoomActivity.class);
                    intent.putExtra("Intent Key Game Data", gameData);
                    // The cast picks the Parcelable overload of putExtra for gameMode, which
                    // onCreate set to PLAY_WITH_FRIEND.
                    intent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                    startActivity(intent);
                    // RESULT_OK is the one outcome that tells the caller the invite was accepted.
                    finishWithResult(Activity.RESULT_OK);
                }
                break;
            case DECLINE:
                // Stopping the timer keeps a later timeout from cancelling an invite that was
                // already declined. The screen stays open on the decline view until the close
                // button is pressed.
                timer.cancel();
                cancelled = true;

                inviteAlertView.setVisibility(View.GONE);
                declineAlertView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onNoMessageType() {
        // do nothing
    }
}
