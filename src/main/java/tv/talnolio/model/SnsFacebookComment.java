/*
 * Represents one comment on a post: its id, author, text, like count and whether the current user
 * liked it. Gson can fill it from JSON, and it can be passed between Android components as a
 * Parcelable. The no-arg and Parcel constructors first call initializeValues, so fields start as
 * empty strings, a fresh author, zero and false. The Parcel constructor then overwrites them
 * through readFromParcel, which must read fields in the same order writeToParcel writes them,
 * because a Parcel is read back by position.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SnsFacebookComment implements Parcelable
{
	/**
	 * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<SnsFacebookComment> CREATOR = new Parcelable.Creator<SnsFacebookComment>()
	{
		public final SnsFacebookComment createFromParcel(Parcel source)
		{
			return new SnsFacebookComment(source);
		}

		public final SnsFacebookComment[] newArray(int size)
		{
			return new SnsFacebookComment[size];
		}
	};

	@SerializedName("id")
	private String commentId;

	@SerializedName("from")
	private SnsFacebookCommentAuthor commentAuthor;

	@SerializedName("message")
	private String commentMessage;

	@SerializedName("like_count")
	private int likeCount;

	@SerializedName("user_likes")
	private boolean userLikes;

	public SnsFacebookComment(String commentId, SnsFacebookCommentAuthor commentAuthor, String commentMessage, int likeCount, boolean userLikes)
	{
		this.commentId = commentId;
		this.commentAuthor = commentAuthor;
		this.commentMessage = commentMessage;
		this.likeCount = likeCount;
		this.userLikes = userLikes;
	}

	public SnsFacebookComment()
	{
		initializeValues();
	}

	public SnsFacebookComment(Parcel source)
	{
		initializeValues();
		readFromParcel(source);
	}

	private void initializeValues()
	{
		commentId = "";
		commentAuthor = new SnsFacebookCommentAuthor();
		commentMessage = "";
		likeCount = 0;
		userLikes = false;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(commentId);
		// The author is written as a nested Parcelable, so readFromParcel reads it back with the
		// SnsFacebookCommentAuthor class loader in the same position.
		dest.writeParcelable(commentAuthor, flags);
		dest.writeString(commentMessage);
		dest.writeInt(likeCount);
		// The flag is stored as one byte, 1 for true and 0 for false; readFromParcel treats any
		// nonzero byte as true.
		dest.writeByte((byte) (userLikes ? 1 : 0));
	}

	private void readFromParcel(Parcel in)
	{
		commentId = in.readString();
		commentAuthor = in.readParcelable(SnsFacebookCommentAuthor.class.getClassLoader());
		commentMessage = in.readString();
		likeCount = in.readInt();
		userLikes = in.readByte() != 0;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public void setCommentId(String commentId)
	{
		this.commentId = commentId;
	}

	public SnsFacebookCommentAuthor getCommentAuthor()
	{
		return commentAuthor;
	}

	public void setCommentAuthor(SnsFacebookCommentAuthor commentAuthor)
	{
		this.commentAuthor = commentAuthor;
	}

	public String getCommentMessage()
	{
		return commentMessage;
	}

	public void setCommentMessage(String commentMessage)
	{
		this.commentMessage = commentMessage;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	public boolean isUserLikes()
	{
		return userLikes;
	}

	public void setUserLikes(boolean userLikes)
	{
		this.userLikes = userLikes;
	}
}
