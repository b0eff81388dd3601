/*
 * Groups three thumbnail variants of a video, which Gson reads from the keys default, medium and
 * high. Any key missing from the JSON leaves its field null, so callers need to check before use.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsYoutubeThumbnailSet
{
	/**
	 * The Java field can't be named default because that is a reserved word, so the annotation
	 * maps the key onto defaultThumbnail.
	 */
	@SerializedName("default")
	private SnsYoutubeThumbnail defaultThumbnail;

	@SerializedName("medium")
	private SnsYoutubeThumbnail mediumThumbnail;

	@SerializedName("high")
	private SnsYoutubeThumbnail highThumbnail;

	public SnsYoutubeThumbnail getDefaultThumbnail()
	{
		return defaultThumbnail;
	}

	public void setDefaultThumbnail(SnsYoutubeThumbnail defaultThumbnail)
	{
		this.defaultThumbnail = defaultThumbnail;
	}

	public SnsYoutubeThumbnail getMediumThumbnail()
	{
		return mediumThumbnail;
	}

	public void setMediumThumbnail(SnsYoutubeThumbnail mediumThumbnail)
	{
		this.mediumThumbnail = mediumThumbnail;
	}

	public SnsYoutubeThumbnail getHighThumbnail()
	{
		return highThumbnail;
	}

	public void setHighThumbnail(SnsYoutubeThumbnail highThumbnail)
	{
		this.highThumbnail = highThumbnail;
	}
}
