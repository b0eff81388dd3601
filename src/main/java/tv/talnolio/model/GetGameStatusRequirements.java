package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body asking for a game's final state.
 */
public class GetGameStatusRequirements {

    @SerializedName("game_id")
    private String gameId;

    public GetGameStatusRequirements(String gameId) {
        this.gameId = gameId;
    }
}
