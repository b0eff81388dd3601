/*
 * Binds and clears the leaderboard activity's single view field: inject looks up the required
 * frame layout by its id, and reset sets the field back to null.
 */
package tv.talnolio.activity;

import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class PinoyHenyoLeaderboardActivity$$ViewInjector {
  public static void inject(Finder finder, PinoyHenyoLeaderboardActivity target, Object source) {
    target.fragmentHolder = (FrameLayout) finder.findRequiredView(source, R.id.fragmenthoder_framelayout_pinoyhenyo_leaderboard, "field 'mFragmentHolderLayout'");
  }

  public static void reset(PinoyHenyoLeaderboardActivity target) {
    target.fragmentHolder = null;
  }
}
