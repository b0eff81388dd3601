/*
 * Shows one video page. The video is looked up by videoId and the player is set up. In portrait
 * the page shows the title, date, duration, description, a share button and an ad; in landscape it
 * hides the action bar and goes fullscreen. onCreateView binds the views and calls loadVideo when
 * videoId is already set, and showStatus switches between the loading, error and content views.
 * maximize hands the playback position and state to a fullscreen activity, and onActivityResult
 * restarts the player from what that activity returns. Share requests report back through
 * onSuccess and onError, which close dialogs, log analytics and route failures.
 */
package tv.talnolio.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.activity.SurpriseFullscreenVideoActivity;
import tv.talnolio.constant.AccountCheckType;
import tv.talnolio.constant.SocialNetwork;
import tv.talnolio.constant.SourceType;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.helper.BrightcoveHelper;
import tv.talnolio.listener.AccountCheckOnClickListener;
import tv.talnolio.listener.ShareDialogClickListener;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.model.VideoPlayerObject;
import tv.talnolio.utility.AnalyticsPayloadUtility;
import tv.talnolio.utility.AnalyticsUtility;
import tv.talnolio.utility.DateTimeUtility;
import tv.talnolio.utility.DialogUtility;
import tv.talnolio.utility.LoginRegisterUtility;
import tv.talnolio.utility.SocialLinkUtility;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.view.RobotoTextView;
import tv.talnolio.view.RotatingLoadingView;
import tv.talnolio.volley.error.SurpriseVolleyError;
import tv.talnolio.volley.listener.VolleyListener;

public class BrightCoveVideoPageFragment extends AbstractBrightCoveFragment implements VolleyListener {
    /**
     * The three page states; for each one, showStatus makes exactly one of the error, loading and
     * content views visible.
     */
    enum VideoPageStatus {
        ERROR, SUCCESS, LOADING
    }

    ScrollView scrollView;
    RotatingLoadingView loadingView;
    View errorView;
    RobotoTextView titleView;
    RobotoTextView dateView;
    RobotoTextView durationView;
    RobotoTextView descriptionView;
    ImageButton mShareButton;
    PublisherAdView mAdview;

    /**
     * Public and not part of the arguments, so it must be assigned before onCreateView runs for
     * the video to load on its own.
     */
    public String videoId;
    private BrightcoveHelper brightcoveHelper;

    ShareDialogClickListener shareListener;
    private AlertDialog dialog;
    /**
     * Read from the "source" argument. When it equals AldubPlaylistFragment's simple class name,
     * the title colour, share icon and play icon switch to that screen's styling.
     */
    private String source;

    /**
     * Only source is stored, under the "source" key; videoId has to be set on the returned
     * fragment separately.
     */
    public static BrightCoveVideoPageFragment newInstance(String source) {

        BrightCoveVideoPageFragment f = new BrightCoveVideoPageFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        f.setArguments(args);
        return f;
    }

    @Override
    protected final int getDuration() {
        // videoPlayerObject is created in onVideoReceived, so this value exists only after a video
        // has been received.
        return this.videoPlayerObject.getDuration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.brightcove_video_fragment, null);
        // Views must be bound before anything below touches titleView, errorView, loadingView or
        // mShareButton.
        ButterKnife.inject(this, rootView);
        String accountId = getResources().getString(R.string.bc_token);
        brightcoveHelper = new BrightcoveHelper(accountId);

        source = getArguments().getString("source");

        if (source !=null && source.equals(AldubPlaylistFragment.class.getSimpleName())){
            titleView.setTextColor(getResources().getColor(R.color.aldub_yellow));
            mShareButton.setImageResource(R.drawable.aldub_share_selector);
        }

