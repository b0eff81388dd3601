/*
 * Gson model of the end-game reply: the game content under "content", plus message id, end status
 * and score. Gson calls the no-arg constructor before filling fields, so keys missing from the
 * JSON keep the defaults set there.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.PinoyHenyoEndGameStatus;

public class EndGameResponse extends PinoyHenyoGameObject {

    @SerializedName("content")
    private GameData gameData;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("status")
    private PinoyHenyoEndGameStatus status;

    @SerializedName("score")
    private int score;

    /**
     * Defaults mean absent keys yield an empty GameData, an empty message id, status NONE and
     * score 0 rather than nulls.
     */
    public EndGameResponse() {
        gameData = new GameData();
        messageId = "";
        status = PinoyHenyoEndGameStatus.NONE;
        score = 0;
    }

    public GameData getGameData() {
        return gameData;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public PinoyHenyoEndGameStatus getStatus() {
        return status;
    }

    public void setStatus(PinoyHenyoEndGameStatus status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
