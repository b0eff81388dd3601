/*
 * Rebuilds a GcmMessageType from the ordinal written by writeToParcel. An int outside 0..10 throws
 * ArrayIndexOutOfBoundsException.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

final class GcmMessageTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int tmpVal = in.readInt();
        return GcmMessageType.values()[tmpVal];
    }

    @Override
    public final Object[] newArray(int size) {
        return new GcmMessageType[size];
    }
}
