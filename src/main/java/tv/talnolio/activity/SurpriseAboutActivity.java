/*
 * Shows the about screen: sets the toolbar title from a string resource and shows a fresh
 * SurpriseAboutFragment through the inherited showFragment.
 */
package tv.talnolio.activity;

import android.os.Bundle;

import tv.talnolio.R;
import tv.talnolio.fragment.SurpriseAboutFragment;

public class SurpriseAboutActivity extends AbstractSurpriseSubActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.about_title));

        showFragment(SurpriseAboutFragment.newInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
