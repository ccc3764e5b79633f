/*
 * Gives the rest of the app insert, update, delete, count and query calls on the auto-upload task
 * table, using the table and column names defined in QCL_AutoUploadDatabase. Each write opens a
 * writable database through the inherited getters, runs one statement and closes it. The query
 * methods instead return an open Cursor that the caller has to close. Rows are matched by server
 * ID, file name, local path and destination folder, with the file size added for updates, and
 * insert_time is stamped here from the device clock.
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

public class QCL_AutoUploadDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_AutoUploadDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public QCL_AutoUploadDatabaseManager(Context context) {
        super(context,getDefaultDatabaseName(context), null,getDefaultDatabaseVersion(context) );
    }

    public boolean insert(ContentValues contentValues){
        // Adds insert_time to the caller's ContentValues in place, so the same object still
        // carries that stamp if it is reused later.
        contentValues.put(QCL_AutoUploadDatabase.COLUMNNAME_INSERT_TIME, getDateTimeNow());
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a missing not-null
        // column gives false here.
        boolean isInsertSuccessful = sqLiteDatabase.insert(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, contentValues) != -1;
        sqLiteDatabase.close();
        return isInsertSuccessful;
    }
    /**
     * Rewrites every column present in contentValues on all rows that match its own server ID,
     * file size, file name, local path and destination folder. Those five keys must therefore be
     * in contentValues, and this call cannot change them. Returns true when at least one row
     * matched.
     */
    public boolean update(ContentValues contentValues, boolean isNeedUpdateInsertTime){
        if(isNeedUpdateInsertTime)
        {
            contentValues.put(QCL_AutoUploadDatabase.COLUMNNAME_INSERT_TIME, getDateTimeNow());
        }
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String whereClause = QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_LOCAL_FILE_TOTAL_SIZE + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_NAME + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_PATH + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_DEST_FOLDER + "=?";
        String[] value = new String[]{(String)contentValues.get(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID), (String)contentValues.get(QCL_AutoUploadDatabase.COLUMNNAME_LOCAL_FILE_TOTAL_SIZE)
                , (String)contentValues.get(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_NAME), (String)contentValues.get(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_PATH)
        ,(String)contentValues.get(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_DEST_FOLDER)};
        int nRows = sqLiteDatabase.update(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, contentValues, whereClause, value);
        DebugLog.log("nRows: " + nRows);
        boolean isUpdateSuccess = nRows > 0 ? true : false;
        sqLiteDatabase.close();
        return isUpdateSuccess;
    }

    /**
     * Unlike update, the match leaves out the file size, so rows for the same file, server and
     * folder are removed whatever size they record; true means at least one row went.
     */
    public boolean delete(String serverID, String fileName, String localPath, String destFolder){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String whereClause = QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_NAME + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_PATH + "=? and " +
                QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_DEST_FOLDER + "=?";
        String[] value = new String[]{serverID,fileName,localPath, destFolder};
        int nRows = sqLiteDatabase.delete(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, whereClause, value);
        boolean isDeleteSuccess = nRows > 0 ? true : false;
        sqLiteDatabase.close();
        return isDeleteSuccess;
    }

    /**
     * Same match as deleteAllByServerID, but without its null or empty check and without logging
     * the count.
     */
    public void delete(String serverID) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String whereClause = QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID + "=?";
        String[] whereArgs = { serverID };
        sqLiteDatabase.delete(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, whereClause, whereArgs);
        sqLiteDatabase.close();
    }

    public void deleteAll() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Deletes every row; the table itself is kept.
        sqLiteDatabase.delete(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, null);
        sqLiteDatabase.close();
    }
    public void deleteAllByServerID(String serverID){
        // A null or empty ID returns before the database is opened, so nothing is deleted.
        if(serverID == null || serverID.equals("")) return;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String whereClause = QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID + "=?";
        String[] whereArgs = { serverID };
        int rowsDeleted = sqLiteDatabase.delete(
                QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, whereClause, whereArgs);
        DebugLog.log("deleteAllTaskByServerID: "+rowsDeleted);
        sqLiteDatabase.close();
    }

    public void deleteByTaskStatus(String statusName){
        if( statusName == null || statusName.equals("") ) return;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String whereClause = QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_TASK_STATUS + "=?";
        String[] whereArgs = { statusName };
        int rowsDeleted = sqLiteDatabase.delete(
                QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, whereClause, whereArgs);
        DebugLog.log("rowsDeleted: "+rowsDeleted);
        sqLiteDatabase.close();
    }

    /**
     * The database is left open because the returned Cursor reads from it; rows come oldest first.
     */
    public Cursor queryAll(){
        return getReadableDatabase().query(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, null, null, null, null, QCL_AutoUploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
    }

    public Cursor query(String sortType, boolean ascend){
        // sortType becomes the ORDER BY text exactly as given, so it must name a column. For
        // example, query(COLUMNNAME_UPLOAD_FILE_NAME, false) orders by "upload_file_name DESC".
        return getReadableDatabase().query(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, null, null, null, null, sortType+ (ascend ? " ASC" : " DESC"));
    }

    /**
     * Loads a cursor over every row only to read its size; the sort order has no effect on the
     * result.
     */
    public int getCount() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // 0 when the query fails, -1 when it returns no cursor
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, null, null, null, null, QCL_AutoUploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
            count = -1;
            if(cursor != null){
                count = cursor.getCount();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return count;
    }

    private String getDateTimeNow() {
        // Locale.US keeps the digits ASCII whatever the device locale, and HH gives a 24-hour
        // clock, so stamps written here compare correctly as text; the time zone is the device
        // default.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date today = new Date();
        String date = dateFormat.format(today);
        return date;
    }

}
