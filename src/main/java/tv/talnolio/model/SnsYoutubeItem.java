/*
 * Models one video entry in the feed by extending the base item. Gson fills kind, etag, snippet,
 * statistics and nextPageToken, along with sn_type, sort_key and time_ago. getLoadMoreKey returns
 * nextPageToken, not sortKey, so paging for this type depends on that token. Two helpers build
 * links from the inherited itemId: a web address with a v query parameter, and a vnd.youtube
 * scheme address.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import org.apache.http.message.BasicNameValuePair;

import tv.talnolio.utility.StringUtility;

public class SnsYoutubeItem extends AbstractSnsItem
{
	private static final String YOUTUBE_URL_QUERY_KEY_VIDEO_ID = "v";

	private static final String BASE_URL_YOUTUBE = "http://www.youtube.com";

	private static final String INTENT_URL_YOUTUBE = "vnd.youtube://";

	@SerializedName("kind")
	private String kind;

	@SerializedName("etag")
	private String etag;

	@SerializedName("snippet")
	private SnsYoutubeSnippet snippet;

	@SerializedName("statistics")
	private SnsYoutubeStatistics statistics;

	@SerializedName("sn_type")
	private String snType;

	@SerializedName("nextPageToken")
	private String nextPageToken;

	@SerializedName("sort_key")
	private String sortKey;

	@SerializedName("time_ago")
	private String timeAgo;

	@Override
	public String getLoadMoreKey()
	{
		return nextPageToken;
	}

	public String getKind()
	{
		return kind;
	}

	public void setKind(String kind)
	{
		this.kind = kind;
	}

	public String getEtag()
	{
		return etag;
	}

	public void setEtag(String etag)
	{
		this.etag = etag;
	}

	public SnsYoutubeSnippet getSnippet()
	{
		return snippet;
	}

	public void setSnippet(SnsYoutubeSnippet snippet)
	{
		this.snippet = snippet;
	}

	public SnsYoutubeStatistics getStatistics()
	{
		return statistics;
	}

	public void setStatistics(SnsYoutubeStatistics statistics)
	{
		this.statistics = statistics;
	}

	public String getSnType()
	{
		return snType;
	}

	public void setSnType(String snType)
	{
		this.snType = snType;
	}

	public String getNextPageToken()
	{
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken)
	{
		this.nextPageToken = nextPageToken;
	}

	public String getSortKey()
	{
		return sortKey;
	}

	public void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}

	public String getTimeAgo()
	{
		return timeAgo;
	}

	public void setTimeAgo(String timeAgo)
	{
		this.timeAgo = timeAgo;
	}

	public String getYoutubeUrl()
	{
		// The query part comes from StringUtility.toPairString applied to the name v and the
		// inherited itemId, and is appended after the base address and a question mark.
		return BASE_URL_YOUTUBE + "?" + StringUtility.toPairString(new BasicNameValuePair(YOUTUBE_URL_QUERY_KEY_VIDEO_ID, itemId));
	}

	public String getIntentUrl()
	{
		return INTENT_URL_YOUTUBE + itemId;
	}
}
