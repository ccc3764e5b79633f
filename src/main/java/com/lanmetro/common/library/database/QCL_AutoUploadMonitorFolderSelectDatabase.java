/*
 * Keeps the auto-upload monitor-folder table across a database version change in the same two
 * steps as the task table. beforeUpgradeVersion copies every row, most recent time_used first,
 * into maps and drops the table. afterUpgradeVersion recreates the table and inserts the maps
 * back. The caller passes the same list to both calls, in that order. Unlike the task table, this
 * one needs no server list and fills every missing value with a default before inserting.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_AutoUploadMonitorFolderSelectDatabase implements QCL_IDatabaseInterface {


    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_SERVER_FOLDER_FULLPATH = "folder_fullpath";
    public static final String COLUMNNAME_SERVER_FOLDER_NAME = "folder_name";
    public static final String COLUMNNAME_PATH_TYPE = "path_type";
    public static final String COLUMNNAME_ROOT_PATH = "root_path";

    public static final String TABLENAME_AUTOUPLOAD_MONITORFOLDER = "autouploadmonitorfoldertable";
    /**
     * path_type and root_path are the only data columns that allow NULL; the other three are not
     * null.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists "
            + TABLENAME_AUTOUPLOAD_MONITORFOLDER + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_TIMEUSED + " DATETIME not null, " +
            COLUMNNAME_SERVER_FOLDER_FULLPATH + " text not null, " +
            COLUMNNAME_SERVER_FOLDER_NAME + " text not null, " +
            COLUMNNAME_PATH_TYPE + " INTEGER, " +
            COLUMNNAME_ROOT_PATH + " text" + ");";


    /**
     * Returns false when the database or list is null, or when the query or drop throws, in which
     * case the table is left in place. Rows are appended after anything already in outputData.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String, Object>> outputData, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null || outputData == null) return false;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            // An empty table skips the copy and is still dropped.
            if(cursor != null && cursor.moveToFirst() ) {
                // A column absent from the old table gives index -1, so its key is left out of the
                // maps and afterUpgradeVersion supplies the default.
                int columnIndexTimeused = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                int columnIndexServerFolderFullPath = cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_FULLPATH);
                int columnIndexServerFolderName = cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_NAME);
                int columnIndexPathType = cursor.getColumnIndex(COLUMNNAME_PATH_TYPE);
                int columnIndexRootPath = cursor.getColumnIndex(COLUMNNAME_ROOT_PATH);
                do{
                    HashMap<String, Object> data = new HashMap<>();
                    if( columnIndexTimeused != -1)  data.put(COLUMNNAME_TIMEUSED, cursor.getString(columnIndexTimeused) );
                    if( columnIndexServerFolderFullPath != -1)  data.put(COLUMNNAME_SERVER_FOLDER_FULLPATH, cursor.getString(columnIndexServerFolderFullPath) );
                    if( columnIndexServerFolderName != -1) data.put(COLUMNNAME_SERVER_FOLDER_NAME, cursor.getString(columnIndexServerFolderName) );
                    // path_type is stored as an Integer, so afterUpgradeVersion unboxes it with an
                    // int cast rather than a String cast.
                    if( columnIndexPathType != -1) data.put(COLUMNNAME_PATH_TYPE, cursor.getInt(columnIndexPathType) );
                    if( columnIndexRootPath != -1) data.put(COLUMNNAME_ROOT_PATH, cursor.getString(columnIndexRootPath) );
                    outputData.add(data);
                    cursor.moveToNext();
                }while(!cursor.isAfterLast());
            }
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLENAME_AUTOUPLOAD_MONITORFOLDER);
        }
        catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * A null database or list returns false before the table exists. Otherwise the table is
     * created even for an empty list, and one row is inserted per map. Returns true when the loop
     * finishes and false when an exception escapes it.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String, Object>> inputData, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null || inputData == null) return false;
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        try {
            if(inputData != null && inputData.size()>0)
            {
                for( int index = 0;index < inputData.size();index++)
                {
                    HashMap<String, Object> data = inputData.get(index);
                    ContentValues values = new ContentValues();
                    // Absent keys become "" for the text columns and 0 for path_type, so restored
                    // rows meet the not-null constraints, and root_path reads "" rather than NULL
                    // when the old table lacked it. For example, a map holding only folder_name
                    // and time_used is inserted with folder_fullpath "", path_type 0 and root_path
                    // "".
                    values.put(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_TIMEUSED, (String)((data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_TIMEUSED) != null) ? data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_TIMEUSED) : "") );
                    values.put(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_FULLPATH, (String)((data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_FULLPATH) != null) ? data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_FULLPATH) : "") );
                    values.put(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_NAME, (String)((data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_NAME) != null) ? data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_SERVER_FOLDER_NAME) : "") );
                    values.put(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_PATH_TYPE, (int)((data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_PATH_TYPE) != null) ? data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_PATH_TYPE) : 0) );
                    values.put(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_ROOT_PATH, (String)((data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_ROOT_PATH) != null) ? data.get(QCL_AutoUploadMonitorFolderSelectDatabase.COLUMNNAME_ROOT_PATH) : "") );
                    // insert reports a failed row by returning -1 rather than throwing, so one bad
                    // row neither stops the loop nor changes the result.
                    sqLiteDatabase.insert(QCL_AutoUploadMonitorFolderSelectDatabase.TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, values);
                }

            }
            return true;
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }
}
