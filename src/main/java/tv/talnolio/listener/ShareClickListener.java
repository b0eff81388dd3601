/*
 * Callback for starting a share of a single Brightcove video.
 */
package tv.talnolio.listener;

import com.brightcove.player.model.Video;

public interface ShareClickListener {
	public void shareVideo(Video video);
}
