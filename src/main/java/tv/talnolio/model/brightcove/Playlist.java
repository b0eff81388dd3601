package tv.talnolio.model.brightcove;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One playlist of the find-all-playlists answer, with the fields the categories list asks for.
 */
public class Playlist {

    /**
     * Gson turns a numeric JSON id into its literal string, so it compares with the string-array
     * ids.
     */
    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("shortDescription")
    private String mDescription;

    @SerializedName("videos")
    private ArrayList<BaseVideo> mVideos;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public ArrayList<BaseVideo> getVideos() {
        return mVideos;
    }
}
