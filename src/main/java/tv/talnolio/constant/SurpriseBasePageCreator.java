/*
 * Maps a parcelled ordinal back to a SurpriseBasePage, for example 2 gives VIDEOS. Out-of-range
 * ints throw ArrayIndexOutOfBoundsException.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

final class SurpriseBasePageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int tmpVal = in.readInt();
        return SurpriseBasePage.values()[tmpVal];
    }

    @Override
    public final Object[] newArray(int size) {
        return new SurpriseBasePage[size];
    }
}
