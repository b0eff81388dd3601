/*
 * Binds a friend row's picture, name and invite button to PlayWithFriendsListItemViewHolder, and
 * reset clears all three.
 */
package tv.talnolio.viewholder;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;
import tv.talnolio.view.CircularNetworkImageView;

public class PlayWithFriendsListItemViewHolder$$ViewInjector {
  public static void inject(Finder finder, PlayWithFriendsListItemViewHolder target, Object source) {
    // All three views are required. A missing id makes findRequiredView throw, and a view of
    // another type makes the cast throw.
    target.profilePictureImageView = (CircularNetworkImageView) finder.findRequiredView(source, 2131624280, "field 'profilePictureImageView'");
    target.friendNameTextView = (TextView) finder.findRequiredView(source, R.id.friend_name, "field 'friendNameTextView'");
    target.inviteButton = (Button) finder.findRequiredView(source, R.id.invite_button, "field 'inviteButton'");
  }

  public static void reset(PlayWithFriendsListItemViewHolder target) {
    target.profilePictureImageView = null;
    target.friendNameTextView = null;
    target.inviteButton = null;
  }
}
