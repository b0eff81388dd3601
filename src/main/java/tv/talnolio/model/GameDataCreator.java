/*
 * Parcelable creator that rebuilds GameData through its package-private Parcel constructor.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDataCreator implements Parcelable.Creator<GameData> {

    public final GameData createFromParcel(Parcel in) {
        return new GameData(in);
    }

    public final GameData[] newArray(int size) {
        return new GameData[size];
    }
}
