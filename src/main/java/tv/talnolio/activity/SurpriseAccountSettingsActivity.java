/*
 * Shows either a web-link page or the account settings page, chosen once in onCreate from the
 * launching intent. Both fragments are built up front from the intent's url and source type. The
 * showAccountSettings flag records which page the activity opened on, and later calls depend on
 * it: refreshLinkedAccounts redraws the settings page only in settings mode and otherwise finishes
 * the activity. showWebLink reuses the same web-link fragment instance with new arguments.
 */
package tv.talnolio.activity;

import android.os.Bundle;
import android.view.MenuItem;

import tv.talnolio.R;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.fragment.AccountSettingsFragment;
import tv.talnolio.fragment.WebLinkFragment;

public class SurpriseAccountSettingsActivity extends AbstractSurpriseSubActivity {

    private static final String logTag = SurpriseAccountSettingsActivity.class.getSimpleName();
    private AccountSettingsFragment accountSettingsFragment;
    private WebLinkFragment webLinkFragment;
    /**
     * True only when the activity opened on account settings; refreshLinkedAccounts reads it to
     * choose between redrawing the page and finishing.
     */
    private boolean showAccountSettings = false;

    private SocialNetwork socialNetwork;
    private SourceType sourceType;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            sourceType = (SourceType) getIntent().getSerializableExtra("source");
            socialNetwork
                    = (SocialNetwork) getIntent().getSerializableExtra("launch web link for social network");
            url = getIntent().getStringExtra("url");
        }

        setToolbarTitle(getString(R.string.account_settings_title));

        webLinkFragment = WebLinkFragment.newInstance(url, sourceType);
        accountSettingsFragment = AccountSettingsFragment.newInstance(sourceType);

        // Any non-null social network extra selects the web-link page; its value is not read
        // anywhere else here.
        if (socialNetwork != null) {
            showAccountSettings = false;
            showFragment(webLinkFragment);
        } else {
            showAccountSettings = true;
            showFragment(accountSettingsFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Replaces the web-link fragment's arguments with the given url and source, using the same
     * keys onCreate reads from the intent, then shows that same instance again.
     */
    public final void showWebLink(String url, SourceType sourceType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("source", sourceType);
        webLinkFragment.setArguments(bundle);
        showFragment(webLinkFragment);
    }

    /**
     * Value 1 re-reads both the Facebook and Twitter link states from the settings fragment's
     * account manager; any other value only shows the settings page again. When the activity
     * opened on the web link, it finishes instead.
     */
    public final void refreshLinkedAccounts(int linkedAccount) {
        if (showAccountSettings) {
            switch (linkedAccount) {
                case 1:
                    accountSettingsFragment.facebookItem
                            .setLinked(accountSettingsFragment.accountManager.isFacebookLinked());
                    accountSettingsFragment.twitterItem
                            .setLinked(accountSettingsFragment.accountManager.isTwitterLinked());
                    break;
                default:
                    break;
            }
            showFragment(accountSettingsFragment);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back key here.
            case android.R.id.home:
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
