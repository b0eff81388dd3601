/*
 * Matches the player with a random opponent for quick play. onCreate shows a progress dialog and
 * starts GCM registration. onRegistered stores the id and calls joinGame, which sends
 * RequestJoinGame and starts a 30-second countdown. A match arrives either as a join response with
 * a non-empty game id or as a JOIN GCM message. Either one stops the timer, sets cancelled and
 * opens the waiting room in QUICK_PLAY mode. On timeout the retry view replaces the timer view,
 * and retry joins again with the same registration id. Cancel, main menu and back send
 * RequestLeaveGame and close the screen.
 */
package tv.talnolio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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

import tv.talnolio.R;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.model.GameData;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.MediaPlayerUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.PinoyHenyoAlertView;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestJoinGame;
import tv.talnolio.volley.request.RequestLeaveGame;

public class PinoyHenyoJoiningActivity extends AbstractGcmActivity
        implements GcmRegistrationHelper.OnRegistrationListener, VolleyListener {

    private static final String TAG = PinoyHenyoJoiningActivity.class.getSimpleName();

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private MediaPlayer mediaPlayer;

    private PinoyHenyoGameMode gameMode;
    private GcmRegistrationHelper registrationHelper;
    /**
     * Set only in onRegistered, just before the first joinGame call. Retry reuses it without
     * registering again.
     */
    private String registrationId;

    private final int countdownSeconds = 30;
    private final int countdownMillis = countdownSeconds * 1000;
    private CountDownTimer timer;
    /**
     * Set when the player leaves or is paired. onFinish checks it so that a timeout after either
     * event does not bring up the retry view.
     */
    Boolean cancelled = false;

    // Initialized using Butter Knife
    PinoyHenyoAlertView timerAlertView;
    TextView countdownTextView;
    Button cancelButton;
    PinoyHenyoAlertView retryAlertView;
    Button mainMenuButton;
    Button retryButton;
    TextView quickTipTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = R.layout.activity_pinoyhenyo_joining;
        setContentView(layoutResID);
        ButterKnife.inject(this);

        gameMode = PinoyHenyoGameMode.QUICK_PLAY;

        // This activity is both context and listener, so registration reports back through
        // onRegistered or onRegistrationFailed.
        registrationHelper = new GcmRegistrationHelper(this, this);

        // set up quick tip
        String appName = getString(R.string.app_name);
        String quickTipBold = getString(R.string.pinoyhenyo_join_game_quick_tips_bold);
        String quickTipText = String.format(getString(R.string.pinoyhenyo_join_game_quick_tips), quickTipBold, appName);
        SpannableStringBuilder str = new SpannableStringBuilder(quickTipText);
        // The span bolds the first quickTipBold.length() characters, which matches the bold phrase
        // only when the format string places that argument first.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, quickTipBold.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        quickTipTextView.setText(str);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving sends the leave request, so the player is dropped from matching, and
                // then closes the screen.
                leaveGame();
                finish();
            }
        });

        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveGame();
                finish();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps back to the timer view and calls joinGame again, which also restarts
                // the countdown from 30 seconds.
                timerAlertView.setVisibility(View.VISIBLE);
                retryAlertView.setVisibility(View.GONE);

                joinGame();
            }
        });

        // The timer is built here but started only in joinGame, so the countdown begins after
        // registration succeeds.
        timer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownTextView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When no match and no leave happened, the timeout offers a retry instead of
                // closing the screen. No leave request is sent here.
                if (!cancelled) {
                    AnalyticsUtility.logEvent("Play Pinoy Henyo [Quick Play] - no match found");
                    timerAlertView.setVisibility(View.GONE);
                    retryAlertView.setVisibility(View.VISIBLE);
                }
            }
        };

        // The dialog covers the registration step, and both registration callbacks dismiss it.
        progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.processing), getString(R.string.pinoyhenyo_new_game_register_dialog_content));
        DialogUtility.showDialog(progressDialog);

        registrationHelper.register();

        AnalyticsUtility.logEvent("Play Pinoy Henyo [Quick Play] - enter matching page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is created in onStart and released in onStop, so each visible period gets a
        // fresh player.
        mediaPlayer = MediaPlayerUtility.createLoopingPlayer(this, R.raw.pinoyhenyo_match_found);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayerUtility.releasePlayer(mediaPlayer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Cancels any dialog still showing when the activity goes away; alertDialog exists only
        // after a Facebook sign-in error.
        DialogUtility.cancelDialog(progressDialog);
        DialogUtility.cancelDialog(alertDialog);
    }

    @Override
    public void onBackPressed() {
        leaveGame();
        super.onBackPressed();
    }

    // Custom method - join the game
    final void joinGame() {
        SurpriseLog.info("Registration Id received");

        // registrationId must already be set, and onRegistered assigns it before its call. The
        // response returns to onSuccess or onError.
        RequestJoinGame joinGame = new RequestJoinGame(registrationId, gameMode, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(joinGame);

        // Calling start again on retry restarts the 30-second countdown from the beginning.
        timer.start();
    }

    // Custom method - leave the game
    final void leaveGame() {
        AnalyticsUtility.logEvent("Play Pinoy Henyo [Quick Play] - quit during matching");

        // Stopping the timer and setting cancelled keeps a pending timeout from switching to the
        // retry view after the player has left.
        timer.cancel();
        cancelled = true;

        // This local gameMode shadows the field with the same QUICK_PLAY value.
        PinoyHenyoGameMode gameMode = PinoyHenyoGameMode.QUICK_PLAY;
        RequestLeaveGame leaveGame = new RequestLeaveGame(gameMode, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(leaveGame);
    }

    /**
     * METHODS FROM VOLLEY LISTENER
     */
    @Override
    public final void onSuccess(VolleyRequestType requestType, Object responseObject) {
        switch(requestType) {
            case PINOYHENYO_JOIN_GAME:
                if (responseObject instanceof GameData) {
                    GameData gameData = (GameData) responseObject;

                    String gameId = gameData.getGameId();
                    // TextUtils.isEmpty treats both null and "" as no game yet. A non-empty id
                    // means the player is already paired and goes straight to the waiting room.
                    if (!TextUtils.isEmpty(gameId)) {
                        SurpriseLog.debug(TAG, "Paired with another player. Go to waiting room activity");
                        timer.cancel();
                        cancelled = true;

                        Intent intent = new Intent(this, PinoyHenyoWaitingRoomActivity.class);
                        intent.putExtra("Intent Key Game Data", gameData);
                        intent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                        startActivity(intent);
                        finish();
                    } else {
                        // With no game id the player is only queued. The screen keeps waiting for
                        // a JOIN GCM message or the timeout, and only logs when player A is
                        // present.
                        if (gameData.getPlayerA() != null) {
                            SurpriseLog.debug(TAG, "Success joining. Now waiting for second player");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError error) {
        // Only a SurpriseVolleyError from the join request gets specific handling; one from
        // another request is not shown. Every error except a social sign-in one, whose relink
        // dialog needs this screen, finishes the activity.
        if (error.getError() instanceof SurpriseVolleyError) {
            switch(requestType) {
                case PINOYHENYO_JOIN_GAME:
                    VolleyErrorCode vec = error.getErrorCode();
                    switch (vec) {
                        // An invalid session logs the user out, and finish then closes this
                        // screen.
                        case CHECK_SESSION_INVALID_SESSION_ID:
                            LoginRegisterUtility.logout(this, SourceType.FROM_PINOYHENYO);

                            break;
                        case FB_SOCIAL_OAUTHEXCEPTION:
                            alertDialog = SocialLinkUtility.createSocialLinkDialog(this, SocialNetwork.FACEBOOK, SourceType.FROM_PINOYHENYO);
                            showAlertDialog(alertDialog);

                            // Returning skips finish, so the relink dialog keeps this screen
                            // behind it.
                            return;
                        default:
                            ToastUtility.showError(this, error);
                            break;
                    }
                    break;
            }
        } else {
            // An error whose cause is not a SurpriseVolleyError is shown for any request type
            // before the screen finishes.
            ToastUtility.showError(this, error);
        }
        finish();
    }

    /**
     * METHODS FOR GCM MESSAGES
     */
    @Override
    public final void onMessage(GcmMessageType messageType, Object message, String sourcePlayerId) {
        switch(messageType) {
            // A JOIN message means another player paired with this one. It takes the same path as
            // a join response that has a game id. A payload that is not GameData is ignored.
            case JOIN:
                if (message instanceof GameData) {
                    GameData gameData = (GameData) message;
                    timer.cancel();
                    cancelled = true;

                    Intent intent = new Intent(this, PinoyHenyoWaitingRoomActivity.class);
                    intent.putExtra("Intent Key Game Data", gameData);
                    intent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public final void onNoMessageType() {
        // Only a toast is shown; the countdown and matching go on unchanged.
        ToastUtility.showToast(this, getString(R.string.pinoyhenyo_no_message_type));
    }

    /**
     * METHODS FROM REGISTRATION LISTENER
     */
    @Override
    public final void onRegistered(String registrationId) {
        // The id is stored before joinGame, because the join request reads it.
        DialogUtility.dismissDialog(progressDialog);
        this.registrationId = registrationId;
        joinGame();
    }

    @Override
    public final void onRegistrationFailed() {
        // Without a registration id no join can be sent, so the screen closes. The timer was never
        // started at this point.
        DialogUtility.dismissDialog(progressDialog);
        finish();
    }
}
