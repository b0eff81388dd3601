package tv.talnolio.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * A bound service that owns a single MediaPlayer; clients play sounds through the binder.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    final static String TAG = MusicService.class.getSimpleName();

    private final MusicService$MusicBinder binder = new MusicService$MusicBinder(this);
    private MediaPlayer mediaPlayer;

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

    /**
     * Frees the player when clients unbind and nulls the field, so binder calls do nothing after
     * that. Returning false means onRebind is never called.
     */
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

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts only after asynchronous preparation finishes.
        this.mediaPlayer.start();
    }
}