        // Tapping the error view retries the whole lookup.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideo();
            }
        });

        loadingView.setVisibility(View.VISIBLE);

        if (source != null && source.equals(AldubPlaylistFragment.class.getSimpleName())){
            setPlayIcon(R.drawable.aldub_play_large);
        }else{
            setPlayIcon(R.drawable.play_large);
        }

        // With an empty videoId nothing is fetched here and the loading view stays visible.
        if (!TextUtils.isEmpty(videoId)) {
            loadVideo();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any social-link dialog created in handleShareError so it does not outlive the
        // fragment.
        DialogUtility.cancelDialog(dialog);

        //dismiss share dialogs too
        if (shareListener != null) {
            shareListener.dismissDialogs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one maximize uses. Missing extras default to position 0 and
        // playing; hasPlayedAd keeps its current value.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                int position = data.getIntExtra("Return Key Current Position", 0);
                boolean isPlaying = data.getBooleanExtra("Return Key Is Playing", true);
                hasPlayedAd = data.getBooleanExtra("Return Key Has played Ad", hasPlayedAd);
                // The old player is reset, the returned position and playing flag are stored in
                // videoPlayerObject, and then playback starts from them.
                resetPlayer(this.playerView, 0);
                this.videoPlayerObject.setStartingPosition(position);
                this.videoPlayerObject.setPlayingAtStart(isPlaying);
                startPlayer(isPlaying, position);
            }
        }
    }

    final void loadVideo() {
        // Errors show the tappable error view. On success, onVideoReceived runs first so
        // currentVideo and videoPlayerObject are set before initPlayer and updateLayout run.
        showStatus(VideoPageStatus.LOADING);
        brightcoveHelper.findVideo(videoId, new VideoListener() {
            @Override
            public void onVideo(Video video) {
                // The lookup is asynchronous, so a fragment detached in the meantime ignores the
                // result.
                if (getActivity() == null) {
                    return;
                }
                showStatus(VideoPageStatus.SUCCESS);
                onVideoReceived(video);
                initPlayer();

                updateLayout();
                //update action bar title
                ((BrightcoveActivity) getActivity()).setActionBarTitle(String.valueOf(currentVideo.getProperties().get("name")));
            }

            @Override
            public void onError(String error) {
                showStatus(VideoPageStatus.ERROR);
            }
        });
    }

    public final void onVideoReceived(Video video) {
        this.currentVideo = video;
        // The duration property is parsed as a long and narrowed to int. A missing property
        // becomes the string "null", which makes parseLong throw.
        String durationStr = String.valueOf(this.currentVideo.getProperties().get("duration"));
        int duration = (int) Long.parseLong(durationStr);
        // prefer the HLS stream, fall back to FLV
        String videoSrc = this.currentVideo.getProperties().get("HLSURL") != null ? String.valueOf(this.currentVideo.getProperties().get("HLSURL")) : String.valueOf(this.currentVideo.getProperties().get("FLVURL"));
        // A new player object always starts at position 0 and plays at start, replacing any
        // earlier one.
        this.videoPlayerObject = new VideoPlayerObject();
        this.videoPlayerObject.setStartingPosition(0);
        this.videoPlayerObject.setPlayingAtStart(true);
        this.videoPlayerObject.setVideoUrl(videoSrc);
        this.videoPlayerObject.setDuration(duration);

        String videoId = this.videoId;
        // The page-open event is logged only when a video id is known.
        if (!TextUtils.isEmpty(videoId)) {
            AnalyticsUtility.logEventWithParam("Open video page", "Video id", videoId);
        }
    }

    public final void updateLayout() {
        Display display = null;
        // If the display cannot be read, rotation stays 0 and the page is laid out as portrait.
        int rotation = 0;
        try {
            display = getActivity().getWindowManager().getDefaultDisplay();
            rotation = display.getRotation();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        ActionBar actionBar = getActivity().getActionBar();

        // ROTATION_0 and ROTATION_180 count as portrait. ROTATION_90 and ROTATION_270 fall to the
        // landscape branch, which hides the action bar and sets the window to fullscreen.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            // portrait mode.

            if (actionBar != null) {
                actionBar.show();
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            String durationString = "";
            String dateString = "";

            // A bad duration or date leaves its string empty, so the label shows only its prefix.
            // A failed duration parse also skips the date, since both are in one try.
            try {
                long durationLong = Long.parseLong(String.valueOf(currentVideo.getProperties().get("duration")));
                durationString = DateTimeUtility.formatDuration(durationLong);
                long dateLong = Long.parseLong(String.valueOf(currentVideo.getProperties().get("publishedDate")));
                dateString = DateTimeUtility.format(dateLong, DateTimeUtility.LONG_DATE_FORMATTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setText(String.valueOf(currentVideo.getProperties().get("name")));
            dateView.setText(getResources().getString(R.string.video_date_string) + dateString);
            durationView.setText(getResources().getString(R.string.video_duration_string) + durationString);
            descriptionView.setText(String.valueOf(currentVideo.getProperties().get("shortDescription")));

            // The share listener is replaced on every portrait layout pass; onSuccess, onError and
            // onDestroy use the latest one.
            shareListener = new ShareDialogClickListener(getActivity(), BrightCoveVideoPageFragment.this);
            // Sharing runs only after the account check confirms the user is logged in.
            mShareButton.setOnClickListener(new AccountCheckOnClickListener(getActivity(), AccountCheckType.ACCOUNT_CHECK_LOGGED_IN, SourceType.FROM_VIDEO_LIST_SHARE, new AccountCheckOnClickListener.OnAccountCheckListener() {

                @Override
                public void onAccountCheckSuccessful(View v, AccountCheckType checkType) {
                    //actual share
                    shareListener.shareVideo(currentVideo);
                }
            }));

            // A new ad request is built and loaded each time the portrait layout is applied.
            if (mAdview != null) {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                mAdview.loadAd(adRequest);
            }

        } else {
            // landscape mode
            if (actionBar != null) {
                actionBar.hide();
            }
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void showStatus(VideoPageStatus status) {
        switch (status) {
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the scroll view's space in the layout while it is
                // hidden.
                scrollView.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.INVISIBLE);
                break;
            case SUCCESS:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean canMaximize() {
        // This page offers only the fullscreen transition; minimize does nothing.
        return true;
    }

    @Override
    public boolean canMinimize() {
        return false;
    }

    @Override
    public void maximize() {
        // Position and playing state are read before releasePlayer, then saved into
        // videoPlayerObject so the fullscreen screen can resume from them.
        int currentPos = videoView.getCurrentPosition();
        boolean isPlaying = videoView.isPlaying();

        releasePlayer();

        videoPlayerObject.setStartingPosition(currentPos);
        videoPlayerObject.setPlayingAtStart(isPlaying);

        // These extra keys are the same strings FullscreenVideoFragment uses for its arguments.
        // Request code 1 ties the result back to onActivityResult.
        Intent fullscreenIntent = new Intent(getActivity(), SurpriseFullscreenVideoActivity.class);
        fullscreenIntent.putExtra("Intent Key Video Id", currentVideo.getId());
        fullscreenIntent.putExtra("Intent Key Video Player Object", videoPlayerObject);
        fullscreenIntent.putExtra("Intent Key Has Played Ad", hasPlayedAd);
        startActivityForResult(fullscreenIntent, 1);
    }

    @Override
    public void minimize() {
        //Video fragment cannot be minimized
    }

    @Override
    public final void onSuccess(VolleyRequestType requestType, Object response) {
        //Dismiss loading dialog first
        DialogUtility.dismissDialog(shareListener.progressDialog);

        // Only Facebook link shares and Twitter shares show a success message; other request types
        // end after the progress dialog closes.
        switch (requestType) {
            case SURPRISE_SHARE_LINK_TO_FACEBOOK:
                showShareSuccess("Share video to Facebook from Video page");
                break;
            case SURPRISE_SHARE_TO_TWITTER:
                showShareSuccess("Share video to Twitter from Video page");
                break;
        }
    }

    @Override
    public final void onError(VolleyRequestType requestType, SurpriseError requestError) {
        //Dismiss loading dialog first
        DialogUtility.dismissDialog(shareListener.progressDialog);

        // Only SurpriseVolleyError failures go through handleShareError; any other error is shown
        // as a toast.
        if (requestError.getError() instanceof SurpriseVolleyError) {
            switch (requestType) {
                case SURPRISE_SHARE_LINK_TO_FACEBOOK:
                    // Each network passes its own event name and SourceType, and that SourceType
                    // is used for the register redirect.
                    handleShareError("Share video to Facebook from Video page", requestError, SourceType.FROM_FB_VIDEO_SHARE);
                    break;

                case SURPRISE_SHARE_TO_TWITTER:
                    handleShareError("Share video to Twitter from Video page", requestError, SourceType.FROM_TW_VIDEO_SHARE);
                    break;
            }

        } else { //non volley error
            ToastUtility.showError(getActivity(), requestError);
        }
    }

    private void showShareSuccess(String eventName) {
        //track share event
        trackVideoEvent(eventName, currentVideo, true);

        //Dismiss share dialog
        DialogUtility.dismissDialog(shareListener.shareToSocialDialog);

        //Dismiss loading dialog
        DialogUtility.dismissDialog(shareListener.progressDialog);

        String shareSuccessMessage = getString(R.string.share_success_message);
        ToastUtility.showToast(getActivity(), shareSuccessMessage);
    }

    /**
     * An invalid session sends the user to registration. A Facebook OAuth error opens a
     * social-link dialog, kept in dialog so onDestroy can cancel it. Every other code shows a
     * toast.
     */
    private void handleShareError(String eventName, SurpriseError requestError, SourceType sourceType) {
        //track failed share event
        trackVideoEvent(eventName, currentVideo, false);

        VolleyErrorCode errorCode = requestError.getErrorCode();
        switch (errorCode) {
            case CHECK_SESSION_INVALID_SESSION_ID:
                //Session has become invalid, redirect to register page
                LoginRegisterUtility.startRegisterActivity(getActivity(), sourceType);
                break;

            case FB_SOCIAL_OAUTHEXCEPTION:
                //dialog for Facebook authorization exception
                dialog = SocialLinkUtility.createSocialLinkDialog(this.getActivity(), SocialNetwork.FACEBOOK, SourceType.FROM_FB_VIDEO_SHARE);
                break;

            default:
                ToastUtility.showError(getActivity(), requestError);
                break;
        }
    }

    private void setPlayIcon(int resourceId){
        // The play icon is looked up inside errorView, so that view's layout must contain
        // play_icon.
        ImageView playIcon = (ImageView) errorView.findViewById(R.id.play_icon);
        playIcon.setImageResource(resourceId);
    }

    /**
     * The payload carries the video id and whether the share succeeded.
     */
    private static void trackVideoEvent(String eventName, Video video, boolean isSuccess) {
        AnalyticsUtility.logEvent(eventName, AnalyticsPayloadUtility.videoPayload(video.getId(), isSuccess));
    }
}
