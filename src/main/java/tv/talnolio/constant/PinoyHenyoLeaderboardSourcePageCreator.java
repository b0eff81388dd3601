/*
 * Reads the int written by writeToParcel and returns the constant at that index in values(): 0 is
 * MAIN_PAGE and 1 is PINOYHENYO_RESULT_PAGE. Other ints throw ArrayIndexOutOfBoundsException.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

final class PinoyHenyoLeaderboardSourcePageCreator implements Parcelable.Creator<PinoyHenyoLeaderboardSourcePage> {

    @Override
    public final PinoyHenyoLeaderboardSourcePage createFromParcel(Parcel in) {
        int tmpVal = in.readInt();
        return PinoyHenyoLeaderboardSourcePage.values()[tmpVal];
    }

    @Override
    public final PinoyHenyoLeaderboardSourcePage[] newArray(int size) {
        return new PinoyHenyoLeaderboardSourcePage[size];
    }
}
