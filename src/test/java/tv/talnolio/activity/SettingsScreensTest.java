/*
 * Drives SurpriseSettingsActivity and the screens its rows open. openSettings builds the activity
 * and idles the main looper, then each test clicks a row and reads the next started activity from
 * the shadow. The about test builds SurpriseAboutActivity from the captured intent and checks the
 * URL its WebView loaded. Contact us is clicked once with no mail handler and again after a mailto
 * activity is registered in the shadow PackageManager. The account row depends on a stored login
 * flag.
 */
package tv.talnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.talnolio.R;
import tv.talnolio.constant.SourceType;
import tv.talnolio.manager.SharedPreferencesManager;

/** Drawer row 2's settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private SurpriseSettingsActivity openSettings() {
        SurpriseSettingsActivity settings = Robolectric.setupActivity(SurpriseSettingsActivity.class);
        // Runs work the activity posted during creation before any view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void aboutShowsTheBundledPage() {
        SurpriseSettingsActivity settings = openSettings();
        settings.findViewById(R.id.surprise_settings_fragment_textview_about).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SurpriseAboutActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so it gets the extras the settings screen sent.
        SurpriseAboutActivity about = Robolectric.buildActivity(SurpriseAboutActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WebView page = (WebView) about.findViewById(R.id.about_webview);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(about.getString(R.string.about_title), ((Toolbar) about.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void contactUsMailsSupportOrSaysThereIsNoMailApp() {
        SurpriseSettingsActivity settings = openSettings();
        View contactUs = settings.findViewById(R.id.surprise_settings_fragment_textview_contact_us);

        contactUs.performClick();
        assertEquals(settings.getString(R.string.surprise_error_no_email_app), ShadowToast.getTextOfLatestToast());
        // With no handler, nothing is started and only the toast appears.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        // An implicit startActivity matches only filters with the DEFAULT category, so the filter
        // needs it together with the action and the mailto scheme.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("mail.example", "mail.example.Compose");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        contactUs.performClick();

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mailto URI is percent-encoded: the at sign becomes %40 and the space becomes %20.
        assertEquals(Uri.parse("mailto:support%40app.example?subject=Sample%20App"), send.getData());
    }

    @Test
    public void accountSettingsRowOnlyWhenSignedIn() {
        assertEquals(View.GONE, openSettings().findViewById(R.id.surprise_settings_fragment_textview_settings).getVisibility());

        // Stored before a second, fresh settings screen is opened, so that screen sees the flag
        // when it is created.
        SharedPreferencesManager.putBoolean("Key Safezone Is Logged In", true);
        SurpriseSettingsActivity settings = openSettings();
        View row = settings.findViewById(R.id.surprise_settings_fragment_textview_settings);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SurpriseAccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The source extra is a Serializable enum, so comparing by identity checks that it is
        // exactly FROM_DRAWER.
        assertTrue(next.getSerializableExtra("source") == SourceType.FROM_DRAWER);
    }
}
