/*
 * Binds nine views of a message row to ListAdapterViewHolder: the profile picture and its border,
 * left and right message layouts each with a status image and holder, and a local player layout.
 * reset nulls the same nine fields.
 */
package tv.talnolio.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;
import tv.talnolio.view.CircularNetworkImageView;

public class ListAdapterViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so all nine ids must exist in the source or
   * injection throws. The four fields typed View are assigned without a cast, so they accept any
   * view class.
   */
  public static void inject(Finder finder, ListAdapterViewHolder target, Object source) {
    target.profilePictureBorder = finder.findRequiredView(source, R.id.borderview, "field 'profilePictureBorder'");
    target.profilePictureImageView = (CircularNetworkImageView) finder.findRequiredView(source, R.id.messagesender_iconimage, "field 'profilePictureImageView'");
    target.leftMessageLayout = (LinearLayout) finder.findRequiredView(source, R.id.message_left_layout, "field 'leftMessageLayout'");
    target.leftStatusImageView = (ImageView) finder.findRequiredView(source, R.id.message_status_left, "field 'leftStatusImageView'");
    target.leftMessageHolder = finder.findRequiredView(source, R.id.message_holder_left, "field 'leftMessageHolder'");
    target.rightMessageLayout = (LinearLayout) finder.findRequiredView(source, R.id.message_right_layout, "field 'rightMessageLayout'");
    target.rightStatusImageView = (ImageView) finder.findRequiredView(source, R.id.message_status_right, "field 'rightStatusImageView'");
    target.rightMessageHolder = finder.findRequiredView(source, R.id.message_holder_right, "field 'rightMessageHolder'");
    target.localPlayerLayout = finder.findRequiredView(source, R.id.local_player_layout, "field 'localPlayerLayout'");
  }

  /**
   * Clears the same nine fields that inject sets, in the same order.
   */
  public static void reset(ListAdapterViewHolder target) {
    target.profilePictureBorder = null;
    target.profilePictureImageView = null;
    target.leftMessageLayout = null;
    target.leftStatusImageView = null;
    target.leftMessageHolder = null;
    target.rightMessageLayout = null;
    target.rightStatusImageView = null;
    target.rightMessageHolder = null;
    target.localPlayerLayout = null;
  }
}
