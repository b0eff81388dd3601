package tv.talnolio.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import tv.talnolio.R;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.model.GameData;
import tv.talnolio.utility.DateTimeUtility;

/**
 * A dialog that shows when the user wins the game.
 */
public class YouWinDialog extends GameResultDialog {

    /**
     * Score and time are kept as text so they can be set before the dialog has created its views.
     */
    private String mScore;
    private String mTime;

    /**
     * Constructor.
     * @param context                   The activity context.
     * @param gameData                  The game data.
     * @param playerType                The current player type.
     * @param pinoyHenyoGameMode        The game mode.
     * @param onGameResultListener      The game result listener.
     */
    public YouWinDialog(Activity context, GameData gameData, PinoyHenyoPlayerType playerType, PinoyHenyoGameMode pinoyHenyoGameMode, OnGameResultListener onGameResultListener) {
        super(context, gameData, playerType, pinoyHenyoGameMode, onGameResultListener);
    }

    @Override
    public void show() {
        // Dialog.show creates the views on first show, so cached values can only be written after
        // it returns.
        super.show();
        // Empty values mean nothing has been set yet, so the layout's default text stays.
        if (!TextUtils.isEmpty(mScore)) {
            mScoreTextView.setText(mScore);
        }

        if (!TextUtils.isEmpty(mTime)) {
            mTimeTextView.setText(mTime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize the container.
        super.onCreate(savedInstanceState);
        initializeViews();
    }

    /**
     * Initializes the views.
     */
    private void initializeViews() {
        String title = getContext().getString(R.string.you_win_lbl);
        mTitleTextView.setText(title);
        // Visible here because the win dialog always shows score and time.
        mScoreTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the player's score and the finishing time at once.
     * @param score     The score of the player.
     * @param time      The total playing time.
     */
    public void setScoreAndTime(int score, long time) {
        // Prepare the score and the time.
        mScore = String.valueOf(score);
        // Example: a score of 7 becomes "7"; the time is formatted as minutes and seconds.
        mTime = DateTimeUtility.format(time,DateTimeUtility.MINUTES_SECONDS_FORMATTER);

        // Set the label if present.
        if (mScoreTextView != null && mTimeTextView != null) {
            mScoreTextView.setText(mScore);
            mTimeTextView.setText(mTime);
        }
    }
}
