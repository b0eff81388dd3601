package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * A feed item posted by someone: its author, when it was posted and its message (HTML).
 */
public abstract class AbstractSocialSnsItem extends AbstractSnsItem
{
	@SerializedName("from")
	private SnsFacebookCommentAuthor author;

	@SerializedName("time_ago")
	private String timeAgo;

	@SerializedName("message")
	private String message;

	public SnsFacebookCommentAuthor getAuthor()
	{
		return author;
	}

	public String getTimeAgo()
	{
		return timeAgo;
	}

	public String getMessage()
	{
		return message;
	}
}
