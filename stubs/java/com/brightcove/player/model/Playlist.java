// Stand-in for the Brightcove player SDK's Playlist, which no registry serves; see README.
// Holds the videos of one playlist as Catalog read them.
package com.brightcove.player.model;

import java.util.List;

public class Playlist {

    private final List<Video> videos;

    public Playlist(List<Video> videos) {
        this.videos = videos;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
