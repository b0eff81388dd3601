/*
 * One thumbnail image; Gson reads only its "url" key.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class SnsYoutubeThumbnail
{
	@SerializedName("url")
	private String url;

	public String getUrl()
	{
		return url;
	}
}
