/*
 * Gson model of an Instagram post in the social feed. It adds a picture url and like and comment
 * counts to the fields of AbstractSocialSnsItem, and counts missing from the JSON stay 0.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsInstagramItem extends AbstractSocialSnsItem
{
	@SerializedName("picture")
	private String pictureUrl;

	@SerializedName("like_count")
	private int likeCount;

	@SerializedName("comment_count")
	private int commentCount;

	/**
	 * Paging continues from this post's own id, as for tweets.
	 */
	@Override
	public String getLoadMoreKey()
	{
		return itemId;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public int getCommentCount()
	{
		return commentCount;
	}
}
