/*
 * Settings screen: after the base sub-activity setup, it sets the toolbar title and adds one newly
 * created SettingsFragment as its only content.
 */
package tv.talnolio.activity;

import android.os.Bundle;

import tv.talnolio.R;
import tv.talnolio.fragment.SettingsFragment;

/**
 * This Activity manages Surprise app's Settings
 */
public class SurpriseSettingsActivity extends AbstractSurpriseSubActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.general_settings));

		SettingsFragment settingsFragment = SettingsFragment.newInstance();
		addFragment(settingsFragment);
	}
}
