/*
 * Describes the SyncingFolderTable layout through column-name constants and a CREATE statement,
 * and carries the table's rows across a schema upgrade. beforeUpgradeVersion reads every row,
 * newest time_used first, into one map per row in the caller's list, then drops the table.
 * afterUpgradeVersion inserts those maps back as new rows. The caller's list is the only state the
 * two calls share. The table must exist again, for example from CREATE_TABLE_SQL, before
 * afterUpgradeVersion runs, or its inserts fail.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_SyncingFolderDatabase implements QCL_IDatabaseInterface {
    public static final String TABLENAME_SYNCING_FOLDER_TABLE = "SyncingFolderTable";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_UNIQUEID = "server_unique_id";
    public static final String COLUMNNAME_SYNCING_FOLDER_NAME = "syncing_folder_name";
    public static final String COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME = "syncing_folder_display_name";
    public static final String COLUMNNAME_SYNCING_FOLDER_PATH = "syncing_folder_path";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_ISLOCAL = "is_local";
    /**
     * _id and is_local are the only columns an insert may leave out; all the others are NOT NULL
     * without a default.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_SYNCING_FOLDER_TABLE
            + " (_id INTEGER primary key autoincrement, " + COLUMNNAME_SERVER_UNIQUEID + " text not null, "
            + COLUMNNAME_SYNCING_FOLDER_NAME + " text not null, "
            + COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME + " text not null, "
            + COLUMNNAME_SYNCING_FOLDER_PATH + " text not null, "
            + COLUMNNAME_TIMEUSED + " DATETIME not null, "
            + COLUMNNAME_ISLOCAL + " INTEGER DEFAULT 0"
            + ");";

    /**
     * Returns true only after the table has been dropped, and false when either argument is null
     * or when reading or dropping throws. If reading throws, the table is kept and any maps
     * already added stay in returnData. An empty table is still dropped and returns true with no
     * maps added.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> returnData, int oldVerion, int upgradeToVersion) {
        boolean retValue = false;
        Cursor cursor = null;
        try {
            if(database != null && returnData != null)
            {
                try {
                    cursor = database.query(TABLENAME_SYNCING_FOLDER_TABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int idx_id = cursor.getColumnIndex(COLUMNNAME_ID);
                            int idx_accountUID = cursor.getColumnIndex(COLUMNNAME_SERVER_UNIQUEID);
                            int idx_SyncingFolderName = cursor.getColumnIndex(COLUMNNAME_SYNCING_FOLDER_NAME);
                            int idx_SyncingFolderDisplayName = cursor.getColumnIndex(COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME);
                            int idx_SyncingFolderPath = cursor.getColumnIndex(COLUMNNAME_SYNCING_FOLDER_PATH);
                            int idx_TimeUsed = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                            int idx_IsLocal = cursor.getColumnIndex(COLUMNNAME_ISLOCAL);

                            do {
                                HashMap<String, Object> data = new HashMap<String, Object>();
                                String tempValue = "";
                                if (idx_id != -1) {
                                    // _id is read as a String and kept in the map, but
                                    // afterUpgradeVersion does not copy it back, so restored rows
                                    // get new _id values.
                                    tempValue = cursor.getString(idx_id);
                                    data.put(COLUMNNAME_ID, tempValue);
                                }

                                // When the server_unique_id column is absent, the _id text is
                                // stored in its place, or "" if _id is absent as well.
                                if (idx_accountUID != -1)
                                    data.put(COLUMNNAME_SERVER_UNIQUEID, cursor.getString(idx_accountUID));
                                else
                                    data.put(COLUMNNAME_SERVER_UNIQUEID, tempValue);

                                if (idx_SyncingFolderName != -1)
                                    data.put(COLUMNNAME_SYNCING_FOLDER_NAME, cursor.getString(idx_SyncingFolderName));

                                if (idx_SyncingFolderDisplayName != -1)
                                    data.put(COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME, cursor.getString(idx_SyncingFolderDisplayName));

                                if (idx_SyncingFolderPath != -1)
                                    data.put(COLUMNNAME_SYNCING_FOLDER_PATH, cursor.getString(idx_SyncingFolderPath));

                                if (idx_TimeUsed != -1)
                                    data.put(COLUMNNAME_TIMEUSED, cursor.getString(idx_TimeUsed));

                                // getInt boxes is_local as an Integer, the type that
                                // afterUpgradeVersion casts it back to.
                                if (idx_IsLocal != -1)
                                    data.put(COLUMNNAME_ISLOCAL, cursor.getInt(idx_IsLocal));

                                returnData.add(data);
                                // Moving to the next row before the isAfterLast test visits each
                                // row once and ends after the last.
                                cursor.moveToNext();
                            } while (!cursor.isAfterLast());
                        }
                    }

                    database.execSQL("DROP TABLE IF EXISTS " + TABLENAME_SYNCING_FOLDER_TABLE);
                }
                catch (Exception ex) {
                    DebugLog.log(ex);
                    return false;
                }
                retValue = true;
            }
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return retValue;
    }

    /**
     * Inserts one row per map in list order and returns true after the last one. Returns false for
     * an empty list, for a null argument, or on any exception.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> returnData, int oldVersion, int upgradeToVersion) {
        try {
            if(database != null && returnData != null)
            {
                if(returnData.size() <= 0)
                    return false;

                int index = 0;

                do{
                    HashMap<String, Object> map = returnData.get(index);
                    ContentValues content = new ContentValues();

                    // Missing values become "" because these columns are NOT NULL; a missing
                    // is_local becomes 0, its default.
                    content.put(COLUMNNAME_SERVER_UNIQUEID, map.get(COLUMNNAME_SERVER_UNIQUEID) != null ? (String)map.get(COLUMNNAME_SERVER_UNIQUEID) : "");
                    content.put(COLUMNNAME_SYNCING_FOLDER_NAME, map.get(COLUMNNAME_SYNCING_FOLDER_NAME) != null ? (String)map.get(COLUMNNAME_SYNCING_FOLDER_NAME) : "");
                    content.put(COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME, map.get(COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME) != null ? (String)map.get(COLUMNNAME_SYNCING_FOLDER_DISPLAY_NAME) : "");
                    content.put(COLUMNNAME_SYNCING_FOLDER_PATH, map.get(COLUMNNAME_SYNCING_FOLDER_PATH) != null ? (String)map.get(COLUMNNAME_SYNCING_FOLDER_PATH) : "");
                    content.put(COLUMNNAME_TIMEUSED, map.get(COLUMNNAME_TIMEUSED) != null ? (String)map.get(COLUMNNAME_TIMEUSED) : "");
                    // The casts expect String values and an Integer is_local, as
                    // beforeUpgradeVersion stores them. Any other type throws ClassCastException,
                    // which ends the loop with false.
                    content.put(COLUMNNAME_ISLOCAL, map.get(COLUMNNAME_ISLOCAL) != null ? (Integer)map.get(COLUMNNAME_ISLOCAL) : 0);

                    // insert reports a failure through its return value rather than by throwing,
                    // and that value is not checked, so a rejected row neither stops the loop nor
                    // changes the result. Rows inserted before an exception stay in the table,
                    // since no transaction wraps the loop.
                    database.insert(TABLENAME_SYNCING_FOLDER_TABLE, null, content);
                    index++;

                }while(index < returnData.size());
                return true;
            }
        }
        catch (Exception ex) {
            DebugLog.log(ex);
            return false;
        }
        return false;
    }
}
