/*
 * Binds the seven views of a comment row to SnsCommentListItemViewHolder: profile picture, user
 * name, content, likes count layout and text, and the like and unlike buttons. reset nulls the
 * same seven.
 */
package tv.talnolio.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;
import tv.talnolio.view.CircularNetworkImageView;

public class SnsCommentListItemViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the row layout must contain all seven ids. The first missing one
   * stops injection with an exception and leaves the later fields unassigned.
   */
  public static void inject(Finder finder, SnsCommentListItemViewHolder target, Object source) {
    target.profilePictureImageView = (CircularNetworkImageView) finder.findRequiredView(source, 2131624289, "field 'profilePictureImageView'");
    target.usernameTextView = (TextView) finder.findRequiredView(source, R.id.username, "field 'usernameTextView'");
    target.contentTextView = (TextView) finder.findRequiredView(source, R.id.content, "field 'contentTextView'");
    target.likesCountLayout = (LinearLayout) finder.findRequiredView(source, R.id.likes_count_layout, "field 'likesCountLayout'");
    target.likesCountTextView = (TextView) finder.findRequiredView(source, R.id.likes_count, "field 'likesCountTextView'");
    target.likeButton = (Button) finder.findRequiredView(source, R.id.btn_like, "field 'likeButton'");
    target.unlikeButton = (Button) finder.findRequiredView(source, R.id.btn_unlike, "field 'unlikeButton'");
  }

  public static void reset(SnsCommentListItemViewHolder target) {
    target.profilePictureImageView = null;
    target.usernameTextView = null;
    target.contentTextView = null;
    target.likesCountLayout = null;
    target.likesCountTextView = null;
    target.likeButton = null;
    target.unlikeButton = null;
  }
}
