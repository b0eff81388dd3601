/*
 * Collects the settings for a Brightcove API request through setters and renders them as a URL
 * query string in toString(). Callers set the fields first; toString() then writes a leading '?'
 * and joins key=value pairs with '&' in a fixed order, ending with the token. For example, command
 * a, empty ids, fields b and c, delivery d, flag true and token e give
 * ?command=a&playlist_fields=b&video_fields=c&media_delivery=d&get_item_count=true&token=e.
 */
package tv.talnolio.model.brightcove;

import android.text.TextUtils;

public class BrightcoveBaseApiParameters {

    private static final String PARAMATER_IDENTIFIER = "?";
    private static final String PARAMATER_SEPARATOR = "&";

    private static final String KEY_COMMAND = "command=";
    private static final String KEY_PLAYLIST_IDS = "playlist_ids=";
    private static final String KEY_PLAYLIST_FIELDS = "playlist_fields=";
    private static final String KEY_VIDEO_FIELDS = "video_fields=";
    private static final String KEY_MEDIA_DELIVERY = "media_delivery=";
    private static final String KEY_GET_ITEM_COUNT = "get_item_count=";
    private static final String KEY_TOKEN = "token=";

    private String mCommand;
    private String mPlaylistIds;
    private String mPlaylistFields;
    private String mVideoFields;
    private String mMediaDelivery;
    /**
     * Defaults to false, so get_item_count=false is written unless the setter is called with true.
     */
    private boolean mGetItemCount;
    private String mToken;

    public String getmCommand() {
        return mCommand;
    }

    public void setmCommand(String mCommand) {
        this.mCommand = mCommand;
    }

    public String getmPlaylistFields() {
        return mPlaylistFields;
    }

    public void setmPlaylistFields(String mPlaylistFields) {
        this.mPlaylistFields = mPlaylistFields;
    }

    public String getmVideoFields() {
        return mVideoFields;
    }

    public void setmVideoFields(String mVideoFields) {
        this.mVideoFields = mVideoFields;
    }

    public String getmMediaDelivery() {
        return mMediaDelivery;
    }

    public void setmMediaDelivery(String mMediaDelivery) {
        this.mMediaDelivery = mMediaDelivery;
    }

    public boolean ismGetItemCount() {
        return mGetItemCount;
    }

    public void setmGetItemCount(boolean mGetItemCount) {
        this.mGetItemCount = mGetItemCount;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmPlaylistIds() {
        return mPlaylistIds;
    }

    public void setmPlaylistIds(String mPlaylistIds) {
        this.mPlaylistIds = mPlaylistIds;
    }

    @Override
    public String toString() {
        StringBuilder parameters = new StringBuilder();

        // Values are appended as they are, so any encoding they need must already be in the stored
        // strings.
        parameters.append(PARAMATER_IDENTIFIER);
        parameters.append(KEY_COMMAND);
        parameters.append(getmCommand());
        parameters.append(PARAMATER_SEPARATOR);
        // Playlist ids are the only optional pair: when null or empty, both the pair and its
        // separator are skipped. Every other pair is always written, so an unset String field is
        // appended as the text null.
        if(!TextUtils.isEmpty(getmPlaylistIds())) {
            parameters.append(KEY_PLAYLIST_IDS);
            parameters.append(getmPlaylistIds());
            parameters.append(PARAMATER_SEPARATOR);
        }
        parameters.append(KEY_PLAYLIST_FIELDS);
        parameters.append(getmPlaylistFields());
        parameters.append(PARAMATER_SEPARATOR);
        parameters.append(KEY_VIDEO_FIELDS);
        parameters.append(getmVideoFields());
        parameters.append(PARAMATER_SEPARATOR);
        parameters.append(KEY_MEDIA_DELIVERY);
        parameters.append(getmMediaDelivery());
        parameters.append(PARAMATER_SEPARATOR);
        parameters.append(KEY_GET_ITEM_COUNT);
        // StringBuilder renders the boolean as true or false.
        parameters.append(ismGetItemCount());
        parameters.append(PARAMATER_SEPARATOR);
        // The token comes last and has no separator after it, so the result never ends in '&'.
        parameters.append(KEY_TOKEN);
        parameters.append(getmToken());

        return parameters.toString();
    }
}
