package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Anything that belongs to one game and carries its id. The id defaults to "", never null.
 */
public class PinoyHenyoGameObject {

    @SerializedName("game_id")
    protected String gameId = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
