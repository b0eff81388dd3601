package tv.talnolio.constant;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * The array reference is final, yet its elements remain writable.
 */
public class TestDeviceConstants {

	// Test device ids for ad requests.
	public static final String[] testDeviceIds = 
		{PublisherAdRequest.DEVICE_ID_EMULATOR};

}
