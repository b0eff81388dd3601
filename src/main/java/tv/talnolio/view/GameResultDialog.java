/*
 * Shows a game's result in a dialog: both players, the word, an optional sponsor theme, and either
 * a leaderboard panel or a menu/share panel, with button clicks forwarded to an
 * OnGameResultListener. The constructor only stores data. Views exist after the first
 * Dialog.show() runs onCreate, which injects them and then sets up players, sponsor colours and
 * click handlers in that order. The word text, leaderboard adapter and leaderboard state may be
 * set earlier: each setter stores its value, and show() applies it once the views exist.
 */
package tv.talnolio.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import tv.talnolio.R;
import tv.talnolio.adapter.GameResultLeaderboardListAdapter;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.constant.SourceType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.model.GameData;
import tv.talnolio.model.PinoyHenyoLeaderboardEntry;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.model.SpanLocation;
import tv.talnolio.model.SponsoredData;
import tv.talnolio.model.SponsoredDataColor;
import tv.talnolio.model.SponsoredDataImages;
import tv.talnolio.utility.StringUtility;

abstract public class GameResultDialog extends Dialog {
    private static final String TAG = GameResultDialog.class.getSimpleName();

    /**
     * Only the main-menu click dismisses the dialog before calling back. The new-game, leaderboard
     * and share callbacks leave the dialog open.
     */
    public interface OnGameResultListener {
        void onMainMenuClicked();
        void onNewGameClicked();
        void onLeaderboardErrorClicked();
        void onLeaderboardClicked();
        void onFacebookShareClicked();
        void onTwitterShareClicked();
        void onShowMenuShareScreen();
    }

    /**
     * Pending-state codes for mShownLeaderboardView. Zero, the field's default, means nothing is
     * pending, so the codes start at 1.
     */
    private static final int LEADERBOARD_VIEW_LOADING = 1;
    private static final int LEADERBOARD_VIEW_LIST = 2;
    private static final int LEADERBOARD_VIEW_ERROR = 3;

    protected Activity mCallingActivity;

    protected GameData mGameData;
    protected PinoyHenyoPlayerType mOwnPlayerType;
    protected PinoyHenyoGameMode mGameMode;

    /**
     * Last word text built by setPinoyHenyoWordDisplay, kept so that show() can set it on views
     * created after that call.
     */
    protected SpannableStringBuilder mPinoyHenyoWordStringBuilder;
    /**
     * Last adapter from setLeaderboard. show() sets it on the list on every show, not only the
     * first.
     */
    protected GameResultLeaderboardListAdapter mGameResultLeaderboardListAdapter;
    /**
     * Holds a LEADERBOARD_VIEW_* code recorded while the leaderboard views were missing, or 0.
     * Each call overwrites it, so only the latest call before injection takes effect.
     */
    protected int mShownLeaderboardView;
    /**
     * Click handlers call it without a null check, so it must be non-null before any button is
     * pressed.
     */
    protected OnGameResultListener mListener;

    // Views below are injected by GameResultDialog$$ViewInjector
    protected LinearLayout mContentLayout;
    // Sponsor
    protected NetworkImageView mSponsorImageView;
    // Header
    protected TextView mTitleTextView;
    protected TextView mPinoyHenyoWordTextView;
    // Score Time
    protected RelativeLayout mScoreTimeLayout;
    protected TextView mScoreLabelTextView;
    protected TextView mScoreTextView;
    protected TextView mTimeLabelTextView;
    protected TextView mTimeTextView;
    // Players
    protected CircularNetworkImageView mPlayerAPictureImageView;
    protected EncircledCheckView mPlayerAEncircledCheckView;
    protected TextView mPlayerANameTextView;
    protected TextView mPlayerATitleTextView;
    protected CircularNetworkImageView mPlayerBPictureImageView;
    protected TextView mPlayerBNameTextView;
    protected View mPlayerBorder;
    // Leaderboards
    protected LinearLayout mLeaderboardLayout;
    protected TextView mLeaderboardTitleTextView;
    protected ListView mLeaderboardListView;
    protected LinearLayout mLeaderboardErrorLayout;
    protected FrameAnimationLoadingView mLeaderboardLoadingView;
    // Buttons
    protected Button mLeaderboardButton;
    protected Button mOkButton;

    /*
    Shared Screen
     */
    protected LinearLayout mMenuShareLayout;
    // Buttons
    protected Button mMainMenuButton;
    protected Button mNewGameButton;
    protected Button mReviewButton;
    // Social
    protected Button mFacebookShareButton;
    protected Button mTwitterShareButton;

