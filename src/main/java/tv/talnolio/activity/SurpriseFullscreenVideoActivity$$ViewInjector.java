/*
 * Binds SurpriseFullscreenVideoActivity's fragment holder through the ButterKnife finder, which
 * throws if the view is missing; reset sets the field back to null.
 */
package tv.talnolio.activity;

import butterknife.ButterKnife.Finder;

public class SurpriseFullscreenVideoActivity$$ViewInjector
{
	public static void inject(Finder finder, final tv.talnolio.activity.SurpriseFullscreenVideoActivity target, Object source)
	{
		target.fragmentHolder = (android.widget.FrameLayout) finder.findRequiredView(source, 2131624207, "field 'mFragmentHolderLayout'");
	}

	public static void reset(tv.talnolio.activity.SurpriseFullscreenVideoActivity target)
	{
		target.fragmentHolder = null;
	}
}
