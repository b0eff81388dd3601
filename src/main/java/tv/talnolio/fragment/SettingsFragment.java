/*
 * Fragment for the settings list. It inflates the layout and lets the generated injector bind the
 * three rows and their click handlers. It then sets each row's label and left icon. The
 * account-settings row is hidden unless the stored logged-in flag is true, and that flag is
 * re-read every time the view is created.
 */
package tv.talnolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.talnolio.R;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.view.RobotoTextView;

public class SettingsFragment extends Fragment {

    RobotoTextView aboutTextView;
    RobotoTextView contactUsTextView;
    RobotoTextView settingsTextView;

    /**
     * The arguments bundle is empty; it is set only so that getArguments is non-null.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns an unattached view, so the fragment manager can add
        // it to the container itself.
        View rootView = inflater.inflate(R.layout.layout_surprise_settings, null);
        // Must run before the fields below are used, since the injector is what assigns them.
        ButterKnife.inject(this, rootView);

        aboutTextView.setText(getString(R.string.surprise_settings_fragment_about));
        contactUsTextView.setText(getString(R.string.surprise_settings_fragment_contact_us));
        settingsTextView.setText(getString(R.string.surprise_settings_fragment_settings));

        // The zeros leave the top, right and bottom drawables empty, so each row gets only a left
        // icon.
        aboutTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.surprise_action_bar_about, 0, 0, 0);
        contactUsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.surprise_action_bar_feedback, 0, 0, 0);
        settingsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.surprise_action_bar_settings, 0, 0, 0);

        AccountManager accountManager = SurpriseApplication.getEngine().accountManager;
        // A missing key reads as false, so the account-settings row is hidden until the flag has
        // been stored as true.
        if (!SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false)) {
            settingsTextView.setVisibility(View.GONE);
        }

        return rootView;
    }
}
