package com.selvarex.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnalyticsEvent
{
    /**
     * <p>This is the timestamp of the AnalyticsEvent in milliseconds.</p>
     * */
    public long accessTime;

    /**
     * <p>This is the username of the user who is currently navigating the application.</p>
     * */
    public String username;

    /**
     * <p>This is the session token of the {@link AnalyticsSession} this {@link AnalyticsEvent} belongs to.</p>
     * */
    public String utmb;

    /**
     * <p>This is the parsed human-readable time of the {@link AnalyticsEvent}.</p>
     * */
    @SerializedName("t")
    @Expose
    public String accessTimeString;

    /**
     * <p>This is the name of the {@link AnalyticsEvent}</p>
     * */
    @SerializedName("e")
    @Expose
    public String eventName;

    /**
     * <p>This is the extra data that the user wants to capture via {@link AnalyticsEvent}.</p>
     * */
    @SerializedName("p")
    @Expose
    public String payload;

    /**
     * <p>This is the duration of the {@link AnalyticsEvent} in milliseconds.</p>
     * */
    @SerializedName("at")
    @Expose
    public long duration;

    /**
     * <p>This is the constructor of the {@link AnalyticsEvent} Class</p>
     *
     * */
    public AnalyticsEvent()
    {
        // Every field starts empty or zero, never null.
        this.accessTime = 0L;
        this.username = "";
        this.utmb = "";
        this.accessTimeString = "";
        this.eventName = "";
        this.payload = "";
        this.duration = 0L;
    }

    /** <p>This is the constructor of the {@link AnalyticsEvent} Class</p>
     *
     * @param accessTime    the {@link AnalyticsEvent} time in milliseconds
     * @param username      The username of the user who is currently navigating the application
     * @param utmb          This is the session token of the {@link AnalyticsSession} of this event.
     * @param accessTimeString This is the parsed human-readable time of the {@link AnalyticsEvent}.
     * @param eventName     This is the name of the {@link AnalyticsEvent}
     * @param payload       This is the extra data that the user wants to capture
     *                      via {@link AnalyticsEvent}.
     * @param duration      This is the duration of the {@link AnalyticsEvent}.
     */
    public AnalyticsEvent(final long accessTime,
                          final String username,
                          final String utmb,
                          String accessTimeString,
                          final String eventName,
                          final String payload,
                          final long duration)
    {
        // Values are stored exactly as passed, so a null argument stays null.
        this.accessTime = accessTime;
        this.username = username;
        this.utmb = utmb;
        this.accessTimeString = accessTimeString;
        this.eventName = eventName;
        this.payload = payload;
        this.duration = duration;
    }
}
