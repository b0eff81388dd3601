/*
 * Carries sponsor branding: nested image and color objects plus a promo message and title. Gson
 * can read it from the keys shown, and it can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the four fields in the same order,
 * and both nested types are themselves Parcelable. The only constructor is the package-private
 * Parcel one, so outside this package instances come from Gson or from CREATOR.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SponsoredData implements Parcelable
{
	@SerializedName("images")
	private SponsoredDataImages sponsoredDataImages;

	@SerializedName("color")
	private SponsoredDataColor sponsoredDataColor;

	@SerializedName("promo_message")
	private String sponsoredPromoMessage;

	@SerializedName("promo_title")
	private String sponsoredPromoTitle;

	SponsoredData(Parcel p)
	{
		// Each nested object is read with its own class's loader, which readParcelable uses to
		// find that type's CREATOR.
		sponsoredDataImages = p.readParcelable(SponsoredDataImages.class.getClassLoader());
		sponsoredDataColor = p.readParcelable(SponsoredDataColor.class.getClassLoader());
		sponsoredPromoMessage = p.readString();
		sponsoredPromoTitle = p.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(sponsoredDataImages, flags);
		dest.writeParcelable(sponsoredDataColor, flags);
		dest.writeString(sponsoredPromoMessage);
		dest.writeString(sponsoredPromoTitle);
	}

	public static final Parcelable.Creator<SponsoredData> CREATOR = new Parcelable.Creator<SponsoredData>()
	{
		public final SponsoredData createFromParcel(Parcel source)
		{
			return new SponsoredData(source);
		}

		public final SponsoredData[] newArray(int size)
		{
			return new SponsoredData[size];
		}
	};

	public SponsoredDataImages getSponsoredDataImages()
	{
		return sponsoredDataImages;
	}

	public void setSponsoredDataImages(SponsoredDataImages sponsoredDataImages)
	{
		this.sponsoredDataImages = sponsoredDataImages;
	}

	public SponsoredDataColor getSponsoredDataColor()
	{
		return sponsoredDataColor;
	}

	public void setSponsoredDataColor(SponsoredDataColor sponsoredDataColor)
	{
		this.sponsoredDataColor = sponsoredDataColor;
	}

	public String getSponsoredPromoMessage()
	{
		return sponsoredPromoMessage;
	}

	public void setSponsoredPromoMessage(String sponsoredPromoMessage)
	{
		this.sponsoredPromoMessage = sponsoredPromoMessage;
	}

	public String getSponsoredPromoTitle()
	{
		return sponsoredPromoTitle;
	}

	public void setSponsoredPromoTitle(String sponsoredPromoTitle)
	{
		this.sponsoredPromoTitle = sponsoredPromoTitle;
	}
}
