/*
 * STAND-IN SERVER part (not app code): the analytics collector (applog.example).
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class AnalyticsBackend {

    private AnalyticsBackend() {
    }

    static void register() throws IOException {
    }
}
