/*
 * Saves and restores the cachefilelist table around a schema version change. beforeUpgradeVersion
 * reads every row into a list of maps keyed by column name and then drops the table.
 * afterUpgradeVersion recreates the table and inserts one row per map. Each row pairs a server
 * unique ID and a file name with two time strings, and all four columns are not null. The list is
 * the only link between the two calls, so it must be passed unchanged from the first call to the
 * second.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_PreDownloadListDatabase implements QCL_IDatabaseInterface{
    public static final String TABLENAME_CACHE_FILELIST = "cachefilelist";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_UNIQUEID = "server_uniqueid";
    public static final String COLUMNNAME_FILE_NAME = "file_name";
    public static final String COLUMNNAME_LAST_NAS_FILE_TIME = "nas_file_time";
    public static final String COLUMNNAME_LAST_CACHE_FILE_TIME = "cache_file_time";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_CACHE_FILELIST + " (" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_UNIQUEID + " text not null, " +
            COLUMNNAME_FILE_NAME + " text not null, " +
            COLUMNNAME_LAST_NAS_FILE_TIME + " text not null, " +
            COLUMNNAME_LAST_CACHE_FILE_TIME + " text not null);";

    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context appContext,
                                        ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        Cursor c = null;
        try {
            if (db == null || arrayData == null)
                return false;
            // The table is not created first, so if it does not exist the query throws, the method
            // returns false and nothing is dropped.
            c = db.query(TABLENAME_CACHE_FILELIST, null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                // Each index is -1 when the column is absent from the old table, and that key is
                // then omitted from the map.
                int idx_id = c.getColumnIndex(COLUMNNAME_ID);
                int idx_ServerUniqueId = c.getColumnIndex(COLUMNNAME_SERVER_UNIQUEID);
                int idx_FileName = c.getColumnIndex(COLUMNNAME_FILE_NAME);
                int idx_LastNasFileTime = c.getColumnIndex(COLUMNNAME_LAST_NAS_FILE_TIME);
                int idx_LastCacheFileTime = c.getColumnIndex(COLUMNNAME_LAST_CACHE_FILE_TIME);
                do{
                    HashMap<String,Object> info = new HashMap<>();
                    if (idx_id != -1){
                        // _id is copied, but afterUpgradeVersion never writes it back, so restored
                        // rows get new ids from autoincrement.
                        info.put(COLUMNNAME_ID, c.getString(idx_id));
                    }
                    if (idx_ServerUniqueId != -1){
                        info.put(COLUMNNAME_SERVER_UNIQUEID, c.getString(idx_ServerUniqueId));
                    }
                    if (idx_FileName != -1){
                        info.put(COLUMNNAME_FILE_NAME, c.getString(idx_FileName));
                    }
                    if (idx_LastNasFileTime != -1){
                        info.put(COLUMNNAME_LAST_NAS_FILE_TIME, c.getString(idx_LastNasFileTime));
                    }
                    if (idx_LastCacheFileTime != -1){
                        info.put(COLUMNNAME_LAST_CACHE_FILE_TIME, c.getString(idx_LastCacheFileTime));
                    }
                    arrayData.add(info);
                }while (c.moveToNext() && !c.isAfterLast());
            }
            // The drop is reached only after every row is in the list; an earlier exception
            // returns false and leaves the table intact.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_CACHE_FILELIST);
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }finally{
            if (c != null)
                c.close();
        }
        return true;
    }

    public boolean afterUpgradeVersion(SQLiteDatabase db, Context appContext,
                                       ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        if (db == null || arrayData == null)
            return false;
        // The table is recreated before the list is checked, so an empty list still leaves an
        // empty table and returns true.
        db.execSQL(CREATE_TABLE_SQL);
        if (arrayData != null && arrayData.size()>0) {
            try {
                for (int i = 0; i < arrayData.size(); i++) {
                    HashMap<String, Object> info = arrayData.get(i);
                    ContentValues values = new ContentValues();
                    // Missing values become empty strings so the not-null constraints hold. For
                    // example, a map holding only file_name produces a row with that name and
                    // three empty strings. A value that is not a String throws ClassCastException,
                    // which stops the loop with the earlier rows already inserted and returns
                    // false.
                    values.put(COLUMNNAME_SERVER_UNIQUEID, (info.get(COLUMNNAME_SERVER_UNIQUEID)==null) ? "" : (String) info.get(COLUMNNAME_SERVER_UNIQUEID));
                    values.put(COLUMNNAME_FILE_NAME, (info.get(COLUMNNAME_FILE_NAME)==null) ? "" : (String) info.get(COLUMNNAME_FILE_NAME));
                    values.put(COLUMNNAME_LAST_NAS_FILE_TIME, (info.get(COLUMNNAME_LAST_NAS_FILE_TIME)==null) ? "" : (String) info.get(COLUMNNAME_LAST_NAS_FILE_TIME));
                    values.put(COLUMNNAME_LAST_CACHE_FILE_TIME, (info.get(COLUMNNAME_LAST_CACHE_FILE_TIME)==null) ? "" : (String) info.get(COLUMNNAME_LAST_CACHE_FILE_TIME));
                    db.insert(TABLENAME_CACHE_FILELIST, null, values);
                }
            }catch (Exception e){
                DebugLog.log(e);
                return false;
            }
        }
        return true;
    }

}
