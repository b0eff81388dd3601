/*
 * Names the ways a game can end and sends each through a Parcel as its ordinal alone.
 * writeToParcel stores that int, and CREATOR turns it back into the constant by indexing values().
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a game ended; the server sends and the app parses these names as they are.
 */
public enum PinoyHenyoEndGameStatus implements Parcelable {
    NONE,
    COMPLETED,
    TIMEOUT,
    TERMINATED,
    GAME_NOT_FOUND;

    public static final Creator<PinoyHenyoEndGameStatus> CREATOR = new Creator<PinoyHenyoEndGameStatus>() {
        @Override
        public PinoyHenyoEndGameStatus createFromParcel(Parcel in) {
            // This depends on the reader having the same constant order as the writer. An int
            // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            return PinoyHenyoEndGameStatus.values()[in.readInt()];
        }

        @Override
        public PinoyHenyoEndGameStatus[] newArray(int size) {
            return new PinoyHenyoEndGameStatus[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.ordinal());
    }
}
