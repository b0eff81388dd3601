/*
 * Lists the social networks used for sign-in and maps each to a display label, a lower-case label
 * and a short label. NONE maps to an empty string in all three. The enum is Parcelable by writing
 * its ordinal, so reordering the constants changes what an existing parcel decodes to.
 */
package com.selvarex.ssohelper.constant;

import android.os.Parcel;
import android.os.Parcelable;

public enum SocialNetwork implements Parcelable {

    NONE,
    FACEBOOK,
    TWITTER;

    public final String getName() {
        String name = "";
        switch (this) {
            case FACEBOOK:
                name = "Facebook";
                break;
            case TWITTER:
                name = "Twitter";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * The lower-case label becomes a URL path segment in SsoUrls.getWebSocialSignInUrl; for
     * example, FACEBOOK yields /login/facebook.
     */
    public final String getLowerCaseName() {
        String name = "";
        switch (this) {
            case FACEBOOK:
                name = "facebook";
                break;
            case TWITTER:
                name = "twitter";
                break;
            default:
                break;
        }
        return name;
    }

    public final String getShortName() {
        String name = "";
        switch (this) {
            case FACEBOOK:
                name = "fb";
                break;
            case TWITTER:
                name = "tw";
                break;
            default:
                break;
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, and createFromParcel indexes values() with it, so the
        // writer and the reader must share the same constant order.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<SocialNetwork> CREATOR
            = new Parcelable.Creator<SocialNetwork>() {
        public SocialNetwork createFromParcel(Parcel in) {
            // An int outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
            return SocialNetwork.values()[in.readInt()];
        }

        public SocialNetwork[] newArray(int size) {
            return new SocialNetwork[size];
        }
    };
}
