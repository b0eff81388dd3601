/*
 * Checks for email apps and launches one through SENDTO intents. isEmailAppAvailable queries the
 * same action with a bare mailto: URI, so callers can use it to confirm a mail handler exists
 * before sendEmail opens a chooser for the given URI.
 */
package tv.talnolio.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailUtility {
    public static boolean isEmailAppAvailable(Context context) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        // Returns true when at least one installed activity matches the intent.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() != 0;
    }

    public static void sendEmail(Context context, Uri uri) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(uri);
        context.startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
