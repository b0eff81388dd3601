package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a tweet: its whole text.
 */
public class ShareToTwitterRequirements
{
	@SerializedName("status")
	private String status;

	public ShareToTwitterRequirements(String status)
	{
		this.status = status;
	}
}
