package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply to a sent message. The game's state after the message arrives under "content";
 * its status tells whether the message ended the game.
 */
public class SendMessageResponse {

    @SerializedName("content")
    private GameData gameData = new GameData();

    public GameData getGameData() {
        return gameData;
    }
}
