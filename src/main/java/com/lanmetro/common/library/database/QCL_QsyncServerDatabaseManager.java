/*
 * Gives read, write and count access to the QsyncServer table laid out in QCL_QsyncServerDatabase,
 * with the database opened through QCL_SQLiteDatabaseManager. Each write method opens a writable
 * handle, runs one statement and closes the handle. query hands back an open cursor that the
 * caller must close. insert and the renewing updates stamp time_used with the current local time,
 * and queries sort on it newest first, so the most recently used server comes first.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_QsyncServerDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_QsyncServerDatabaseManager(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Uses the default database name from the base class and passes 4 as the version argument.
     */
    public QCL_QsyncServerDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mDatabaseLock comes from the base class, so schema changes here are serialized with any
        // other code that takes the same lock.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_QsyncServerDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * Running the create on every open restores the table if it was dropped, as
     * QCL_QsyncServerDatabase.beforeUpgradeVersion does. When the table already exists, IF NOT
     * EXISTS makes this a no-op.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_QsyncServerDatabase.CREATE_TABLE_SQL);
        }
    }
    
    /**
     * A null where clause removes every row in the table.
     */
    public void deleteAll() {
        final SQLiteDatabase db = this.getWritableDatabase();//get a instance of writeable db
        
        db.delete(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, null, null);//DEL all
        
        db.close();
    }

    /**
     * Deletes the rows whose ID equals the argument, bound as a parameter rather than spliced into
     * SQL. When nothing matches, no rows change.
     */
    public void delete(String QsyncServerID) {
        final SQLiteDatabase db = this.getWritableDatabase();//get a instance of writeable db
        
        db.delete(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, QCL_QsyncServerDatabase.COLUMNNAME_QSYNCSERVERID + "=?", new String[]{QsyncServerID});
        
        db.close();
    }
    
    /**
     * Overwrites any time_used the caller set, and changes the caller's ContentValues object
     * itself.
     */
    public void insert(ContentValues values) {
        
        values.put(QCL_QsyncServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        
        final SQLiteDatabase db = this.getWritableDatabase();
        
        db.insert(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, null, values);
        
        db.close();
    }
    
    /**
     * Always renews time_used; same effect as the three-argument form with renew true.
     */
    public void update(ContentValues values, String QsyncServerID) {
        values.put(QCL_QsyncServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        
        final SQLiteDatabase db = this.getWritableDatabase();
        db.update(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, values, QCL_QsyncServerDatabase.COLUMNNAME_QSYNCSERVERID + "=?", new String[]{QsyncServerID});
        db.close();
    }

    /**
     * With renew false, time_used changes only if the caller put it into values.
     */
    public void update(ContentValues values, String QsyncServerID, boolean renew) {
        if (renew) {
            values.put(QCL_QsyncServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        }
        
        final SQLiteDatabase db = this.getWritableDatabase();
        db.update(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, values, QCL_QsyncServerDatabase.COLUMNNAME_QSYNCSERVERID + "=?", new String[]{QsyncServerID});
        db.close();
    }

    public Cursor query() {
        return query(null);
    }
    
    /**
     * The database is left open because the returned cursor still reads from it. On error the
     * method returns null.
     */
    public Cursor query(String QsyncServerID) {
        final SQLiteDatabase db = this.getReadableDatabase();//get a instance of readable db
        
        Cursor cursor = null;
        try {
            if(QsyncServerID == null) {
                // Sorting the text works because the fixed-width format puts the most significant
                // field first. For example, 09:59:00 sorts before 10:00:00 on the same day.
                cursor = db.query(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, null, null, null, null, null, QCL_QsyncServerDatabase.COLUMNNAME_TIMEUSED + " DESC");
            }
            else {
                cursor = db.query(QCL_QsyncServerDatabase.TABLENAME_QSYNCSERVERTABLE, null, QCL_QsyncServerDatabase.COLUMNNAME_QSYNCSERVERID + "=?", new String[]{QsyncServerID}, null, null, QCL_QsyncServerDatabase.COLUMNNAME_TIMEUSED + " DESC");
            }
            return cursor;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Counts every row through query(null) and closes the cursor afterwards. It gives 0 for an
     * empty table, a null cursor or any error.
     */
    public int getQsyncServerDataCount() {

        Cursor cursor = null;
        try {
            cursor = query(null);
            return cursor == null ? 0 : cursor.getCount();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }
    
    /**
     * Locale.US keeps the digits ASCII so the text sorts correctly. The time is in the device's
     * default time zone, and a new formatter is built per call, so no formatter is shared between
     * threads.
     */
    private String getDateTimeNow() {
        String strDateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.US);
        
        Date date = new Date();

        return dateFormat.format(date);
    }
}
