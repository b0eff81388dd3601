/*
 * Plain mutable holder that pairs a SocialNetwork value with two int logo ids, one for the linked
 * state and one for the unlinked state, and a text for the unlinked state. It has no constructor
 * arguments and no JSON annotations, so its values are set only through the setters.
 */
package tv.talnolio.model;

import tv.talnolio.constant.SocialNetwork;

public class SocialAccountDetailsHolder
{
	private int mLogoID;
	private int mUnlinkedLogoID;
	private SocialNetwork mSocialNetwork;
	private String mUnlinkedText;

	public int getLogoID()
	{
		return mLogoID;
	}

	public void setLogoID(int logoID)
	{
		this.mLogoID = logoID;
	}

	public int getUnlinkedLogoID()
	{
		return mUnlinkedLogoID;
	}

	public void setUnlinkedLogoID(int unlinkedLogoID)
	{
		this.mUnlinkedLogoID = unlinkedLogoID;
	}

	public SocialNetwork getSocialNetwork()
	{
		return mSocialNetwork;
	}

	public void setSocialNetwork(SocialNetwork mSocialNetwork)
	{
		this.mSocialNetwork = mSocialNetwork;
	}

	public String getUnlinkedText()
	{
		return mUnlinkedText;
	}

	public void setUnlinkedText(String mUnlinkedText)
	{
		this.mUnlinkedText = mUnlinkedText;
	}
}
