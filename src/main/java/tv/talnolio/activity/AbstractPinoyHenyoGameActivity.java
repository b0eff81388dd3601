/*
 * Runs one two-minute round of a two-player word-guessing game. It works out which player is local
 * from the intent's game data and keeps a chat-style list whose last row is the turn in progress.
 * Local messages go to the partner through network requests, while partner messages,
 * acknowledgements and quit notices arrive through onMessage. Replies and failures come back
 * through onSuccess and onError. A scoring guess or a timeout sends an end request and then a game
 * status request, and that response picks the win, lose, partner-quit or retry dialog; a quit ends
 * the round directly. The gameOngoing flag is shared by all these paths so the end state is
 * handled once, and subclasses supply the local role and the hooks for start, sending, receipt and
 * list refresh.
 */
package tv.talnolio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import tv.talnolio.R;
import tv.talnolio.adapter.PinoyHenyoMessageListAdapter;
import tv.talnolio.constant.DialogConstants;
import tv.talnolio.constant.ExternalStorageConstants;
import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.constant.PinoyHenyoEndGameStatus;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoLeaderboardOption;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.constant.PinoyHenyoMessageStatus;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.EndGameResponse;
import tv.talnolio.model.GameData;
import tv.talnolio.model.GetLeaderboardResponse;
import tv.talnolio.model.PinoyHenyoAcknowledge;
import tv.talnolio.model.PinoyHenyoConversationObject;
import tv.talnolio.model.PinoyHenyoEmoticonMessage;
import tv.talnolio.model.PinoyHenyoGameObject;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.model.PinoyHenyoMessage;
import tv.talnolio.model.PinoyHenyoMessageListItem;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.ReportAbusiveUserRequirements;
import tv.talnolio.model.SendMessageResponse;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.receiver.GcmBroadcastReceiver;
import tv.talnolio.service.MusicService;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.CollectionUtility;
import tv.talnolio.utility.DateTimeUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.utility.InterstitialAdUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.ScreenshotUtility;
import tv.talnolio.utility.ShareToSocialUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.CountDownDialog;
import tv.talnolio.view.GameResultDialog;
import tv.talnolio.view.MarqueeTextView;
import tv.talnolio.view.OptionsQuitDialog;
import tv.talnolio.view.PartnerQuitDialog;
import tv.talnolio.view.PinoyHenyoMarqueeText;
import tv.talnolio.view.QuitDialog;
import tv.talnolio.view.RetryConnectionDialog;
import tv.talnolio.view.YouLoseDialog;
import tv.talnolio.view.YouWinDialog;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestAcknowledgeMessage;
import tv.talnolio.volley.request.RequestEndGame;
import tv.talnolio.volley.request.RequestGameStatus;
import tv.talnolio.volley.request.RequestGetLeaderboard;
import tv.talnolio.volley.request.RequestReportAbusiveUser;
import tv.talnolio.volley.request.RequestSendMessage;
import tv.talnolio.volley.request.RequestShareImageToFacebook;
import tv.talnolio.volley.request.RequestShareImageToTwitter;

/**
 * Base class for all Pinoy Henyo game activities. Contains reusable and shareable game logic and establishes abstract methods for input unit implementation.
 */
public abstract class AbstractPinoyHenyoGameActivity extends AbstractPinoyHenyoActionBarActivity implements GcmBroadcastReceiver.Receiver, VolleyListener {

    /***
     * Logger Tag
     */
    private static final String logTag = AbstractPinoyHenyoGameActivity.class.getSimpleName();

    /**
     * Duration (in milliseconds) of any animation related to the marquee text.
     */
    protected final int marqueeAnimationDuration = 200;

    protected final int maxSendAttempts = 3;

    /**
     * Delay from the Game Result Dialog being shown up to calling the Get Leaderboard request.
     */
    protected final int leaderboardDelayMillis = 3000;

    /**
     * Duration in which a game lasts.
     */
    private final int gameDurationSeconds = 2 * 60;

    /**
     * Duration in which a game lasts.
     */
    private final long gameDurationMillis = 120 * 1000;

    private final int maxRetries = 3;

    private final int requestTimeoutMillis = 3 * 1000;

    /**
     * Number of players you wish to display.
     */
    private final int leaderboardSize = 5;

    /**
     * Represents the player using this device.
     */
    protected PinoyHenyoPlayer localPlayer;

    /**
     * Represents the other player of the game.
     */
    protected PinoyHenyoPlayer partnerPlayer;

    /**
     * Context of this activity.
     */
    protected Context context;

    /**
     * Runs the delayed leaderboard request. onDestroy removes all of its pending callbacks, so
     * none of them fires after the activity is gone.
     */
    protected Handler handler;

    /**
     * Intent of the background service for the game music.
     */
    protected Intent musicServiceIntent;

    /**
     * The background music service when bound to the activity.
     */
    protected MusicService.MusicBinder musicBinder;

