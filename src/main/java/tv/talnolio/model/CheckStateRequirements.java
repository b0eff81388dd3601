package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body asking which players of a game are ready.
 */
public class CheckStateRequirements {

    @SerializedName("game_id")
    private String gameId;

    public CheckStateRequirements(String gameId) {
        this.gameId = gameId;
    }
}
