/*
 * Reports whether any network is connected or connecting; a null context, a missing service or no
 * active network each give false.
 */
package tv.talnolio.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null ;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
