package tv.talnolio.service;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;

import java.io.IOException;

import tv.talnolio.utility.SurpriseLog;

public class MusicService$MusicBinder extends Binder {

    public final MusicService service;

    public MusicService$MusicBinder(MusicService service) {
        this.service = service;
    }

    /**
     * Replaces whatever was loaded with a raw resource. Does nothing once onUnbind has released
     * the player.
     */
    public final void playRawResource(int resourceId, boolean looping) {
        if (MusicService.getMediaPlayer(this.service) != null) {
            AssetFileDescriptor assetFileDescriptor = this.service.getResources().openRawResourceFd(resourceId);
            try {
                if (MusicService.getMediaPlayer(this.service).isPlaying()) {
                    MusicService.getMediaPlayer(this.service).stop();
                }
                // reset() puts the player back in the idle state, which setDataSource requires
                // after a previous play.
                MusicService.getMediaPlayer(this.service).reset();
                MusicService.getMediaPlayer(this.service).setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
                MusicService.getMediaPlayer(this.service).setLooping(looping);
                // start() happens in onPrepared. The descriptor can be closed once setDataSource
                // has returned.
                MusicService.getMediaPlayer(this.service).prepareAsync();
                assetFileDescriptor.close();
            } catch (IOException e) {
                SurpriseLog.error(MusicService.TAG, "IOException: " + e.getMessage());
            } catch (IllegalArgumentException e) {
                SurpriseLog.error(MusicService.TAG, "Illegal argument exception: " + e.getMessage());
            } catch (IllegalStateException e) {
                SurpriseLog.error(MusicService.TAG, "Illegal state exception: " + e.getMessage());
            }
        }
    }

}
