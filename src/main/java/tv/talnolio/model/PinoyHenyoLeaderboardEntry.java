package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * A player's row on the leaderboard: the player's fields plus score and rank. A blank entry has
 * empty names, score 0 and rank 0 (not ranked).
 */
public class PinoyHenyoLeaderboardEntry extends PinoyHenyoPlayer {

    @SerializedName("score")
    private int score;

    @SerializedName("rank")
    private int rank;

    public PinoyHenyoLeaderboardEntry() {
        super();
        score = 0;
        rank = 0;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
