/*
 * Holds a video's still-image URL, filled by Gson from the JSON field videoStillURL.
 */
package tv.talnolio.model.brightcove;

import com.google.gson.annotations.SerializedName;

public class BaseVideo {

    @SerializedName("videoStillURL")
    private String mUrl;

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
