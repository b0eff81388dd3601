/*
 * Base pages with the Gson names "social", "videos" and "pinoyhenyo", while NONE keeps "NONE" in
 * capitals. Each page is parcelled as its ordinal and restored by SurpriseBasePageCreator, so the
 * order of the constants must stay fixed.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum SurpriseBasePage implements Parcelable{
    @SerializedName("NONE")
    NONE,
    @SerializedName("social")
    SOCIAL,
    @SerializedName("videos")
    VIDEOS,
    @SerializedName("pinoyhenyo")
    PINOYHENYO;

    public static final Creator<SurpriseBasePage> CREATOR = new SurpriseBasePageCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.ordinal());
    }
}
