/*
 * Binds the three views of the play-with-friends activity from its layout and clears them again on
 * reset.
 */
package tv.talnolio.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;
import tv.talnolio.view.FrameAnimationLoadingView;

public class PinoyHenyoPlayWithFriendsActivity$$ViewInjector {
  public static void inject(Finder finder, PinoyHenyoPlayWithFriendsActivity target, Object source) {
    // ButterKnife's findRequiredView fails instead of returning null when an id is missing; the
    // quoted field name only appears in that failure message.
    target.loadingView = (FrameAnimationLoadingView) finder.findRequiredView(source, R.id.layout_loading_pinoyhenyo_play_with_friends_list, "field 'mGetFriendsLoadingView'");
    target.noFriendsLayout = (LinearLayout) finder.findRequiredView(source, R.id.layout_no_friends_pinoyhenyo_play_with_friends_list, "field 'mNoFriendsLayout'");
    target.friendsListView = (ListView) finder.findRequiredView(source, R.id.listview_pinoyhenyo_play_with_friends, "field 'mFriendsListView'");
  }

  /**
   * Drops the view references so the activity no longer holds them.
   */
  public static void reset(PinoyHenyoPlayWithFriendsActivity target) {
    target.loadingView = null;
    target.noFriendsLayout = null;
    target.friendsListView = null;
  }
}
