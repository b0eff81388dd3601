/*
 * Builds nested paths under the external storage root: the app folder, then PinoyHenyo inside it,
 * then Game-Results inside that.
 */
package tv.talnolio.constant;

import android.os.Environment;

import java.io.File;

public class ExternalStorageConstants {
	
	public static final String appDir = Environment.getExternalStorageDirectory() + File.separator + "EatBulaga-Mobile";
	public static final String pinoyHenyoDir = appDir + File.separator + "PinoyHenyo";
	public static final String gameResultsDir = pinoyHenyoDir + File.separator + "Game-Results";

}