    public GameResultDialog(Activity callingActivity, GameData gameData,
                            PinoyHenyoPlayerType ownPlayerType, PinoyHenyoGameMode gameMode,
                            OnGameResultListener listener) {
        // Uses the platform Theme_Black_NoTitleBar style for the window; onCreate then makes the
        // window background transparent.
        super(callingActivity, android.R.style.Theme_Black_NoTitleBar);
        mCallingActivity = callingActivity;

        mGameData = gameData;
        mOwnPlayerType = ownPlayerType;
        mGameMode = gameMode;

        mListener = listener;
    }

    @Override
    public void show() {
        // On the first call, Dialog.show() runs onCreate, so the views are injected by the time
        // the lines below run. Pending values are therefore applied after this call, not before.
        super.show();

        if (mPinoyHenyoWordStringBuilder != null) {
            mPinoyHenyoWordTextView.setText(mPinoyHenyoWordStringBuilder);
        }

        // A value is recorded only while the views are missing. Calls made after injection change
        // the views directly. The recorded value is applied once here and then cleared.
        switch (mShownLeaderboardView) {
            case LEADERBOARD_VIEW_LOADING:
                showLeaderboardLoading();
                break;
            case LEADERBOARD_VIEW_LIST:
                showLeaderboard();
                break;
            case LEADERBOARD_VIEW_ERROR:
                showLeaderboardError();
                break;
        }
        // Cleared so that a later show() does not replay a state that direct calls made after
        // injection may already have replaced.
        mShownLeaderboardView = 0;

        if (mGameResultLeaderboardListAdapter != null) {
            mLeaderboardListView.setAdapter(mGameResultLeaderboardListAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.inject looks up ids in this content
        // view and all three initializers read injected fields.
        setContentView(R.layout.view_pinoyhenyo_game_result);

        // Replaces the theme's opaque window background, so only the layout's own backgrounds are
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ButterKnife.inject(this);
        initializeViews();
        initializeSponsorViews();
        initializeButtons();
    }

    @Override
    public void onBackPressed() {

    }

    private void initializeViews() {
        // Both players are used without null checks, so GameData must hold two players.
        PinoyHenyoPlayer playerA = mGameData.getPlayerA();
        PinoyHenyoPlayer playerB = mGameData.getPlayerB();

        String playerADisplayName = playerA.getDisplayableName();
        // An empty display name leaves the view with the text the layout gives it.
        if (!playerADisplayName.isEmpty()) {
            mPlayerANameTextView.setText(playerADisplayName);
        }

        String playerBDisplayName = playerB.getDisplayableName();
        if (!playerBDisplayName.isEmpty()) {
            mPlayerBNameTextView.setText(playerBDisplayName);
        }

        // If player A's type differs from mOwnPlayerType, player B gets the bold name and the
        // you_icon placeholder, without its own type being checked.
        if (playerA.getPlayerType() == mOwnPlayerType) {
            mPlayerANameTextView.setTypeface(null, Typeface.BOLD);
            // The default and error images are set before setImageUrl. NetworkImageView shows the
            // default while the URL is empty or loading, and the error image if loading fails.
            mPlayerAPictureImageView.setErrorImageResId(R.drawable.you_icon);
            mPlayerAPictureImageView.setDefaultImageResId(R.drawable.you_icon);

            mPlayerBPictureImageView.setErrorImageResId(R.drawable.opponent_icon);
            mPlayerBPictureImageView.setDefaultImageResId(R.drawable.opponent_icon);
        } else {
            mPlayerBNameTextView.setTypeface(null, Typeface.BOLD);
            mPlayerAPictureImageView.setErrorImageResId(R.drawable.opponent_icon);
            mPlayerAPictureImageView.setDefaultImageResId(R.drawable.opponent_icon);

            mPlayerBPictureImageView.setErrorImageResId(R.drawable.you_icon);
            mPlayerBPictureImageView.setDefaultImageResId(R.drawable.you_icon);
        }
        mPlayerAPictureImageView.setImageUrl(playerA.getPhotoUrl(), SurpriseApplication.getEngine().volleyHelper.imageLoader);
        mPlayerBPictureImageView.setImageUrl(playerB.getPhotoUrl(), SurpriseApplication.getEngine().volleyHelper.imageLoader);

        // PLAY_WITH_FRIEND starts on the menu/share panel; QUICK_PLAY and every other mode start
        // on the leaderboard panel.
        switch (mGameMode) {
            case QUICK_PLAY:
                showLeaderboardLayout();
                break;
            case PLAY_WITH_FRIEND:
                showMenuShareLayout();
                break;
            default:
                showLeaderboardLayout();
                break;
        }
    }

    private void initializeButtons() {
        // The error layout itself is clickable. What happens next is left to the listener; no
        // views change here.
        mLeaderboardErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLeaderboardErrorClicked();
            }
        });

        mLeaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLeaderboardClicked();
            }
        });

        // Notifies the listener first, then swaps panels. INVISIBLE keeps the leaderboard's space
        // in the layout, unlike showMenuShareLayout, which uses GONE.
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onShowMenuShareScreen();
                mLeaderboardLayout.setVisibility(View.INVISIBLE);
                mMenuShareLayout.setVisibility(View.VISIBLE);
            }
        });

        mMainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the listener is called.
                dismiss();
                mListener.onMainMenuClicked();
            }
        });

        mNewGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main-menu button, this does not dismiss the dialog.
                mListener.onNewGameClicked();
            }
        });

        mReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without any listener callback.
                dismiss();
            }
        });

        // Modes other than QUICK_PLAY and PLAY_WITH_FRIEND keep FROM_UNKNOWN as the source passed
        // to the account checks.
        SourceType fromFacebookSource = SourceType.FROM_UNKNOWN;
        SourceType fromTwitterSource = SourceType.FROM_UNKNOWN;

        switch (mGameMode) {
            case QUICK_PLAY:
                fromFacebookSource = SourceType.FROM_FB_RESULT_SHARE_QUICK_PLAY;
                fromTwitterSource = SourceType.FROM_TW_RESULT_SHARE_QUICK_PLAY;
                break;
            case PLAY_WITH_FRIEND:
                fromFacebookSource = SourceType.FROM_FB_RESULT_SHARE_PLAY_WITH_FRIEND;
                fromTwitterSource = SourceType.FROM_TW_RESULT_SHARE_PLAY_WITH_FRIEND;
                break;
        }

        // The click goes through AccountCheckOnClickListener with the FB-linked check.
        // onFacebookShareClicked runs only from its onAccountCheckSuccessful callback, not
        // directly from the click.
        mFacebookShareButton.setOnClickListener(new AccountCheckOnClickListener(mCallingActivity,
                AccountCheckType.ACCOUNT_CHECK_FB_LINKED, fromFacebookSource, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View v, AccountCheckType accountCheckType) {
                mListener.onFacebookShareClicked();
            }
        }));

        // Same pattern with the TW-linked check and the Twitter source type.
        mTwitterShareButton.setOnClickListener(new AccountCheckOnClickListener(mCallingActivity,
                AccountCheckType.ACCOUNT_CHECK_TW_LINKED, fromTwitterSource, new AccountCheckOnClickListener.OnAccountCheckListener() {
            @Override
            public void onAccountCheckSuccessful(View v, AccountCheckType accountCheckType) {
                mListener.onTwitterShareClicked();
            }
        }));
    }

    private void initializeSponsorViews() {
        // Sponsor theming applies only when player A is the game master and the game carries
        // SponsoredData. Otherwise the layout's own colours and visibilities stay.
        if (mGameData.getPlayerA().getIsGameMaster()) {
            SponsoredData sponsoredData = mGameData.getSponsoredData();

            if (sponsoredData != null) {
                SponsoredDataImages sponsoredDataImages = sponsoredData.getSponsoredDataImages();
                // Without image data, the sponsor view is still made visible below; it just has no
                // URL set.
                if (sponsoredDataImages != null) {
                    String url = sponsoredDataImages.getImage(mCallingActivity);
                    mSponsorImageView.setImageUrl(url, SurpriseApplication.getEngine().volleyHelper.imageLoader);
                }
                SponsoredDataColor sponsoredDataColor = sponsoredData.getSponsoredDataColor();

                mSponsorImageView.setVisibility(View.VISIBLE);
                mPlayerAEncircledCheckView.setVisibility(View.VISIBLE);
                mPlayerATitleTextView.setVisibility(View.VISIBLE);
                // Fixed resource colours cover the score, time, names and leaderboard title. Only
                // the word, player A's title, the main title and the check background take the
                // sponsor's own colours.
                int textColor = getContext().getResources().getColor(R.color.fragment_pinoyhenyo_result_text_sponsored);

                mContentLayout.setBackgroundResource(R.color.bg_pinoyhenyo_result_sponsor);
                mScoreLabelTextView.setTextColor(textColor);
                mScoreTextView.setTextColor(textColor);
                mTimeLabelTextView.setTextColor(textColor);
                mTimeTextView.setTextColor(textColor);
                mPlayerANameTextView.setTextColor(textColor);
                mPlayerBNameTextView.setTextColor(textColor);
                mLeaderboardTitleTextView.setTextColor(textColor);

                int sponsoredDivColor = getContext().getResources().getColor(R.color.fragment_pinoyhenyo_result_score_border_sponsored);
                mPlayerBorder.setBackgroundColor(sponsoredDivColor);

                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for unparseable input. For example, "#1E88E5" gives an
                // opaque blue.
                int primaryLightColor = Color.parseColor(sponsoredDataColor.getPrimaryLightColor());
                mPinoyHenyoWordTextView.setTextColor(primaryLightColor);
                int secondaryColor = Color.parseColor(sponsoredDataColor.getSecondaryColor());
                mPlayerATitleTextView.setTextColor(secondaryColor);
                int tertiaryColor = Color.parseColor(sponsoredDataColor.getTertiaryColor());
                mTitleTextView.setTextColor(tertiaryColor);
                // The tertiary colour is used for both the title text and the check view's
                // background.
                mPlayerAEncircledCheckView.setBackgroundColor(tertiaryColor);
            }
        }
    }

    /*
    Public Methods
     */

    public void setPinoyHenyoWordDisplay(String word) {
        // The label and word are formatted through a string resource, and everything after the
        // label's length up to the end of the text is made bold.
        String wordLabel = getContext().getResources().getString(R.string.fragment_pinoyhenyo_result_word_label);

        String labelWordWithNewLine = String.format(getContext().getResources().getString(R.string.game_result_word_text), wordLabel,
                word);

        ArrayList<SpanLocation> spanLocations = new ArrayList<SpanLocation>();
        // The span starts at wordLabel.length(), which marks the label's end only if the format
        // puts the label first. For example, a 5-character label in an 11-character result gives
        // SpanLocation(5, 11), leaving the first 5 characters plain.
        spanLocations.add(new SpanLocation(wordLabel.length(), labelWordWithNewLine.length()));
        mPinoyHenyoWordStringBuilder = StringUtility.boldSpans(labelWordWithNewLine, spanLocations);

        // Before onCreate the view is null, so only the stored builder is kept and show() sets the
        // text later.
        if (mPinoyHenyoWordTextView != null) {
            mPinoyHenyoWordTextView.setText(mPinoyHenyoWordStringBuilder);
        }
    }

    public void setLeaderboard(List<PinoyHenyoLeaderboardEntry> pinoyHenyoLeaderboardEntries, int ownRank) {
        // Each call builds a new adapter from the given entries and rank, replacing any earlier
        // one.
        mGameResultLeaderboardListAdapter = new GameResultLeaderboardListAdapter(mCallingActivity, pinoyHenyoLeaderboardEntries, ownRank);

        if (mLeaderboardListView != null) {
            mLeaderboardListView.setAdapter(mGameResultLeaderboardListAdapter);
        }
    }

    /**
     * Touches the views with no null check, so unlike the leaderboard-state methods it must run
     * after injection. initializeViews calls it during onCreate.
     */
    public void showLeaderboardLayout() {
        mLeaderboardLayout.setVisibility(View.VISIBLE);
        mMenuShareLayout.setVisibility(View.GONE);
    }

    /**
     * Has the same precondition as showLeaderboardLayout; initializeViews calls it for
     * PLAY_WITH_FRIEND.
     */
    public void showMenuShareLayout() {
        mMenuShareLayout.setVisibility(View.VISIBLE);
        mLeaderboardLayout.setVisibility(View.GONE);
    }

    /**
     * Each of the three state methods shows one of the loading view, the list and the error
     * layout, and hides the other two with GONE.
     */
    public void showLeaderboardLoading() {
        if (areLeaderboardViewsNotNull()) {
            mLeaderboardLoadingView.setVisibility(View.VISIBLE);
            mLeaderboardListView.setVisibility(View.GONE);
            mLeaderboardErrorLayout.setVisibility(View.GONE);
        } else {
            mShownLeaderboardView = LEADERBOARD_VIEW_LOADING;
        }
    }

    public void showLeaderboard() {
        if (areLeaderboardViewsNotNull()) {
            mLeaderboardListView.setVisibility(View.VISIBLE);
            mLeaderboardLoadingView.setVisibility(View.GONE);
            mLeaderboardErrorLayout.setVisibility(View.GONE);
        } else {
            mShownLeaderboardView = LEADERBOARD_VIEW_LIST;
        }
    }

    public void showLeaderboardError() {
        if (areLeaderboardViewsNotNull()) {
            mLeaderboardErrorLayout.setVisibility(View.VISIBLE);
            mLeaderboardLoadingView.setVisibility(View.GONE);
            mLeaderboardListView.setVisibility(View.GONE);
        } else {
            mShownLeaderboardView = LEADERBOARD_VIEW_ERROR;
        }
    }

    /**
     * All three views are required; if any is null, the caller records a pending state instead of
     * touching views.
     */
    private boolean areLeaderboardViewsNotNull() {
        return mLeaderboardLoadingView != null && mLeaderboardListView != null && mLeaderboardErrorLayout != null;
    }

    /**
     * Returns the root content layout, which is null until onCreate has injected the views.
     */
    public ViewGroup getParentLayout() {
        return mContentLayout;
    }
}
