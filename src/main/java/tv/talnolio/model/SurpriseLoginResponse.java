/*
 * Gson-mapped login response that groups a displayable private profile with a Facebook account and
 * a Twitter account, each read from its own JSON key. Getters and setters expose each part, and a
 * key absent from the JSON leaves its field null, since no field has a default value.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * SurpriseLogin response model class that holds the private profile data and the accounts per
 * platform
 */
public class SurpriseLoginResponse
{
	@SerializedName("private_profile")
	private DisplayableProfile displayablePrivateProfile;

	@SerializedName("facebook")
	private FBSnAccount facebookAccount;

	/**
	 * Filled from the "twitter" object; on this type getDisplayableIdentity returns the username.
	 */
	@SerializedName("twitter")
	private TWSnAccount twitterAccount;

	public DisplayableProfile getDisplayablePrivateProfile()
	{
		return displayablePrivateProfile;
	}

	public void setDisplayablePrivateProfile(DisplayableProfile _displayablePrivateProfile)
	{
		displayablePrivateProfile = _displayablePrivateProfile;
	}

	public FBSnAccount getFacebookAccount()
	{
		return facebookAccount;
	}

	public void setFacebookAccount(FBSnAccount _facebookAccount)
	{
		facebookAccount = _facebookAccount;
	}

	public TWSnAccount getTwitterAccount()
	{
		return twitterAccount;
	}

	public void setTwitterAccount(TWSnAccount _twitterAccount)
	{
		twitterAccount = _twitterAccount;
	}
}
