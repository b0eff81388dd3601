/*
 * Gson request body for ending a game, sent as five strings under appname, player_id, game_id,
 * status and mode. Status and mode are plain strings here, while EndGameResponse reads its status
 * as PinoyHenyoEndGameStatus.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class EndGameRequirements {

    @SerializedName("appname")
    private String appName;

    @SerializedName("player_id")
    private String playerId;

    @SerializedName("game_id")
    private String gameId;

    @SerializedName("status")
    private String endGameStatus;


    @SerializedName("mode")
    private String gameMode;

    /**
     * Argument order is appName, playerId, gameId, endGameStatus, gameMode; all five are Strings,
     * so swapped arguments still compile and go out under the wrong keys.
     */
    public EndGameRequirements(String appName, String playerId, String gameId, String endGameStatus, String gameMode) {
        this.appName = appName;
        this.playerId = playerId;
        this.gameId = gameId;
        this.endGameStatus = endGameStatus;
        this.gameMode = gameMode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getEndGameStatus() {
        return endGameStatus;
    }

    public void setEndGameStatus(String gameEndStatus) {
        this.endGameStatus = gameEndStatus;
    }

    public String getGameMode() {
        return gameMode;
    }

    /**
     * Despite its parameter name, this sets the mode sent under "mode", not the status.
     */
    public void setGameMode(String gameEndStatus) {
        this.gameMode = gameEndStatus;
    }
}
