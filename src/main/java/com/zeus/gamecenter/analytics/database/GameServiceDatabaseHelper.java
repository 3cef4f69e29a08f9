/*
 * Creates and opens the local SQLite database holding ad event records in the ad_event_analytics
 * table, one row per event with app key, package, ad and recommend types, a timestamp and install
 * and upload flags stored as integers. Write-ahead logging is switched on each time the database
 * is opened.
 */
package com.zeus.gamecenter.analytics.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zeus.core.utils.LogUtils;

public class GameServiceDatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = GameServiceDatabaseHelper.class.getCanonicalName();
    /**
     * Raising this above the stored version makes SQLiteOpenHelper call onUpgrade on the next
     * open.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "gamecenter.db";

    /**
     * Uses gamecenter.db with the default cursor factory and error handler.
     */
    public GameServiceDatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public GameServiceDatabaseHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public GameServiceDatabaseHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version,
                                  DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column autoincrements, so each inserted event gets its own row id.
        String createSql = "CREATE TABLE IF NOT EXISTS " + "ad_event_analytics" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "recommend_appkey" + " VARCHAR," +
                "packageName" + " VARCHAR, " +
                "adType" + " VARCHAR, " +
                "recommendType" + " VARCHAR, " +
                "timestamp" + " INTEGER, " +
                "install" + " INTEGER, " +
                "upload" + " INTEGER " + ")";
        db.execSQL(createSql);
        LogUtils.d(TAG, "created db table name = " + "ad_event_analytics");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same table definition as onCreate; with IF NOT EXISTS an upgrade only creates the table
        // when it is absent and leaves an existing table's columns and rows as they are.
        String createSql = "CREATE TABLE IF NOT EXISTS " + "ad_event_analytics" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "recommend_appkey" + " VARCHAR, " +
                "packageName" + " VARCHAR," +
                "adType" + " VARCHAR, " +
                "recommendType" + " VARCHAR, " +
                "timestamp" + " INTEGER, " +
                "install" + " INTEGER, " +
                "upload" + " INTEGER " + ")";
        db.execSQL(createSql);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // API 16 and up use the helper's setter, API 11 to 15 enable it on the open database, and
        // older versions keep the default journal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
        }
    }
}
