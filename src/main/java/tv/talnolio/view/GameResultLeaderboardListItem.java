/*
 * A game result leaderboard row that inflates its own layout, binds its child views, and lets
 * callers switch between a highlighted and a regular background and fill in ranking, name and
 * score. A score of zero and a ranking of zero or below are shown as a blank placeholder string.
 */
package tv.talnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.talnolio.R;

public class GameResultLeaderboardListItem extends RelativeLayout {
    /**
     * Instance initializers run after the superclass constructor, so the resources are already
     * reachable here.
     */
    private final String BLANK_SCORE = getResources().getString(
            R.string.blank_score);

    private Context mContext;

    FrameLayout mHighlightedBackground;

    View mRegularBackground;

    TextView mRankingTextView;

    TextView mPlayerNameTextView;

    TextView mScoreTextView;

    public GameResultLeaderboardListItem(Context context) {
        super(context);
        initialize(context);
    }

    public GameResultLeaderboardListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public GameResultLeaderboardListItem(Context context, AttributeSet attributeSet,
            int defStyle) {
        super(context, attributeSet, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        initializeVariables(context);
        initializeViews();
    }

    private void initializeVariables(Context context) {
        mContext = context;
    }

    private void initializeViews() {
        // Inflating with this as the root attaches the layout's children to the row; injection
        // must come after it or the required lookups fail.
        inflate(mContext, R.layout.view_game_result_leaderboard_list_item, this);
        ButterKnife.inject(this);
    }

    /**
     * Exactly one of the two background views is left visible; GONE also removes the hidden one
     * from layout.
     */
    public void showHighlightedBackground() {
        mHighlightedBackground.setVisibility(View.VISIBLE);
        mRegularBackground.setVisibility(View.GONE);
    }

    public void showRegularBackground() {
        mRegularBackground.setVisibility(View.VISIBLE);
        mHighlightedBackground.setVisibility(View.GONE);
    }

    /**
     * Takes a color resource id, not a color value; getColor resolves it, so a raw ARGB int would
     * fail the resource lookup.
     */
    public void setRegularBackgroundColorId(int regularBackgroundColorId) {
        int regularBackgroundColor = mContext.getResources().getColor(regularBackgroundColorId);
        mRegularBackground.setBackgroundColor(regularBackgroundColor);
    }

    public void setRanking(int ranking) {
        // Zero and negatives are both blanked, e.g. 0 or -1 show the placeholder while 3 shows
        // "3".
        if (ranking <= 0) {
            mRankingTextView.setText(BLANK_SCORE);
        } else {
            mRankingTextView.setText(String.valueOf(ranking));
        }
    }

    public void setPlayerName(String playerName) {
        mPlayerNameTextView.setText(playerName);
    }

    public void setScore(int score) {
        // Only exactly zero is blanked, so a score of -5 still shows "-5".
        mScoreTextView.setText((score == 0) ? BLANK_SCORE : String.valueOf(score));
    }
}
