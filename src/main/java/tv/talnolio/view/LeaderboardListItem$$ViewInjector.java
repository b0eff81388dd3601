/*
 * Binds the container, profile picture and three text fields of a LeaderboardListItem to the views
 * with matching ids found in a source, and clears them again.
 */
package tv.talnolio.view;

import tv.talnolio.R;

public class LeaderboardListItem$$ViewInjector {
  /**
   * Each lookup is required, so a missing id stops injection with an error naming the field; the
   * picture is cast to Volley's NetworkImageView, so the layout must use that type.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final tv.talnolio.view.LeaderboardListItem target, Object source) {
    target.mContainerLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.container, "field 'mContainerLayout'");
    target.mProfilePictureImageView = (com.android.volley.toolbox.NetworkImageView) finder.findRequiredView(source, R.id.profile_picture, "field 'mProfilePictureImageView'");
    target.mRankingTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.ranking, "field 'mRankingTextView'");
    target.mPlayerNameTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.player_name, "field 'mPlayerNameTextView'");
    target.mScoreTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.score, "field 'mScoreTextView'");
  }

  /**
   * Sets every bound field back to null so the row stops holding its child views.
   */
  public static void reset(tv.talnolio.view.LeaderboardListItem target) {
    target.mContainerLayout = null;
    target.mProfilePictureImageView = null;
    target.mRankingTextView = null;
    target.mPlayerNameTextView = null;
    target.mScoreTextView = null;
  }
}
