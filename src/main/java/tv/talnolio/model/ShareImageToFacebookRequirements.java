package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of an image posted to Facebook. The image travels as base64 JPEG data.
 */
public class ShareImageToFacebookRequirements
{
	@SerializedName("message")
	private String message;

	@SerializedName("image")
	private String imageUrl;

	@SerializedName("caption")
	private String caption;

	@SerializedName("album_id")
	private String albumId;

	public ShareImageToFacebookRequirements(String message, String imageUrl, String caption, String albumId)
	{
		this.message = message;
		this.imageUrl = imageUrl;
		this.caption = caption;
		this.albumId = albumId;
	}
}
