/*
 * Shows short toasts, skipping empty messages, and turns a SurpriseError into text for the user.
 */
package tv.talnolio.utility;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import tv.talnolio.model.SurpriseError;
import tv.talnolio.volley.utility.VolleyFeedErrorHelper;

public class ToastUtility {
	public static void showToast(Context context, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showError(Context context, SurpriseError error) {
		// A null context shows nothing, and an error whose message resolves to empty text is
		// dropped by showToast.
		if(context != null) {
		    String message = VolleyFeedErrorHelper.getErrorMessage(context, error.getError());
			ToastUtility.showToast(context, message);
		}
	}
}
