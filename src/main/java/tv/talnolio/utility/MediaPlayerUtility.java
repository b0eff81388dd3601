package tv.talnolio.utility;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerUtility {
    private static final String TAG = MediaPlayerUtility.class.getSimpleName();

    /**
     * Create a media player, set it to loop, and start it.
     *
     * @param context the context where the player is used
     * @param resourceId the resource containing the audio
     *
     * @return a configured MediaPlayer object
     */
    public static MediaPlayer createLoopingPlayer(Context context, int resourceId) {
        MediaPlayer mediaPlayer = null;

        // MediaPlayer.create returns null when the resource cannot be prepared. Callers then get
        // null back and must check it.
        mediaPlayer = MediaPlayer.create(context, resourceId);

        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        return mediaPlayer;
    }

    /**
     * Release a media player.
     *
     * @param mediaPlayer the player to be released
     */
    public static void releasePlayer(MediaPlayer mediaPlayer) {
        // A null player is ignored. After release the player cannot be used again.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
