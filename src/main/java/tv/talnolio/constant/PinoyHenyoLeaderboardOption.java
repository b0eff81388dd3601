/*
 * Leaderboard periods that Gson reads and writes as "daily", "weekly" and "monthly". getName gives
 * the capitalized label.
 */
package tv.talnolio.constant;

import com.google.gson.annotations.SerializedName;

public enum PinoyHenyoLeaderboardOption {
	@SerializedName("daily")
	DAILY,
	@SerializedName("weekly")
	WEEKLY,
	@SerializedName("monthly")
	MONTHLY;
	
	/**
	 * Gives the display label, for example WEEKLY gives "Weekly"; the empty default is only a
	 * fallback.
	 */
	public final String getName() {
		String name = "";
		switch (this) {
            case DAILY:
                name = "Daily";
                break;
            case WEEKLY:
                name = "Weekly";
                break;
            case MONTHLY:
                name = "Monthly";
                break;
            default:
                break;
		}
		return name;
	}
	
}
