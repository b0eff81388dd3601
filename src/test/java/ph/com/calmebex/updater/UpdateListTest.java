/*
 * Exercises UpdaterListActivity over an answer stored by a real check. setUp clears the
 * singletons, runs UpdaterService.checkForUpdates and waits until the service's isBusy flag
 * clears, so the stored main and related updates are there before any list is built. Each test
 * opens the list through openListWithRoom, then clicks a row's action button. It then waits for
 * what follows: an installer intent, a store intent, a failure toast or a storage dialog.
 * Downloads are saved under Updates/ on external storage, named from the app's name and version.
 */
package ph.com.calmebex.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.UpdaterBackend;
import tv.talnolio.testing.Await;

/** UpdaterListActivity: the stored updates, a row's download and the installer it opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        UpdaterTestSupport.clearSingletons();
        app = RuntimeEnvironment.getApplication();
        // The list reads what this check stores, so it has to finish before any activity is
        // created.
        UpdaterService.checkForUpdates(app);
        Await.until("the stored answer", () -> !UpdaterTestSupport.checking());
    }

    @Test
    public void downloadOfTheMainUpdateOpensTheInstaller() throws Exception {
        UpdaterListActivity list = openListWithRoom();
        LinearLayout main = (LinearLayout) list.findViewById(R.id.updater_update_center_linearlayout_main_app_item);
        ListView related = (ListView) list.findViewById(R.id.updater_update_center_listview_related_apps);
        assertEquals("Surprise", text(main, R.id.updater_update_item_textview_name));
        // The stored answer holds two related apps; position 1 is the Radio row used in
        // storeOnlyAppOpensTheStore.
        assertEquals(2, related.getAdapter().getCount());

        main.findViewById(R.id.updater_update_item_button_action).performClick();
        // The download runs off the main thread, so this polls until the installer is started for
        // a result.
        Await.until("the installer", () -> shadowOf(list).peekNextStartedActivityForResult() != null);

        Intent install = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK's path is the intent's data. Its bytes must equal what UpdaterBackend serves
        // under tv.talnolio-2.apk, the file the stored url names.
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Updates/Surprise-2.apk"), apk);
        assertArrayEquals(UpdaterBackend.APKS.get("tv.talnolio-2.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals("Downloaded: tap to install", text(main, R.id.updater_update_item_textview_state));
    }

    @Test
    public void storeOnlyAppOpensTheStore() {
        UpdaterListActivity list = openListWithRoom();
        ListView related = (ListView) list.findViewById(R.id.updater_update_center_listview_related_apps);
        // The row is built straight from the adapter, so the click doesn't depend on the ListView
        // having laid out its children.
        LinearLayout radio = (LinearLayout) related.getAdapter().getView(1, null, related);
        assertEquals("Radio", text(radio, R.id.updater_update_item_textview_name));

        radio.findViewById(R.id.updater_update_item_button_action).performClick();
        Await.until("the store", () -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals("market://details?id=ph.example.radio", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void changedFileAndLackOfRoomReachTheirScreens() {
        // the file on the server changed after the check, so its SHA-1 no longer matches
        UpdaterBackend.APKS.put("tv.talnolio-2.apk", "another build".getBytes());
        // The bytes change after setUp's check stored the checksum, so the downloaded file no
        // longer matches it.
        UpdaterListActivity list = openListWithRoom();
        LinearLayout main = (LinearLayout) list.findViewById(R.id.updater_update_center_linearlayout_main_app_item);

        main.findViewById(R.id.updater_update_item_button_action).performClick();
        Await.until("the failure", () -> "Download of Surprise failed.".equals(ShadowToast.getTextOfLatestToast()));

        // A failed download must not open the installer, must leave no file behind and must put
        // the button back to Download.
        assertNull(shadowOf(list).peekNextStartedActivityForResult());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Updates/Surprise-2.apk").exists());
        assertEquals("Download", text(main, R.id.updater_update_item_button_action));

        // no external storage and no room inside
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The same button now ends in an AlertDialog, read through ShadowDialog's latest dialog.
        main.findViewById(R.id.updater_update_item_button_action).performClick();
        assertEquals("Not enough storage space for the download.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** The list screen on a device with mounted external storage that has room. */
    private UpdaterListActivity openListWithRoom() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes the path, then the block count, free blocks and available blocks,
        // and gives the external directory free blocks for the activity's storage check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        return Robolectric.buildActivity(UpdaterListActivity.class).setup().get();
    }

    private static String text(LinearLayout row, int id) {
        // Also used for the action button, which is a TextView too.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
