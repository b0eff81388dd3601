package com.selvarex.analytics.data;

import android.content.Context;
import android.database.Cursor;

import com.selvarex.analytics.models.AnalyticsEvent;
import com.selvarex.analytics.models.AnalyticsSession;
import com.selvarex.analytics.models.AnalyticsView;

import java.util.ArrayList;

public class SessionDAO {

    private Context context;
    public AnalyticsDBHelper dbHelper;

    /**
     * Constructs a new SessionDAO for the given context
     * @param context used to obtain the DB Helper instance and the view and event DAOs
     */
    public SessionDAO(Context context) {
        this.context = context;
        dbHelper = AnalyticsDBHelper.getInstance(context);
    }

    /**
     * Gets all the {@link AnalyticsSession sessions} stored for the given user,
     * together with their views and events
     * @param email the username whose sessions are read
     * @return the list of sessions of that user
     */
    public final ArrayList<AnalyticsSession> getSessions(String email) {
        ArrayList<AnalyticsSession> ret = new ArrayList<AnalyticsSession>();
        String[] whereUsernameArgs = new String[1];
        whereUsernameArgs[0] = email;       
        // "= ?" never matches NULL, so sessions stored without a username are never returned here.
        Cursor cursor = dbHelper.query("sessions_table", "username = ?", whereUsernameArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {                 
                    long accessTime = cursor.getLong(cursor.getColumnIndex("access_time"));
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    String utmb = cursor.getString(cursor.getColumnIndex("utmb"));
                    // Views and events are queried once per session row. The number of queries
                    // grows with the number of sessions.
                    ArrayList<AnalyticsView> views = new ViewDAO(context).getViews(utmb);
                    
                    EventDAO eventDAO = new EventDAO(context);
                    String[] whereUTMBArgs = new String[1];
                    whereUTMBArgs[0] = utmb;
                    // Goes through the same shared helper as the outer query. readEvents closes
                    // this cursor.
                    Cursor eventCursor = eventDAO.dbHelper.query("events_table",
                                                                     "utmb = ?", whereUTMBArgs);
                    ArrayList<AnalyticsEvent> events = EventDAO.readEvents(eventCursor);
                    
                    ret.add(new AnalyticsSession(accessTime,
                                                  username,
                                                  utmb,
                                                  views,
                                                  events));                    
                }
            }
        } finally {
            // Closed only after all per-session view and event cursors have been read and closed.
            cursor.close();
        }
        return ret;
    }

    
}
