/*
 * Opens the server extra-info database and reads and writes its one table, keyed by server unique
 * id. Every insert and update stamps time_used with the current time, and both query methods order
 * results newest first. The write methods and getCount close the database when they finish. query
 * hands back an open cursor for the caller to close.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_QfileServerExtraInfoDatabaseManager extends QCL_SQLiteOpenHelperManager {
    /**
     * These names must match the constants in QCL_QfileServerExtraInfoDatabase, whose
     * CREATE_TABLE_SQL builds the table.
     */
    private static final String TABLE = "serverextrainfo";
    private static final String SERVER_UNIQUE_ID = "unique_id";
    private static final String TIME_USED = "time_used";
    public static final String	DATABASENAME_SERVER_EXTRAINFO					= "server_extra_info_db";
    public static final int		DATABASEVERSION_SERVER_EXTRAINFO				= 1;

    public QCL_QfileServerExtraInfoDatabaseManager(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DATABASENAME_SERVER_EXTRAINFO, factory, DATABASEVERSION_SERVER_EXTRAINFO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // Both onCreate and onOpen hold the superclass's mDatabaseLock while running the create
        // statement.
        synchronized (mDatabaseLock) {
            String sql = QCL_QfileServerExtraInfoDatabase.CREATE_TABLE_SQL;
            db.execSQL(sql);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // Runs the IF NOT EXISTS create on every open, so the table is present after opening
            // even if it was dropped earlier.
            String sql = QCL_QfileServerExtraInfoDatabase.CREATE_TABLE_SQL;
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * A null id returns all rows, and otherwise only rows with that unique_id. Either way the
     * newest use comes first.
     */
    public Cursor query(String serverUniqueId) {
        SQLiteDatabase db = getReadableDatabase();
        if (serverUniqueId == null)
            return db.query(TABLE, null, null, null, null, null, TIME_USED + " DESC");
        else {
            String[] selectArgs = {serverUniqueId};
            return db.query(TABLE, null, SERVER_UNIQUE_ID + "=?", selectArgs, null, null, TIME_USED + " DESC");
        }
    }

    public void delete(String serverUniqueId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] selectArgs = {serverUniqueId};
        db.delete(TABLE, SERVER_UNIQUE_ID + "=?", selectArgs);
        // Closes the database after each write, so later calls reopen it through the helper.
        db.close();
    }

    public void insert(ContentValues values) {
        // Writes time_used into the caller's ContentValues, so the caller's object is changed.
        values.put(TIME_USED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    private String getDateTimeNow() {
        // Locale.US keeps the digits ASCII, so the "yyyy-MM-dd HH:mm:ss" text sorts in time order
        // under the DESC ordering.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        return sdfDateTime.format(now);
    }

    public void update(ContentValues values, String serverUniqueId) {
        values.put(TIME_USED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        String[] selectArgs = {serverUniqueId};
        db.update(TABLE, values, SERVER_UNIQUE_ID + "=?", selectArgs);
        db.close();
    }

    public int getCount(String serverUniqueId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        // Stays -1 when serverUniqueId is null or the query throws. Otherwise it becomes the
        // number of matching rows, 0 when none match.
        int count = -1;
        try {
            if (serverUniqueId != null) {
                String[] selectArgs = {serverUniqueId};
                c = db.query(TABLE, null, SERVER_UNIQUE_ID + "=?", selectArgs, null, null, TIME_USED + " DESC");
            }
            if (c != null)
                count = c.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        db.close();

        return count;
    }

}
