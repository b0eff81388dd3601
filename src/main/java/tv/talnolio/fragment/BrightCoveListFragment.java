/*
 * Shows one Brightcove playlist as a paged video list and handles the results of sharing a video
 * to Facebook or Twitter. setupAdView reads the playlist id and source from the arguments, picks
 * the header logo, creates the share listener and asks for the first page. Each fetchNextPage
 * sends a Catalog request whose listener adds the returned videos to the shared videos list and
 * builds or refreshes the adapter. Share requests made through ShareDialogClickListener report
 * back through onSuccess and onError. shareListener is created only in setupAdView, so onDestroy,
 * onSuccess and onError need setupAdView to have run first.
 */
package tv.talnolio.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.PlaylistListener;
import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;

import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.adapter.VideoListAdapter;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.helper.BrightcoveHelper;
import tv.talnolio.listener.ShareDialogClickListener;
import tv.talnolio.listener.VideoClickListener;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.NetworkUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.ToastUtility;

public class BrightCoveListFragment extends AbstractRefreshableBrightcoveFragment implements VideoClickListener {

    private static final String TAG = BrightCoveListFragment.class.getSimpleName();

    private BrightcoveHelper helper;

    /**
     * Null until the first fetch. While it is null or empty, fetchNextPage hides the list and
     * shows the loading view, and a failed fetch shows the refresh button.
     */
    ArrayList<Video> videos;

    VideoListAdapter adapter;
    ShareDialogClickListener shareListener;

    private AlertDialog dialog;

    /**
     * Passed on to VideoListAdapter and compared with AldubPlaylistFragment's simple name to
     * choose the header logo.
     */
    String source;

    private String playlistId;

