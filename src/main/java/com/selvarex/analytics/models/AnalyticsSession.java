package com.selvarex.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnalyticsSession
{
    /**
     * <p>This is the timestamp of the {@link AnalyticsSession} in milliseconds.</p>
     */
    public long accessTime;

    /**
     * <p>This is the username of the user who is currently navigating the application.</p>
     *
     */
    public String username;

    /**
     * <p>This is the session token for this specific {@link AnalyticsSession}.</p>
     */
    @SerializedName("zs")
    @Expose
    public String utmb;

    /**
     * <p>This is the list of {@link AnalyticsView} that are included in {@link AnalyticsSession}.</p>
     */
    @SerializedName("v")
    @Expose
    public ArrayList<AnalyticsView> views;

    /**
     * <p>This is the list of {@link AnalyticsEvent} that are included in {@link AnalyticsSession}.</p>
     *
     */
    @SerializedName("e")
    @Expose
    public ArrayList<AnalyticsEvent> events;

    /**
     * <p>This is the constructor of the {@link AnalyticsSession} Class</p>
     *
     */
    public AnalyticsSession()
    {
        this.accessTime = 0L;
        this.username = "";
        this.utmb = "";
        // Both lists start empty rather than null, so views and events can be added without a null
        // check.
        this.views = new ArrayList<AnalyticsView>();
        this.events = new ArrayList<AnalyticsEvent>();
    }

    /**
     * <p>This is the main constructor of {@link AnalyticsSession} Class</p>
     *
     * @param accessTime the {@link AnalyticsSession} time in milliseconds
     * @param username   The username of the user who is currently navigating the application
     * @param utmb       This is the unique identifier of session
     * @param views      The views of the session
     * @param events     The events of the session
     */
    public AnalyticsSession(long accessTime,
                            String username,
                            String utmb,
                            ArrayList<AnalyticsView> views,
                            ArrayList<AnalyticsEvent> events)
    {
        this.accessTime = accessTime;
        this.username = username;
        this.utmb = utmb;
        // The lists are kept as passed, not copied, so later changes the caller makes to them also
        // show up in this session.
        this.views = views;
        this.events = events;
    }
}
