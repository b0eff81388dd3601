/*
 * Names a player's role in a game and sends it through a Parcel as its ordinal, which CREATOR
 * turns back into the constant by indexing values().
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player's role in a game: the taga-sagot holds the word, the taga-tanong guesses it.
 */
public enum PinoyHenyoPlayerType implements Parcelable {
    NONE,
    TAGASAGOT,
    TAGATANONG;

    public static final Creator<PinoyHenyoPlayerType> CREATOR = new Creator<PinoyHenyoPlayerType>() {
        @Override
        public PinoyHenyoPlayerType createFromParcel(Parcel in) {
            // Ordinal 1 reads back as TAGASAGOT and 2 as TAGATANONG, so inserting or reordering
            // constants changes what already written ints mean.
            return PinoyHenyoPlayerType.values()[in.readInt()];
        }

        @Override
        public PinoyHenyoPlayerType[] newArray(int size) {
            return new PinoyHenyoPlayerType[size];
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
