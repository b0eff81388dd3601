package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a game's conversation. A SEND push is read into this class whole, so its game
 * id, message id, content and score come from the push's top-level keys.
 */
public class PinoyHenyoMessage extends PinoyHenyoGameObject {

    @SerializedName("message_id")
    private String messageId = "";

    @SerializedName("content")
    private String content = "";

    /**
     * Above 0 when the message's guess was the word.
     */
    @SerializedName("score")
    private int score;

    public PinoyHenyoMessage() {
    }

    public PinoyHenyoMessage(String gameId, String messageId, String content, int score) {
        this.gameId = gameId;
        this.messageId = messageId;
        this.content = content;
        this.score = score;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    /**
     * Keeps the text before the emoticon marker, e.g. "Oo:emoticon:emoticon_oo_max" gives "Oo".
     */
    public void setContentFromGcm(String gcmContent) {
        this.content = gcmContent.split(":emoticon:")[0];
    }
}
