package com.selvarex.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only accessTimeString, page and duration are exposed, as "t", "p" and "at"; accessTime, username
 * and utmb go only to the database row.
 */
public class AnalyticsView
{
    /**
     * <p>This is the timestamp of the {@link AnalyticsView} in milliseconds.</p>
     * */
    public long accessTime;

    /**
     * <p>This is the username of the user who is currently navigating the application.</p>
     * */
    public String username;

    /**
     * <p>This is the session token for this specific {@link AnalyticsView}.</p>
     * */
    public String utmb;

    /**
     * <p>This is the parsed human-readable time of the {@link AnalyticsView}.</p>
     * */
    @SerializedName("t")
    @Expose
    public String accessTimeString;

    /**
     * <p>This is the name of the page of the {@link AnalyticsView}.</p>
     * */
    @SerializedName("p")
    @Expose
    public String page;

    /**
     * <p>This is the duration of the {@link AnalyticsView}.</p>
     * */
    @SerializedName("at")
    @Expose
    public long duration;

    /**
     * <p>This is the constructor of the {@link AnalyticsView} Class</p>
     *
     * */
    public AnalyticsView()
    {
        // Every field starts empty or zero, never null.
        this.accessTime = 0L;
        this.username = "";
        this.utmb = "";
        this.accessTimeString = "";
        this.page = "";
        this.duration = 0L;
    }

    /**
     * <p>This is the constructor of the {@link AnalyticsView} Class</p>
     *
     * @param accessTime the {@link AnalyticsView} time in milliseconds
     * @param username   The username of the user who is currently navigating the application
     * @param utmb       This is the unique identifier of session
     * @param accessTimeString       This is the parsed human-readable time of the {@link AnalyticsView}.
     * @param page      This is the name of the page of the View
     * @param duration    This is the total Duration of the View
     */
    public AnalyticsView(long accessTime, String username, String utmb, String accessTimeString, String page, long duration)
    {
        // Values are stored exactly as passed, so a null argument stays null.
        this.accessTime = accessTime;
        this.username = username;
        this.utmb = utmb;
        this.accessTimeString = accessTimeString;
        this.page = page;
        this.duration = duration;
    }
}
