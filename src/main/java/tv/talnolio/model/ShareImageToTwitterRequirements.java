package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of an image tweeted with a message. The image travels as base64 JPEG data.
 */
public class ShareImageToTwitterRequirements
{
	@SerializedName("message")
	private String message;

	@SerializedName("image")
	private String imageUrl;

	public ShareImageToTwitterRequirements(String message, String imageUrl)
	{
		this.message = message;
		this.imageUrl = imageUrl;
	}
}
