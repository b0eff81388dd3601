package tv.talnolio.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.brightcove.player.model.Video;

import tv.talnolio.model.VideoPlayerObject;

/**
 * Base of the video page and the fullscreen video. It plays videoPlayerObject's url in Android's
 * own VideoView and keeps the object's starting position and play state in step with the player,
 * since the fullscreen screen hands those stored values back when it closes.
 */
public abstract class AbstractBrightCoveFragment extends Fragment {

    VideoView videoView;

    View playerView;

    protected Video currentVideo;

    protected VideoPlayerObject videoPlayerObject;

    /**
     * Carried between the page and the fullscreen screen so a video's ad plays only once.
     */
    protected boolean hasPlayedAd;

    protected abstract int getDuration();

    public abstract boolean canMaximize();

    public abstract boolean canMinimize();

    public abstract void maximize();

    public abstract void minimize();

    /**
     * Starts videoPlayerObject's url at its starting position, playing if it was playing. A tap on
     * the player maximizes it, or minimizes it with its live state, as the fragment allows.
     */
    final void initPlayer() {
        if (videoView == null || videoPlayerObject == null) {
            return;
        }
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canMaximize()) {
                    maximize();
                } else if (canMinimize()) {
                    storePlayerState();
                    minimize();
                }
            }
        });
        videoView.setVideoPath(videoPlayerObject.getVideoUrl());
        startPlayer(videoPlayerObject.isPlayingAtStart(), videoPlayerObject.getStartingPosition());
    }

    /**
     * Stops the player shown in the given view and moves it to the given position.
     */
    final void resetPlayer(View playerView, int position) {
        if (playerView instanceof VideoView) {
            VideoView player = (VideoView) playerView;
            player.stopPlayback();
            if (videoPlayerObject != null) {
                player.setVideoPath(videoPlayerObject.getVideoUrl());
            }
            player.seekTo(position);
        }
    }

    final void startPlayer(boolean playing, int posMs) {
        if (videoView == null) {
            return;
        }
        videoView.seekTo(posMs);
        if (playing) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    final void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Back stores the live position and play state, so the screen's own back handling returns
     * them. No key is consumed here.
     */
    public boolean handleKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            storePlayerState();
        }
        return false;
    }

    @Override
    public void onPause() {
        storePlayerState();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    private void storePlayerState() {
        if (videoView != null && videoPlayerObject != null && videoView.getDuration() > 0) {
            videoPlayerObject.setStartingPosition(videoView.getCurrentPosition());
            videoPlayerObject.setPlayingAtStart(videoView.isPlaying());
        }
    }
}
