package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.PinoyHenyoLeaderboardOption;

/**
 * Request body for a leaderboard: daily, weekly or monthly, for the period of a date
 * ("yyyy-MM-dd").
 */
public class GetLeaderboardRequirements {

    @SerializedName("option")
    private PinoyHenyoLeaderboardOption option;

    @SerializedName("period")
    private String period;

    public GetLeaderboardRequirements(PinoyHenyoLeaderboardOption option, String period) {
        this.option = option;
        this.period = period;
    }
}
