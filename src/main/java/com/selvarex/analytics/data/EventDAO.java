package com.selvarex.analytics.data;

import android.content.Context;
import android.database.Cursor;

import com.selvarex.analytics.models.AnalyticsEvent;

import java.util.ArrayList;

public class EventDAO {

    public AnalyticsDBHelper dbHelper;

    /**
     * Constructs a new EventDAO for the given context
     * @param context used to obtain the DB Helper instance
     */
    public EventDAO(Context context) {
        dbHelper = AnalyticsDBHelper.getInstance(context);
    }

    /**
     * Reads all {@link AnalyticsEvent events} from the provided Cursor
     * @param cursor
     * @return a list of events contained within the cursor
     */
    public static ArrayList<AnalyticsEvent> readEvents(Cursor cursor) {
        // A cursor with no rows yields an empty list.
        ArrayList<AnalyticsEvent> ret = new ArrayList<AnalyticsEvent>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name, so the cursor must carry every events_table
                    // column read here.
                    ret.add(new AnalyticsEvent(cursor.getLong(cursor.getColumnIndex("access_time")),
                                                cursor.getString(cursor.getColumnIndex("username")),                                             
                                                cursor.getString(cursor.getColumnIndex("utmb")),
                                                cursor.getString(cursor.getColumnIndex("access_time_string")),
                                                cursor.getString(cursor.getColumnIndex("event")),
                                                cursor.getString(cursor.getColumnIndex("payload")), 
                                                cursor.getLong(cursor.getColumnIndex("duration"))));
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws, so callers must not use it after
            // this call.
            cursor.close();
        }
        return ret;
    }

}
