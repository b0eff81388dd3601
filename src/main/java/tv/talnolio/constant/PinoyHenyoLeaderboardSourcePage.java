/*
 * Pages a leaderboard can be opened from, each with a display name. Each page is parcelled as its
 * ordinal.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

public enum PinoyHenyoLeaderboardSourcePage implements Parcelable {
	MAIN_PAGE,
	PINOYHENYO_RESULT_PAGE;
	
	public static final Creator<PinoyHenyoLeaderboardSourcePage> CREATOR = new PinoyHenyoLeaderboardSourcePageCreator();
	
	/**
	 * MAIN_PAGE gives "Main Page" and PINOYHENYO_RESULT_PAGE gives "Pinoy Henyo Result Page".
	 */
	public final String getName() {
		String name = "";
		switch (this) {
            case MAIN_PAGE:
                name = "Main Page";
                break;
            case PINOYHENYO_RESULT_PAGE:
                name = "Pinoy Henyo Result Page";
                break;
            default:
                break;
		}
		return name;
	}
	
	@Override
	public final int describeContents() {
    	return 0;
    }
    	
    @Override
    public final void writeToParcel(Parcel out, int flags) {
    	// Paired with PinoyHenyoLeaderboardSourcePageCreator, which maps this int back by its
    	// index into values().
    	out.writeInt(this.ordinal());
    }
	
}
