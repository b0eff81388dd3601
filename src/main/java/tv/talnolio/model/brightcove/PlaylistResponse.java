/*
 * Gson target for one page of a playlist query: the playlists under "items" plus the paging values
 * page_number, page_size and total_count. Fields missing from the JSON keep their Java defaults,
 * null for the list and 0 for the counts.
 */
package tv.talnolio.model.brightcove;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistResponse {

    @SerializedName("items")
    private ArrayList<Playlist> mPlaylists;

    @SerializedName("page_number")
    private int mPageNumber;

    @SerializedName("page_size")
    private int mPageSize;

    @SerializedName("total_count")
    private int mTotalCount;

    /**
     * Returns the stored list itself, so a caller's changes to it alter this response.
     */
    public ArrayList<Playlist> getmPlaylists() {
        return mPlaylists;
    }

    public void setmPlaylists(ArrayList<Playlist> mPlaylists) {
        this.mPlaylists = mPlaylists;
    }

    public int getmPageNumber() {
        return mPageNumber;
    }

    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public int getmTotalCount() {
        return mTotalCount;
    }

    public void setmTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }
}
