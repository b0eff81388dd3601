/*
 * Parcelable creator that rebuilds PinoyHenyoPlayer through its protected Parcel constructor,
 * which is reachable here because both share a package.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PinoyHenyoPlayerCreator implements Parcelable.Creator<PinoyHenyoPlayer> {

    public final PinoyHenyoPlayer createFromParcel(Parcel in) {
        return new PinoyHenyoPlayer(in);
    }

    public final PinoyHenyoPlayer[] newArray(int size) {
        return new PinoyHenyoPlayer[size];
    }
}
