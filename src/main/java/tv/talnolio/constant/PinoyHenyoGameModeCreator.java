/*
 * Turns a parcelled ordinal back into a PinoyHenyoGameMode: 0 is QUICK_PLAY and 1 is
 * PLAY_WITH_FRIEND. Any other int throws an index exception.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

final class PinoyHenyoGameModeCreator implements Parcelable.Creator<PinoyHenyoGameMode> {

    @Override
    public final PinoyHenyoGameMode createFromParcel(Parcel in) {
        int tmpVal = in.readInt();
        return PinoyHenyoGameMode.values()[tmpVal];
    }

    @Override
    public final PinoyHenyoGameMode[] newArray(int size) {
        return new PinoyHenyoGameMode[size];
    }
}
