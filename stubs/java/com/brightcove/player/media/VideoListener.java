// Stand-in for the Brightcove player SDK's VideoListener, which no registry serves; see README.
// Catalog calls exactly one of these, on the main thread.
package com.brightcove.player.media;

import com.brightcove.player.model.Video;

public interface VideoListener {

    void onVideo(Video video);

    void onError(String error);
}
