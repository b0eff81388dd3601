/*
 * Plays a video fullscreen and hands its playback state back to the activity that opened it.
 * newInstance packs the video id, player object and ad flag into arguments. onCreateView restores
 * them, looks the video up again, stores it as currentVideo and starts the player. minimize ends
 * the screen through returnResult, which sends the position, playing flag and ad flag back as an
 * OK result.
 */
package tv.talnolio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;

import tv.talnolio.R;
import tv.talnolio.helper.BrightcoveHelper;
import tv.talnolio.model.VideoPlayerObject;
import tv.talnolio.utility.ToastUtility;

public class FullscreenVideoFragment extends AbstractBrightCoveFragment {
    private String videoId;
    private BrightcoveHelper brightcoveHelper;

    public static FullscreenVideoFragment newInstance(String videoId, VideoPlayerObject videoPlayerObject, Boolean hasPlayedAd) {

        FullscreenVideoFragment f = new FullscreenVideoFragment();

        Bundle args = new Bundle();
        // These keys are the same strings BrightCoveVideoPageFragment.maximize puts on its intent.
        args.putString("Intent Key Video Id", videoId);
        args.putParcelable("Intent Key Video Player Object", videoPlayerObject);
        args.putBoolean("Intent Key Has Played Ad", hasPlayedAd);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.brightcove_fullscreen_fragment, null);
        ButterKnife.inject(this, rootView);
        String accountId = getResources().getString(R.string.bc_token);
        brightcoveHelper = new BrightcoveHelper(accountId);

        Bundle args = getArguments();
        // Without arguments, videoId stays null and hasPlayedAd and videoPlayerObject are left as
        // they were.
        if (args != null) {
            videoId = args.getString("Intent Key Video Id");
            videoPlayerObject = (VideoPlayerObject) args.getParcelable("Intent Key Video Player Object");
            hasPlayedAd = args.getBoolean("Intent Key Has Played Ad");
        }

        brightcoveHelper.findVideo(videoId, new VideoListener() {
            @Override
            public void onVideo(Video v) {
                // currentVideo must be set before initPlayer runs. Unlike the page fragment, the
                // player object comes from the arguments, not from the fetched video.
                setVideo(v);
                initPlayer();
            }

            @Override
            public void onError(String error) {
                ToastUtility.showToast(getActivity(), error);
            }
        });

        return rootView;
    }

    public final void setVideo(Video video) {
        this.currentVideo = video;
    }

    @Override
    public void maximize() {
        //do nothing Fullscreen cannot be maximized
    }

    @Override
    public void minimize() {
        getActivity();
        returnResult();
    }

    @Override
    public boolean canMaximize() {
        return false;
    }

    @Override
    public boolean canMinimize() {
        return true;
    }

    @Override
    protected final int getDuration() {
        return this.videoPlayerObject.getDuration();
    }

    public final void returnResult() {
        // Position 0 and playing true are sent when no player object exists; otherwise the stored
        // starting position and playing flag are returned.
        int pos = 0;
        boolean b = true;

        if (this.videoPlayerObject != null) {
            pos = this.videoPlayerObject.getStartingPosition();
            b = this.videoPlayerObject.isPlayingAtStart();
        }

        // The return keys match those read in BrightCoveVideoPageFragment.onActivityResult, and
        // finishing the activity delivers the result.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Return Key Current Position", pos);
        returnIntent.putExtra("Return Key Is Playing", b);
        returnIntent.putExtra("Return Key Has played Ad", hasPlayedAd);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }
}
