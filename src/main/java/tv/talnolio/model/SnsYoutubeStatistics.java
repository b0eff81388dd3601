package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsYoutubeStatistics
{
	/**
	 * Sent as a quoted number; Gson reads it into the int.
	 */
	@SerializedName("viewCount")
	private int viewCount;

	public int getViewCount()
	{
		return viewCount;
	}
}
