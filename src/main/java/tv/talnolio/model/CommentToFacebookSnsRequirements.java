package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a Facebook comment: only its text. The post is named in the URL.
 */
public class CommentToFacebookSnsRequirements
{
	@SerializedName("message")
	private String comment;

	public CommentToFacebookSnsRequirements(String comment)
	{
		this.comment = comment;
	}
}