    /**
     * The "playlist id" and "source" keys must match the ones read back in setupAdView.
     */
    public static BrightCoveListFragment newInstance (String id, String source) {
        BrightCoveListFragment fragment = new BrightCoveListFragment();
        Bundle args = new Bundle();
        args.putString("playlist id", id);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReachEndOfList() {
        // Each call requests the playlist again by its id. The listener below skips a response
        // whose first video is already at the head of the list.
        listView.setIsLazyLoading(true);
        fetchNextPage();
    }

    /* BEGIN - Lifecycle methods */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            AnalyticsUtility.logEvent("View Video List page");
        }
    }

    @Override
    public final void onVideoClicked (int position) {

        if(getActivity() instanceof BrightcoveActivity) {
            HashMap<String, Object> properties = new HashMap<>();
            // position indexes videos directly, so it must come from the adapter built over this
            // same list.
            properties.put("Intent Key Video Id", videos.get(position).getId());
            properties.put("Intent Key Video Name", String.valueOf(videos.get(position).getProperties().get("name")));
            ((BrightcoveActivity) getActivity()).logEvent(TAG, properties);
        }
    }

    @Override
    public void onDestroy() {

        DialogUtility.cancelDialog(dialog);

        // shareListener is assigned only in setupAdView.
        shareListener.dismissDialogs();

        super.onDestroy();
    }

    @Override
    public final void onSuccess(VolleyRequestType type, Object response) {

        /* Dismiss progress dialog, if present */
        DialogUtility.dismissDialog(shareListener.progressDialog);

        // Only the two share types get any handling here. Any other type just has the progress
        // dialog dismissed.
        switch(type) {

            case SURPRISE_SHARE_LINK_TO_FACEBOOK:
                handleShareStarted("Share video to Facebook from Videos tab");
                break;

            case SURPRISE_SHARE_TO_TWITTER:
                handleShareStarted("Share video to Twitter from Videos tab");
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType type, SurpriseError error) {

        /* Hide loading view */
        loadingView.setVisibility(View.GONE);

        /* Dismiss progress dialog, if present */
        DialogUtility.dismissDialog(shareListener.progressDialog);

        switch(type) {

            case SURPRISE_SHARE_LINK_TO_FACEBOOK:
                handleShareError("Share video to Facebook from Videos tab", error, SourceType.FROM_FB_VIDEO_SHARE);
                break;

            case SURPRISE_SHARE_TO_TWITTER:
                handleShareError("Share video to Twitter from Videos tab", error, SourceType.FROM_TW_VIDEO_SHARE);
                break;

            // Any request type other than the two shares only shows the error as a toast.
            default:
                ToastUtility.showError(getActivity(), error);
                break;
        }
    }

    /* BEGIN - Implementation details */
    @Override
    protected final void setupAdView() {

        super.setupAdView();

        Bundle args = getArguments();

        if(args != null) {
            playlistId = args.getString("playlist id");
            source = args.getString("source");
        }

        // A source equal to "AldubPlaylistFragment" gets the red logo. Every other value gets the
        // pink one.
        if (source.equals(AldubPlaylistFragment.class.getSimpleName()))
            setHeaderIcon(R.drawable.logo_red_l);
        else setHeaderIcon(R.drawable.logo_pink_l);

        // Created before fetchNextPage because the adapter built in the playlist callback takes
        // this listener.
        shareListener = new ShareDialogClickListener(getActivity(), this);

        fetchNextPage();
    }

    @Override
    protected final String getAdUnitId() {
        return getString(R.string.ad_unit_id_videos);
    }

    @Override
    protected final void fetchNextPage() {

        /* Hide refresh button */
        refreshButton.setVisibility(View.GONE);

        /* If videos hasn't already been populated... */
        if (videos == null || videos.size() == 0) {

            /* Create new instance of the videos ArrayList */
            videos = new ArrayList<>();

            /* Hide list view */
            listView.getListView().setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        // A new helper is made on each fetch. Its token and parameters are passed to the Catalog
        // request at the end.
        helper = new BrightcoveHelper(getString(R.string.bc_token));

        PlaylistListener listener = new PlaylistListener() {

            @Override
            public void onPlaylist (Playlist playlist) {

                // When a refresh is pending, the old videos are cleared first so the response
                // replaces the list rather than extending it.
                if(refreshPending) {
                    videos.clear();
                    refreshPending = false;
                }

                // This is the same list object as videos, not a copy.
                ArrayList<Video> incomingVideos = videos;

                // For example, if the list holds [A, B, C] and the response begins with A, nothing
                // is added. If it begins with D, all its videos are appended.
                if(playlist.getVideos().size() != 0) {
                    /* Skip a page whose first video is already at the head of the list */
                    if( incomingVideos.size() == 0 ||
                            !playlist.getVideos().get(0).getId().equals(incomingVideos.get(0).getId())) {

                        /* Add incoming videos to local videos list */
                        incomingVideos.addAll(playlist.getVideos());
                        videos = incomingVideos;

                        // With no activity attached, the list still grows but the adapter is left
                        // untouched.
                        if(getActivity() != null) {

                            // A new adapter is made on the first load or while a pull-to-refresh
                            // is running. Otherwise the existing adapter is just notified of the
                            // change.
                            if (adapter == null || listView.isRefreshing()) {

                                adapter = new VideoListAdapter(getActivity(),
                                        source, videos, BrightCoveListFragment.this, shareListener);

                                listView.getListView().setAdapter(adapter);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Called whether or not any videos were added.
                showPlaylist();
            }

            @Override
            public void onError (String error) {

                // On an empty list the refresh button is the only way to retry. On a filled list
                // the error is shown as a toast: no-connection text when the network is down,
                // otherwise a generic SurpriseError.
                showPlaylistError();

                if(videos == null || videos.size() == 0) {
                    /* Show refresh button */
                    refreshButton.setVisibility(View.VISIBLE);
                }
                else if(getActivity() != null) {
                    /* Show toast message indicating error */
                    if(!NetworkUtility.isNetworkAvailable(getActivity())) {
                        String noInternetConnection = getString(R.string.no_internet_connection);
                        ToastUtility.showToast(getActivity(), noInternetConnection);
                    }
                    else ToastUtility.showError(getActivity(), new SurpriseError());
                }
            }
        };

        // Results arrive at the listener above: onPlaylist on success, onError on failure.
        new Catalog(helper.token).findPlaylistByID(playlistId, helper.parameters, listener);
    }

    /**
     * Logs a successful share of the video held by shareListener, closes the share and progress
     * dialogs, then shows the "share done" toast.
     */
    private void handleShareStarted(String eventName) {

        /* Track event */
        trackVideoShare(eventName, shareListener.video, true);

        /* Dismiss share dialog */
        DialogUtility.dismissDialog(shareListener.shareToSocialDialog);

        /* Dismiss progress dialog (if present) */
        DialogUtility.dismissDialog(shareListener.progressDialog);

        /* Show toast */
        ToastUtility.showToast(getActivity(), getString(R.string.share_done));
    }

    /**
     * Logs a failed share, then acts on the error code. An invalid session opens registration
     * tagged with sourceType, and a Facebook OAuth error opens the link-account dialog. Anything
     * else becomes an error toast.
     */
    private void handleShareError(String eventName, SurpriseError error, SourceType sourceType) {

        /* Track event */
        trackVideoShare(eventName, shareListener.video, false);

        VolleyErrorCode errorCode = error.getErrorCode();

        switch(errorCode) {

            case CHECK_SESSION_INVALID_SESSION_ID:

                /* Open registration activity */
                LoginRegisterUtility.startRegisterActivity(getActivity(), sourceType);
                break;

            case FB_SOCIAL_OAUTHEXCEPTION:

                // Kept in the dialog field so onDestroy can cancel it. This case always passes
                // FROM_FB_VIDEO_SHARE, whatever sourceType was given.
                dialog = SocialLinkUtility.createSocialLinkDialog(getActivity(),
                        SocialNetwork.FACEBOOK, SourceType.FROM_FB_VIDEO_SHARE);
                break;

            default:
                ToastUtility.showError(getActivity(), error);
                break;
        }
    }

    /**
     * Builds the analytics payload from the video id and the success flag, and logs it under
     * actionName.
     */
    private static void trackVideoShare(String actionName, Video video, boolean success) {

        HashMap<String, String> properties = AnalyticsPayloadUtility.videoPayload(video.getId(), success);

        /* Track event */
        AnalyticsUtility.logEvent(actionName, properties);
    }

    /**
     * Logs the refresh and then calls fetchNextPage. Clearing the old list happens in the playlist
     * callback, only when refreshPending is set.
     */
    @Override
    protected final void fetchFirstPage() {
        /* Track refresh button clicked */
        AnalyticsUtility.logEvent("Refresh Videos tab");
        fetchNextPage();
    }
}
