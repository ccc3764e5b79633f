/*
 * Reads and writes historylist rows keyed by server id, creating the table on both create and open
 * from QCL_HistoryListDatabase.CREATE_TABLE_SQL. insert and the two-argument update always stamp
 * time_used with the current time, and the three-argument update stamps it only when asked. query
 * returns rows newest first by sorting on that stamp. Each write and query method logs a failure
 * and closes the helper instead of throwing.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_HistoryListDatabaseManager extends QCL_SQLiteDatabaseManager
{
    public QCL_HistoryListDatabaseManager(Context aContext, String name,  SQLiteDatabase.CursorFactory factory,int version) {
        super(aContext, name, factory, version);
    }

    public QCL_HistoryListDatabaseManager(Context aContext) {
        // Takes the helper's default name and version rather than fixed values.
        super(aContext, getDefaultDatabaseName(aContext), null, getDefaultDatabaseVersion(aContext));
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        DebugLog.log("onCreate() called");
        DebugLog.log("mDatabaseLock: "+mDatabaseLock);

        // Holding mDatabaseLock serializes table creation with other code that synchronizes on the
        // same lock.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_HistoryListDatabase.CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        DebugLog.log("onOpen() called");
        DebugLog.log("mDatabaseLock: "+mDatabaseLock);

        synchronized (mDatabaseLock) {
            // The statement is CREATE IF NOT EXISTS, so running it on every open adds the table to
            // a database file that was created without it.
            db.execSQL(QCL_HistoryListDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * Removes every row for the server id, not just the latest one.
     */
    public void delete( String aServerId )
    {
        SQLiteDatabase db;
        try
        {
            db = this.getWritableDatabase();
            db.delete(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE, QCL_HistoryListDatabase.COLUMNNAME_SERVER_ID + "=?", new String[]{aServerId});
            db.close();
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
    }

    public void insert(ContentValues aContentValue)
    {
        SQLiteDatabase db;
        try
        {
            // Puts time_used into the caller's ContentValues, so that object is changed and any
            // time_used the caller set is overwritten.
            aContentValue.put(QCL_HistoryListDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            db = this.getWritableDatabase();
            db.insert(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE, null, aContentValue);
            db.close();
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Updates every row with that server id and moves its time_used to now, which brings those
     * rows to the top of query results.
     */
    public void update ( ContentValues aContentValue , String aServerId )
    {
        SQLiteDatabase db;
        try {
            aContentValue.put(QCL_HistoryListDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            db = this.getWritableDatabase();
            db.update(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE,
                    aContentValue,
                    QCL_HistoryListDatabase.COLUMNNAME_SERVER_ID + "=?", new String[]{aServerId});
            db.close();
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
    }

    public void update ( ContentValues aContentValue , String aServerId , boolean aNeedUpdateDataTime)
    {
        SQLiteDatabase db;
        try {
            // When false, time_used stays unchanged unless the caller put it in the values, so the
            // rows keep their place in the sorted list.
            if (aNeedUpdateDataTime) {
                aContentValue.put(QCL_HistoryListDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            }
            db = this.getWritableDatabase();
            db.update(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE,
                    aContentValue,
                    QCL_HistoryListDatabase.COLUMNNAME_SERVER_ID + "=?", new String[]{aServerId});
            db.close();
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
    }

    public Cursor query()
    {
        return query(null);
    }

    /**
     * Null returns all rows, otherwise only those of one server, both ordered by time_used DESC.
     * The caller closes the cursor, which is null on failure.
     */
    public Cursor query( String aServerId)
    {
        Cursor cursor = null;
        SQLiteDatabase db;
        try
        {
            db = getReadableDatabase();
            if ( aServerId == null ) {
                cursor = db.query(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE,
                                null,
                                null,
                                null,
                                null,
                                null,
                                QCL_HistoryListDatabase.COLUMNNAME_TIMEUSED+" DESC");
            } else {
                cursor = db.query(QCL_HistoryListDatabase.TABLENAME_HISTORYTABLE,
                                null,
                                QCL_HistoryListDatabase.COLUMNNAME_SERVER_ID + "=?",
                                new String[]{aServerId},
                                null,
                                null,
                                QCL_HistoryListDatabase.COLUMNNAME_TIMEUSED+" DESC");
            }

        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
        return cursor;
    }

    /**
     * Zero-padded, fixed-width fields in year-to-second order make string order match time order
     * (for example, hour 09 sorts before 10), which the DESC sort on this text relies on.
     * Locale.US keeps the digits ASCII, and the device's default time zone applies.
     */
    private String getDateTimeNow(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return format.format(date);
    }

}
