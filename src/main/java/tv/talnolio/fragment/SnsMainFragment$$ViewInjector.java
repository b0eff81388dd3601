/*
 * Binds SnsMainFragment's tab bar view and radio group from the inflated view by resource id,
 * failing if either is missing. reset clears both references so the views can be released.
 */
package tv.talnolio.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class SnsMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tv.talnolio.fragment.SnsMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624242, "field 'mSnsTabs'");
    target.snsTabs = view;
    view = finder.findRequiredView(source, 2131624421, "field 'mTabsRadioGroup'");
    target.tabsRadioGroup = (android.widget.RadioGroup) view;
  }

  public static void reset(tv.talnolio.fragment.SnsMainFragment target) {
    target.snsTabs = null;
    target.tabsRadioGroup = null;
  }
}
