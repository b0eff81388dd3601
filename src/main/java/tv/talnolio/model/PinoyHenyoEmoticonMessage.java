/*
 * Emoticon chat message encoded as the ":emoticon:" prefix followed by a resource name.
 * getProtocolMessage builds that text, and setResourceNameFromGcm reads the name back out of an
 * incoming one.
 */
package tv.talnolio.model;

public class PinoyHenyoEmoticonMessage extends PinoyHenyoMessage {

    public static final String PROTOCOL_IDENTIFIER = ":emoticon:";

    private String mEmoticonResourceName;

    public PinoyHenyoEmoticonMessage(String senderId, String receiverId, String timestamp, String emoticonResourceName) {
        super(senderId, receiverId, timestamp, 0);
        mEmoticonResourceName = emoticonResourceName;
    }

    public String getResourceName() {
        return mEmoticonResourceName;
    }

    public void setResourceName(String emoticonResourceName) {
        mEmoticonResourceName = emoticonResourceName;
    }

    /**
     * Resource name "smile" produces ":emoticon:smile".
     */
    public String getProtocolMessage() {
        return PROTOCOL_IDENTIFIER + mEmoticonResourceName;
    }

    /**
     * Takes the piece after the first ":emoticon:"; input without it throws
     * ArrayIndexOutOfBoundsException, and any text after a second marker is dropped.
     */
    public void setResourceNameFromGcm(String gcmMessage)  {
        mEmoticonResourceName = gcmMessage.split(":emoticon:")[1];
    }
}
