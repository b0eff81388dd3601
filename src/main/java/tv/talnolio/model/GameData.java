/*
 * Parcelable and Gson model of one game: both players, the word, end status, score, elapsed time
 * and sponsored data, plus the gameId field from PinoyHenyoGameObject. Gson fills it from JSON
 * under the annotated keys. The Parcel constructor and writeToParcel must keep one field order for
 * Android to restore it, and GameDataCreator calls that constructor.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.PinoyHenyoEndGameStatus;

public class GameData extends PinoyHenyoGameObject implements Parcelable {

    @SerializedName("player_a")
    private PinoyHenyoPlayer playerA;

    @SerializedName("player_b")
    private PinoyHenyoPlayer playerB;

    @SerializedName("word")
    private WordData wordData;

    @SerializedName("status")
    private PinoyHenyoEndGameStatus status;

    @SerializedName("score")
    private int score;

    /**
     * JSON key is "elapse_time"; the field name differs, so renaming either side breaks the
     * mapping.
     */
    @SerializedName("elapse_time")
    private int elapsedTime;

    /**
     * Left null by the no-arg constructor, unlike the other object fields.
     */
    @SerializedName("sponsored")
    private SponsoredData sponsoredData;

    /**
     * Gives non-null defaults so keys absent from the JSON keep empty players and word, status
     * NONE, and zero score and time.
     */
    public GameData() {
        playerA = new PinoyHenyoPlayer();
        playerB = new PinoyHenyoPlayer();
        wordData = new WordData();
        status = PinoyHenyoEndGameStatus.NONE;
        score = 0;
        elapsedTime = 0;
    }

    public PinoyHenyoPlayer getPlayerA() {
        return playerA;
    }

    public void setPlayerA(PinoyHenyoPlayer playerA) {
        this.playerA = playerA;
    }

    public PinoyHenyoPlayer getPlayerB() {
        return playerB;
    }

    public void setPlayerB(PinoyHenyoPlayer playerB) {
        this.playerB = playerB;
    }

    public WordData getWordData() {
        return wordData;
    }

    public void setWordData(WordData wordData) {
        this.wordData = wordData;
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

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public SponsoredData getSponsoredData() {
        return sponsoredData;
    }

    public void setSponsoredData(SponsoredData sponsoredData) {
        this.sponsoredData = sponsoredData;
    }

    /** Parcelable **/
    public static final Parcelable.Creator<GameData> CREATOR = new GameDataCreator();

    /**
     * Reads in exactly the order writeToParcel writes: gameId, playerA, playerB, wordData, status,
     * score, elapsedTime, sponsoredData.
     */
    GameData(Parcel in) {
        this.gameId = in.readString();
        // Passes this class's loader so the nested Parcelable types in the same package can be
        // found when unparcelling.
        this.playerA = in.readParcelable(GameData.class.getClassLoader());
        this.playerB =  in.readParcelable(GameData.class.getClassLoader());
        this.wordData = in.readParcelable(GameData.class.getClassLoader());
        // Reads status with readParcelable, matching the writeParcelable call in writeToParcel.
        this.status = in.readParcelable(PinoyHenyoEndGameStatus.class.getClassLoader());
        this.score = in.readInt();
        this.elapsedTime = in.readInt();
        this.sponsoredData = in.readParcelable(SponsoredData.class.getClassLoader());
    }

    /**
     * Returns 0 because nothing written here needs special object handling such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(gameId);
        out.writeParcelable(playerA, flags);
        out.writeParcelable(playerB, flags);
        out.writeParcelable(wordData, flags);
        out.writeParcelable(status, flags);
        out.writeInt(score);
        out.writeInt(elapsedTime);
        out.writeParcelable(sponsoredData, flags);
    }
}
