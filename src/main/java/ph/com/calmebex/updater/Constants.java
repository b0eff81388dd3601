/*
 * Holds the update feed URL in a public, non-final static field, so any code may read or reassign
 * it.
 */
package ph.com.calmebex.updater;

public class Constants {
	public static String updateUrl = "https://updater.example/v1/updates.json";
}
