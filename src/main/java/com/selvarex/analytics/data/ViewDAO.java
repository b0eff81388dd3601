package com.selvarex.analytics.data;

import android.content.Context;
import android.database.Cursor;

import com.selvarex.analytics.models.AnalyticsView;

import java.util.ArrayList;

public class ViewDAO {

    public AnalyticsDBHelper dbHelper;

    /**
     * Constructs a new ViewDAO for the given context
     * 
     * @param context
     *            used to obtain the DB Helper instance
     */
    public ViewDAO(Context context) {
        dbHelper = AnalyticsDBHelper.getInstance(context);
    }

    /**
     * Gets all the {@link AnalyticsView views} stored for the given session
     * 
     * @param utmb the session whose views are read
     * @return a list of views of that session
     */
    public final ArrayList<AnalyticsView> getViews(String utmb) {
        ArrayList<AnalyticsView> ret = new ArrayList<AnalyticsView>();
        String[] whereUTMBArgs = new String[1];
        whereUTMBArgs[0] = utmb;
        // Every column of views_table for this session. The cursor is closed below even if a row
        // fails to read.
        Cursor cursor = dbHelper.query("views_table", "utmb = ?", whereUTMBArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // utmb is taken from the argument instead of the row. Both are equal because
                    // the query filtered on it.
                    ret.add(new AnalyticsView(cursor.getLong(cursor.getColumnIndex("access_time")),
                                                cursor.getString(cursor.getColumnIndex("username")),
                                                utmb,
                                                cursor.getString(cursor.getColumnIndex("access_time_string")),
                                                cursor.getString(cursor.getColumnIndex("page")),
                                                cursor.getLong(cursor.getColumnIndex("duration"))));
                    
                }
            }
        } finally {
            cursor.close();
        }
        return ret;
    }

}
