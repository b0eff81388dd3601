package com.selvarex.analytics.main;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selvarex.analytics.data.SessionDAO;
import com.selvarex.analytics.data.UsernamesDAO;
import com.selvarex.analytics.models.AnalyticsSession;
import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

/**
 * Stores the user in users_table, then the session in sessions_table, in one background task.
 */
public class Analyzer$startSessionAsync extends AsyncTask
{

    final Analyzer analyzer;
    private String username;
    private AnalyticsSession session;

    @Override
    protected Object doInBackground(Object[] params)
    {
        // Save the user first, then the session
        UsernamesDAO usernamesDao = analyzer.usernamesDao;
        ContentValues userValues = new ContentValues();
        userValues.put("username", username);
        // A failed user insert is logged as a possible duplicate and does not stop the session
        // insert below.
        if(usernamesDao.dbHelper.insert("users_table", userValues) != -1L)
        {
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "User " + username + " is successfully saved in database");
        } else
        {
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "User " + username + " may already exist in your database");
        }
        SessionDAO sessionDao = analyzer.sessionDao;
        ContentValues sessionValues = new ContentValues();
        sessionValues.put("access_time", session.accessTime);
        // The session row takes its username from the session object, not from the username given
        // to this task, so the two can differ.
        sessionValues.put("username", session.username);
        sessionValues.put("utmb", session.utmb);
        if(sessionDao.dbHelper.insert("sessions_table", sessionValues) != -1L)
        {
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "Session " + session.utmb + " is successfully saved in database");
        } else
        {
            VoyagerAnalyticsLog.debug(Analyzer.TAG, "Error logging session " + session.utmb);
        }
        return null;
    }

    /**
     * The second argument is the user to save in users_table.
     */
    public Analyzer$startSessionAsync(Analyzer analyzer1, String s, AnalyticsSession analyticssession)
    {
        analyzer = analyzer1;
        username = s;
        session = analyticssession;
    }
}
