/*
 * Reply to a retweet request; Gson reads only its "id" key into tweetId.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsTwitterRetweetResponse
{
	@SerializedName("id")
	private String tweetId;

	public String getTweetId()
	{
		return tweetId;
	}
}
