/*
 * Gson model of a leaderboard response: the ranking list under "top" and the current user's entry
 * under "user". With no setters, Gson fills it through the fields.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetLeaderboardResponse {

    @SerializedName("top")
    private List<PinoyHenyoLeaderboardEntry> leaderboardEntries;

    @SerializedName("user")
    private PinoyHenyoLeaderboardEntry userLeaderboardEntry;

    /**
     * Missing keys leave an empty list and a blank entry rather than nulls.
     */
    public GetLeaderboardResponse() {
        this.leaderboardEntries = new ArrayList<PinoyHenyoLeaderboardEntry>();
        this.userLeaderboardEntry = new PinoyHenyoLeaderboardEntry();
    }

    public List<PinoyHenyoLeaderboardEntry> getLeaderboardEntries() {
        return leaderboardEntries;
    }

    public PinoyHenyoLeaderboardEntry getUserLeaderboardEntry() {
        return userLeaderboardEntry;
    }
}
