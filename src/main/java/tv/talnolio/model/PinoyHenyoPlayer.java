/*
 * Player model read from JSON by Gson and passed between Android components as a Parcelable. The
 * no-arg constructor gives every String and object field a non-null default, and
 * getDisplayableName builds a display name from those fields. The Parcel constructor and
 * writeToParcel share one field order, and PinoyHenyoPlayerCreator calls that constructor to
 * rebuild a player.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.PinoyHenyoPlayerType;

public class PinoyHenyoPlayer implements Parcelable {

    @SerializedName("username")
    protected String username;

    @SerializedName("first_name")
    protected String firstName;

    @SerializedName("last_name")
    protected String lastName;

    @SerializedName("user_id")
    protected String userId;

    @SerializedName("photo_url")
    protected String photoUrl;

    /**
     * Has no SerializedName, so Gson reads it under the field name "playerType".
     */
    protected PinoyHenyoPlayerType playerType;

    @SerializedName("facebook")
    protected SnAccount facebookAccount;

    @SerializedName("twitter")
    protected SnAccount twitterAccount;

    /**
     * Not set by the no-arg constructor, so it defaults to false.
     */
    @SerializedName("gamemaster")
    protected boolean isGameMaster;

    /**
     * Empty strings and blank accounts keep getDisplayableName and callers away from nulls when
     * JSON omits these keys.
     */
    public PinoyHenyoPlayer() {
        username = "";
        firstName = "";
        lastName = "";
        userId = "";
        photoUrl = "";
        playerType = PinoyHenyoPlayerType.NONE;
        facebookAccount = new SnAccount();
        twitterAccount = new SnAccount();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photo_url) {
        this.photoUrl = photo_url;
    }

    public PinoyHenyoPlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PinoyHenyoPlayerType playerType) {
        this.playerType = playerType;
    }

    public SnAccount getFacebookAccount() {
        return facebookAccount;
    }

    public void setFacebookAccount(SnAccount facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    public SnAccount getTwitterAccount() {
        return twitterAccount;
    }

    public void setTwitterAccount(SnAccount twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Boolean getIsGameMaster() {
        return isGameMaster;
    }

    /**
     * Unboxes into a primitive; passing null throws NullPointerException.
     */
    public void setIsGameMaster(Boolean isGameMaster) {
        this.isGameMaster = isGameMaster;
    }

    /**
     * Uses "first last" only when both are non-empty; first "Juan" with last "Cruz" gives "Juan
     * Cruz", and an empty last name returns username.
     */
    public String getDisplayableName() {
        return (firstName.isEmpty() || lastName.isEmpty()) ? username : firstName + ' ' +
            lastName;
    }

    /** Parcelable **/
    public static final Creator<PinoyHenyoPlayer> CREATOR = new PinoyHenyoPlayerCreator();

    /**
     * Reads in the same order writeToParcel writes; any change to one side must be made on the
     * other.
     */
    protected PinoyHenyoPlayer(Parcel in) {
        this.username = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userId = in.readString();
        this.photoUrl = in.readString();
        // playerType, facebookAccount and twitterAccount are read with readParcelable to match
        // their writeParcelable calls.
        this.playerType = in.readParcelable(PinoyHenyoPlayer.class.getClassLoader());
        this.facebookAccount = in.readParcelable(SnAccount.class.getClassLoader());
        this.twitterAccount = in.readParcelable(SnAccount.class.getClassLoader());
        // Restores the boolean from the 1/0 int written last by writeToParcel.
        this.isGameMaster = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings, then the type and both accounts, then isGameMaster.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(username);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(userId);
        out.writeString(photoUrl);
        out.writeParcelable(playerType, flags);
        out.writeParcelable(facebookAccount, flags);
        out.writeParcelable(twitterAccount, flags);
        // Parcel has no plain boolean write here, so true is stored as 1 and false as 0.
        out.writeInt(this.isGameMaster ? 1 : 0);
    }
}
