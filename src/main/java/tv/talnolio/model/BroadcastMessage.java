package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import tv.talnolio.constant.SurpriseBasePage;

/**
 * Content of a BROADCAST push: a notification's title and text, and the main page it opens.
 */
public class BroadcastMessage {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("page")
    private SurpriseBasePage page;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public SurpriseBasePage getPage() {
        return page;
    }
}
