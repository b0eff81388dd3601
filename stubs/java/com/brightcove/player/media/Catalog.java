// Stand-in for the Brightcove player SDK's Catalog, which no registry serves; see README.
//
// Each find* call asks the Media API read service once, on a thread of its own, and hands the
// answer to the listener on the main looper (exactly one of its two methods).
// - Where: the URL in the system property "brightcove.media.api.url" if it is set, else the running
//   application's string resource "config_bc_api_url" (looked up by name, so this file does not
//   depend on the app's R). With neither, the listener gets onError.
// - Request: GET <url>?command=find_playlist_by_id&playlist_id=<id>&token=<token>&<options> or
//   GET <url>?command=find_video_by_id&video_id=<id>&token=<token>&<options>; every value is
//   URL-encoded, the options are the caller's map (video_fields, media_delivery) as given.
// - Answer: a 2xx JSON object: the playlist {"id", "name", ..., "videos": [<video>, ...]}, or the
//   video itself. A non-2xx status, a body that is not a JSON object (the service answers "null"
//   for an unknown id), or an object with an "error" field goes to onError with a message.
// - Videos: every field of a video object becomes one of its properties (JSON null becomes null,
//   whole numbers become Long, nested objects and arrays become Map and List). Two names the
//   callers read are added from the fields they ask for: "duration" from "length" (ms) and
//   "stillImageUri" from "videoStillURL".
package com.brightcove.player.media;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Catalog {

    private static final String TAG = "Catalog";

    private static final String URL_PROPERTY = "brightcove.media.api.url";

    private static final String URL_RESOURCE = "config_bc_api_url";

    private static final int TIMEOUT_MS = 15000;

    private final String token;

    public Catalog(String token) {
        this.token = token;
    }

    public void findPlaylistByID(final String playlistId, final Map<String, String> options,
                                 final PlaylistListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = fetch("find_playlist_by_id", "playlist_id", playlistId, options);
                    final Playlist playlist = new Playlist(toVideos(json.optJSONArray("videos")));
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPlaylist(playlist);
                        }
                    });
                } catch (IOException | JSONException e) {
                    final String message = messageOf(e);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(message);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    public void findVideoByID(final String videoId, final Map<String, String> options,
                              final VideoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Video video = toVideo(fetch("find_video_by_id", "video_id", videoId, options));
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideo(video);
                        }
                    });
                } catch (IOException | JSONException e) {
                    final String message = messageOf(e);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(message);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private JSONObject fetch(String command, String idName, String id, Map<String, String> options)
            throws IOException, JSONException {
        String base = baseUrl();
        StringBuilder url = new StringBuilder(base);
        url.append(base.indexOf('?') < 0 ? '?' : '&');
        url.append("command=").append(encode(command));
        url.append('&').append(idName).append('=').append(encode(id));
        url.append("&token=").append(encode(token));
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                url.append('&').append(encode(option.getKey())).append('=').append(encode(option.getValue()));
            }
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("The media API answered HTTP " + status);
            }
            Object answer = new JSONTokener(read(connection.getInputStream())).nextValue();
            if (!(answer instanceof JSONObject)) {
                throw new IOException("The media API has no item " + id);
            }
            JSONObject json = (JSONObject) answer;
            if (json.has("error")) {
                throw new IOException(json.optString("error"));
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static String baseUrl() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && url.length() > 0) {
            return url;
        }
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            int id = application.getResources().getIdentifier(URL_RESOURCE, "string",
                    application.getPackageName());
            if (id != 0) {
                return application.getString(id);
            }
        }
        throw new IOException("No media API URL: set " + URL_PROPERTY + " or the string " + URL_RESOURCE);
    }

    private static List<Video> toVideos(JSONArray items) throws JSONException {
        List<Video> videos = new ArrayList<Video>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                videos.add(toVideo(items.getJSONObject(i)));
            }
        }
        return videos;
    }

    private static Video toVideo(JSONObject json) throws JSONException {
        Map<String, Object> properties = toMap(json);
        if (properties.containsKey("length")) {
            properties.put("duration", properties.get("length"));
        }
        if (properties.containsKey("videoStillURL")) {
            properties.put("stillImageUri", properties.get("videoStillURL"));
        }
        return new Video(properties);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double) {
            double number = (Double) value;
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return (long) number;
            }
        }
        return value;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String messageOf(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static void deliver(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
