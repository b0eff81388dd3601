/*
 * Bound service that plays raw audio resources through a single MediaPlayer. Clients bind, take
 * the MusicBinder and call playRawResource, which resets the player, loads the resource and
 * prepares it asynchronously. onPrepared then starts playback. The player is created in onCreate
 * and released in onUnbind; while it is null, playRawResource does nothing.
 */
package tv.talnolio.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

import tv.talnolio.utility.SurpriseLog;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    final static String TAG = MusicService.class.getSimpleName();

    /**
     * Created with the service and returned to every client from onBind.
     */
    private final MusicBinder binder = new MusicBinder(this);
    private MediaPlayer mediaPlayer;

    /**
     * This static accessor lets the nested binder reach the private player. It returns null once
     * onUnbind has released the player.
     */
    public static MediaPlayer getMediaPlayer(MusicService service) {
        return service.mediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        return false;
    }

    // MediaPlayer callback methods

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Returning false tells MediaPlayer the error was not handled, and MediaPlayer then calls the
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs when prepareAsync finishes, so playRawResource returns without waiting for the
        // audio to load.
        this.mediaPlayer.start();
    }

    public static class MusicBinder extends Binder {

        public final MusicService service;

        public MusicBinder(MusicService service) {
            this.service = service;
        }

        /**
         * The steps must run in order: stop, reset, setDataSource, setLooping, prepareAsync. reset
         * returns the player to the idle state, the only state that accepts a new data source. The
         * start offset and declared length pick out the resource's bytes inside the APK file.
         * Errors are logged and leave no playback. The descriptor is closed in every case, because
         * closing it is the caller's job once setDataSource returns.
         */
        public final void playRawResource(int resourceId, boolean looping) {
            if (MusicService.getMediaPlayer(this.service) != null) {
                AssetFileDescriptor assetFileDescriptor = this.service.getResources().openRawResourceFd(resourceId);
                try {
                    if (MusicService.getMediaPlayer(this.service).isPlaying()) {
                        MusicService.getMediaPlayer(this.service).stop();
                    }
                    MusicService.getMediaPlayer(this.service).reset();
                    MusicService.getMediaPlayer(this.service).setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
                    MusicService.getMediaPlayer(this.service).setLooping(looping);
                    MusicService.getMediaPlayer(this.service).prepareAsync();
                } catch (IOException e) {
                    SurpriseLog.error(MusicService.TAG, "IOException: " + e.getMessage());
                } catch (IllegalArgumentException e) {
                    SurpriseLog.error(MusicService.TAG, "Illegal argument exception: " + e.getMessage());
                } catch (IllegalStateException e) {
                    SurpriseLog.error(MusicService.TAG, "Illegal state exception: " + e.getMessage());
                } finally {
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                        SurpriseLog.error(MusicService.TAG, "IOException: " + e.getMessage());
                    }
                }
            }
        }

    }
}
