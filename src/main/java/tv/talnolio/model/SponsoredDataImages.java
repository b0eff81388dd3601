package tv.talnolio.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the small, medium and large variants of a sponsored image
 */
public class SponsoredDataImages implements Parcelable
{
	// Our TAG identifier
	@SuppressWarnings("unused")
	private static final String TAG = SponsoredDataImages.class.getSimpleName();

	/**
	 * Only an exact match on one of the listed density constants picks a variant; any other
	 * densityDpi value falls to the default branch and gets the medium image.
	 */
	@SerializedName("small")
	private String smallImageUrl;

	@SerializedName("medium")
	private String mediumImageUrl;

	@SerializedName("large")
	private String largeImageUrl;

	public static final Creator<SponsoredDataImages> CREATOR = new Creator<SponsoredDataImages>()
	{
		@Override
		public SponsoredDataImages createFromParcel(Parcel in)
		{
			return new SponsoredDataImages(in);
		}

		@Override
		public SponsoredDataImages[] newArray(int size)
		{
			return new SponsoredDataImages[size];
		}
	};

	/**
	 * Reads the three urls in the order writeToParcel writes them (small, medium, large). Any
	 * field added must go in the same position in both methods.
	 */
	SponsoredDataImages(Parcel source)
	{
		smallImageUrl = source.readString();
		mediumImageUrl = source.readString();
		largeImageUrl = source.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(smallImageUrl);
		dest.writeString(mediumImageUrl);
		dest.writeString(largeImageUrl);
	}

	/**
	 * Get the appropriate image depending on the current device
	 *
	 * @param context
	 *            - The current activity context
	 *
	 * @return A string containing the url of the image
	 */
	public String getImage(Context context)
	{
		String resession;
		// Low density gets the small image, up to high density the medium one, above that the large one
		switch (context.getResources().getDisplayMetrics().densityDpi)
		{
			case DisplayMetrics.DENSITY_LOW:
				resession = smallImageUrl;
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				resession = mediumImageUrl;
				break;

			case DisplayMetrics.DENSITY_HIGH:
				resession = mediumImageUrl;
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				resession = largeImageUrl;
				break;

			case DisplayMetrics.DENSITY_XXHIGH:
				resession = largeImageUrl;
				break;

			case DisplayMetrics.DENSITY_XXXHIGH:
				resession = largeImageUrl;
				break;

			default:
				resession = mediumImageUrl;
				break;
		}

		return resession;
	}
}
