/*
 * Holds one outgoing message for Gson to write as the request body. The constructor sets all six
 * fields, and nothing in the class reads them back, so the annotated key names are all the server
 * sees.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for sending a message to the partner (player_id) in a game's conversation.
 */
public class SendMessageRequirements {

    @SerializedName("player_id")
    private String recipientId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("message")
    private String message;

    @SerializedName("conversation_id")
    private String conversationId;

    @SerializedName("type")
    private int type;

    /**
     * Sent as a JSON number, not as formatted date text.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public SendMessageRequirements(String recipientId, String appName, String message, String conversationId, int type, long timestamp) {
        this.recipientId = recipientId;
        this.appName = appName;
        this.message = message;
        this.conversationId = conversationId;
        this.type = type;
        this.timestamp = timestamp;
    }
}
