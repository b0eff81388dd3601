/*
 * Loads typefaces from the application's asset folder into public static fields that other code
 * reads directly. loadFonts must run before any field is read, because each field stays null until
 * then; the application class calls it during start-up. Several groups share files: the two Open
 * Sans Alt fields read the same assets as the plain Open Sans fields.
 */
package tv.talnolio.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Holds no instance state; every typeface lives in a static field filled by loadFonts.
 */
public class Fonts {
	public static Typeface robotoRegular;
	public static Typeface robotoBold;
	public static Typeface robotoBoldItalic;
	public static Typeface robotoThin;

	public static Typeface dosisRegular;
	public static Typeface dosisBold;
	public static Typeface dosisLight;
	public static Typeface dosisMedium;

	public static Typeface openSansRegular;
	public static Typeface openSansBold;

	public static Typeface enterSansmanBoldItalic;
	public static Typeface openSansRegularAlt;
	public static Typeface openSansBoldAlt;

	public static Typeface impact;
	public static Typeface digitalDisplay;

	public static Typeface helveticaRoundedBlack;
	public static Typeface helveticaRoundedBold;

	/**
	 * Each call recreates every field from assets, replacing any earlier objects; the context is
	 * used only to obtain its AssetManager.
	 */
	public static void loadFonts(Context context) {
		AssetManager assetManager = context.getAssets();

		// ROBOTO
		robotoRegular = Typeface.createFromAsset(assetManager, "fonts/Roboto_Regular.ttf");
		robotoBold = Typeface.createFromAsset(assetManager, "fonts/Roboto_Bold.ttf");
		robotoBoldItalic = Typeface.createFromAsset(assetManager, "fonts/Roboto_BoldItalic.ttf");
		robotoThin = Typeface.createFromAsset(assetManager, "fonts/Roboto_Thin.ttf");

		// DOSIS
		dosisRegular = Typeface.createFromAsset(assetManager, "fonts/Dosis-Regular.otf");
		dosisBold = Typeface.createFromAsset(assetManager, "fonts/Dosis-Bold.otf");
		dosisLight = Typeface.createFromAsset(assetManager, "fonts/Dosis-Light.otf");
		dosisMedium = Typeface.createFromAsset(assetManager, "fonts/Dosis-Medium.otf");

		// OPEN SANS
		openSansBold = Typeface.createFromAsset(assetManager, "fonts/OpenSans-Bold.ttf");
		openSansRegular = Typeface.createFromAsset(assetManager, "fonts/OpenSans-Regular.ttf");

		//ENTERSANSMAN
		enterSansmanBoldItalic = Typeface.createFromAsset(assetManager, "fonts/Enter-Sansman-BoldItalic.ttf");

		// Reads the same two files as openSansRegular and openSansBold above, so the Alt fields
		// give those fonts a second name.
		openSansRegularAlt = Typeface.createFromAsset(assetManager, "fonts/OpenSans-Regular.ttf");
		openSansBoldAlt = Typeface.createFromAsset(assetManager, "fonts/OpenSans-Bold.ttf");

		//IMPACT
		impact = Typeface.createFromAsset(assetManager, "fonts/impact.ttf");
		// Sits under the IMPACT heading but loads its own, separate asset file.
		digitalDisplay = Typeface.createFromAsset(assetManager, "fonts/digital_display_tfb.ttf");

		// HELVETICA ROUNDED
		helveticaRoundedBlack = Typeface.createFromAsset(assetManager, "fonts/HelveticaRoundedLTStd-Black.otf");
		helveticaRoundedBold = Typeface.createFromAsset(assetManager, "fonts/HelveticaRoundedLTStd-Bold.otf");
	}

}
