/*
 * Caches the views of one social account row. The constructor calls ButterKnife.inject, which
 * fills the package-private fields from the given view, and the getters hand those views to
 * callers. The fields have no access modifier so that the injector in this package can assign
 * them.
 */
package tv.talnolio.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.talnolio.view.RobotoTextView;

public class SocialAccountsHolder
{
	LinearLayout mSocialHolder;

	RobotoTextView mSocialTitle;

	RobotoTextView mSocialName;

	ImageView mSocialLogo;

	ImageView mSocialCheck;

	LinearLayout mSocialCollapsingOptions;

	RobotoTextView mSocialChangeAcct;

	RobotoTextView mSocialUnlinkAcct;


	public SocialAccountsHolder(View view)
	{
		ButterKnife.inject(this, view);
	}

	/**
	 * Works only after the constructor has injected mSocialHolder. The listener is attached to the
	 * row container, not to its child views.
	 */
	public void setSocialHolderListener(View.OnClickListener listener)
	{
		mSocialHolder.setOnClickListener(listener);
	}

	public RobotoTextView getSocialTitle()
	{
		return mSocialTitle;
	}

	public RobotoTextView getSocialName()
	{
		return mSocialName;
	}

	public ImageView getSocialLogo()
	{
		return mSocialLogo;
	}

	public ImageView getSocialCheck()
	{
		return mSocialCheck;
	}

	public LinearLayout getSocialCollapsingOptions()
	{
		return mSocialCollapsingOptions;
	}

	public RobotoTextView getSocialChangeAcct()
	{
		return mSocialChangeAcct;
	}

	public RobotoTextView getSocialUnlinkAcct()
	{
		return mSocialUnlinkAcct;
	}
}
