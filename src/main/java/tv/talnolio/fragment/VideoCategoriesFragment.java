/*
 * Lists video playlists fetched from Brightcove as categories, keeping only those whose ids appear
 * in a string-array resource and that hold at least one video. onCreate loads the allowed ids.
 * setupAdView and fetchFirstPage both call fetchNextPage, which sends one find-all-playlists
 * request. onSuccess filters the response into playlists and then creates the adapter or notifies
 * it. onError shows a refresh button when nothing is listed yet, and tapping a playlist opens
 * BrightcoveActivity with its id and name.
 */
package tv.talnolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.adapter.CategoriesAdapter;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.listener.PlaylistClickListener;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.brightcove.BrightcoveBaseApiParameters;
import tv.talnolio.model.brightcove.Playlist;
import tv.talnolio.model.brightcove.PlaylistResponse;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.request.RequestBrightcovePlaylist;

public class VideoCategoriesFragment extends AbstractRefreshableBrightcoveFragment implements PlaylistClickListener {

    /**
     * Sent as the source-name extra when a playlist is opened.
     */
    private static String TAG = VideoCategoriesFragment.class.getSimpleName();

    protected ArrayList<Playlist> playlists;
    protected CategoriesAdapter adapter;
    /**
     * Allowed playlist ids; filterPlaylists reads them, so they must be loaded before any response
     * arrives.
     */
    protected String[] categoryIds;

    /**
     * Row layout handed to CategoriesAdapter.
     */
    int layoutId;

    public static VideoCategoriesFragment newInstance() {
        VideoCategoriesFragment fragment = new VideoCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.item_video_category;
        // Loaded here, before any fetch, because filterPlaylists needs categoryIds on every
        // response.
        loadCategoryIds(R.array.eat_bulaga_playlist_ids);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtility.logEvent("View Video Categories page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSuccess(VolleyRequestType type, Object response) {
        // On a refresh the old rows are dropped before the new ones are added, and the flag is
        // reset so later responses append instead.
        if (clearOnLoad) {
            playlists.clear();
            clearOnLoad = false;
        }
        super.onSuccess(type, response);
        switch (type) {
            case BRIGHTCOVE_FIND_PLAYLIST:
                if (response instanceof PlaylistResponse) {
                    PlaylistResponse playlistResponse = (PlaylistResponse) response;
                    if (playlists == null) {
                        playlists = new ArrayList<>();
                    }
                    // Appends only the allowed, non-empty playlists; the raw response list is not
                    // kept.
                    filterPlaylists(playlistResponse.getmPlaylists());
                    // The first response creates the adapter over playlists; later responses only
                    // notify it that the list changed.
                    if (this.adapter == null) {
                        // With no activity attached the adapter stays null, so a later response
                        // tries to create it again.
                        if (getActivity() != null) {
                            adapter = new CategoriesAdapter(getActivity(), layoutId, playlists, this);
                        }
                        listView.getListView().setAdapter(adapter);
                    }
                    else {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    @Override
    public final void onError(VolleyRequestType type, SurpriseError error) {
        super.onError(type, error);
        // With an empty list the refresh button is the only way to retry; with rows on screen a
        // toast is enough.
        if (playlists == null || playlists.size() == 0) {
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            ToastUtility.showError(getActivity(), error);
        }
    }

    @Override
    public void onReachEndOfList() {
        // All playlists come in one request, so reaching the end only hides the footer and stops
        // the refresh indicator.
        listView.hideFooterView();
        listView.stopRefresh();
    }

    @Override
    protected void setupAdView() {
        super.setupAdView();
        // The first fetch starts once the ad view is set up.
        fetchNextPage();
    }

    @Override
    public void onPlaylistSelected(String playlistId, String playlistName) {
        Intent intent = new Intent(getActivity(), BrightcoveActivity.class);
        intent.putExtra("Intent Key Playlist Id", playlistId);
        intent.putExtra("Intent Key Playlist Name", playlistName);
        intent.putExtra("Intent Key Source Name", VideoCategoriesFragment.TAG);
        startActivity(intent);
    }

    @Override
    protected final void fetchNextPage() {
        // The list is hidden behind the loading view only when nothing is listed yet; otherwise
        // the current rows stay visible while fetching.
        refreshButton.setVisibility(View.GONE);
        if (playlists == null || playlists.size() == 0) {
            playlists = new ArrayList<>();
            listView.getListView().setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        BrightcoveBaseApiParameters parameters = new BrightcoveBaseApiParameters();
        parameters.setmCommand(getString(R.string.brightcove_command_find_all_playlists));
        // Asks Brightcove for an item count and only the listed playlist and video fields.
        parameters.setmGetItemCount(true);
        parameters.setmMediaDelivery(getString(R.string.api_media_delivery_default));
        // The fields are comma-joined with a trailing comma: "id,name,shortDescription,videos,".
        parameters.setmPlaylistFields("id" + ","
                + "name" + ","
                + "shortDescription" + ","
                + "videos" + ",");
        // Only each video's still image URL is requested.
        parameters.setmVideoFields("videoStillURL");
        parameters.setmToken(getString(R.string.brightcove_read_token));
        RequestBrightcovePlaylist request = new RequestBrightcovePlaylist(parameters, this);
        SurpriseApplication.getEngine().volleyHelper.addRequest(request);
    }

    @Override
    protected final String getAdUnitId() {
        return getString(R.string.ad_top_video_list);
    }

    protected final void loadCategoryIds(int stringArrayId) {
        // Uses getResources, so the fragment must be attached when this is called.
        categoryIds = getResources().getStringArray(stringArrayId);
    }

    // Keeps only playlists listed in the category ids that contain videos
    private void filterPlaylists(ArrayList<Playlist> playlistList) {
        List<String> categoryList = Arrays.asList(categoryIds);
        for (int i = 0; i < playlistList.size(); i++) {
            Playlist playlist = playlistList.get(i);
            // Example: with allowed ids "A" and "B", playlist A with 3 videos is kept, B with an
            // empty video list is dropped, and C is dropped because it is not allowed.
            if (categoryList.contains(playlist.getId()) && playlist.getVideos() != null && playlist.getVideos().size() > 0) {
                this.playlists.add(playlist);
            }
        }
    }

    @Override
    protected final void fetchFirstPage() {
        // Logged only for an explicit refresh, which then takes the same path as every other
        // fetch.
        AnalyticsUtility.logEvent("Refresh Videos Categories tab");
        fetchNextPage();
    }
}
