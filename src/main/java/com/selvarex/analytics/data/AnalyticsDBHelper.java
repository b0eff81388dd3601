/*
 * Opens one shared SQLite database of users, sessions, views and events, and gives synchronized
 * query, insert and delete methods over it. getInstance builds the helper once. The constructor
 * opens a writable connection at once and turns on foreign keys, so the ON DELETE CASCADE clauses
 * take effect. Deleting a user then removes that user's sessions, and deleting a session removes
 * its views and events. A version change drops all four tables and recreates them empty.
 */
package com.selvarex.analytics.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvarex.analytics.utilities.VoyagerAnalyticsLog;

public class AnalyticsDBHelper extends SQLiteOpenHelper {

    private static AnalyticsDBHelper instance = null;
    
    /* logTag is for debugging purposes. */
    private static final String logTag = AnalyticsDBHelper.class.getSimpleName();
    
    Context context;
    
    /* database object */
    private SQLiteDatabase database;

    /**
     * Name of database
     */
    private static final String DATABASE_NAME = "AnalyticsDB";
    
    /**
     * Database version
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Returns the DB Helper instance, creating it first if it does not exist yet
     * @param context
     * @return
     */
    public static AnalyticsDBHelper getInstance(Context context) {
        // The first caller's context is the one stored in the static instance, and contexts passed
        // by later callers are ignored.
        if (instance == null)
            instance = new AnalyticsDBHelper(context);
        return instance;
    }
    
    /**
     * @param context
     */
    private AnalyticsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
        this.context = context;
        
        // If the database exists when we open this it will open fine, otherwise it will create it 
        // then open it.
        if (database != null) {
            database.close();
        }
        // Opening the database runs onCreate on first use, or onUpgrade when the stored version is
        // below DATABASE_VERSION.
        database = getWritableDatabase();
        // SQLite leaves foreign keys off for each connection, so without this the cascades and
        // parent checks below are not enforced.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create the multiple tables used by the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS users_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        		                                                              "username TEXT UNIQUE);");
        
        // utmb is UNIQUE because views_table and events_table reference it, and SQLite requires a
        // foreign-key parent column to be unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS sessions_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
							        "access_time INTEGER NOT NULL," +
                                    "username TEXT," + 
                                    "utmb TEXT NOT NULL UNIQUE," + 
                                    "FOREIGN KEY (username) REFERENCES users_table(username)" +
                                                " ON DELETE CASCADE" +");");
                                                                              
        // With foreign keys on, inserting a view whose utmb matches no session fails, and insert
        // then returns -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS views_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                                         "access_time INTEGER NOT NULL," +
                                                         "username TEXT, " + 
                                                         "utmb TEXT NOT NULL," +
                                                         "access_time_string TEXT NOT NULL," + 
                                                         "page TEXT NOT NULL," +
                                                         "duration INTEGER NOT NULL," + 
                                                         "FOREIGN KEY (utmb) REFERENCES sessions_table(utmb)" +
                                                                 " ON DELETE CASCADE" +");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS events_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "access_time INTEGER NOT NULL," +
                "username TEXT, " + 
                "utmb TEXT NOT NULL," +
                "access_time_string TEXT NOT NULL," + 
                "event TEXT NOT NULL," +
                "payload TEXT NOT NULL," +
                "duration INTEGER NOT NULL," +        
                "FOREIGN KEY (utmb) REFERENCES sessions_table(utmb)" + 
                        " ON DELETE CASCADE" +");");

    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is lost on a version change, since the tables are dropped rather than
        // altered.
        VoyagerAnalyticsLog.warn(logTag, "Upgrading database from version " + oldVersion +
                " to " + newVersion + ", which will destroy all old data");
        /* Delete the old Tables */
        db.execSQL("DROP TABLE IF EXISTS users_table");
        db.execSQL("DROP TABLE IF EXISTS sessions_table");
        db.execSQL("DROP TABLE IF EXISTS views_table");
        db.execSQL("DROP TABLE IF EXISTS events_table");
        /* Create the new Tables */
        onCreate(db);
    }

    /**
     * All three methods lock the single shared instance, so calls from different DAOs run one at a
     * time.
     */
    public final synchronized Cursor query(String table, String selection, String[] selectionArgs) {
        // Every column is returned in no set order, and the caller must close the cursor, as the
        // DAOs do in finally.
        return database.query(false, table, null, selection, selectionArgs, null, null, null, null);
    }
    
    public final synchronized long insert(String table, ContentValues values) {
        long ret = -1;
        try {
            // A constraint failure such as a duplicate username, an unknown utmb or a missing NOT
            // NULL column throws here, so the method returns -1 instead of a row id.
            ret = database.insertOrThrow(table, null, values);
        } catch (SQLException e) {
            // do nothing
        }
        return ret;
    }

    public final synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        // True when at least one row matched; rows removed by cascade are not counted.
        return database.delete(table, whereClause, whereArgs) > 0;
    }
    
}
