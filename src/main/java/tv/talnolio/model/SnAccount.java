package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A linked social network account. FBSnAccount and TWSnAccount add the field that identifies the
 * account to the user; a plain SnAccount has none.
 */
public class SnAccount implements Parcelable {

    @SerializedName("user_id")
    protected String userId;

    @SerializedName("access_token")
    protected String accessToken;

    @SerializedName("access_token_secret")
    protected String accessTokenSecret;

    @SerializedName("status")
    protected String status;

    @SerializedName("type")
    protected String type;

    @SerializedName("name")
    protected String name;

    @SerializedName("profile_picture_url")
    protected String profilePictureUrl;

    /**
     * Empty-string defaults, like the subclasses, so an account that was never linked reads as
     * "" rather than null.
     */
    public SnAccount() {
        userId = "";
        accessToken = "";
        accessTokenSecret = "";
        status = "";
        type = "";
        name = "";
        profilePictureUrl = "";
    }

    /**
     * Reads the seven fields in the order writeToParcel writes them. Subclasses read their own
     * field after calling this.
     */
    protected SnAccount(Parcel in) {
        this.userId = in.readString();
        this.accessToken = in.readString();
        this.accessTokenSecret = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.profilePictureUrl = in.readString();
    }

    /** Parcelable **/
    public static final Parcelable.Creator<SnAccount> CREATOR = new Parcelable.Creator<SnAccount>() {

        @Override
        public SnAccount createFromParcel(Parcel in) {
            return new SnAccount(in);
        }

        @Override
        public SnAccount[] newArray(int size) {
            return new SnAccount[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    /**
     * What the account settings screen shows for the account. The base account has nothing to
     * show beyond its name.
     */
    public String getDisplayableIdentity() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match the order in which the Parcel constructor reads the fields
        // back.
        out.writeString(userId);
        out.writeString(accessToken);
        out.writeString(accessTokenSecret);
        out.writeString(status);
        out.writeString(type);
        out.writeString(name);
        out.writeString(profilePictureUrl);
    }
}
