/*
 * Binds the required Facebook and Twitter AccountSocialItem views of AccountSettingsFragment from
 * the inflated source by their resource ids, and reset sets both fields back to null.
 */
package tv.talnolio.fragment;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class AccountSettingsFragment$$ViewInjector {
  public static void inject(Finder finder, final tv.talnolio.fragment.AccountSettingsFragment target, Object source) {
    target.facebookItem = (tv.talnolio.view.AccountSocialItem) finder.findRequiredView(source, R.id.facebook_account, "field 'mFacebookAccountSocialItem'");
    target.twitterItem = (tv.talnolio.view.AccountSocialItem) finder.findRequiredView(source, R.id.twitter_account, "field 'mTwitterAccountSocialItem'");
  }

  public static void reset(tv.talnolio.fragment.AccountSettingsFragment target) {
    target.facebookItem = null;
    target.twitterItem = null;
  }
}
