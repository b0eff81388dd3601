/*
 * Bundles the settings for starting playback of one video (its URL, starting position, whether it
 * plays at once, and its duration) and passes them between components as a Parcelable. The
 * no-argument and Parcel constructors start from an empty URL and zero or false values; the
 * four-argument constructor sets every field directly.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPlayerObject implements Parcelable
{
	private String videoUrl;
	private int startingPosition;
	private boolean isPlayingAtStart;
	private int duration;

	public static final Creator<VideoPlayerObject> CREATOR = new Creator<VideoPlayerObject>()
	{
		@Override
		public VideoPlayerObject createFromParcel(Parcel in)
		{
			return new VideoPlayerObject(in);
		}

		@Override
		public VideoPlayerObject[] newArray(int size)
		{
			return new VideoPlayerObject[size];
		}
	};

	public VideoPlayerObject()
	{
		initializeValues();
	}

	public VideoPlayerObject(Parcel source)
	{
		initializeValues();
		readFromParcel(source);
	}

	/**
	 * Used to initialize object values
	 */
	private void initializeValues()
	{
		videoUrl = "";
		startingPosition = 0;
		isPlayingAtStart = false;
		duration = 0;
	}

	/**
	 * Used to initialize object with actual values
	 */
	public VideoPlayerObject(String _url, int _pos, boolean _isPlaying, int _duration)
	{
		// Unlike the other constructors, this one skips initializeValues, so a null _url stays
		// null.
		videoUrl = _url;
		startingPosition = _pos;
		isPlayingAtStart = _isPlaying;
		duration = _duration;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(videoUrl);
		dest.writeInt(startingPosition);
		// The flag is written as a single byte, 1 for true and 0 for false; readFromParcel turns
		// any nonzero byte back into true.
		dest.writeByte((byte) (isPlayingAtStart? 1 : 0));
		dest.writeInt(duration);
	}

	@SuppressWarnings("ConstantConditions")
	private void readFromParcel(Parcel source)
	{
		videoUrl = source.readString();
		// Reads follow the write order exactly: a string, an int, a byte, then an int.
		startingPosition = source.readInt();
		isPlayingAtStart = source.readByte() != 0;
		duration = source.readInt();
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String _videoUrl)
	{
		videoUrl = _videoUrl;
	}

	public int getStartingPosition()
	{
		return startingPosition;
	}

	public void setStartingPosition(int _startingPosition)
	{
		startingPosition = _startingPosition;
	}

	public boolean isPlayingAtStart()
	{
		return isPlayingAtStart;
	}

	public void setPlayingAtStart(boolean _playingAtStart)
	{
		isPlayingAtStart = _playingAtStart;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int _duration)
	{
		duration = _duration;
	}
}
