/*
 * Runs the waiting room that both players of a Pinoy Henyo match pass through before the game
 * screen opens. onCreate reads the game data and mode from the launching intent, decides which
 * side the local user plays, and pairs each side's widgets into a view holder. It then starts a
 * ten-second countdown for each side. Tapping the local side's panel marks the user ready and
 * sends a start-game request, while the partner's readiness arrives as a START push message. The
 * flags localReady and partnerReady decide when launchGameScreen runs. When a countdown ends, a
 * ready user triggers a server state check and an unready user leaves the screen.
 */
package tv.talnolio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;

import tv.talnolio.R;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.Engine;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.GameData;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.StartGameRequirements;
import tv.talnolio.model.StartGameState;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.receiver.GcmBroadcastReceiver.Receiver;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.CircularNetworkImageView;
import tv.talnolio.view.EncircledCheckView;
import tv.talnolio.view.HelveticaRoundedLtStdButton;
import tv.talnolio.view.HelveticaRoundedLtStdTextView;
import tv.talnolio.view.OpenSansTextView;
import tv.talnolio.view.PartnerQuitDialog;
import tv.talnolio.viewholder.PinoyHenyoPlayerViewHolder;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestAcknowledgeMessage;
import tv.talnolio.volley.request.RequestCheckState;
import tv.talnolio.volley.request.RequestStartGame;

/**
 * Acts as the click listener for the two timer panels, as the receiver for START and ACK push
 * messages, and as the listener for every Volley request it sends. All three event sources update
 * the same ready flags.
 */
