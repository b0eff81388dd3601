/*
 * STAND-IN SERVER part (not app code): the app API's game (matchmaking, invitations, messages, leaderboard) and push delivery.
 * Its routes are registered with StandInServer; data files are in stubs/data.
 */
package standin;

import java.io.IOException;

public final class GameBackend {

    private GameBackend() {
    }

    static void register() throws IOException {
    }
}
