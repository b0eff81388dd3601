/*
 * Extends the shared social feed item with a picture URL, like and comment counts, a liked flag, a
 * sort key and the list of comments, all filled by Gson from the keys shown. getLoadMoreKey
 * overrides the parent to return sortKey, so paging for this type depends on that value.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.talnolio.utility.StringUtility;

public class SnsFacebookItem extends AbstractSocialSnsItem
{
	@SerializedName("picture")
	private String pictureUrl;

	@SerializedName("like_count")
	private int likeCount;

	@SerializedName("comment_count")
	private int commentCount;

	/**
	 * A boxed Boolean, so it stays null when the JSON has no liked key, while the int counts
	 * default to 0.
	 */
	@SerializedName("liked")
	private Boolean isLiked;

	@SerializedName("sort_key")
	private String sortKey;

	@SerializedName("comments")
	private ArrayList<SnsFacebookComment> comments;

	@Override
	public String getLoadMoreKey()
	{
		return sortKey;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public String getLikeToString()
	{
		// Unlike getCommentToString, zero gives the literal "0 likes" rather than an empty string;
		// other counts go through StringUtility.formatCount before the suffix is added.
		return likeCount == 0 ? "0 likes" : StringUtility.formatCount(likeCount) + " likes";
	}

	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public String getCommentToString()
	{
		return commentCount == 0 ? "" : StringUtility.formatCount(commentCount) + " comments";
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public Boolean getIsLiked()
	{
		return isLiked;
	}

	public void setIsLiked(Boolean isLiked)
	{
		this.isLiked = isLiked;
	}

	public String getSortKey()
	{
		return sortKey;
	}

	public void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}

	public ArrayList<SnsFacebookComment> getComments()
	{
		return comments;
	}

	public void setComments(ArrayList<SnsFacebookComment> comments)
	{
		this.comments = comments;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}
}
