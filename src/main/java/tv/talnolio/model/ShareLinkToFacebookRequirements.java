/*
 * Carries a link share's six fields for Gson to write as JSON. The constructor is the only way to
 * set them, and the class never reads them back.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a video link shared to Facebook.
 */
public class ShareLinkToFacebookRequirements
{
	@SerializedName("name")
	private String name;

	@SerializedName("message")
	private String message;

	@SerializedName("picture")
	private String picture;

	@SerializedName("description")
	private String description;

	@SerializedName("link")
	private String link;

	/**
	 * Written as a JSON true or false, unlike the five string fields.
	 */
	@SerializedName("is_video")
	private boolean isVideo;

	public ShareLinkToFacebookRequirements(String name, String message, String picture, String description, String link, boolean isVideo)
	{
		this.name = name;
		this.message = message;
		this.picture = picture;
		this.description = description;
		this.link = link;
		this.isVideo = isVideo;
	}
}
