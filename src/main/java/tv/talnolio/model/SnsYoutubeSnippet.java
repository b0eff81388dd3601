/*
 * A YouTube snippet as Gson reads it: the title and the nested thumbnails object, each left null
 * when its key is missing.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsYoutubeSnippet
{
	@SerializedName("title")
	private String title;

	@SerializedName("thumbnails")
	private SnsYoutubeThumbnailSet thumbnailSet;

	public String getTitle()
	{
		return title;
	}

	public SnsYoutubeThumbnailSet getThumbnailSet()
	{
		return thumbnailSet;
	}
}
