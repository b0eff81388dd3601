/*
 * STAND-IN SERVER part (not app code): the app API's social feeds, comments, likes, retweets, replies, shares and linked accounts.
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class SnsBackend {

    private SnsBackend() {
    }

    static void register() throws IOException {
    }
}
