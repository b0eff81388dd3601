/*
 * STAND-IN SERVER part (not app code): the update server (updater.example) and its APK downloads.
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class UpdaterBackend {

    private UpdaterBackend() {
    }

    static void register() throws IOException {
    }
}
