package com.selvarex.analytics.main;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selvarex.analytics.data.ViewDAO;
import com.selvarex.analytics.models.AnalyticsView;
import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

/**
 * Writes one AnalyticsView as a row of views_table on a background thread.
 */
public class Analyzer$endSessionAsync extends AsyncTask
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

    public Analyzer$endSessionAsync(Analyzer analyzer1, AnalyticsView view1)
    {
        this.analyzer = analyzer1;
        view = view1;
    }
}
