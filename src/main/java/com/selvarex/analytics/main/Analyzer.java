package com.selvarex.analytics.main;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.selvarex.analytics.data.EventDAO;
import com.selvarex.analytics.data.SessionDAO;
import com.selvarex.analytics.data.UsernamesDAO;
import com.selvarex.analytics.data.ViewDAO;
import com.selvarex.analytics.managers.AnalyticsSharedDataManager;
import com.selvarex.analytics.managers.SharedPreferencesManager;
import com.selvarex.analytics.models.AnalyticsEvent;
import com.selvarex.analytics.models.AnalyticsSession;
import com.selvarex.analytics.models.AnalyticsView;
import com.selvarex.analytics.network.AnalyticsRequestManager;
import com.selvarex.analytics.utilities.AlarmUtils;
import com.selvarex.analytics.utilities.DateUtils;
import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

/**
 * Holds the per-user analytics state and the DAOs; session, view and event records are written to
 * the database on background tasks.
 */
public class Analyzer
{
    /**
     * <p><b>TAG</b></p>
     * <p>This is the TAG used for the Analyzer's log messages
     */
    static final String TAG = Analyzer.class.getSimpleName();

    /**
     * Creating this manager also creates the SharedPreferencesManager singleton that the static
     * putString call below depends on.
     */
    public AnalyticsSharedDataManager sharedDataManager;
    /**
     * <p>DAO reference for User Table Database Connection</p>
     */
    UsernamesDAO usernamesDao;

    /**
     * <p>DAO reference for Session Table Database Connection</p>
     */
    SessionDAO sessionDao;

    /**
     * <p>DAO reference for View Table Database Connection</p>
     */
    ViewDAO viewDao;

    /**
     * <p>DAO reference for Event Table Database Connection</p>
     */
    EventDAO eventDao;

    /**
     * <p><b>REQUEST MANAGER</b></p>
     * <p>instance to Analytics' Request Manager
     */
    private AnalyticsRequestManager requestManager;

    /**
     * <p><b>USERNAME OF THE USER</b></p>
     * <p>This identifies the user who is currently accessing the
     * Android Device. The events that will be
     * recorded by the active user will be attached to this username
     */
    public String username;

    /**
     * <p><b>This is the Current Active Session</b></p>
     * <p>Current Active Session is the current instance of {@link AnalyticsSession}
     * whose id is attached to the events that are recorded.
     */
    public AnalyticsSession currentSession;

    /**
     * <p><b>This is the Current {@link AnalyticsView}</b></p>
     */
    public AnalyticsView currentView;

    /**
     * <p><b>This is a Queue of several {@link AnalyticsView}</b></p>
     * <p>This is the {@link java.util.LinkedList} of {@link AnalyticsView} used
     * by the user.
     */
    public Queue<AnalyticsView> viewQueue;

    /**
     * <p><b>This is a Map of several {@link AnalyticsEvent}</b></p>
     * <p>This is the {@link java.util.HashMap} of {@link AnalyticsEvent} stored by name.
     */
    public HashMap<String, AnalyticsEvent> eventMap;

    /**
     * Starts at 0 from the constructor.
     */
    public long lastActivityTime;

    /** Constructor
     * @param context Context
     * @param applicationKey - analytics application key
     * @param disableLogging - turns the library's logging off when true
     */
    public Analyzer(Context context, String applicationKey, boolean disableLogging)
    {
        // Set first so that every later log call, including the one at the end of this
        // constructor, follows the caller's choice.
        VoyagerAnalyticsLog.setLoggingEnabled(!disableLogging);

        // Analytics SharedPreferences Manager
        sharedDataManager = new AnalyticsSharedDataManager(context);
        // Must run after the line above, since the static preference accessors only work once the
        // singleton has been created.
        SharedPreferencesManager.putString("Key Voyager Analytics Application Key", applicationKey);

        // Database Access Objects
        usernamesDao = new UsernamesDAO(context);
        sessionDao = new SessionDAO(context);
        viewDao = new ViewDAO(context);
        eventDao = new EventDAO(context);

        //Analytics Request Manager
        requestManager = new AnalyticsRequestManager(context, applicationKey);

        //
        // initializing .....................................................................
        username = "";
        // These start empty rather than null, so logEvent can read currentSession.utmb before any
        // session exists; such events are stored with an empty utmb.
        currentSession = new AnalyticsSession();
        currentView = new AnalyticsView();
        viewQueue = new LinkedList<AnalyticsView>();
        eventMap = new HashMap<String, AnalyticsEvent>();
        //initializing .....................................................................

        lastActivityTime = 0;

        //
        // start the Alarm Manager .....................................................................
        AlarmUtils.startAlarm(context);
        VoyagerAnalyticsLog.debug(TAG, "Analyzer is constructed");
        //start the Alarm Manager .....................................................................
    }

    /** Saves an event of the current user and session to the database in the background
     * @param event - name of the event
     * @param payload - extra data stored with the event as JSON
     */
    public final void logEvent(String event, Map<String, String> payload)
    {
        // One timestamp feeds both the numeric time and its string form, so the two always
        // describe the same instant.
        long currentTimeStamp = DateUtils.getCurrentTimeMillis();
        String accessTimeString = DateUtils.formatTimestamp(currentTimeStamp);
        // The payload map is stored as a single JSON string in the payload column.
        String payloadString = new JSONObject(payload).toString();

        // Events logged here always carry a duration of 0. The username and utmb are read now, so
        // later changes to either do not affect this event.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(currentTimeStamp,
                username, currentSession.utmb, accessTimeString, event, payloadString, 0L);
        // The insert runs on a background thread and is not awaited; logEvent returns before the
        // row is saved.
        new saveEventToDBAsync(analyticsEvent).execute();
    }

    /**
     * Stores the user in users_table, then the session in sessions_table, in one background task.
     */
    public class startSessionAsync extends AsyncTask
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
        public startSessionAsync(String s, AnalyticsSession analyticssession)
        {
            analyzer = Analyzer.this;
            username = s;
            session = analyticssession;
        }
    }

    /**
     * Writes one AnalyticsView as a row of views_table on a background thread.
     */
    public class endSessionAsync extends AsyncTask
    {

        final Analyzer analyzer;
        private AnalyticsView view;

        @Override
        protected Object doInBackground(Object[] params)
        {
            ViewDAO dao = analyzer.viewDao;
            ContentValues values = new ContentValues();
            values.put("access_time", view.accessTime);
            values.put("username", view.username);
            values.put("utmb", view.utmb);
            values.put("access_time_string", view.accessTimeString);
            values.put("page", view.page);
            values.put("duration", view.duration);
            // A result of -1 is treated as a failed insert; it is only logged, and the view is not
            // retried or kept anywhere else.
            if(dao.dbHelper.insert("views_table", values) != -1L)
                VoyagerAnalyticsLog.debug(Analyzer.TAG, "View " + view.page + " is successfully saved in database");
            else
                VoyagerAnalyticsLog.debug(Analyzer.TAG, "Error logging event " + view.page);
            return null;
        }

        public endSessionAsync(AnalyticsView view1)
        {
            this.analyzer = Analyzer.this;
            view = view1;
        }
    }

    /**
     * Writes one AnalyticsEvent as a row of events_table on a background thread.
     */
    class saveEventToDBAsync extends AsyncTask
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

        public saveEventToDBAsync(AnalyticsEvent analyticsevent)
        {
            this.analyzer = Analyzer.this;
            event = analyticsevent;
        }
    }
}
