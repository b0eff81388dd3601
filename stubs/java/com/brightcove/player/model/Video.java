// Stand-in for the Brightcove player SDK's Video, which no registry serves; see README.
// A video is the map of its Media API fields as Catalog read them (see Catalog for the keys it
// adds); nothing here talks to a server.
package com.brightcove.player.model;

import java.util.Map;

public class Video {

    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = properties;
    }

    /**
     * The "id" field as a string (the Media API sends ids as numbers), or null if it has none.
     */
    public String getId() {
        return getStringProperty("id");
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * The property as a string, or null if the video has no such property.
     */
    public String getStringProperty(String key) {
        Object value = properties.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
