/*
 * Reads and writes the MonitorFolderServer table, whose schema and upgrade handling come from
 * QCL_MonitorFolderServerDatabase. Each write opens a writable handle, runs one statement and
 * closes the handle again. The query methods hand back an open cursor ordered by time_used, newest
 * first, and the caller must close it. insert and the two-argument update stamp time_used with the
 * current local time, which keeps that ordering meaningful, while the three-argument update can
 * leave time_used alone.
 */
package com.lanmetro.common.library.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/******************************************************************************/
/** @Class QCL_MonitorFolderServerDatabaseManager.java
 * This class is Monitor Folder Server Database Manager of APP for local.
 */
public class QCL_MonitorFolderServerDatabaseManager extends QCL_SQLiteDatabaseManager {

    /**
     * When on create database, create our table and view.
     * @param db refer to SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Schema statements run under the inherited mDatabaseLock, and because the statement uses
        // CREATE TABLE if not exists, repeating it in onOpen does no harm.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_MonitorFolderServerDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * When on open database, check our table and view is exist.
     * @param db refer to SQLiteDatabase
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_MonitorFolderServerDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * constructor
     *
     * @param context             refer to context
     * @param dbName              refer to database name
     * @param factory             refer to CursorFactory
     * @param databaseVersionCode refer to database version
     */
    public QCL_MonitorFolderServerDatabaseManager(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int databaseVersionCode) {
        // The name and version are passed through unchanged; no default database is chosen here.
        super(context, dbName, factory, databaseVersionCode);
    }

    public void deleteAll(){
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE, null, null);
        db.close();
    }

    public void delete(String monitorserverid) {
        SQLiteDatabase db = getWritableDatabase();
        // The id must match exactly; an id with no row deletes nothing and gives no error.
        db.delete(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE,
                QCL_MonitorFolderServerDatabase.COLUMNNAME_MONITORFOLDERSERVERID + "=?",
                new String[]{monitorserverid});
        db.close();
    }

    public void insert(ContentValues values) {
        // time_used is written into the caller's ContentValues, so if that object is reused later
        // it still carries this stamp.
        values.put(QCL_MonitorFolderServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();

        db.insert(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE, null, values);
        db.close();
    }

    public void update(ContentValues values, String monitorserverid) {
        values.put(QCL_MonitorFolderServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();

        // Every row with this MonitorFolderServerID is changed, and if there is no such row, no
        // row is created.
        db.update(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE, values,
                QCL_MonitorFolderServerDatabase.COLUMNNAME_MONITORFOLDERSERVERID + "=?",
                new String[]{monitorserverid});
        db.close();
    }

    public void update(ContentValues values, String monitorserverid, boolean autoDateTime) {
        // When autoDateTime is false, time_used keeps its stored value unless values itself
        // supplies one.
        if(autoDateTime) {
            values.put(QCL_MonitorFolderServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();

        db.update(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE, values,
                QCL_MonitorFolderServerDatabase.COLUMNNAME_MONITORFOLDERSERVERID + "=?",
                new String[]{monitorserverid});
        db.close();
    }

    public Cursor query() {
        return query(null);
    }
    public Cursor query(String monitorserverid) {
        SQLiteDatabase db = getReadableDatabase();
        // A null id selects every row, and both branches sort by time_used DESC.
        if (monitorserverid == null){
            return db.query(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE,    //from table
                    null,                            //all columns
                    null,                            //selections
                    null,                            //selectionArgs
                    null,                            //group by
                    null,                            //having
                    QCL_MonitorFolderServerDatabase.COLUMNNAME_TIMEUSED+" DESC");
        } else {
            return db.query(QCL_MonitorFolderServerDatabase.TABLENAME_MONITORFOLDERSERVERTABLE,    //from table
                    null,                            //all columns
                    QCL_MonitorFolderServerDatabase.COLUMNNAME_MONITORFOLDERSERVERID + "=?",        //selections
                    new String[]{monitorserverid},                            //selectionArgs
                    null,                            //group by
                    null,                            //having
                    QCL_MonitorFolderServerDatabase.COLUMNNAME_TIMEUSED+" DESC");
        }

    }


    public int getMonitorFolderServerDataCount(){
        Cursor cs = null;
        int iCount = 0;
        try {
            cs = query(null);
            if (cs != null){
                // An empty table gives a count of 0, and so does any exception thrown while
                // querying.
                iCount = cs.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cs != null){
                cs.close();
            }
        }
        return iCount;
    }

    /**
     * getDateTimeNow
     * @return DateTime
     */
    @SuppressLint("SimpleDateFormat")
    private String getDateTimeNow() {
        // The fields are zero-padded from year down to second, so these strings sort as text in
        // time order, for example "...10:05:00" after "...09:59:59", which the DESC ordering
        // depends on. Locale.US keeps the digits ASCII, and the device's default time zone
        // applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

}
