/*
 * Binds the five view fields of a GameResultLeaderboardListItem to the views with matching ids
 * found in a source, and clears those bindings again.
 */
package tv.talnolio.view;

import tv.talnolio.R;

public class GameResultLeaderboardListItem$$ViewInjector {
  /**
   * Each lookup is required, so a missing id stops injection with an error that quotes the field
   * name given here; each cast must match the view type the layout declares for that id.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final tv.talnolio.view.GameResultLeaderboardListItem target, Object source) {
    target.mHighlightedBackground = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.highlighted_background, "field 'mHighlightedBackground'");
    target.mRegularBackground = finder.findRequiredView(source, R.id.regular_background, "field 'mRegularBackground'");
    target.mRankingTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.ranking, "field 'mRankingTextView'");
    target.mPlayerNameTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.player_name, "field 'mPlayerNameTextView'");
    target.mScoreTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.score, "field 'mScoreTextView'");
  }

  /**
   * Sets every bound field back to null so the row stops holding its child views.
   */
  public static void reset(tv.talnolio.view.GameResultLeaderboardListItem target) {
    target.mHighlightedBackground = null;
    target.mRegularBackground = null;
    target.mRankingTextView = null;
    target.mPlayerNameTextView = null;
    target.mScoreTextView = null;
  }
}
