/*
 * Shows the Aldub set of video playlists as categories, using the layout and playlist-id array
 * resource set in onCreate and logging an analytics event whenever the page becomes visible.
 * Picking a playlist opens BrightcoveActivity with the playlist id, name and this class's simple
 * name as extras.
 */
package tv.talnolio.fragment;

import android.content.Intent;
import android.os.Bundle;

import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.utility.AnalyticsUtility;

public class AldubPlaylistFragment extends VideoCategoriesFragment {

    /**
     * Holds the simple class name, the same value BrightCoveListFragment.setupAdView compares its
     * "source" argument with to choose the red header logo.
     */
    private static String sourceName = AldubPlaylistFragment.class.getSimpleName();

    public static AldubPlaylistFragment newInstance() {
        AldubPlaylistFragment fragment = new AldubPlaylistFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // layoutId and the category ids must be set here, after super.onCreate, because
        // loadCategoryIds is called right after.
        layoutId = R.layout.fragment_pl_categories;
        int categoryIdsRes = R.array.aldub_playlist_ids;

        loadCategoryIds(categoryIdsRes);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            AnalyticsUtility.logEvent("View Aldub Video Playlist page");
        }
    }

    @Override
    protected final void setupAdView() {
        // The header icon is set before super.setupAdView runs.
        setHeaderIcon(R.drawable.logo_red_l);
        super.setupAdView();
    }

    @Override
    public final void onPlaylistSelected(String playlistId, String playlistName) {
        Intent intent = new Intent(getActivity(), BrightcoveActivity.class);
        intent.putExtra("Intent Key Playlist Id", playlistId);
        intent.putExtra("Intent Key Playlist Name", playlistName);
        intent.putExtra("Intent Key Source Name", sourceName);
        startActivity(intent);
    }
}
