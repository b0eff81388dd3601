/*
 * Binds the required RelativeLayout container of AbstractSnsFragment by a fixed numeric resource
 * id, and reset clears that reference once the fragment's views are released.
 */
package tv.talnolio.fragment;

import butterknife.ButterKnife.Finder;

public class AbstractSnsFragment$$ViewInjector {
  public static void inject(Finder finder, final tv.talnolio.fragment.AbstractSnsFragment target, Object source) {
    target.containerLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, 2131624235, "field 'mContainerLayout'");
  }

  public static void reset(tv.talnolio.fragment.AbstractSnsFragment target) {
    target.containerLayout = null;
  }
}
