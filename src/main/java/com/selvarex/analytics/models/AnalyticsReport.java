/*
 * Holds app and device details and a list of sessions, each field mapped by Gson annotations to a
 * short JSON key.
 */
package com.selvarex.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This is the Model Class for an Analytics Report
 * This holds all the information about the Device Information
 * and the sessions
 * */
public class AnalyticsReport
{
    @SerializedName("n")
    @Expose
    public String name;
    @SerializedName("nv")
    @Expose
    public String version;
    @SerializedName("d")
    @Expose
    public String device;
    /**
     * Kept as an int, unlike the other string details, and starts at 0.
     */
    @SerializedName("dv")
    @Expose
    public int deviceVersion;
    @SerializedName("zl")
    @Expose
    public String zoneLocale;
    @SerializedName("za")
    @Expose
    public String zoneAlias;
    @SerializedName("ct")
    @Expose
    public String country;
    @SerializedName("cr")
    @Expose
    public String carrier;
    @SerializedName("tz")
    @Expose
    public String timeZone;
    @SerializedName("l")
    @Expose
    public String language;
    //
    //The sessions list .......................................................................
    @Expose
    @SerializedName("s")
    public ArrayList<AnalyticsSession> sessions;
    //The sessions list .......................................................................


    /**
     * Constructor
     */
    public AnalyticsReport()
    {
        // Every string starts empty rather than null, so Gson, which skips null fields by default,
        // still writes each key for a report serialized before all details are filled.
        this.name = "";
        this.version = "";
        this.device = "";
        this.deviceVersion = 0;
        this.zoneLocale = "";
        this.zoneAlias = "";
        this.country = "";
        this.carrier = "";
        this.timeZone = "";
        this.language = "";
        // The sessions list starts empty so sessions can be added straight away without a null
        // check.
        this.sessions = new ArrayList<AnalyticsSession>();
    }
}
