/*
 * Facebook account model that adds an email to SnAccount, serialized under "email" and parcelled
 * after the base account fields. The email doubles as the displayed identity.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FBSnAccount extends SnAccount {

    @SerializedName("email")
    private String email;

    public FBSnAccount() {
        email = "";
    }

    /** Parcelable **/
    public static final Parcelable.Creator<FBSnAccount> CREATOR = new FBSnAccountCreator();

    /**
     * Lets SnAccount read its own fields first, then reads email, which writeToParcel writes last.
     */
    protected FBSnAccount(Parcel in) {
        super(in);

        this.email = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns "" for an account built by the no-arg constructor whose email was never set.
     */
    @Override
    public String getDisplayableIdentity() {
        return email;
    }

    /**
     * Writes the inherited fields one by one, then email; the part before email must match what
     * SnAccount(Parcel) reads, or the fields shift.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(accessToken);
        out.writeString(accessTokenSecret);
        out.writeString(status);
        out.writeString(type);
        out.writeString(name);
        out.writeString(profilePictureUrl);
        out.writeString(email);
    }
}
