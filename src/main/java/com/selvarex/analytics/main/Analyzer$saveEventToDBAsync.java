package com.selvarex.analytics.main;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selvarex.analytics.data.EventDAO;
import com.selvarex.analytics.models.AnalyticsEvent;
import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

/**
 * Writes one AnalyticsEvent as a row of events_table on a background thread.
 */
class Analyzer$saveEventToDBAsync extends AsyncTask
{

    final Analyzer analyzer;
    private AnalyticsEvent event;

    /**
     * The params are ignored; everything comes from the event given to the constructor.
     */
    @Override
    protected Object doInBackground(Object[] params)
    {
        EventDAO dao = analyzer.eventDao;
        ContentValues values = new ContentValues();
        values.put("access_time", event.accessTime);
        values.put("username", event.username);
        values.put("utmb", event.utmb);
        values.put("access_time_string", event.accessTimeString);
        values.put("event", event.eventName);
        values.put("payload", event.payload);
        values.put("duration", event.duration);
        // A result of -1 is treated as failure; it is only logged, and the event is dropped.
        if(dao.dbHelper.insert("events_table", values) != -1L)
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "Event " + event.eventName + " is successfully saved in database");
        else
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "Error logging event " + event.eventName);
        return null;
    }

    public Analyzer$saveEventToDBAsync(Analyzer analyzer1, AnalyticsEvent analyticsevent)
    {
        this.analyzer = analyzer1;
        event = analyticsevent;
    }
}
