package com.selvarex.analytics.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class UsernamesDAO {

    public AnalyticsDBHelper dbHelper;

    /**
     * Constructs a new UsernamesDAO for the given context
     * @param context used to obtain the DB Helper instance
     */
    public UsernamesDAO(Context context) {
        dbHelper = AnalyticsDBHelper.getInstance(context);
    }

    /**
     * Gets all the usernames stored in users_table
     * @return the list of usernames
     */
    public final ArrayList<String> getUsernames() {
        ArrayList<String> ret = new ArrayList<String>();
        Cursor cursor = dbHelper.query("users_table", null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ret.add(cursor.getString(cursor.getColumnIndex("username")));
                }
            }
        } finally {
            cursor.close();
        }
        return ret;
    }

}
