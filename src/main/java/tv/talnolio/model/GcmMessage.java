package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.GcmMessageType;

/**
 * Envelope of a push message: its type, id and content. The content is a JSON object for most
 * types (a game or a player) and a plain string for SEND, so it is kept as a JsonElement.
 */
public class GcmMessage implements Parcelable {

    @SerializedName("type")
    private GcmMessageType type = GcmMessageType.NONE;

    @SerializedName("message_id")
    private String messageId = "";

    @SerializedName("content")
    private JsonElement content;

    public GcmMessageType getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * A string content as it is; an object content as its JSON text, ready for Gson.
     */
    public String getContent() {
        if (content == null || content.isJsonNull()) {
            return "";
        }
        return content.isJsonPrimitive() ? content.getAsString() : content.toString();
    }

    /** Parcelable **/
    public static final Parcelable.Creator<GcmMessage> CREATOR = new Parcelable.Creator<GcmMessage>() {
        @Override
        public GcmMessage createFromParcel(Parcel in) {
            GcmMessage message = new GcmMessage();
            message.type = in.readParcelable(GcmMessageType.class.getClassLoader());
            message.messageId = in.readString();
            String json = in.readString();
            message.content = json == null ? null : JsonParser.parseString(json);
            return message;
        }

        @Override
        public GcmMessage[] newArray(int size) {
            return new GcmMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(type, flags);
        out.writeString(messageId);
        out.writeString(content == null ? null : content.toString());
    }
}
