/*
 * Row model for a message list, bundling a player, a message and that message's status. Every
 * field is set through the constructor and can be replaced by its setter.
 */
package tv.talnolio.model;

import tv.talnolio.constant.PinoyHenyoMessageStatus;

public class PinoyHenyoMessageListItem {

    private PinoyHenyoPlayer player;
    private PinoyHenyoMessage message;
    private PinoyHenyoMessageStatus status;

    public PinoyHenyoMessageListItem(PinoyHenyoPlayer player, PinoyHenyoMessage message, PinoyHenyoMessageStatus status) {
        this.player = player;
        this.message = message;
        this.status = status;
    }

    public PinoyHenyoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(PinoyHenyoPlayer player) {
        this.player = player;
    }

    public PinoyHenyoMessage getMessage() {
        return message;
    }

    public void setMessage(PinoyHenyoMessage message) {
        this.message = message;
    }

    public PinoyHenyoMessageStatus getStatus() {
        return status;
    }

    public void setStatus(PinoyHenyoMessageStatus status) {
        this.status = status;
    }
}
