/*
 * Extends the shared social feed item with a picture URL, a retweet count and a retweeted flag,
 * all read by Gson from the keys shown. getLoadMoreKey returns the inherited itemId, so paging for
 * this type uses the item's own id rather than a separate sort key.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.utility.StringUtility;

public class SnsTwitterItem extends AbstractSocialSnsItem
{
	@SerializedName("picture")
	private String pictureUrl;

	@SerializedName("retweet_count")
	private int retweetCount;

	@SerializedName("retweeted")
	private Boolean isRetweeted;

	@Override
	public String getLoadMoreKey()
	{
		return itemId;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}

	public int getRetweetCount()
	{
		return retweetCount;
	}

	public void setRetweetCount(int retweetCount)
	{
		this.retweetCount = retweetCount;
	}

	public Boolean getIsRetweeted()
	{
		return isRetweeted;
	}

	public void setIsRetweeted(Boolean isRetweeted)
	{
		this.isRetweeted = isRetweeted;
	}

	public String getRetweetToString()
	{
		// Zero gives an empty string; any other count is passed through StringUtility.formatCount
		// and then gets the " retweets" suffix.
		return retweetCount == 0 ? "" : (StringUtility.formatCount(retweetCount) + " retweets");
	}
}
