package ph.com.calmebex.updater;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.UpdaterBackend;
import tv.talnolio.testing.Await;

/** The start's update check (SurpriseBaseActivity.onCreate → UpdaterService.checkForUpdates). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        UpdaterTestSupport.clearSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startGoesOnAndTheAnswerDecidesTheNextStart() throws Exception {
        // nothing stored yet: up to date, the app goes on
        assertEquals(0, UpdaterService.checkForUpdates(app));

        Await.until("the stored answer", () -> UpdaterTestSupport.stored(app).contains("related_updates"));
        JSONObject main = new JSONObject(UpdaterTestSupport.stored(app).getString("main_update", null));
        assertEquals(2, main.getInt("version_code"));
        assertEquals("https://updater.example/v1/apks/tv.talnolio-2.apk", main.getString("url"));
        // version 2 is offered, 1 is installed, the update is optional
        assertEquals(1, UpdaterService.checkForUpdates(app));
        Await.until("the second answer", () -> !UpdaterTestSupport.checking());
    }

    @Test
    public void statusFollowsTheAnswer() throws Exception {
        UpdaterBackend.APPS.get("tv.talnolio").addProperty("is_mandatory", 1);
        assertEquals(2, statusAfterAnswer());

        UpdaterBackend.APPS.get("tv.talnolio").addProperty("version_code", 1);
        assertEquals(0, statusAfterAnswer());

        // a newer version that is on the store only gives nothing to download
        UpdaterBackend.APPS.get("tv.talnolio").addProperty("version_code", 2);
        UpdaterBackend.APPS.get("tv.talnolio").addProperty("is_mandatory", 0);
        UpdaterBackend.APPS.get("tv.talnolio").addProperty("is_whitelisted", 0);
        assertEquals(0, statusAfterAnswer());
    }

    /** Runs a check, waits for its answer, and returns what the next check reports. */
    private int statusAfterAnswer() {
        UpdaterService.checkForUpdates(app);
        Await.until("the answer", () -> !UpdaterTestSupport.checking());
        int status = UpdaterService.checkForUpdates(app);
        Await.until("the second answer", () -> !UpdaterTestSupport.checking());
        return status;
    }
}
