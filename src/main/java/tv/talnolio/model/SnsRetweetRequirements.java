/*
 * Wraps a single id, which Gson serializes under the key id; it is the only field of the object.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsRetweetRequirements
{
	@SerializedName("id")
	private String retweetId;

	public SnsRetweetRequirements(String retweetId)
	{
		this.retweetId = retweetId;
	}

	public String getRetweetId()
	{
		return retweetId;
	}

	public void setRetweetId(String retweetId)
	{
		this.retweetId = retweetId;
	}
}
