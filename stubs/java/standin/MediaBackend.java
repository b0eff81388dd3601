/*
 * STAND-IN SERVER part (not app code): the media API (Brightcove catalog), images and the web pages (config_referrer_host).
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class MediaBackend {

    private MediaBackend() {
    }

    static void register() throws IOException {
    }
}
