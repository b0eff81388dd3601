/*
 * Holds four color strings for sponsor theming. Gson reads them from the primary_dark, secondary,
 * tertiary and primary_light keys, and they are parcelled in that same fixed order. Each getter
 * adds a leading # to the stored value, so a stored FF0000 is returned as #FF0000.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SponsoredDataColor implements Parcelable
{
	@SerializedName("primary_dark")
	private String primaryDarkColor;

	@SerializedName("secondary")
	private String secondaryColor;

	@SerializedName("tertiary")
	private String tertiaryColor;

	@SerializedName("primary_light")
	private String primaryLightColor;

	SponsoredDataColor(Parcel p)
	{
		// Reads the strings in the exact order writeToParcel writes them; swapping two lines on
		// either side would silently mix up the colors.
		primaryDarkColor = p.readString();
		secondaryColor = p.readString();
		tertiaryColor = p.readString();
		primaryLightColor = p.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(primaryDarkColor);
		parcel.writeString(secondaryColor);
		parcel.writeString(tertiaryColor);
		parcel.writeString(primaryLightColor);
	}

	public static final Parcelable.Creator<SponsoredDataColor> CREATOR = new Parcelable.Creator<SponsoredDataColor>()
	{
		public final SponsoredDataColor createFromParcel(Parcel source)
		{
			return new SponsoredDataColor(source);
		}

		public final SponsoredDataColor[] newArray(int size)
		{
			return new SponsoredDataColor[size];
		}
	};

	public String getPrimaryDarkColor()
	{
		// When the field is null, the concatenation returns the text #null rather than null.
		return "#" + primaryDarkColor;
	}

	public String getPrimaryLightColor()
	{
		return "#" + primaryLightColor;
	}

	public String getSecondaryColor()
	{
		return "#" + secondaryColor;
	}

	public String getTertiaryColor()
	{
		return "#" + tertiaryColor;
	}
}
