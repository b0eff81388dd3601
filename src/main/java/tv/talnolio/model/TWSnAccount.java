/*
 * Adds a username to the shared SnAccount data for a Twitter account and uses it as the account's
 * displayable identity. Parcelling writes the inherited fields and then the username; the Parcel
 * constructor lets the base constructor read the inherited fields before it reads the username.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TWSnAccount extends SnAccount
{
	@SerializedName("username")
	private String username;

	public TWSnAccount()
	{
		super();
		username = "";
	}

	protected TWSnAccount(Parcel in)
	{
		super(in);
		username = in.readString();
	}

	public static final Parcelable.Creator<TWSnAccount> CREATOR = new Parcelable.Creator<TWSnAccount>()
	{
		@Override
		public TWSnAccount createFromParcel(Parcel in)
		{
			return new TWSnAccount(in);
		}

		@Override
		public TWSnAccount[] newArray(int size)
		{
			return new TWSnAccount[size];
		}
	};

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(userId);
		dest.writeString(accessToken);
		dest.writeString(accessTokenSecret);
		dest.writeString(status);
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(profilePictureUrl);
		// Written last because the Parcel constructor reads it only after super(in) has consumed
		// the seven inherited fields, which must stay in the order the base constructor reads
		// them.
		dest.writeString(username);
	}

	@Override
	public String getDisplayableIdentity()
	{
		return username;
	}
}
