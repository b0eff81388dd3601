/*
 * Hides the on-screen keyboard for an activity.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputUtility {
    /**
     * Hide soft keyboard.
     *
     * @param activity The activity used to hide the keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The window token comes from the focused view, so with no focus the call is skipped
        // rather than failing on a null view.
        if (inputManager.isAcceptingText()
                && activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
}
