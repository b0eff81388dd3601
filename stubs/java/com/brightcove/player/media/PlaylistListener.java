// Stand-in for the Brightcove player SDK's PlaylistListener, which no registry serves; see README.
// Catalog calls exactly one of these, on the main thread.
package com.brightcove.player.media;

import com.brightcove.player.model.Playlist;

public interface PlaylistListener {

    void onPlaylist(Playlist playlist);

    void onError(String error);
}
