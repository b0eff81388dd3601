/*
 * Polls a condition while running the Robolectric main looper, so answers that other threads post
 * back to it get applied. The test fails if the condition does not hold within 20 seconds.
 */
package tv.talnolio.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: answers arrive on other threads. */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before every check, so even a condition that already holds lets
            // pending main-thread work run once first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                // A 20 ms pause between polls gives the background threads time to post their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before fail throws.
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }
}
