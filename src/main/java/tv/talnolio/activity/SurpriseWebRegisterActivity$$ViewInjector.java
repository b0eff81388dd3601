/*
 * Binds the fragment holder FrameLayout of SurpriseWebRegisterActivity: inject finds the required
 * view by resource id and casts it into fragmentHolderLayout, and reset sets that field back to
 * null.
 */
package tv.talnolio.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SurpriseWebRegisterActivity$$ViewInjector {
  public static void inject(Finder finder, final tv.talnolio.activity.SurpriseWebRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624150, "field 'mFragmentHolderLayout'");
    target.fragmentHolderLayout = (android.widget.FrameLayout) view;
  }

  public static void reset(tv.talnolio.activity.SurpriseWebRegisterActivity target) {
    target.fragmentHolderLayout = null;
  }
}
