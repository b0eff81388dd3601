/*
 * Binds and releases the eight view fields of a SocialAccountsHolder. inject looks each view up
 * through the ButterKnife Finder by its view id and casts it to the field's type, and reset sets
 * every field back to null. It assigns the holder's package-private fields directly, which is why
 * it has to sit in the same package as SocialAccountsHolder.
 */
package tv.talnolio.model;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.talnolio.view.RobotoTextView;

public class SocialAccountsHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, SocialAccountsHolder target, Object source)
	{
		// findRequiredView takes a field description for its error message. Each id must name a
		// view of the cast type inside source, or the cast throws a ClassCastException.
		target.mSocialHolder = (LinearLayout) finder.findRequiredView(source, 2131624426, "field 'mSocialHolder'");
		target.mSocialTitle = (RobotoTextView) finder.findRequiredView(source, 2131624428, "field 'mSocialTitle'");
		target.mSocialName = (RobotoTextView) finder.findRequiredView(source, 2131624429, "field 'mSocialName'");
		target.mSocialLogo = (ImageView) finder.findRequiredView(source, 2131624427, "field 'mSocialLogo'");
		target.mSocialCheck = (ImageView) finder.findRequiredView(source, 2131624430, "field 'mSocialCheck'");
		target.mSocialCollapsingOptions = (LinearLayout) finder.findRequiredView(source, 2131624431, "field 'mSocialCollapsingOptions'");
		target.mSocialChangeAcct = (RobotoTextView) finder.findRequiredView(source, 2131624432, "field 'mSocialChangeAcct'");
		target.mSocialUnlinkAcct = (RobotoTextView) finder.findRequiredView(source, 2131624433, "field 'mSocialUnlinkAcct'");
	}

	public static void reset(SocialAccountsHolder target)
	{
		target.mSocialHolder = null;
		target.mSocialTitle = null;
		target.mSocialName = null;
		target.mSocialLogo = null;
		target.mSocialCheck = null;
		target.mSocialCollapsingOptions = null;
		target.mSocialChangeAcct = null;
		target.mSocialUnlinkAcct = null;
	}
}
