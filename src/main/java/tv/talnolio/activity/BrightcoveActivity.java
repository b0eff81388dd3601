package tv.talnolio.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;

import tv.talnolio.R;
import tv.talnolio.fragment.BrightCoveListFragment;
import tv.talnolio.fragment.BrightCoveVideoPageFragment;

/**
 * Shows one playlist's videos, and a chosen video's page on top of it. The playlist comes in the
 * extras "Intent Key Playlist Id", "Intent Key Playlist Name" and "Intent Key Source Name".
 */
public class BrightcoveActivity extends AbstractSurpriseSubActivity {

    private String source;

    private String playlistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String playlistId = intent.getStringExtra("Intent Key Playlist Id");
        source = intent.getStringExtra("Intent Key Source Name");
        playlistName = intent.getStringExtra("Intent Key Playlist Name");

        setToolbarTitle(playlistName);

        showFragment(BrightCoveListFragment.newInstance(playlistId, source));
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setToolbarTitle(playlistName);
                }
            }
        });
    }

    public void setActionBarTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * A video chosen in the list: its page is shown over the list, which is only hidden, so that
     * back returns to the list with its rows.
     */
    public void logEvent(String tag, HashMap<String, Object> properties) {
        BrightCoveVideoPageFragment fragment = BrightCoveVideoPageFragment.newInstance(source);
        fragment.videoId = String.valueOf(properties.get("Intent Key Video Id"));

        setToolbarTitle(String.valueOf(properties.get("Intent Key Video Name")));
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentById(R.id.holder_fragment))
                .add(R.id.holder_fragment, fragment)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The activity keeps itself through rotations (see the manifest), so the video page lays
     * itself out again for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.holder_fragment);
        if (fragment instanceof BrightCoveVideoPageFragment && fragment.isResumed()) {
            ((BrightCoveVideoPageFragment) fragment).updateLayout();
        }
    }
}
