/*
 * Wraps SQLiteOpenHelper so that opening and closing a database is serialized by both the instance
 * monitor and one static lock shared by every instance of this class and its subclasses. Its
 * onCreate and onUpgrade do nothing, so tables are created and migrated elsewhere.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;

public class QCL_SQLiteOpenHelperManager extends SQLiteOpenHelper {

    /**
     * Static, so every helper waits on the same monitor, whichever database file it opens.
     */
    protected static volatile Object mDatabaseLock = new Object();

    public QCL_SQLiteOpenHelperManager(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
    }

    public QCL_SQLiteOpenHelperManager(Context context, String path, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        // Path and name are joined with the platform separator. The factory argument is not
        // forwarded; null is passed instead.
        super(context, path + File.separator + databaseName, null, version);

        // Only this constructor turns on write-ahead logging.
        setWriteAheadLoggingEnabled(true);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void close() {
        DebugLog.log("close() called");
        DebugLog.log("mDatabaseLock: " + mDatabaseLock);
        synchronized (mDatabaseLock) {
            super.close();
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        synchronized (mDatabaseLock) {
            return super.getReadableDatabase();
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        synchronized (mDatabaseLock) {
            return super.getWritableDatabase();
        }
    }

    /**
     * Ends a transaction without letting a SQLException escape: a null db is ignored, and the
     * exception is only logged.
     */
    public static void dbEndTransactionWithProtection(SQLiteDatabase db) {

        if (db != null) {
            try {
                db.endTransaction();
            } catch (SQLException e) {
                DebugLog.log("endTransaction SQLException!");
                e.printStackTrace();
            }
        }

    }
}
