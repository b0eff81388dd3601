package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the game transcript sent with an abuse report: who said it and what.
 */
public class PinoyHenyoConversationObject {

    @SerializedName("name")
    private String name;

    @SerializedName("content")
    private String content;

    public PinoyHenyoConversationObject(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
