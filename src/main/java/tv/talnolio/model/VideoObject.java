/*
 * Describes one video as Gson-mapped strings plus a list of tags, and carries it between Android
 * components as a Parcelable. Both constructors first set every field to an empty string or an
 * empty list, so a freshly built instance has no null fields. The Parcel constructor then
 * overwrites those fields with values read in the same order that writeToParcel wrote them.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoObject implements Parcelable
{
	@SerializedName("duration")
	private String duration;

	@SerializedName("status")
	private String status;

	@SerializedName("sthumbnail")
	private String sThumbnail;

	@SerializedName("video_bcdate")
	private String videoBCDate;

	@SerializedName("video_description")
	private String videoDescription;

	@SerializedName("video_id")
	private String videoId;

	@SerializedName("video_pubdate")
	private String videoPubDate;

	@SerializedName("video_title")
	private String videoTitle;

	@SerializedName("video_udate")
	private String videoUDate;

	@SerializedName("video_url")
	private String videoUrl;

	/**
	 * setVideoTags stores the caller's list itself, so later changes to that list show up here.
	 */
	@SerializedName("video_tags")
	private ArrayList<String> videoTags;

	public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>()
	{
		@Override
		public VideoObject createFromParcel(Parcel in)
		{
			return new VideoObject(in);
		}

		@Override
		public VideoObject[] newArray(int size)
		{
			return new VideoObject[size];
		}
	};

	public VideoObject()
	{
		initializeValues();
	}

	public VideoObject(Parcel source)
	{
		// Must run before the read: readStringList adds into a list that already exists rather
		// than creating one.
		initializeValues();
		readFromParcel(source);
	}

	/**
	 * Initialize some variable values to avoid null exception
	 */
	private void initializeValues()
	{
		duration = "";
		status = "";
		sThumbnail = "";
		videoBCDate = "";
		videoDescription = "";
		videoId = "";
		videoPubDate = "";
		videoTitle = "";
		videoUDate = "";
		videoUrl = "";
		videoTags = new ArrayList<>();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order of these eleven writes is the parcel format; readFromParcel must read the same
		// values in the same order, or each field receives its neighbour's value.
		dest.writeString(duration);
		dest.writeString(status);
		dest.writeString(sThumbnail);
		dest.writeString(videoBCDate);
		dest.writeString(videoDescription);
		dest.writeString(videoId);
		dest.writeString(videoPubDate);
		dest.writeString(videoTitle);
		dest.writeString(videoUDate);
		dest.writeString(videoUrl);
		// Written last so that it pairs with the readStringList call at the end of readFromParcel.
		dest.writeStringList(videoTags);
	}

	/**
	 * Read Source Parcel
	 * @param src The parcel to read the fields from, in the order they were written
	 */
	private void readFromParcel(Parcel src)
	{
		// readString gives back null where null was written, so a field that was null before
		// parcelling is null again afterwards, whatever initializeValues set.
		duration = src.readString();
		status = src.readString();
		sThumbnail = src.readString();
		videoBCDate = src.readString();
		videoDescription = src.readString();
		videoId = src.readString();
		videoPubDate = src.readString();
		videoTitle = src.readString();
		videoUDate = src.readString();
		videoUrl = src.readString();
		// Fills the list created by initializeValues in place, so videoTags keeps the same list
		// object it had before the read.
		src.readStringList(videoTags);
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String _duration)
	{
		duration = _duration;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String _status)
	{
		status = _status;
	}

	public String getsThumbnail()
	{
		return sThumbnail;
	}

	public void setsThumbnail(String _sThumbnail)
	{
		sThumbnail = _sThumbnail;
	}

	public String getVideoBCDate()
	{
		return videoBCDate;
	}

	public void setVideoBCDate(String _videoBCDate)
	{
		videoBCDate = _videoBCDate;
	}

	public String getVideoDescription()
	{
		return videoDescription;
	}

	public void setVideoDescription(String _videoDescription)
	{
		videoDescription = _videoDescription;
	}

	public String getVideoId()
	{
		return videoId;
	}

	public void setVideoId(String _videoId)
	{
		videoId = _videoId;
	}

	public String getVideoPubDate()
	{
		return videoPubDate;
	}

	public void setVideoPubDate(String _videoPubDate)
	{
		videoPubDate = _videoPubDate;
	}

	public String getVideoTitle()
	{
		return videoTitle;
	}

	public void setVideoTitle(String _videoTitle)
	{
		videoTitle = _videoTitle;
	}

	public String getVideoUDate()
	{
		return videoUDate;
	}

	public void setVideoUDate(String _videoUDate)
	{
		videoUDate = _videoUDate;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String _videoUrl)
	{
		videoUrl = _videoUrl;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes alter this object's tags.
	 */
	public ArrayList<String> getVideoTags()
	{
		return videoTags;
	}

	public void setVideoTags(ArrayList<String> _videoTags)
	{
		videoTags = _videoTags;
	}
}
