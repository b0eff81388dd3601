package tv.talnolio.model;

import java.util.ArrayList;

public class VideoList
{
	private ArrayList<VideoObject> mVideoArrayList;

	/**
	 * Leaves the list null, so getVideoArrayList returns null until a list is set.
	 */
	public VideoList()
	{

	}

	/**
	 * Constructor used to create the VideoList object with the given video array list
	 * @param _vArrayList The ArrayList to be assigned to mVideoArrayList
	 */
	public VideoList(ArrayList<VideoObject> _vArrayList)
	{
		setVideoArrayList(_vArrayList);
	}

	public ArrayList<VideoObject> getVideoArrayList()
	{
		return mVideoArrayList;
	}

	/**
	 * Assigns the given array list to mVideoArrayList, or an empty list when it is null.
	 * @param _videoArrayList The ArrayList to be assigned to mVideoArrayList
	 */
	public void setVideoArrayList(ArrayList<VideoObject> _videoArrayList)
	{
		// The list is stored as given, not copied, so later changes by the caller show up here.
		if(_videoArrayList != null)
		{
			mVideoArrayList = _videoArrayList;
		}
		else
		{
			mVideoArrayList = new ArrayList<>();
		}
	}
}
