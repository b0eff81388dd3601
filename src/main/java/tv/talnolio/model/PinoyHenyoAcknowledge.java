package tv.talnolio.model;

/**
 * An ACK push: the partner received the message with this id. It carries no game id, so the game
 * screen's check against the current game does not drop it.
 */
public class PinoyHenyoAcknowledge {

    private String messageId;

    public PinoyHenyoAcknowledge(String messageId) {
        this.messageId = messageId;
    }
}
