/*
 * Holds an author's id, name and picture, which Gson reads from the "id", "name" and "picture"
 * keys, and moves them between components as a Parcel of three strings. CREATOR rebuilds an author
 * through the Parcel constructor, and the no-argument constructor gives a blank author.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Who wrote a comment or a feed item. Parcelled inside SnsFacebookComment.
 */
public class SnsFacebookCommentAuthor implements Parcelable
{
	/**
	 * Android calls this to rebuild an author from a Parcel; the reading itself is left to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<SnsFacebookCommentAuthor> CREATOR = new Parcelable.Creator<SnsFacebookCommentAuthor>()
	{
		public final SnsFacebookCommentAuthor createFromParcel(Parcel source)
		{
			return new SnsFacebookCommentAuthor(source);
		}

		public final SnsFacebookCommentAuthor[] newArray(int size)
		{
			return new SnsFacebookCommentAuthor[size];
		}
	};

	@SerializedName("id")
	private String userId;

	@SerializedName("name")
	private String authorName;

	@SerializedName("picture")
	private String authorPicture;

	public SnsFacebookCommentAuthor(String userId, String authorName, String authorPicture)
	{
		this.userId = userId;
		this.authorName = authorName;
		this.authorPicture = authorPicture;
	}

	/**
	 * Empty strings rather than nulls, so a blank author's getters return "" and its parcel holds
	 * no nulls.
	 */
	public SnsFacebookCommentAuthor()
	{
		this("", "", "");
	}

	public SnsFacebookCommentAuthor(Parcel source)
	{
		// Read in the order writeToParcel writes.
		userId = source.readString();
		authorName = source.readString();
		authorPicture = source.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Three strings in this fixed order; a new field has to go at the same position here and
		// in the Parcel constructor.
		dest.writeString(userId);
		dest.writeString(authorName);
		dest.writeString(authorPicture);
	}

	public String getAuthorName()
	{
		return authorName;
	}

	public String getAuthorPicture()
	{
		return authorPicture;
	}
}
