/*
 * The constructor sets all three fields, and Gson writes them as the JSON keys player_id, appname
 * and message_id.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body acknowledging a received message to its sender (player_id).
 */
public class AcknowledgeMessageRequirements {

    /**
     * The JSON key comes from the annotation, not the field name, so renaming recipientId leaves
     * the request body unchanged.
     */
    @SerializedName("player_id")
    private String recipientId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("message_id")
    private String messageId;

    public AcknowledgeMessageRequirements(String recipientId, String appName, String messageId) {
        this.recipientId = recipientId;
        this.appName = appName;
        this.messageId = messageId;
    }
}
