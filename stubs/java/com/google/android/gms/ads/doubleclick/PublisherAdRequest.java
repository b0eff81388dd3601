// Stand-in for Google Play services' DFP PublisherAdRequest, which no registry serves in the form
// the app calls; see README. A request only keeps the test devices it was built with: the stand-in
// ads ask no server.
package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PublisherAdRequest {

    /** The test device id that stands for any emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final List<String> testDevices;

    private PublisherAdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
    }

    public static final class Builder {

        private final List<String> testDevices = new ArrayList<String>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(testDevices);
        }
    }
}
