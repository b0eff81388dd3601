/*
 * Game modes with a display name and an API name. Each mode is parcelled as its ordinal and
 * restored through PinoyHenyoGameModeCreator.
 */
package tv.talnolio.constant;

import android.os.Parcel;
import android.os.Parcelable;

public enum PinoyHenyoGameMode implements Parcelable{
	QUICK_PLAY,
	PLAY_WITH_FRIEND;
	
	public static final Creator<PinoyHenyoGameMode> CREATOR = new PinoyHenyoGameModeCreator();
	
	public final String getName() {
		String name = "";
		switch (this) {
			case QUICK_PLAY:
				name = "Quick Play";
				break;
			case PLAY_WITH_FRIEND:
				name = "Play With Friend";
			default:
				break;
		}
		return name;
	}
	
	/**
	 * Gives the lowercase API form, for example QUICK_PLAY gives "quick_play".
	 */
	public final String getApiName() {
		String name = "";
		switch (this) {
			case QUICK_PLAY:
				name = "quick_play";
				break;
			case PLAY_WITH_FRIEND:
				name = "play_with_friend";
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
    	// The creator indexes values() with this int, so both ends depend on the same constant
    	// order.
    	out.writeInt(this.ordinal());
    }

}
