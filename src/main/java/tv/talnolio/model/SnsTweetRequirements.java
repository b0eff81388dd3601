package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a reply: the id of the tweet replied to and the reply text.
 */
public class SnsTweetRequirements
{
	@SerializedName("id")
	private String itemId;

	@SerializedName("message")
	private String text;

	public SnsTweetRequirements(String itemId, String text)
	{
		this.itemId = itemId;
		this.text = text;
	}
}
