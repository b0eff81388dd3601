/*
 * Looks up a single video through the Brightcove catalog using an access token. A request
 * parameter map is built once in the constructor and reused by every findVideo call; results come
 * back through the listener, not as a return value.
 */
package tv.talnolio.helper;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;

import java.util.HashMap;
import java.util.Map;

public class BrightcoveHelper {
    public String      token;
    public Map         parameters;

    public BrightcoveHelper ( String token ) {
        this.token = token;
        parameters = new HashMap ();

        StringBuilder videoFields = new StringBuilder ();
        // Produces "publishedDate,creationDate,...,id", the comma-separated list sent as
        // video_fields to limit which fields the lookup returns.
        videoFields.append ( "publishedDate" )
                .append ( "," )
                .append ( "creationDate" )
                .append ( "," )
                .append ( "videoStillURL" )
                .append ( "," )
                .append ( "length" )
                .append ( "," )
                .append ( "FLVURL" )
                .append ( "," )
                .append ( "HLSURL" )
                .append ( "," )
                .append ( "longDescription" )
                .append ( "," )
                .append ( "name" )
                .append ( "," )
                .append ( "shortDescription" )
                .append ( "," )
                .append ( "id" );

        parameters.put ( "video_fields", videoFields.toString () );
        parameters.put ( "media_delivery", "http" );
    }

    public final void findVideo ( String id, VideoListener listener ) {
        // A new Catalog is created for each call, while the token and parameter map are shared
        // across calls.
        Catalog catalog = new Catalog ( token );
        catalog.findVideoByID ( id, parameters, listener );
    }
}
