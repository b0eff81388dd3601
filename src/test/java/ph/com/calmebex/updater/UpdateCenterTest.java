/*
 * Checks how UpdaterActivity follows UpdaterService from the checking screen to its next state.
 * setUp creates one service per test and registers its binder with the shadow application, so the
 * activity's bindService reaches that same instance. The activity itself requests the service's
 * start. runTheStartedService delivers that request to the existing service, and the test then
 * waits on Await.until for the screen or activity the answer leads to. UpdaterBackend's static
 * fields, set before the activity is built, choose what the server answers.
 */
package ph.com.calmebex.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;
import standin.UpdaterBackend;
import tv.talnolio.testing.Await;

/** UpdaterActivity binds UpdaterService and follows its messages. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCenterTest {

    private Application app;
    /**
     * Created once in setUp and reused for every start, so the bound binder and the started
     * service are the same object.
     */
    private ServiceController<UpdaterService> service;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Resets UpdaterService's static fields and the other singletons through Statics.clear, so
        // a busy flag or stored updates from an earlier test can't carry over.
        UpdaterTestSupport.clearSingletons();
        app = RuntimeEnvironment.getApplication();
        // the system creates the service and hands its binder to whoever binds it
        service = Robolectric.buildService(UpdaterService.class).create();
        // onBind is taken before any start, so the binder already exists when the activity binds
        // during setup().
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdaterService.class), service.get().onBind(null));
    }

    @Test
    public void updatesOpenTheList() {
        UpdaterActivity center = Robolectric.buildActivity(UpdaterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.checkingForUpdatesLayout).getVisibility());

        runTheStartedService();
        Await.until("the list", () -> shadowOf(center).peekNextStartedActivity() != null);

        assertEquals(UpdaterListActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        // After handing over to the list the activity closes itself, so it must be finishing.
        assertTrue(center.isFinishing());
    }

    @Test
    public void serverErrorShowsItsScreenAndRetryChecksAgain() {
        // Set before the activity is built, so the very first check meets the failure.
        UpdaterBackend.failing = true;
        UpdaterActivity center = Robolectric.buildActivity(UpdaterActivity.class).setup().get();

        runTheStartedService();
        Await.until("the error screen", () -> center.findViewById(R.id.responseCodeErrorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, center.findViewById(R.id.checkingForUpdatesLayout).getVisibility());

        UpdaterBackend.failing = false;
        // Retry issues a new start request, which has to be delivered again before the list can
        // open.
        center.findViewById(R.id.updater_clickable_textview_retry_response_code_error).performClick();
        runTheStartedService();
        Await.until("the list", () -> shadowOf(center).peekNextStartedActivity() != null);
        assertEquals(UpdaterListActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNewerVersionShowsUpToDate() {
        // A version_code of 1 and an empty related array leave nothing newer to offer.
        UpdaterBackend.APPS.get("tv.talnolio").addProperty("version_code", 1);
        UpdaterBackend.APPS.get("tv.talnolio").add("related", new com.google.gson.JsonArray());
        UpdaterActivity center = Robolectric.buildActivity(UpdaterActivity.class).setup().get();

        runTheStartedService();
        Await.until("the up-to-date screen", () -> center.findViewById(R.id.upToDateLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, center.findViewById(R.id.checkingForUpdatesLayout).getVisibility());
    }

    /** The activity's registration is acknowledged and it starts the service: runs that start as the system. */
    private void runTheStartedService() {
        // The activity asks for the start only after its registration with the bound service is
        // acknowledged, which can come after setup() returns, so this polls.
        Await.until("the service start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdaterService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) calls onStartCommand with flags 0 and startId 1 on the instance from
        // setUp.
        service.withIntent(start).startCommand(0, 1);
    }
}
