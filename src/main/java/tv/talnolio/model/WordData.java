/*
 * Holds the game's word as Gson reads it and passes it between components as a one-string Parcel.
 * CREATOR starts from a new WordData and overwrites its word with the string that writeToParcel
 * wrote.
 */
package tv.talnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The word of a game, which the taga-sagot sees and the taga-tanong guesses.
 */
public class WordData implements Parcelable {

    /**
     * Starts as "", so a game whose JSON has no "word" key reads as empty, not null.
     */
    @SerializedName("word")
    private String word = "";

    public static final Parcelable.Creator<WordData> CREATOR = new Parcelable.Creator<WordData>() {
        @Override
        public WordData createFromParcel(Parcel in) {
            WordData wordData = new WordData();
            wordData.word = in.readString();
            return wordData;
        }

        @Override
        public WordData[] newArray(int size) {
            return new WordData[size];
        }
    };

    public String getWord() {
        return word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(word);
    }
}
