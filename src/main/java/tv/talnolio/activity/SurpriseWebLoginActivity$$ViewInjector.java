/*
 * Binds the fragment holder FrameLayout of SurpriseWebLoginActivity: inject looks up a required
 * view by resource id and casts it into the target field, and reset clears that field.
 */
package tv.talnolio.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SurpriseWebLoginActivity$$ViewInjector {
  public static void inject(Finder finder, final tv.talnolio.activity.SurpriseWebLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624150, "field 'mFragmentHolderLayout'");
    target.fragmentHolderLayout = (android.widget.FrameLayout) view;
  }

  public static void reset(tv.talnolio.activity.SurpriseWebLoginActivity target) {
    target.fragmentHolderLayout = null;
  }
}
