/*
 * Parcelable creator that rebuilds FBSnAccount through its protected Parcel constructor, which is
 * reachable here because both share a package.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FBSnAccountCreator implements Parcelable.Creator<FBSnAccount> {

        public final FBSnAccount createFromParcel(Parcel in) {
            return new FBSnAccount(in);
        }

        public final FBSnAccount[] newArray(int size) {
            return new FBSnAccount[size];
        }
}
