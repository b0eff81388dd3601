package tv.talnolio.activity;

import android.os.Bundle;

import tv.talnolio.R;
import tv.talnolio.fragment.AldubPlaylistFragment;

/**
 * The drawer's Aldub section: the Aldub playlists under the toolbar.
 */
public class AldubActivity extends AbstractSurpriseSubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.aldub_title));

        AldubPlaylistFragment fragment = AldubPlaylistFragment.newInstance();
        // No pager shows this fragment, so it is marked visible here for its page analytics.
        fragment.setUserVisibleHint(true);
        showFragment(fragment);
    }
}
