/*
 * Picks a user-facing string resource for a Volley error: a NoConnectionError yields the
 * no-internet message, and any other error, including null, yields the generic unknown-error
 * message.
 */
package tv.talnolio.volley.utility;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import tv.talnolio.R;

public class VolleyFeedErrorHelper {
	
	public static final String TAG = VolleyFeedErrorHelper.class.getSimpleName();

	public static String getErrorMessage(Context context, VolleyError error) {
		Resources res = context.getResources();
		
		String message = res.getString(R.string.unknown_error_message);
		if (error != null && error instanceof NoConnectionError)
			message = res.getString(R.string.no_internet_connection);
		
		return message;
	}
	
}
