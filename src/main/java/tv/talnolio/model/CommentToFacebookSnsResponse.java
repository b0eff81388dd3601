package tv.talnolio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a Facebook comment. Only the new comment's id is read from the server; the post id
 * and the text are filled in from the request.
 */
public class CommentToFacebookSnsResponse
{
	@Expose
	@SerializedName("id")
	private String commentId;

	private String itemId;

	private String comment;

	public String getCommentId()
	{
		return commentId;
	}

	public String getItemId()
	{
		return itemId;
	}

	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}
}
