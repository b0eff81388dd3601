/*
 * Message types, each with the string Gson uses for it in JSON. CANCEL_INVITE maps to "CANCEL
 * INVITE", with a space. Each type is parcelled as its ordinal and read back by
 * GcmMessageTypeCreator.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum GcmMessageType implements Parcelable{
    @SerializedName("NONE")
    NONE,
    @SerializedName("BROADCAST")
    BROADCAST,
    @SerializedName("START")
    START,
    @SerializedName("JOIN")
    JOIN,
    @SerializedName("INVITE")
    INVITE,
    @SerializedName("CANCEL INVITE")
    CANCEL_INVITE,
    @SerializedName("ACCEPT")
    ACCEPT,
	@SerializedName("DECLINE")
    DECLINE,
    @SerializedName("SEND")
    SEND,
    @SerializedName("ACK")
    ACK,
    @SerializedName("END")
    END;

    public static final Creator<GcmMessageType> CREATOR = new GcmMessageTypeCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes only the ordinal. The creator indexes values() with it, so 3 gives JOIN, and
        // reordering the constants changes how stored ints decode.
        out.writeInt(this.ordinal());
    }
}
