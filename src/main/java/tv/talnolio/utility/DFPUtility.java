/*
 * Builds an ad request for the Google publisher ads SDK, registering test devices only when a
 * boolean resource turns that on.
 */
package tv.talnolio.utility;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import tv.talnolio.R;
import tv.talnolio.constant.TestDeviceConstants;

public class DFPUtility {
    public static PublisherAdRequest buildAdRequest(Context context) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // When the flag is false, no test device is added and a plain request is built.
        if (context.getResources().getBoolean(R.bool.ads_test_devices_enabled)) {
            for (String testDeviceId : TestDeviceConstants.testDeviceIds) {
                builder.addTestDevice(testDeviceId);
            }
        }
        return builder.build();
    }
}
