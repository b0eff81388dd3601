/*
 * Binds the two required views of AbstractRefreshableBrightcoveFragment from the inflated source
 * by resource id, failing through the finder when either view is absent, and reset sets both
 * fields back to null.
 */
package tv.talnolio.fragment;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class AbstractRefreshableBrightcoveFragment$$ViewInjector {
  public static void inject(Finder finder, final tv.talnolio.fragment.AbstractRefreshableBrightcoveFragment target, Object source) {
    target.containerLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.container, "field 'mContainerLayout'");
    target.holder = finder.findRequiredView(source, R.id.holder, "field 'mHolder'");
  }

  public static void reset(tv.talnolio.fragment.AbstractRefreshableBrightcoveFragment target) {
    target.containerLayout = null;
    target.holder = null;
  }
}
