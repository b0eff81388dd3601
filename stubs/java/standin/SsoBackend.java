/*
 * STAND-IN SERVER part (not app code): the SSO accounts pages and API (SsoUrls' hosts).
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class SsoBackend {

    private SsoBackend() {
    }

    static void register() throws IOException {
    }
}