    /**
     * Necessary to obtain a functional reference to the {@link #musicBinder}.
     */
    private ServiceConnection musicServiceConnection = new ServiceConnection() {

        // Only a MusicService.MusicBinder is kept. musicBinder stays null until this callback
        // runs, so onStart and onStop check it before touching the player.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            if (service instanceof MusicService.MusicBinder) {
                musicBinder = (MusicService.MusicBinder) service;
            }
        }

        // musicBinder is left as it is here; only onDestroy clears it.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * The data of the game.
     */
    protected GameData gameData;

    /**
     * The game mode used in this game.
     */
    protected PinoyHenyoGameMode gameMode;

    /**
     * Map all the dialogs in this activity.
     */
    protected EnumMap<DialogConstants, Dialog> dialogMap;

    /**
     * Shown once from onStart. When it finishes it starts the main music, the game timer and the
     * subclass's onGameStarted, so the clock does not run during the countdown.
     */
    protected CountDownDialog countDownDialog;

    protected OptionsQuitDialog optionsQuitDialog;

    protected QuitDialog quitDialog;

    protected PartnerQuitDialog partnerQuitDialog;

    protected YouWinDialog youWinDialog;

    protected YouLoseDialog youLoseDialog;

    protected RetryConnectionDialog retryConnectionDialog;

    /**
     * The share, progress and report dialogs are kept outside dialogMap, so showDialog never hides
     * them; they are shown and dismissed directly.
     */
    protected AlertDialog shareDialog;

    protected ProgressDialog shareProgressDialog;

    protected ProgressDialog endGameProgressDialog;

    protected AlertDialog reportAbuseDialog;

    protected ProgressDialog reportAbuseProgressDialog;

    protected View clickedItemView;

    protected boolean isPending = false;

    /**
     * Countdown timer for the game.
     */
    protected CountDownTimer gameTimer;

    /**
     * Message IDs of partner messages already shown, so a SEND push that is delivered twice is
     * handled only once.
     */
    protected ArrayList<String> receivedMessageIds;

    /**
     * Shared Preferences manager
     */
    protected SharedPreferencesManager preferencesManager;

    /**
     * Created on the first refreshMessageList call and bound to messageItems, which it reads again
     * on each notifyDataSetChanged.
     */
    protected PinoyHenyoMessageListAdapter messageListAdapter;

    /**
     * Rows of the conversation in display order. The last row is the turn in progress, and
     * list-click positions index into this list directly.
     */
    protected ArrayList<PinoyHenyoMessageListItem> messageItems;

    /**
     * Row for the turn in progress. beginTurn creates it with WAITING status, and it is later
     * filled with the sent or received message.
     */
    protected PinoyHenyoMessageListItem currentItem;

    /**
     * The row of the turn before currentItem. An incoming ACK marks it SENT, which is how the
     * local player's message is confirmed after the turn has passed to the partner.
     */
    protected PinoyHenyoMessageListItem previousItem;

    /**
     * Keeps onStart from showing the countdown again when the activity returns to the foreground.
     */
    protected boolean countdownShown;

    /**
     * True from creation until the end state is handled. The timer's onFinish, the game status
     * handler, back-press and incoming pushes all branch on it, and the retry dialog sets it back
     * to true so that a fresh status response is handled.
     */
    protected boolean gameOngoing;

    /**
     * Blocks sendMessage while a local message is outstanding. It is cleared only when the send
     * fails or when the partner's reply arrives.
     */
    protected boolean sendingMessage = false;

    /**
     * Set by the result dialogs' New Game button so the new game starts after the interstitial ad
     * closes. Main Menu leaves it false, so nothing starts.
     */
    protected boolean newGameRequested = false;

    /**
     * Its width is the distance the marquee text slides left in onStart.
     */
    protected PinoyHenyoMarqueeText pinoyHenyoMarqueeText;

    /**
     * Text view that displays the subject of the current game's questions.
     */
    protected MarqueeTextView marqueeTextView;

    /**
     * ListView that displays all comments in the conversation.
     */
    protected ListView messageListView;

    /**
     * Layout which contains the typing indicator for taga tanong.
     */
    protected LinearLayout tagaTanongLayout;

    /**
     * Frame that contains the player avatar of the partner player during taga sagot.
     */
    protected FrameLayout tagaSagotLayout;

    /**
     * Loaded in onCreate and reloaded each time it closes. Closing it also starts any pending new
     * game.
     */
    protected InterstitialAd interstitialAd;

    /**
     * Number of seconds elapsed since the game started.
     */
    protected int elapsedSeconds;

    /**
     * Number of milliseconds elapsed since the game started.
     */
    protected long elapsedMillis;

    /**
     * Game result dialog whose leaderboard is being shown.
     */
    protected GameResultDialog gameResultDialog;

    /**
     * The score obtained by the local player.
     */
    protected int score;

    /**
     * Value returned when a result dialog's screen is captured for sharing. The Facebook and
     * Twitter requests send whatever it holds at the moment the share is submitted.
     */
    protected String shareImagePath;

    /**
     * Order matters here. Views are injected before any of them is touched, players are resolved
     * before the first turn row is built, and the dialogs are created before dialogMap collects
     * them. The music service is started and bound last, and its connection callback runs on the
     * main thread, so musicBinder is still null when this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinoy_henyo_game);

        // Keeps the screen on for the whole round so the display does not sleep during the
        // two-minute game.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.inject(this);
        this.context = this;
        this.handler = new Handler();
        messageItems = new ArrayList<PinoyHenyoMessageListItem>();
        receivedMessageIds = new ArrayList<String>();
        preferencesManager = SharedPreferencesManager.getInstance(this);
        // A default GameData is used when there is no intent; otherwise it is replaced by the
        // extra below.
        gameData = new GameData();

        // Read the Intent extras.
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must supply the game data extra, because getPlayerA is called on it
            // immediately.
            gameData = intent.getParcelableExtra("Intent Key Game Data");
            gameMode = intent.getParcelableExtra("Intent Key Game Mode");

            // Get the local player and partner player profiles.
            PinoyHenyoPlayer playerA = gameData.getPlayerA();
            PinoyHenyoPlayer playerB = gameData.getPlayerB();

            // Check who is the local player.
            if (playerA.getPlayerType() == getLocalPlayerType()) {
                this.localPlayer = playerA;
                this.partnerPlayer = playerB;
            } else {
                this.localPlayer = playerB;
                this.partnerPlayer = playerA;
            }

            // Start game with proper message row.
            if (getLocalPlayerType() == PinoyHenyoPlayerType.TAGATANONG) {
                beginTurn(this.localPlayer);
            } else {
                beginTurn(this.partnerPlayer);
            }
        }

        countdownShown = false;
        gameOngoing = true;
        elapsedSeconds = 0;
        // Counts down 120000 ms with a tick each second. Each tick derives the elapsed time that
        // send requests and win results report.
        gameTimer = new CountDownTimer(gameDurationMillis, 1000L) {

            @Override
            public void onTick(long millis) {

                // Example: with 90000 ms left, elapsedMillis is 30000 and elapsedSeconds is 30.
                // With 119987 ms left, the 13 elapsed ms truncate to 0 seconds.
                elapsedSeconds = (int) ((gameDurationMillis - millis) / 1000L);
                elapsedMillis = gameDurationMillis - millis;
                String timer = DateTimeUtility.format(millis, DateTimeUtility.MINUTES_SECONDS_FORMATTER);
                timerTextView.setText(timer);
            }

            @Override
            public void onFinish() {

                // The timeout path runs only if the round has not already ended. The end request
                // is sent without clearing gameOngoing, so the game status response that follows
                // is still handled.
                if (gameOngoing) {
                    if (!isFinishing()) {
                        displayDialog(endGameProgressDialog);
                    }
                    sendEndGameRequest(PinoyHenyoEndGameStatus.TIMEOUT);
                    // The last tick may not land exactly on zero, so the display is set from 0 ms
                    // explicitly.
                    String timer = DateTimeUtility.format(0L, DateTimeUtility.MINUTES_SECONDS_FORMATTER);
                    timerTextView.setText(timer);
                }
            }
        };

        // Back and menu buttons are hidden during play. Leaving goes through onBackPressed or the
        // options dialog instead.
        backButton.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);

        // Scrolls to the newest row whenever the adapter reports a change.
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Only rows whose send failed react to a tap. The same content is sent to the
                // partner again, with the protocol suffix added for emoticon messages.
                PinoyHenyoMessageListItem messageItem = messageItems.get(position);
                if (messageItem.getStatus() == PinoyHenyoMessageStatus.FAILED_SENDING) {
                    clickedItemView = view;
                    String message = messageItem.getMessage().getContent();
                    if (messageItem.getMessage() instanceof PinoyHenyoEmoticonMessage) {
                        PinoyHenyoEmoticonMessage emoticonObject = (PinoyHenyoEmoticonMessage) messageItem.getMessage();
                        message += emoticonObject.getProtocolMessage();
                    }
                    // The status change is applied to currentItem, and the list is redrawn before
                    // the request is queued.
                    currentItem.setStatus(PinoyHenyoMessageStatus.SENDING);
                    refreshMessageList(null);
                    sendMessageRequest(partnerPlayer.getUserId(), message);
                }
            }
        });

        countDownDialog = new CountDownDialog(this, new CountDownDialog.OnCountDownListener() {

            @Override
            public void onCountdownFinish() {

                // musicBinder is set asynchronously by the service connection and must be bound by
                // the time the countdown ends.
                hideDialog(countDownDialog);
                musicBinder.playRawResource(R.raw.music_main, true);
                // The game clock starts only here, after the countdown, so elapsed time does not
                // include it.
                gameTimer.start();
                onGameStarted();
            }
        });

        optionsQuitDialog = new OptionsQuitDialog(this, new OptionsQuitDialog.OnOptionsListener() {

            @Override
            public void onShowResultsClicked() {

                // Shows again whichever result dialog last loaded a leaderboard. gameResultDialog
                // is set only once a win or loss has been shown.
                DialogUtility.showDialog(gameResultDialog);
            }

            @Override
            public void onNewGameYesClicked() {

                // Quitting while the round is still running is reported as TERMINATED before
                // leaving. After the round has ended, no end request is sent.
                if (gameOngoing) {
                    endGame(PinoyHenyoEndGameStatus.TERMINATED);
                }
                startNewGame();
                finishActivity();
            }

            @Override
            public void onMainMenuYesClicked() {

                if (gameOngoing) {
                    endGame(PinoyHenyoEndGameStatus.TERMINATED);
                }
                finishActivity();
            }
        });

        quitDialog = new QuitDialog(this, new QuitDialog.OnQuitListener() {

            @Override
            public void onYesClicked() {

                // Always reports TERMINATED, because this dialog is shown only from onBackPressed
                // while gameOngoing is true.
                endGame(PinoyHenyoEndGameStatus.TERMINATED);
                finishActivity();
            }

            @Override
            public void onReportAbusiveUserClicked() {

                displayDialog(reportAbuseDialog);
            }
        });

        // Shown when the partner ends the round, either from a TERMINATED push or from a
        // TERMINATED game status.
        partnerQuitDialog = new PartnerQuitDialog(this, true, new PartnerQuitDialog.OnPartnerQuitListener() {

            @Override
            public void onReportAbusiveUserClicked() {

                displayDialog(reportAbuseDialog);
            }

            @Override
            public void onNewGameClicked() {

                startNewGame();
                finishActivity();
            }

            @Override
            public void onMainMenuClicked() {

                finishActivity();
            }
        });

        // The win dialog receives the game data, role and mode here. Its word and score are filled
        // in later by showWinResult.
        youWinDialog = new YouWinDialog(this, gameData, getLocalPlayerType(), gameMode, new GameResultDialog.OnGameResultListener() {

            @Override
            public void onShowMenuShareScreen() {

                // Captures the result dialog's layout as a JPEG named by the current timestamp in
                // the game results directory. The returned value is stored in shareImagePath for
                // the share requests.
                String timestamp = DateTimeUtility.format(DateTimeUtility.FILE_TIMESTAMP_FORMATTER);
                shareImagePath = ScreenshotUtility.captureScreenshotAsBase64(youWinDialog.getParentLayout(), ExternalStorageConstants.gameResultsDir, timestamp, Bitmap.CompressFormat.JPEG);
            }

            @Override
            public void onMainMenuClicked() {

                // The activity is finished before the ad is shown. If no ad is loaded, the pending
                // game starts at once; otherwise onAdClosed starts it after the ad.
                finishActivity();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startPendingNewGame();
                }
            }

            @Override
            public void onNewGameClicked() {

                // The flag must be set before startPendingNewGame runs, whether directly or from
                // onAdClosed, or no new game starts.
                newGameRequested = true;
                finishActivity();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startPendingNewGame();
                }
            }

            @Override
            public void onLeaderboardErrorClicked() {

                // Retrying requests the same monthly leaderboard for the current date as the first
                // load, but without the 3000 ms delay.
                gameResultDialog = youWinDialog;
                youWinDialog.showLeaderboardLoading();
                String period = DateTimeUtility.format(DateTimeUtility.DATE_FORMATTER);
                requestLeaderboard(PinoyHenyoLeaderboardOption.MONTHLY, period);
            }

            @Override
            public void onLeaderboardClicked() {

                Intent intent = new Intent(AbstractPinoyHenyoGameActivity.this, PinoyHenyoLeaderboardActivity.class);
                intent.putExtra("Intent Key Source Page", (Parcelable) PinoyHenyoLeaderboardSourcePage.PINOYHENYO_RESULT_PAGE);
                startActivity(intent);
            }

            @Override
            public void onTwitterShareClicked() {

                // Show share dialog with appropriate data.
                final long timeTaken = elapsedSeconds * 1000;
                // The share text is built with true from the secret word and the elapsed time in
                // ms; for example, 45 elapsed seconds become 45000.
                final SocialNetwork socialNetwork = SocialNetwork.TWITTER;
                shareDialog = DialogUtility.buildShareToDialog(AbstractPinoyHenyoGameActivity.this, socialNetwork,
                        ShareToSocialUtility.buildShareText(socialNetwork, AbstractPinoyHenyoGameActivity.this, true, gameData.getWordData().getWord(), timeTaken),
                        ShareToSocialUtility.getMaxLength(socialNetwork), new DialogUtility.ShareToSocialListener() {

                            @Override
                            public void onShareSubmitted(String message, SocialNetwork socialNetwork) {

                                // Dismiss dialog and send the share request.
                                DialogUtility.dismissDialog(shareDialog);

                                // Show a progress dialog while waiting for the
                                // server response.
                                String progressTitle = getString(R.string.dialog_progress_title_please_wait);
                                String progressMessage = "";
                                // The local player's display name is what the Facebook request
                                // receives.
                                String partnerName = localPlayer.getDisplayableName();
                                // The switch follows the network passed back by the dialog, not
                                // the button that was pressed. An unlisted network queues no
                                // request but still shows a progress dialog with an empty message.
                                switch (socialNetwork) {
                                    case FACEBOOK:
                                        // Send image request to facebook.
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_facebook);
                                        RequestShareImageToFacebook facebookRequest = new RequestShareImageToFacebook(partnerName, message, shareImagePath, "",
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(facebookRequest);
                                        break;
                                    case TWITTER:
                                        // Send image request to twitter.
                                        String updatedMessage = ShareToSocialUtility.appendHashtags(socialNetwork, message);
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_twitter);
                                        RequestShareImageToTwitter twitterRequest = new RequestShareImageToTwitter(updatedMessage, shareImagePath,
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(twitterRequest);
                                        break;
                                    default:
                                        break;
                                }
                                // This progress dialog is dismissed by the share success or error
                                // handler.
                                shareProgressDialog = DialogUtility.createProgressDialog(AbstractPinoyHenyoGameActivity.this, progressTitle, progressMessage);
                                DialogUtility.showDialog(shareProgressDialog);
                            }
                        });
                DialogUtility.showDialog(shareDialog);
            }

            @Override
            public void onFacebookShareClicked() {

                // Show share dialog with appropriate data.
                final long timeTaken = elapsedSeconds * 1000;
                // Same flow as the Twitter button, with the Facebook network preselected; the
                // submit callback decides which request is queued.
                final SocialNetwork socialNetwork = SocialNetwork.FACEBOOK;
                shareDialog = DialogUtility.buildShareToDialog(AbstractPinoyHenyoGameActivity.this, socialNetwork,
                        ShareToSocialUtility.buildShareText(socialNetwork, AbstractPinoyHenyoGameActivity.this, true, gameData.getWordData().getWord(), timeTaken),
                        ShareToSocialUtility.getMaxLength(socialNetwork), new DialogUtility.ShareToSocialListener() {

                            @Override
                            public void onShareSubmitted(String message, SocialNetwork socialNetwork) {

                                // Dismiss dialog and send the share request.
                                DialogUtility.dismissDialog(shareDialog);

                                // Show a progress dialog while waiting for the
                                // server response.
                                String progressTitle = getString(R.string.dialog_progress_title_please_wait);
                                String progressMessage = "";
                                String partnerName = localPlayer.getDisplayableName();
                                switch (socialNetwork) {
                                    case FACEBOOK:
                                        // Send image request to facebook.
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_facebook);
                                        RequestShareImageToFacebook facebookRequest = new RequestShareImageToFacebook(partnerName, message, shareImagePath, "",
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(facebookRequest);
                                        break;
                                    case TWITTER:
                                        // Send image request to twitter.
                                        String updatedMessage = ShareToSocialUtility.appendHashtags(socialNetwork, message);
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_twitter);
                                        RequestShareImageToTwitter twitterRequest = new RequestShareImageToTwitter(updatedMessage, shareImagePath,
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(twitterRequest);
                                        break;
                                    default:
                                        break;
                                }
                                shareProgressDialog = DialogUtility.createProgressDialog(AbstractPinoyHenyoGameActivity.this, progressTitle, progressMessage);
                                DialogUtility.showDialog(shareProgressDialog);
                            }
                        });
                DialogUtility.showDialog(shareDialog);
            }
        });

        // Mirrors the win dialog's listener, except that both share texts are built with false
        // instead of true.
        youLoseDialog = new YouLoseDialog(this, gameData, getLocalPlayerType(), gameMode, new GameResultDialog.OnGameResultListener() {

            @Override
            public void onShowMenuShareScreen() {

                String timestamp = DateTimeUtility.format(DateTimeUtility.FILE_TIMESTAMP_FORMATTER);
                shareImagePath = ScreenshotUtility.captureScreenshotAsBase64(youLoseDialog.getParentLayout(), ExternalStorageConstants.gameResultsDir, timestamp, Bitmap.CompressFormat.JPEG);
            }

            @Override
            public void onMainMenuClicked() {

                finishActivity();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startPendingNewGame();
                }
            }

            @Override
            public void onNewGameClicked() {

                newGameRequested = true;
                finishActivity();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startPendingNewGame();
                }
            }

            @Override
            public void onLeaderboardErrorClicked() {

                gameResultDialog = youLoseDialog;
                youLoseDialog.showLeaderboardLoading();
                String period = DateTimeUtility.format(DateTimeUtility.DATE_FORMATTER);
                requestLeaderboard(PinoyHenyoLeaderboardOption.MONTHLY, period);
            }

            @Override
            public void onLeaderboardClicked() {

                Intent intent = new Intent(AbstractPinoyHenyoGameActivity.this, PinoyHenyoLeaderboardActivity.class);
                intent.putExtra("Intent Key Source Page", (Parcelable) PinoyHenyoLeaderboardSourcePage.PINOYHENYO_RESULT_PAGE);
                startActivity(intent);
            }

            @Override
            public void onTwitterShareClicked() {

                // Show share dialog with appropriate data.
                final long timeTaken = elapsedSeconds * 1000;
                final SocialNetwork socialNetwork = SocialNetwork.TWITTER;
                // Passing false here, instead of the win dialog's true, is the only change to the
                // share text inputs.
                shareDialog = DialogUtility.buildShareToDialog(AbstractPinoyHenyoGameActivity.this, socialNetwork,
                        ShareToSocialUtility.buildShareText(socialNetwork, AbstractPinoyHenyoGameActivity.this, false, gameData.getWordData().getWord(), timeTaken),
                        ShareToSocialUtility.getMaxLength(socialNetwork), new DialogUtility.ShareToSocialListener() {

                            public void onShareSubmitted(String message, SocialNetwork socialNetwork) {

                                // Dismiss dialog and send the share request.
                                DialogUtility.dismissDialog(shareDialog);

                                // Show a progress dialog while waiting for the
                                // server response.
                                String progressTitle = getString(R.string.dialog_progress_title_please_wait);
                                String progressMessage = "";
                                String partnerName = localPlayer.getDisplayableName();
                                switch (socialNetwork) {
                                    case FACEBOOK:
                                        // Send image request to facebook.
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_facebook);
                                        RequestShareImageToFacebook facebookRequest = new RequestShareImageToFacebook(partnerName, message, shareImagePath, "",
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(facebookRequest);
                                        break;
                                    case TWITTER:
                                        // Send image request to twitter.
                                        String updatedMessage = ShareToSocialUtility.appendHashtags(socialNetwork, message);
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_twitter);
                                        RequestShareImageToTwitter twitterRequest = new RequestShareImageToTwitter(updatedMessage, shareImagePath,
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(twitterRequest);
                                        break;
                                    default:
                                        break;
                                }
                                shareProgressDialog = DialogUtility.createProgressDialog(AbstractPinoyHenyoGameActivity.this, progressTitle, progressMessage);
                                DialogUtility.showDialog(shareProgressDialog);
                            }
                        });
                DialogUtility.showDialog(shareDialog);
            }

            @Override
            public void onFacebookShareClicked() {

                // Show share dialog with appropriate data.
                final long timeTaken = elapsedSeconds * 1000;
                final SocialNetwork socialNetwork = SocialNetwork.FACEBOOK;
                shareDialog = DialogUtility.buildShareToDialog(AbstractPinoyHenyoGameActivity.this, socialNetwork,
                        ShareToSocialUtility.buildShareText(socialNetwork, AbstractPinoyHenyoGameActivity.this, false, gameData.getWordData().getWord(), timeTaken),
                        ShareToSocialUtility.getMaxLength(socialNetwork), new DialogUtility.ShareToSocialListener() {

                            public void onShareSubmitted(String message, SocialNetwork socialNetwork) {

                                // Dismiss dialog and send the share request.
                                DialogUtility.dismissDialog(shareDialog);

                                // Show a progress dialog while waiting for the
                                // server response.
                                String progressTitle = getString(R.string.dialog_progress_title_please_wait);
                                String progressMessage = "";
                                String partnerName = localPlayer.getDisplayableName();
                                switch (socialNetwork) {
                                    case FACEBOOK:
                                        // Send image request to facebook.
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_facebook);
                                        RequestShareImageToFacebook facebookRequest = new RequestShareImageToFacebook(partnerName, message, shareImagePath, "",
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(facebookRequest);
                                        break;
                                    case TWITTER:
                                        // Send image request to twitter.
                                        String updatedMessage = ShareToSocialUtility.appendHashtags(socialNetwork, message);
                                        progressMessage = getResources().getString(R.string.dialog_progress_message_share_to_twitter);
                                        RequestShareImageToTwitter twitterRequest = new RequestShareImageToTwitter(updatedMessage, shareImagePath,
                                                AbstractPinoyHenyoGameActivity.this);
                                        SurpriseApplication.getEngine().volleyHelper.addRequest(twitterRequest);
                                        break;
                                    default:
                                        break;
                                }
                                shareProgressDialog = DialogUtility.createProgressDialog(AbstractPinoyHenyoGameActivity.this, progressTitle, progressMessage);
                                DialogUtility.showDialog(shareProgressDialog);
                            }
                        });
                DialogUtility.showDialog(shareDialog);
            }
        });

        // Retry reopens end handling: gameOngoing is set back to true so the next game status
        // response is processed, and the progress dialog stays up until that response arrives.
        retryConnectionDialog = new RetryConnectionDialog(this, new RetryConnectionDialog.OnRetryConnectionListener() {

            @Override
            public void onRetryClicked() {

                gameOngoing = true;
                DialogUtility.showDialog(endGameProgressDialog);
                requestGameStatus();
            }

            @Override
            public void onNewGameClicked() {

                startNewGame();
                finishActivity();
            }

            @Override
            public void onMainMenuClicked() {

                finishActivity();
            }
        });

        // Only these seven dialogs take part in showDialog's switching, in which one is shown and
        // the rest are hidden.
        dialogMap = new EnumMap<DialogConstants, Dialog>(DialogConstants.class);
        dialogMap.put(DialogConstants.KEY_COUNTDOWN_DIALOG, countDownDialog);
        dialogMap.put(DialogConstants.KEY_OPTIONS_QUIT_DIALOG, optionsQuitDialog);
        dialogMap.put(DialogConstants.KEY_QUIT_DIALOG, quitDialog);
        dialogMap.put(DialogConstants.KEY_PARTNER_QUIT_DIALOG, partnerQuitDialog);
        dialogMap.put(DialogConstants.KEY_YOU_WIN_DIALOG, youWinDialog);
        dialogMap.put(DialogConstants.KEY_YOU_LOSE_DIALOG, youLoseDialog);
        dialogMap.put(DialogConstants.KEY_RETRY_CONNECTION, retryConnectionDialog);

        // These progress dialogs are created once here and reused each time an end request or a
        // report is in flight.
        String progressTitle = getResources().getString(R.string.dialog_progress_title_sign_out_please_wait);
        String progressMessage = getResources().getString(R.string.dialog_progress_message_game_end);
        endGameProgressDialog = DialogUtility.createProgressDialog(this, progressTitle, progressMessage);

        progressTitle = getResources().getString(R.string.dialog_progress_title_report_abuse_please_wait);
        progressMessage = getResources().getString(R.string.dialog_progress_message_report_abuse);
        reportAbuseProgressDialog = DialogUtility.createProgressDialog(this, progressTitle, progressMessage);

        reportAbuseDialog = DialogUtility.buildReportAbuseDialog(this, new DialogUtility.ReportAbuseListener() {

            @Override
            public void onReportSubmitted(String message) {

                // Rebuilds the conversation for the report by pairing each row's sender display
                // name with its text. Rows without a message or player, such as a WAITING turn,
                // are skipped.
                ArrayList<PinoyHenyoConversationObject> listItems = new ArrayList<PinoyHenyoConversationObject>();
                for (PinoyHenyoMessageListItem messageObject : messageItems) {
                    PinoyHenyoPlayer player = messageObject.getPlayer();
                    PinoyHenyoMessage messageItem = messageObject.getMessage();
                    if (player != null && messageItem != null) {
                        String userId = player.getDisplayableName();
                        String voteContent = messageItem.getContent();
                        PinoyHenyoConversationObject initialVote = new PinoyHenyoConversationObject(userId, voteContent);
                        listItems.add(initialVote);
                    }
                }
                String myName = localPlayer.getDisplayableName();
                String myId = localPlayer.getUserId();
                String victimName = partnerPlayer.getDisplayableName();
                String victimId = partnerPlayer.getUserId();
                String reportReason = message;
                // The report is stamped with the current time in ISO format at the moment of
                // submission.
                String gameTimestamp = DateTimeUtility.format(DateTimeUtility.ISO_TIMESTAMP_FORMATTER);
                ReportAbusiveUserRequirements requirements = new ReportAbusiveUserRequirements(myName, myId, reportReason, victimName, victimId, gameTimestamp, listItems);
                RequestReportAbusiveUser reportAbuseRequest = new RequestReportAbusiveUser(requirements, AbstractPinoyHenyoGameActivity.this);
                SurpriseApplication.getEngine().volleyHelper.addRequest(reportAbuseRequest);
                // This progress dialog is dismissed in onSuccess or onError under the report
                // request type.
                displayDialog(reportAbuseProgressDialog);
            }
        });

        optionsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDialog(DialogConstants.KEY_OPTIONS_QUIT_DIALOG);
                optionsQuitDialog.showPage(1);
            }
        });

        interstitialAd = InterstitialAdUtility.createInterstitialAd(this, getString(R.string.activity_pinoy_henyo_game_interstitial_ad));

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                // Reloading here keeps an ad ready for the next result. Any pending new game
                // starts only after the ad is dismissed.
                super.onAdClosed();
                InterstitialAdUtility.loadInterstitialAd(interstitialAd);
                startPendingNewGame();
            }
        });

        InterstitialAdUtility.loadInterstitialAd(interstitialAd);

        // Activate background music.
        musicServiceIntent = new Intent(this, MusicService.class);
        // The service is started as well as bound, and onDestroy both stops it and unbinds it.
        startService(musicServiceIntent);
        bindService(musicServiceIntent, musicServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Undoes onStop's muting when the activity becomes visible again, then slides the marquee text
     * in. The countdown is shown on the first start only.
     */
    @Override
    protected void onStart() {

        super.onStart();
        if (musicBinder != null && MusicService.getMediaPlayer(musicBinder.service) != null) {
            MusicService.getMediaPlayer(musicBinder.service).setVolume(1.0F, 1.0F);
        }
        // Posting defers the slide until the view has been laid out, so that pinoyHenyoMarqueeText
        // can report its width.
        marqueeTextView.post(new Runnable() {

            @Override
            public void run() {

                marqueeTextView.animateTextToTheLeft(pinoyHenyoMarqueeText.getWidth(), marqueeAnimationDuration);
            }
        });
        if (!countdownShown) {
            countdownShown = true;
            showDialog(DialogConstants.KEY_COUNTDOWN_DIALOG);
        }
    }

    /**
     * Mutes rather than pauses: the player keeps running at zero volume until onStart sets it back
     * to full.
     */
    @Override
    protected void onStop() {

        super.onStop();
        if (musicBinder != null && MusicService.getMediaPlayer(musicBinder.service) != null) {
            MusicService.getMediaPlayer(musicBinder.service).setVolume(0.0F, 0.0F);
        }
    }

    /**
     * During play, back-press only asks whether to quit. After the round it writes the same
     * preference flag as finishActivity and closes.
     */
    @Override
    public void onBackPressed() {

        if (gameOngoing) {
            showDialog(DialogConstants.KEY_QUIT_DIALOG);
        } else {
            SharedPreferencesManager.putBoolean("Key from taskbuilder", true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling the timer prevents a late onFinish from sending a TIMEOUT request, and
        // removing the handler callbacks drops a leaderboard request that is still waiting out its
        // 3000 ms.
        gameTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        stopService(musicServiceIntent);
        unbindService(musicServiceConnection);
        // Cleared so that nothing uses the unbound service after this point.
        musicBinder = null;
        // Every dialog is cancelled so that none stays attached to the destroyed activity's
        // window.
        DialogUtility.cancelDialog(shareProgressDialog);
        DialogUtility.cancelDialog(shareDialog);
        DialogUtility.cancelDialog(countDownDialog);
        DialogUtility.cancelDialog(optionsQuitDialog);
        DialogUtility.cancelDialog(quitDialog);
        DialogUtility.cancelDialog(partnerQuitDialog);
        DialogUtility.cancelDialog(youWinDialog);
        DialogUtility.cancelDialog(youLoseDialog);
        DialogUtility.cancelDialog(retryConnectionDialog);
        DialogUtility.cancelDialog(endGameProgressDialog);
        DialogUtility.cancelDialog(reportAbuseDialog);
        DialogUtility.cancelDialog(reportAbuseProgressDialog);
    }

    /**
     * Starts the deferred new game at most once. The flag is cleared before startNewGame, so a
     * later call, such as another onAdClosed, does nothing.
     */
    private void startPendingNewGame() {

        if (newGameRequested) {
            newGameRequested = false;
            startNewGame();
        }
    }

    /**
     * Sends a message object to the Send Message controller to be processed.
     * 
     * @param message
     *            The message object to be processed.
     */
    public final void sendMessage(PinoyHenyoMessage message) {

        // A second call while a message is in flight is dropped without any queueing.
        if (!sendingMessage) {
            sendingMessage = true;
            // Use the game ID as the message ID if none is set.
            if (TextUtils.isEmpty(message.getMessageId())) {
                message.setMessageId(gameData.getGameId());
            }
            // onMessageSending runs before currentItem receives the message and the SENDING
            // status.
            onMessageSending();
            currentItem.setMessage(message);
            currentItem.setStatus(PinoyHenyoMessageStatus.SENDING);
            refreshMessageList(null);

            String partnerId = partnerPlayer.getUserId();
            String messageContent = message.getContent();
            // Emoticon messages are sent as their content followed by the protocol suffix, so the
            // request carries the joined text.
            if (message instanceof PinoyHenyoEmoticonMessage) {
                PinoyHenyoEmoticonMessage emoticonObject = (PinoyHenyoEmoticonMessage) message;
                messageContent += emoticonObject.getProtocolMessage();
            }
            // The result comes back in onSuccess or onError under PINOYHENYO_SEND_MESSAGE.
            sendMessageRequest(partnerId, messageContent);
        }
    }

    /**
     * Re-populates the message list UI to add or remove items.
     * 
     * @param item
     *            The new message item if there is any, otherwise set to null.
     */
    private void refreshMessageList(PinoyHenyoMessageListItem item) {

        // A null item only redraws the list; a non-null item is appended as the newest row.
        if (item != null) {
            messageItems.add(item);
        }

        // Check binding of the adapter to the ListView
        if (messageListView.getAdapter() == null) {
            messageListAdapter = new PinoyHenyoMessageListAdapter(this, localPlayer, messageItems);
            messageListView.setAdapter(messageListAdapter);
        }
        messageListAdapter.notifyDataSetChanged();
        // Subclasses are notified after every redraw, whether or not a row was added.
        onMessageListUpdated();
    }

    /**
     * Shows a waiting indicator for the given player's turn.
     * 
     * @param player
     *            The player whose turn it is.
     */
    private void beginTurn(PinoyHenyoPlayer player) {

        // The old row becomes previousItem so that a later ACK can still mark it SENT after the
        // new WAITING row becomes current.
        previousItem = currentItem;
        currentItem = new PinoyHenyoMessageListItem(player, null, PinoyHenyoMessageStatus.WAITING);
        refreshMessageList(currentItem);
    }

    /**
     * Sends an end game requirement to game controller and shows the game end state.
     * 
     * @param status
     *            The status with which the game ended.
     */
    private void endGame(PinoyHenyoEndGameStatus status) {

        // gameOngoing is cleared first, so any later game status response is ignored and the end
        // state comes only from showGameEndState here.
        gameOngoing = false;
        sendEndGameRequest(status);
        showGameEndState();
    }

    /**
     * Stops the clock, logs a quit or a completion to analytics, and queues the end request.
     * Unlike endGame it leaves gameOngoing true, so the game status response that follows decides
     * which result dialog appears.
     */
    private void sendEndGameRequest(PinoyHenyoEndGameStatus status) {

        gameTimer.cancel();
        HashMap<String, String> payloadMap = AnalyticsPayloadUtility.gameModePayload(gameMode);
        // Only TERMINATED counts as a quit; TIMEOUT and COMPLETED are both logged as completed
        // games.
        if (status == PinoyHenyoEndGameStatus.TERMINATED) {
            AnalyticsUtility.logEvent("Play Pinoy Henyo - quit during game", payloadMap);
        } else {
            AnalyticsUtility.logEvent("Play Pinoy Henyo - completed game", payloadMap);
        }
        RequestEndGame endGameRequest = new RequestEndGame(partnerPlayer.getUserId(), gameData.getGameId(), status, gameMode, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(endGameRequest);
    }

    /**
     * Reveals the word and hides the input layouts once the game has ended.
     */
    private void showGameEndState() {

        // The options dialog is told first that the game is over, and then the word and layouts
        // are updated.
        optionsQuitDialog.setIsGameOngoing(false);
        this.marqueeTextView.setText(gameData.getWordData().getWord());
        this.tagaSagotLayout.setVisibility(View.GONE);
        this.tagaTanongLayout.setVisibility(View.GONE);
    }

    /**
     * Displays the specific dialog based on its dialog id and hides all the others.
     * 
     * @param dialogId
     *            The id of the unique dialog to be shown.
     */
    private void showDialog(final DialogConstants dialogId) {

        // Walks the whole of dialogMap, showing the matching dialog and hiding every other mapped
        // dialog, so calling it with one key replaces whichever mapped dialog was up.
        CollectionUtility.iterateMap(dialogMap, new CollectionUtility.OnIterateMapListener() {

            @Override
            public void onIterateMap(Object key, Object value) {

                DialogConstants firstKey = (DialogConstants) key;
                Dialog dialog = (Dialog) value;
                if (firstKey == dialogId) {
                    displayDialog(dialog);
                } else {
                    hideDialog(dialog);
                }
            }
        });
    }

    /**
     * Triggered when the end game result of the player is a win.
     * 
     * @param score
     *            The score of the player obtained by the sending the Get Game Status API request.
     */
    private void showWinResult(int score, int timeInSeconds) {

        // Adjust background music.
        musicBinder.playRawResource(R.raw.music_win, true);

        // Show "You Win Dialog"
        showDialog(DialogConstants.KEY_YOU_WIN_DIALOG);
        // The word and score are set after the dialog is shown, and the time is passed in ms; for
        // example, 37 seconds is passed as 37000.
        this.youWinDialog.setPinoyHenyoWordDisplay(gameData.getWordData().getWord());
        this.youWinDialog.setScoreAndTime(score, timeInSeconds * 1000);

        // Show leaderboard on the Game Result dialog.
        showResultWithLeaderboard(youWinDialog);
    }

    /**
     * Shows the leaderboard loading state in the given Game Result dialog and requests the leaderboard after a delay.
     * 
     * @param resultDialog
     *            The currently shown game result dialog (You Win Dialog or You Lose Dialog).
     */
    private void showResultWithLeaderboard(GameResultDialog resultDialog) {

        // Remembers the dialog so the leaderboard response and the Show Results option know where
        // to draw. The request itself waits 3000 ms on handler.
        gameResultDialog = resultDialog;
        resultDialog.showLeaderboardLoading();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                String period = DateTimeUtility.format(DateTimeUtility.DATE_FORMATTER);
                requestLeaderboard(PinoyHenyoLeaderboardOption.MONTHLY, period);
            }
        }, leaderboardDelayMillis);
    }

    /**
     * Exits the interface and redirects the user to the Create Game Unit to arrange the next game based on the selected mode of the previous game.
     * 
     * (This is called by the dialogs and should be made final.)
     */
    final void startNewGame() {

        // GcmUtility is initialized with this context before its stored registration ID is
        // cleared.
        GcmUtility.getInstance(this);
        GcmUtility.clearRegistrationId();
        // Only QUICK_PLAY and PLAY_WITH_FRIEND open a follow-up screen; any other mode opens
        // nothing.
        switch (gameMode) {
            case QUICK_PLAY:
                startActivity(new Intent(this, PinoyHenyoJoiningActivity.class));
                break;

            case PLAY_WITH_FRIEND:
                startActivity(new Intent(this, PinoyHenyoPlayWithFriendsActivity.class));
                break;
        }
        // finishActivity runs whenever the flag is false, which includes calls from
        // startPendingNewGame because it clears the flag first.
        if (!newGameRequested) {
            finishActivity();
        }
    }

    /**
     * Exits the interface.
     * 
     * (This is called by the dialogs and should be made final.)
     */
    final void finishActivity() {

        // The preference flag is written before finish; onBackPressed does the same once the game
        // is over.
        SharedPreferencesManager.putBoolean("Key from taskbuilder", true);
        finish();
    }

    /**
     * Sends a send message requirement to the session controller.
     * 
     * @param partnerID
     *            The recipient of the current message.
     * @param message
     *            The message to be sent.
     */
    private void sendMessageRequest(String partnerID, String message) {

        // Every send carries the game ID and the elapsed seconds and ms from the latest timer
        // tick; before the first tick, both are 0.
        RequestSendMessage sendRequest = new RequestSendMessage(partnerID, message, gameData.getGameId(), elapsedSeconds, elapsedMillis, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(sendRequest);
    }

    /**
     * Sends an acknowledgement requirement to the session controller.
     * 
     * @param partnerID
     *            The receiver of the ack message.
     * @param messageId
     *            The unique ID of the message.
     */
    private void acknowledgeMessage(String partnerID, String messageId) {

        // Acknowledges a partner push by the push's message ID.
        RequestAcknowledgeMessage acknowledgeRequest = new RequestAcknowledgeMessage(partnerID, messageId, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(acknowledgeRequest);
    }

    /**
     * Sends a get game status API request.
     */
    final void requestGameStatus() {

        // Replies arrive in onSuccess or onError under PINOYHENYO_GET_GAME_STATUS. The success
        // path acts only while gameOngoing is true.
        RequestGameStatus statusRequest = new RequestGameStatus(gameData.getGameId(), this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(statusRequest);
    }

    /**
     * Sends a get leaderboard request to the API.
     */
    private void requestLeaderboard(PinoyHenyoLeaderboardOption filter, String filterTopic) {

        // The result is drawn into gameResultDialog by the PINOYHENYO_LEADERBOARD handlers, so
        // that field must be set first, as showResultWithLeaderboard and the retry buttons do.
        RequestGetLeaderboard getLeaderboardRequest = new RequestGetLeaderboard(filter, filterTopic, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(getLeaderboardRequest);
    }

    /**
     * Returns the Pinoy Henyo player represented by your device.
     * 
     * @return The Pinoy Henyo player represented by your device.
     */
    protected abstract PinoyHenyoPlayerType getLocalPlayerType();

    /**
     * Method called to initialize game play.
     */
    protected abstract void onGameStarted();

    /**
     * Triggered before a message is sent.
     */
    protected abstract void onMessageSending();

    /**
     * Triggered if a message is received. The message (PinoyHenyoMessage) is already set.
     */
    protected abstract void onMessageReceived();

    /**
     * Triggered after the message list view refresh.
     */
    protected abstract void onMessageListUpdated();

    /**
     * Dispatches each finished request by its type. The send, end and status cases chain into one
     * another, leading from a sent guess to the result dialog.
     */
    @Override
    public final void onSuccess(VolleyRequestType requestType, Object response) {

        switch (requestType) {
            case PINOYHENYO_SEND_MESSAGE:
                if (response instanceof SendMessageResponse) {
                    // A response with no status changes nothing here, and the row stays in its
                    // SENDING state.
                    PinoyHenyoEndGameStatus status = ((SendMessageResponse) response).getGameData().getStatus();
                    if (status != null) {
                        // COMPLETED means the guess ended the round, so the end request is sent
                        // and its reply then asks for the game status. Any other status except
                        // NONE goes straight to the status request, and NONE passes the turn to
                        // the partner.
                        if (status == PinoyHenyoEndGameStatus.COMPLETED) {
                            displayDialog(endGameProgressDialog);
                            sendEndGameRequest(PinoyHenyoEndGameStatus.COMPLETED);
                        } else if (status != PinoyHenyoEndGameStatus.NONE) {
                            requestGameStatus();
                        } else {
                            beginTurn(partnerPlayer);
                        }
                    }
                }
                break;

            case PINOYHENYO_END_GAME:
                // Check the response whether the game has timed out.
                if (response instanceof EndGameResponse) {
                    PinoyHenyoEndGameStatus status = ((EndGameResponse) response).getStatus();
                    // Only TIMEOUT and COMPLETED lead to the status request; other replies stop
                    // here.
                    if (status == PinoyHenyoEndGameStatus.TIMEOUT || status == PinoyHenyoEndGameStatus.COMPLETED) {
                        requestGameStatus();
                    }
                }
                break;

            case PINOYHENYO_GET_GAME_STATUS:
                // Only handle game end states once.
                if (gameOngoing && response instanceof GameData) {
                    // Clearing the flag here means that a duplicate status response, or one that
                    // arrives after a quit, is skipped by the check above.
                    gameOngoing = false;
                    DialogUtility.dismissDialog(endGameProgressDialog);
                    showGameEndState();
                    GameData gameData = (GameData) response;
                    PinoyHenyoEndGameStatus status = gameData.getStatus();
                    // Negative scores are treated as 0; for example, -5 becomes 0.
                    int score = Math.max(gameData.getScore(), 0);

                    // Field checking if status or score data are inaccessible.
                    if (status == null || status == PinoyHenyoEndGameStatus.NONE) {
                        // Without a status, a positive score with at least one elapsed second
                        // counts as a win. A score of 0, or no tick yet, shows the retry dialog
                        // instead.
                        if (score > 0 && elapsedSeconds > 0) {
                            this.score = score;
                            showWinResult(score, elapsedSeconds);
                        } else {
                            showDialog(DialogConstants.KEY_RETRY_CONNECTION);
                        }
                    } else {
                        // A status not matched below closes the progress dialog and shows no
                        // result dialog.
                        switch (status) {
                            case TERMINATED:
                                showDialog(DialogConstants.KEY_PARTNER_QUIT_DIALOG);
                                break;

                            case TIMEOUT:
                                // A timeout is the only loss path, and the lose dialog gets the
                                // word and the leaderboard but no score. this.gameData is used
                                // here because the local gameData holds the response.
                                musicBinder.playRawResource(R.raw.music_lose, false);
                                showDialog(DialogConstants.KEY_YOU_LOSE_DIALOG);
                                youLoseDialog.setPinoyHenyoWordDisplay(this.gameData.getWordData().getWord());

                                // Show leaderboard on the Game Result dialog.
                                showResultWithLeaderboard(youLoseDialog);
                                break;

                            case COMPLETED:
                                // The clamped score is stored in the field before the win dialog
                                // displays it.
                                this.score = score;
                                showWinResult(score, elapsedSeconds);
                                break;
                        }
                    }
                }
                break;

            case PINOYHENYO_REPORT_ABUSIVE_USER:
                // Both report dialogs close only on success; on error the report form stays open.
                DialogUtility.dismissDialog(reportAbuseProgressDialog);
                DialogUtility.dismissDialog(reportAbuseDialog);
                ToastUtility.showToast(this, getResources().getString(R.string.toast_report_abuse_submitted));
                break;

            case PINOYHENYO_LEADERBOARD:
                if (response instanceof GetLeaderboardResponse) {
                    GetLeaderboardResponse leaderboardResponse = (GetLeaderboardResponse) response;
                    List<PinoyHenyoLeaderboardEntry> leaderboardEntries = leaderboardResponse.getLeaderboardEntries();
                    PinoyHenyoLeaderboardEntry userEntry = leaderboardResponse.getUserLeaderboardEntry();
                    // Example: three entries with the user at rank 12 are padded with two blank
                    // entries, and then the last blank is replaced by the user entry, giving row
                    // index 4. At rank 2, the top five are kept and the index is 1.
                    if (leaderboardEntries != null && leaderboardEntries.size() > 0) {
                        leaderboardEntries = leaderboardEntries.subList(0, Math.min(leaderboardEntries.size(), leaderboardSize));
                        if (leaderboardEntries.size() < leaderboardSize) {
                            int fillCount = leaderboardSize - leaderboardEntries.size();
                            for (int index = 0; index < fillCount; index++) {
                                leaderboardEntries.add(new PinoyHenyoLeaderboardEntry());
                            }
                        }

                        // A rank of 0 or a rank above five puts the user in the last slot,
                        // replacing the fifth entry.
                        if (userEntry.getRank() == 0 || userEntry.getRank() > leaderboardSize) {
                            // Put the user entry at the last index.
                            leaderboardEntries.remove(leaderboardEntries.size() - 1);
                            leaderboardEntries.add(userEntry);
                        }
                    }
                    // The highlighted row is the user's rank minus one, or the last slot when the
                    // user is outside the top five. An empty list is passed on as returned.
                    int playerRankIndex;
                    if (userEntry.getRank() == 0 || userEntry.getRank() > leaderboardSize) {
                        playerRankIndex = leaderboardSize - 1;
                    } else {
                        playerRankIndex = userEntry.getRank() - 1;
                    }

                    gameResultDialog.setLeaderboard(leaderboardEntries, playerRankIndex);
                    gameResultDialog.showLeaderboard();
                }
                break;
            case SURPRISE_SHARE_IMAGE_TO_FACEBOOK:
                // Successful shares are logged with success set to true, and the error handler
                // logs the same event names with false.
                HashMap<String, String> shareToFbPayloadMap = AnalyticsPayloadUtility.gameModePayloadWithSuccess(gameMode, true);
                AnalyticsUtility.logEvent("Play Pinoy Henyo - share result to facebook", shareToFbPayloadMap);
                DialogUtility.dismissDialog(shareProgressDialog);
                ToastUtility.showToast(AbstractPinoyHenyoGameActivity.this, getResources().getString(R.string.toast_share_screen_share_submitted_facebook));
                break;

            case SURPRISE_SHARE_IMAGE_TO_TWITTER:
                HashMap<String, String> shareToTwitterPayloadMap = AnalyticsPayloadUtility.gameModePayloadWithSuccess(gameMode, true);
                AnalyticsUtility.logEvent("Play Pinoy Henyo - share result to twitter", shareToTwitterPayloadMap);
                DialogUtility.dismissDialog(shareProgressDialog);
                ToastUtility.showToast(AbstractPinoyHenyoGameActivity.this, getResources().getString(R.string.toast_share_screen_share_submitted_twitter));
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors onSuccess for failures: most cases close their progress dialog and inform the user,
     * and any unlisted request type shows the error itself.
     */
    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError ex) {

        switch (requestType) {
            case PINOYHENYO_SEND_MESSAGE:
                // A failed send makes currentItem the previousItem. If the row is still WAITING it
                // is left as it is and sendingMessage stays set; otherwise the lock is released
                // and the row can be resent by tapping it.
                previousItem = currentItem;
                if (currentItem.getStatus() != PinoyHenyoMessageStatus.WAITING) {
                    sendingMessage = false;
                    currentItem.setStatus(PinoyHenyoMessageStatus.FAILED_SENDING);
                    refreshMessageList(null);
                }
                break;

            case PINOYHENYO_END_GAME:
                // The error text names a PinoyHenyoEndGameStatus constant. Empty text, or text that
                // names none (such as INVALID_SESSIONID), is ignored.
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    // Fail safe process for when game has timed out.
                    PinoyHenyoEndGameStatus status;
                    try {
                        status = PinoyHenyoEndGameStatus.valueOf(ex.getMessage());
                    } catch (IllegalArgumentException notAStatus) {
                        break;
                    }
                    // TIMEOUT or COMPLETED reported as an error still leads to the status request,
                    // while GAME_NOT_FOUND shows a toast and closes the game.
                    if (status == PinoyHenyoEndGameStatus.TIMEOUT || status == PinoyHenyoEndGameStatus.COMPLETED) {
                        requestGameStatus();
                    } else if (status == PinoyHenyoEndGameStatus.GAME_NOT_FOUND) {
                        ToastUtility.showToast(this, getResources().getString(R.string.toast_error_404));
                        finishActivity();
                    }
                }
                break;

            case PINOYHENYO_GET_GAME_STATUS:
                // A failed status request always offers the retry dialog, whose Retry button sends
                // the same request again.
                DialogUtility.dismissDialog(endGameProgressDialog);
                showDialog(DialogConstants.KEY_RETRY_CONNECTION);
                break;

            case PINOYHENYO_REPORT_ABUSIVE_USER:
                DialogUtility.dismissDialog(reportAbuseProgressDialog);
                ToastUtility.showToast(AbstractPinoyHenyoGameActivity.this, getResources().getString(R.string.toast_report_abuse_error));
                break;

            case PINOYHENYO_LEADERBOARD:
                // The leaderboard area switches to its error state, where a tap retries through
                // onLeaderboardErrorClicked. An invalid session also logs the user out.
                gameResultDialog.showLeaderboardError();
                VolleyErrorCode errorCode = ex.getErrorCode();
                switch (errorCode) {
                    case CHECK_SESSION_INVALID_SESSION_ID:
                        LoginRegisterUtility.logout(this, SourceType.FROM_PINOYHENYO);
                        break;

                    default:
                        ToastUtility.showError(this, ex);
                        break;
                }

                break;

            case SURPRISE_SHARE_IMAGE_TO_FACEBOOK:
                HashMap<String, String> shareToFbPayloadMap = AnalyticsPayloadUtility.gameModePayloadWithSuccess(gameMode, false);
                AnalyticsUtility.logEvent("Play Pinoy Henyo - share result to facebook", shareToFbPayloadMap);
                DialogUtility.dismissDialog(shareProgressDialog);
                ToastUtility.showToast(AbstractPinoyHenyoGameActivity.this, getResources().getString(R.string.toast_share_screen_share_error_facebook));
                break;

            case SURPRISE_SHARE_IMAGE_TO_TWITTER:
                HashMap<String, String> shareToTwitterPayloadMap = AnalyticsPayloadUtility.gameModePayloadWithSuccess(gameMode, false);
                AnalyticsUtility.logEvent("Play Pinoy Henyo - share result to twitter", shareToTwitterPayloadMap);
                DialogUtility.dismissDialog(shareProgressDialog);
                ToastUtility.showToast(AbstractPinoyHenyoGameActivity.this, getResources().getString(R.string.toast_share_screen_share_error_twitter));
                break;

            default:
                // Errors for any other request type are shown as reported.
                ToastUtility.showError(this, ex);
                break;
        }
    }

    /**
     * Handles GCM pushes from the partner. Objects that carry another game's ID are dropped, and
     * after the round has ended, pushes are only acknowledged, except ACKs.
     */
    @Override
    public final void onMessage(GcmMessageType type, Object customObject, String messageId) {
        // Game ID check to prevent actions from previous games.
        if (customObject instanceof PinoyHenyoGameObject && !((PinoyHenyoGameObject) customObject).getGameId().equals(gameData.getGameId())) {
            return;
        }
        if (!gameOngoing) {
            // Don't accept incoming messages if game has ended for local
            // player. Still acknowledge every message that is not an ACK.
            if (type != GcmMessageType.ACK) {
                acknowledgeMessage(partnerPlayer.getUserId(), messageId);
            }
        } else {
            switch (type) {
                case SEND:
                    // Each partner message is handled once: a repeated message ID is ignored
                    // entirely, including its score.
                    if (customObject instanceof PinoyHenyoMessage) {
                        PinoyHenyoMessage messageObject = (PinoyHenyoMessage) customObject;
                        // Check if message was received before.
                        if (!receivedMessageIds.contains(messageObject.getMessageId())) {
                            // Empty content is not shown, acknowledged or recorded, but its score
                            // is still checked below.
                            if (!TextUtils.isEmpty(messageObject.getContent())) {
                                currentItem.setMessage(messageObject);
                                currentItem.setStatus(PinoyHenyoMessageStatus.SENT);
                                refreshMessageList(null);
                                onMessageReceived();
                                // The acknowledgement uses the push's message ID, while duplicates
                                // are tracked by the message object's own ID.
                                acknowledgeMessage(partnerPlayer.getUserId(), messageId);
                                receivedMessageIds.add(currentItem.getMessage().getMessageId());
                            }

                            // Check if word is guessed.
                            if (messageObject.getScore() > 0) {
                                // A positive score ends the round as COMPLETED. Otherwise the send
                                // lock is released and a new WAITING row starts the local player's
                                // turn.
                                displayDialog(endGameProgressDialog);
                                sendEndGameRequest(PinoyHenyoEndGameStatus.COMPLETED);
                            } else {
                                sendingMessage = false;
                                beginTurn(localPlayer);
                            }
                        }
                    }
                    break;

                case ACK:
                    if (customObject instanceof PinoyHenyoAcknowledge) {
                        // An ACK confirms the local message from the previous turn; a missing or
                        // WAITING previous row is left untouched.
                        if (previousItem != null && previousItem.getStatus() != PinoyHenyoMessageStatus.WAITING) {
                            previousItem.setStatus(PinoyHenyoMessageStatus.SENT);
                            refreshMessageList(null);
                        }
                    }
                    break;

                case END:
                    if (customObject instanceof EndGameResponse) {
                        PinoyHenyoEndGameStatus status = ((EndGameResponse) customObject).getStatus();
                        // Only TERMINATED acts: the round is ended locally, TERMINATED is reported
                        // back, and the partner-quit dialog replaces any mapped dialog. Every END
                        // push is acknowledged either way.
                        switch (status) {
                            case TERMINATED:
                                endGame(PinoyHenyoEndGameStatus.TERMINATED);
                                showDialog(DialogConstants.KEY_PARTNER_QUIT_DIALOG);
                                break;

                            default:
                                break;
                        }
                        acknowledgeMessage(partnerPlayer.getUserId(), messageId);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final void onNoMessageType() {
        // Not supported.
    }
}
