package tv.talnolio.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import tv.talnolio.R;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.model.GameData;

/**
 * A dialog that shows when the user loses the game.
 */
public class YouLoseDialog extends GameResultDialog {

    /**
     * Constructor.
     * @param context                   The activity context.
     * @param gameData                  The game data.
     * @param playerType                The current player type.
     * @param pinoyHenyoGameMode        The game mode.
     * @param onGameResultListener      The game result listener.
     */
    public YouLoseDialog(Activity context, GameData gameData, PinoyHenyoPlayerType playerType, PinoyHenyoGameMode pinoyHenyoGameMode, OnGameResultListener onGameResultListener) {
        // Shows the game result for a loss, with the score and time row hidden.
        super(context, gameData, playerType, pinoyHenyoGameMode, onGameResultListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize the container.
        super.onCreate(savedInstanceState);
        // Kept after super.onCreate because it writes to the inherited title and score views.
        initializeViews();
    }

    /**
     * Initializes the views.
     */
    private void initializeViews() {
        // The title comes from resources so the label can be localised.
        String title = getContext().getString(R.string.you_lose_lbl);
        mTitleTextView.setText(title);
        // GONE, not INVISIBLE, so the empty score row takes no space.
        mScoreTimeLayout.setVisibility(View.GONE);
    }
}
