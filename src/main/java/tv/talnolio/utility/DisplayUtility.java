/*
 * Converts 15 dp to pixels using the screen's horizontal dpi; for example, an xdpi of 320 gives 30
 * px.
 */
package tv.talnolio.utility;

import android.content.Context;

public class DisplayUtility {
    public static int getFifteenDpPixels(Context context) {
        return Math.round((context.getResources().getDisplayMetrics().xdpi / 160.0f) * 15.0f);
    }
}