public class PinoyHenyoWaitingRoomActivity extends AbstractPinoyHenyoActionBarActivity
        implements View.OnClickListener, Receiver, VolleyListener {

    private static final String TAG = PinoyHenyoWaitingRoomActivity.class.getSimpleName();

    /**
     * These widget fields are package-private because the generated injector assigns them
     * directly. They are usable only after ButterKnife.inject has run in onCreate.
     */
    TextView roleTagasagotTextView;
    TextView roleTagatanongTextView;
    CircularNetworkImageView tagaSagotImageView;
    EncircledCheckView tagaSagotEncircledCheckView;
    CircularNetworkImageView tagaTanongImageView;
    OpenSansTextView tagaSagotNameTextView;
    OpenSansTextView tagaTanongNameTextView;
    OpenSansTextView userRole;
    OpenSansTextView userRoleInstruction;
    HelveticaRoundedLtStdTextView tagaSagotTimer;
    OpenSansTextView tagaSagotTimerText;
    HelveticaRoundedLtStdTextView tagaTanongTimer;
    OpenSansTextView tagaTanongTimerText;
    TextView tagaTanongReady;
    TextView tagaSagotReady;
    LinearLayout holderTagaTanongTimer;
    LinearLayout holderTagaSagotTimer;
    OpenSansTextView officialDabarkads;
    HelveticaRoundedLtStdButton waitingRoomTitle;

    NetworkImageView sponsorLogo;
    FrameLayout tagatanongBackgroundHolder;
    FrameLayout tagasagotBackgroundHolder;
    ScrollView scrollView;
    LinearLayout tagatanongDetailsLayout;
    LinearLayout tagasagotDetailsLayout;
    RelativeLayout allHolder;

    /**
     * Opened when a countdown ends and the server reports that not both players are ready. Its
     * buttons lead back to the main menu or into a new match.
     */
    private PartnerQuitDialog partnerQuitDialog;
    /**
     * Shown while the end-of-countdown state check is pending. The check result or
     * launchGameScreen closes it again.
     */
    ProgressDialog progressDialog;
    private String tagatanongTitle;
    private String tagasagotTitle;
    private String tagatanongMessage;
    private String tagasagotMessage;
    /**
     * Resolved once in onCreate. updatePlayerView applies them to the local side (ready palette)
     * and the partner side (idle palette) when the match has no game master.
     */
    private int readyColor;
    private int idleColor;
    private int readyTextColor;
    private int idleTextColor;

    /**
     * Both come from the launching intent. gameData supplies the game id used by every request and
     * by the START message check, and both objects are passed unchanged to the game screen.
     */
    GameData gameData;
    PinoyHenyoGameMode gameMode;
    private PinoyHenyoPlayer partnerPlayer;
    /**
     * onCreate decides which of playerA and playerB is the local user by comparing user ids.
     * localPlayerType mirrors the type set on localPlayer.
     */
    private PinoyHenyoPlayer localPlayer;
    private PinoyHenyoPlayerType localPlayerType;

    private Engine engine;
    private AccountManager accountManager;

    /**
     * Each holder gathers one side's widgets, so later code can address the local or partner side
     * without checking roles again.
     */
    private PinoyHenyoPlayerViewHolder localViewHolder;
    private PinoyHenyoPlayerViewHolder partnerViewHolder;

    /**
     * Set by the local tap, a successful start-game response or an ACK, and cleared by onError.
     * The countdown's onFinish reads it to choose between a state check and leaving.
     */
    Boolean localReady = false;
    /**
     * Assigned in both branches of onCreate before updatePlayerView unboxes it; it is null until
     * then.
     */
    private Boolean isGameMaster;

    /**
     * Set only by a START message for this game.
     */
    private Boolean partnerReady = false;
    /**
     * Makes launchGameScreen run its body at most once, even though four callbacks can call it.
     */
    private Boolean navigating = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinoyhenyo_waiting_room);
        // Must follow setContentView, because the injector looks the views up in the layout just
        // set.
        ButterKnife.inject(this);
        // Hides the action-bar timer, score, pass and menu views inherited from the parent class;
        // none of them is used while waiting.
        actionBarTimerView.setVisibility(View.GONE);
        actionBarScoreView.setVisibility(View.GONE);
        actionBarPassView.setVisibility(View.GONE);
        actionBarMenuView.setVisibility(View.GONE);
        // Both panels get the listener. onClick ignores a tap on the partner's panel.
        holderTagaTanongTimer.setOnClickListener(this);
        holderTagaSagotTimer.setOnClickListener(this);

        partnerQuitDialog = new PartnerQuitDialog(this, false, new PartnerQuitDialog.OnPartnerQuitListener() {

            @Override
            public void onMainMenuClicked() {
                finish();
            }

            @Override
            public void onNewGameClicked() {
                // Obtains the GCM helper for this context before clearing the stored registration
                // id, then opens the entry screen that matches the current mode.
                GcmUtility.getInstance(PinoyHenyoWaitingRoomActivity.this);
                GcmUtility.clearRegistrationId();

                // If gameMode matches neither case, no screen is started and the activity only
                // finishes.
                switch (gameMode) {
                    case QUICK_PLAY:
                        startActivity(new Intent(PinoyHenyoWaitingRoomActivity.this, PinoyHenyoJoiningActivity.class));
                        break;
                    case PLAY_WITH_FRIEND:
                        startActivity(new Intent(PinoyHenyoWaitingRoomActivity.this, PinoyHenyoPlayWithFriendsActivity.class));
                        break;
                }
                finish();
            }

            @Override
            public void onReportAbusiveUserClicked() {
                // not handled
            }
        });

        progressDialog = DialogUtility.createProgressDialog(this, getString(R.string.waiting_room_progress_title),
                getString(R.string.waiting_room_progress_message));

        tagatanongTitle = getString(R.string.waiting_room_role_tagatanong);
        tagasagotTitle = getString(R.string.waiting_room_role_tagasagot);

        tagatanongMessage = getString(R.string.waiting_room_instruction_tagatanong);
        tagasagotMessage = getString(R.string.waiting_room_instruction_tagasagot);

        idleColor = getResources().getColor(R.color.waiting_room_idle);
        readyColor = getResources().getColor(R.color.waiting_room_ready);
        idleTextColor = getResources().getColor(R.color.waiting_room_idle_text);
        readyTextColor = getResources().getColor(R.color.waiting_room_ready_text);

        final Intent intent = getIntent();
        // The extra keys must match the ones launchGameScreen uses when it hands the same objects
        // to the game screen. gameData is dereferenced immediately below.
        gameData = intent.getParcelableExtra("Intent Key Game Data");
        gameMode = intent.getParcelableExtra("Intent Key Game Mode");

        // Only playerA's flag is consulted. A game-master match may receive sponsor branding here;
        // any other match keeps the layout defaults and gets the role palette later in
        // updatePlayerView.
        if (gameData.getPlayerA().getIsGameMaster()) {
            isGameMaster = true;

            if (gameData.getSponsoredData() != null) {
                if (gameData.getSponsoredData().getSponsoredDataImages() != null) {
                    sponsorLogo.setImageUrl(gameData.getSponsoredData().getSponsoredDataImages().getImage(this), SurpriseApplication.getEngine().volleyHelper.imageLoader);
                    sponsorLogo.setVisibility(View.VISIBLE);

                    // Clears the holder's margins only when a sponsor logo is shown. The cast
                    // requires the holder's parent to use FrameLayout params.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) allHolder.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    allHolder.setLayoutParams(params);
                }

                if (gameData.getSponsoredData().getSponsoredDataColor() != null) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for anything else, so every sponsor color string
                    // must be in such a form.
                    officialDabarkads.setTextColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getSecondaryColor()));
                    roleTagasagotTextView.setTextColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getPrimaryDarkColor()));
                    tagasagotBackgroundHolder.setBackgroundColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getPrimaryDarkColor()));
                    roleTagatanongTextView.setTextColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getSecondaryColor()));
                    tagatanongBackgroundHolder.setBackgroundColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getSecondaryColor()));

                    userRole.setTextColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getTertiaryColor()));
                    tagaSagotEncircledCheckView.setBackgroundColor(Color.parseColor(gameData.getSponsoredData().getSponsoredDataColor().getTertiaryColor()));
                }

                officialDabarkads.setVisibility(View.VISIBLE);
                // The sponsor promo text fills the role title and instruction. updatePlayerView
                // leaves it in place, because it writes those views only when isGameMaster is
                // false.
                userRole.setText(gameData.getSponsoredData().getSponsoredPromoTitle());
                userRoleInstruction.setText(gameData.getSponsoredData().getSponsoredPromoMessage());
                userRole.setVisibility(View.VISIBLE);

                scrollView.setBackgroundColor(getResources().getColor(R.color.waiting_room_sponsored_background));
                tagatanongDetailsLayout.setBackgroundColor(getResources().getColor(R.color.waiting_room_sponsored_tagatanong_background));
                tagasagotDetailsLayout.setBackgroundColor(getResources().getColor(R.color.waiting_room_sponsored_tagasagot_background));

                tagaSagotEncircledCheckView.setVisibility(View.VISIBLE);
            }

        } else {
            isGameMaster = false;

        }

        engine = Engine.getInstance(this);
        accountManager = engine.accountManager;

        // The title depends only on game-master status and mode. A mode matching neither case
        // keeps the layout's own title.
        if (isGameMaster) {
            waitingRoomTitle.setText(getString(R.string.waiting_room_title_game_master));
        } else {
            switch (gameMode) {
                case QUICK_PLAY:
                    waitingRoomTitle.setText(getString(R.string.waiting_room_title_quick_play));
                    break;
                case PLAY_WITH_FRIEND:
                    waitingRoomTitle.setText(getString(R.string.waiting_room_title_play_with_friend));
                    break;
            }
        }

        final String userId = SharedPreferencesManager.getString("Key Safezone Private Profile User Id", "");

        // Any user whose stored id differs from playerA's is treated as playerB. So playerA is
        // always the tagasagot and playerB always the tagatanong.
        if (gameData.getPlayerA().getUserId().equals(userId)) {
            localPlayer = gameData.getPlayerA();
            partnerPlayer = gameData.getPlayerB();

            localPlayer.setPlayerType(PinoyHenyoPlayerType.TAGASAGOT);
            partnerPlayer.setPlayerType(PinoyHenyoPlayerType.TAGATANONG);
            localPlayerType = PinoyHenyoPlayerType.TAGASAGOT;
        } else {
            localPlayer = gameData.getPlayerB();
            partnerPlayer = gameData.getPlayerA();

            localPlayer.setPlayerType(PinoyHenyoPlayerType.TAGATANONG);
            partnerPlayer.setPlayerType(PinoyHenyoPlayerType.TAGASAGOT);
            localPlayerType = PinoyHenyoPlayerType.TAGATANONG;
        }

        // Holder mapping used throughout the class: timeTextView receives the name label,
        // countTextView the ready label, playerNameTextView the role label, statusTextView the
        // timer caption, scoreTextView the timer digits and container the tappable panel.
        localViewHolder = new PinoyHenyoPlayerViewHolder();
        if (localPlayerType == PinoyHenyoPlayerType.TAGASAGOT) {
            localViewHolder.timeTextView = tagaSagotNameTextView;
            localViewHolder.profilePictureImageView = tagaSagotImageView;
            localViewHolder.countTextView = tagaSagotReady;
            localViewHolder.playerNameTextView = roleTagasagotTextView;
            localViewHolder.statusTextView = tagaSagotTimerText;
            localViewHolder.scoreTextView = tagaSagotTimer;
            localViewHolder.container = holderTagaSagotTimer;
        } else {
            localViewHolder.timeTextView = tagaTanongNameTextView;
            localViewHolder.profilePictureImageView = tagaTanongImageView;
            localViewHolder.countTextView = tagaTanongReady;
            localViewHolder.playerNameTextView = roleTagatanongTextView;
            localViewHolder.statusTextView = tagaTanongTimerText;
            localViewHolder.scoreTextView = tagaTanongTimer;
            localViewHolder.container = holderTagaTanongTimer;
        }
        // Each side gets its own timer writing to its own digit view, but both timers run the same
        // onFinish logic.
        localViewHolder.countDownTimer = createCountdownTimer(localViewHolder.scoreTextView);

        partnerViewHolder = new PinoyHenyoPlayerViewHolder();
        // The partner takes whichever side the local player did not, so the two holders never
        // share widgets.
        if (localPlayerType == PinoyHenyoPlayerType.TAGATANONG) {
            partnerViewHolder.timeTextView = tagaSagotNameTextView;
            partnerViewHolder.profilePictureImageView = tagaSagotImageView;
            partnerViewHolder.countTextView = tagaSagotReady;
            partnerViewHolder.playerNameTextView = roleTagasagotTextView;
            partnerViewHolder.statusTextView = tagaSagotTimerText;
            partnerViewHolder.scoreTextView = tagaSagotTimer;
            partnerViewHolder.container = holderTagaSagotTimer;
        } else {
            partnerViewHolder.timeTextView = tagaTanongNameTextView;
            partnerViewHolder.profilePictureImageView = tagaTanongImageView;
            partnerViewHolder.countTextView = tagaTanongReady;
            partnerViewHolder.playerNameTextView = roleTagatanongTextView;
            partnerViewHolder.statusTextView = tagaTanongTimerText;
            partnerViewHolder.scoreTextView = tagaTanongTimer;
            partnerViewHolder.container = holderTagaTanongTimer;
        }

        // Set visibility of text
        partnerViewHolder.countTextView.setVisibility(View.VISIBLE);
        // The partner side shows a waiting label instead of its countdown. Its digits keep ticking
        // while hidden, and the label changes only when the partner's START message arrives.
        partnerViewHolder.countTextView.setText("Warming up...");
        partnerViewHolder.scoreTextView.setVisibility(View.GONE);
        partnerViewHolder.statusTextView.setVisibility(View.GONE);

        partnerViewHolder.countDownTimer = createCountdownTimer(partnerViewHolder.scoreTextView);

        // Update player information on views
        updatePlayerView(localPlayer, localViewHolder, true);
        // Runs after both holders are filled and isGameMaster is set, because updatePlayerView
        // reads both.
        updatePlayerView(partnerPlayer, partnerViewHolder, false);

        // Start countdown timer
        localViewHolder.countDownTimer.start();
        // Both timers start together, so both reach onFinish after about ten seconds unless a tap
        // cancels the local one or the activity is destroyed.
        partnerViewHolder.countDownTimer.start();

    }

    @Override
    public void onClick(View playerView) {
        Boolean playerReady = false;

        // Only the holder of the local player's own role marks the player ready
        switch (playerView.getId()) {
            case R.id.holderTagaSagotTimer:
                if (localPlayer.getPlayerType() == PinoyHenyoPlayerType.TAGASAGOT)
                    playerReady = true;
                break;
            case R.id.holderTagaTanongTimer:
                if (localPlayer.getPlayerType() == PinoyHenyoPlayerType.TAGATANONG)
                    playerReady = true;
                break;
            default:
                playerReady = false;
                break;
        }

        // Marks the user ready locally before the server answers. The start-game response confirms
        // the flag, and onError clears it.
        if (playerReady) {
            localReady = true;

            HelveticaRoundedLtStdTextView counter = localViewHolder.scoreTextView;
            OpenSansTextView title = localViewHolder.statusTextView;
            TextView ready = localViewHolder.countTextView;

            counter.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            ready.setVisibility(View.VISIBLE);

            // Disabling the panel stops a second tap from sending a duplicate start-game request.
            localViewHolder.container.setClickable(false);

            // After this cancel, only the partner's timer reaches onFinish. It then sees
            // localReady as true and asks the server for the game state.
            if (localViewHolder.countDownTimer != null)
                localViewHolder.countDownTimer.cancel();

            final String partnerUserId = partnerPlayer.getUserId();

            // The request carries the partner's id, the fixed "pinoyhenyo" string and this game's
            // id. Its answer returns through onSuccess or onError.
            final StartGameRequirements requirements = new StartGameRequirements(partnerUserId, "pinoyhenyo", gameData.getGameId());
            final RequestStartGame request = new RequestStartGame(this, requirements);
            SurpriseApplication.getEngine().volleyHelper.addRequest(request);
        }
    }

    /**
     * Handles the two request types this activity reacts to; any other request type is ignored.
     */
    @Override
    public final void onSuccess(VolleyRequestType requestType, Object object) {
        switch (requestType) {
            case PINOYHENYO_START_GAME:
                localReady = true;
                // The game opens only when both flags are true. Whichever arrives second, the
                // start-game response or the partner's START message, triggers the launch.
                if (partnerReady) {
                    launchGameScreen();
                }
                break;

            case PINOYHENYO_CHECK_STATE:
                if (object instanceof StartGameState) {
                    // Skipped once navigation has begun, so a late state check cannot open a
                    // dialog over a launching game.
                    if (!navigating) {

                        closeDialog(progressDialog);
                        StartGameState startGameState = (StartGameState) object;
                        // Both players must be reported ready. Any other combination opens the
                        // quit dialog, whose buttons provide the way out.
                        if (startGameState.isPlayerAReady() && startGameState.isPlayerBReady()) {
                            launchGameScreen();
                        } else {
                            openDialog(partnerQuitDialog);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType volleyRequestType, SurpriseError error) {
        // Any failed request, including a state check or an acknowledgement, shows the error and
        // closes the waiting room. Clearing localReady first keeps a timer that fires before
        // destruction from sending a state check.
        localReady = false;
        ToastUtility.showError(this, error);
        finish();
    }

    @Override
    public final void onMessage(GcmMessageType gcmMessageType, Object object, final String messageId) {
        switch (gcmMessageType) {
            case START:
                if (object instanceof GameData) {
                    GameData gameData = (GameData) object;
                    // A START message for a different game id is ignored and is not acknowledged.
                    if ((this.gameData).getGameId().equals(gameData.getGameId())) {
                        partnerViewHolder.countTextView.setText(getString(R.string.waiting_room_partner_ready));
                        partnerReady = true;

                        if (localReady) {
                            launchGameScreen();
                        }
                    } else {
                        break;
                    }

                    // Acknowledges the message by its id after handling it, even when the handling
                    // has already launched the game.
                    final String partnerUserId = partnerPlayer.getUserId();
                    final RequestAcknowledgeMessage request = new RequestAcknowledgeMessage(partnerUserId, messageId, this);
                    SurpriseApplication.getEngine().volleyHelper.addRequest(request);
                }
                break;

            case ACK:
                // An ACK sets localReady exactly as a successful start-game response does, then
                // launches if the partner is ready.
                localReady = true;
                if (partnerReady) {
                    launchGameScreen();
                }
                break;
        }
    }

    @Override
    public final void onNoMessageType() {
        // Only shows a toast; the ready flags and timers stay as they are.
        ToastUtility.showToast(this, getString(R.string.waiting_room_no_message_type_toast));
    }

    @Override
    protected void onStart() {
        // Adds nothing to the parent's behavior, and the same holds for onStop.
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Styles one side and loads its player's photo and name. isLocal chooses the avatar
     * placeholder and whether the side gets the ready or idle palette, the role text and the tap
     * prompt.
     */
    private void updatePlayerView(PinoyHenyoPlayer player, PinoyHenyoPlayerViewHolder playerViewHolder, Boolean isLocal) {
        int defaultImage;

        if (isLocal) {
            defaultImage = R.drawable.waiting_room_local_avatar;
            // Game-master matches skip the palette and role text, so the sponsor colors and promo
            // text set in onCreate remain.
            if(!isGameMaster) {
                playerViewHolder.playerNameTextView.setTextColor(readyColor);
                playerViewHolder.container.setBackgroundColor(readyColor);
                playerViewHolder.timeTextView.setTextColor(readyTextColor);

                if(localPlayerType == PinoyHenyoPlayerType.TAGASAGOT) {
                    userRole.setText(tagasagotTitle);
                    userRoleInstruction.setText(tagasagotMessage);
                } else {
                    userRole.setText(tagatanongTitle);
                    userRoleInstruction.setText(tagatanongMessage);
                }
            }
            // Only the local side's name label (held in timeTextView) is made bold and given the
            // tap prompt. The partner's caption is hidden, so it receives no text.
            playerViewHolder.timeTextView.setTypeface(playerViewHolder.timeTextView.getTypeface(), Typeface.BOLD);

            final String statusText = getString(R.string.waiting_room_tap_when_ready);
            playerViewHolder.statusTextView.setText(statusText);
        } else {
            defaultImage = R.drawable.waiting_room_partner_avatar;
            if(!isGameMaster) {
                playerViewHolder.playerNameTextView.setTextColor(idleColor);
                playerViewHolder.container.setBackgroundColor(idleColor);
                playerViewHolder.timeTextView.setTextColor(idleTextColor);
            }
        }

        // The same drawable serves as the immediate image, the placeholder while the photo loads
        // and the fallback on error.
        playerViewHolder.profilePictureImageView.setImageResource(defaultImage);
        playerViewHolder.profilePictureImageView.setDefaultImageResId(defaultImage);
        playerViewHolder.profilePictureImageView.setErrorImageResId(defaultImage);
        playerViewHolder.profilePictureImageView.setImageUrl(player.getPhotoUrl(), SurpriseApplication.getEngine().volleyHelper.imageLoader);

        final String displayableName = player.getDisplayableName();
        // An empty name leaves the label's existing text unchanged.
        if (!displayableName.isEmpty()) {
            playerViewHolder.timeTextView.setText(displayableName);
        }
    }

    /**
     * Builds a ten-second timer that ticks every second and writes the whole seconds left into the
     * given view. The view only chooses where the digits appear; onFinish acts on the activity's
     * shared flags.
     */
    private CountDownTimer createCountdownTimer(final HelveticaRoundedLtStdTextView timeTextView) {
        return new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Integer division truncates; for example, 4,600 ms left displays as 4.
                timeTextView.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {

                // A ready user gets a server state check with a progress dialog. An unready user
                // abandons the match, which is logged before the activity closes.
                if (localReady) {

                    final RequestCheckState request = new RequestCheckState(gameData.getGameId(), PinoyHenyoWaitingRoomActivity.this);
                    SurpriseApplication.getEngine().volleyHelper.addRequest(request);
                    openDialog(progressDialog);

                } else {
                    AnalyticsUtility.logEvent("Play Pinoy Henyo - quit during waiting", AnalyticsPayloadUtility.gameModePayload(gameMode));

                    finish();

                }
            }

        };
    }

    /**
     * Opens the game screen for the local role. addNextIntentWithParentStack adds that screen's
     * declared parent beneath it, so Up navigation leads there. The waiting room then closes.
     */
    private void launchGameScreen() {
        if (!navigating) {
            // Set before anything else, so every later caller skips the body.
            navigating = true;
            closeDialog(progressDialog);
            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

            if (localPlayerType == PinoyHenyoPlayerType.TAGATANONG) {
                final Intent gameViewIntent = new Intent(this, PinoyHenyoTagaTanongActivity.class);
                // Uses the same extra keys that onCreate reads. gameMode is cast to Parcelable to
                // select that putExtra overload.
                gameViewIntent.putExtra("Intent Key Game Data", gameData);
                gameViewIntent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                gameViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                taskStackBuilder.addNextIntentWithParentStack(gameViewIntent);
                taskStackBuilder.startActivities();
            } else if (localPlayerType == PinoyHenyoPlayerType.TAGASAGOT) {
                final Intent gameViewIntent = new Intent(this, PinoyHenyoTagaSagotActivity.class);
                gameViewIntent.putExtra("Intent Key Game Data", gameData);
                gameViewIntent.putExtra("Intent Key Game Mode", (Parcelable) gameMode);
                gameViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                taskStackBuilder.addNextIntentWithParentStack(gameViewIntent);
                taskStackBuilder.startActivities();
            }

            // Finishing removes the waiting room from the back stack, so the user cannot return to
            // it from the game.
            finish();

        }
    }

    /**
     * Overriding without calling super leaves back presses with no effect. The countdown, an error
     * or the quit dialog are then the only ways out.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled while waiting
    }

    /**
     * Cancels both timers so that neither onFinish sends a request or calls finish after
     * destruction. Also dismisses both dialogs so neither outlives the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localViewHolder.countDownTimer.cancel();
        partnerViewHolder.countDownTimer.cancel();
        DialogUtility.dismissDialog(progressDialog);
        DialogUtility.dismissDialog(partnerQuitDialog);
    }
}
