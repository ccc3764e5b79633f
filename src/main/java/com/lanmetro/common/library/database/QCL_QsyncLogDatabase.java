/*
 * Defines the qsynclog table schema and migrates existing rows when the database version rises.
 * beforeUpgradeVersion drives the upgrade. From version 0 it snapshots every row into the caller's
 * arrayData list through beforeUpgradeVersionPrev, which then drops the table.
 * afterUpgradeVersionPrev then recreates the table from CREATE_TABLE_SQL and reinserts that
 * snapshot. From version 0 or 1 it then rebuilds the table in place for version 2 through
 * upgradeDatabaseToVersion2; each stage runs in its own transaction on the given SQLiteDatabase,
 * and the two Prev methods must run in that order because the second reinserts what the first
 * collected.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state, so every method works only on the SQLiteDatabase and list passed to it.
 */
public class QCL_QsyncLogDatabase implements QCL_IDatabaseInterface {
    public static final String TABLENAME = "qsynclog";

    /**
     * These names are both the schema's column names and the map keys passed between the two Prev
     * methods, so renaming one changes both; upgradeDatabaseToVersion2 spells the names literally
     * and would not follow such a change.
     */
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_LOGID = "log_id";
    public static final String COLUMNNAME_USER = "user";
    public static final String COLUMNNAME_OLD_FILEPATH = "old_filepath";
    public static final String COLUMNNAME_FILEPATH = "filepath";
    public static final String COLUMNNAME_FILE_LOCALPATH = "file_local_path";
    public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";
    public static final String COLUMNNAME_ACTION = "action";
    public static final String COLUMNNAME_IS_FOLDER = "is_folder";
    public static final String COLUMNNAME_DISPLAYPATH = "display_path";
    public static final String COLUMNNAME_SYNC_TYPE = "sync_type";
    public static final String COLUMNNAME_DEVICE = "device";
    public static final String COLUMNNAME_NASUID = "nas_uid";
    public static final String COLUMNNAME_NAS_USER_ID = "NasUserUid";
    public static final String COLUMNNAME_SERVER_UNIQUE_ID = "server_uid";

    /**
     * Used by afterUpgradeVersionPrev to recreate the table; "if not exists" makes it do nothing
     * when the table is still present, and since _id autoincrements, rows inserted without an _id
     * receive fresh ids.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE if not exists qsynclog (" +
                    COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
                    COLUMNNAME_LOGID + " INTEGER, " +
                    COLUMNNAME_USER + " text, " +
                    COLUMNNAME_OLD_FILEPATH + " text, " +
                    COLUMNNAME_FILEPATH + " text, " +
                    COLUMNNAME_FILE_LOCALPATH + " text, " +
                    COLUMNNAME_DISPLAYPATH + " text, " +
                    COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
                    COLUMNNAME_ACTION + " INTEGER, " +
                    COLUMNNAME_IS_FOLDER + " INTEGER DEFAULT 0, " +
                    COLUMNNAME_DEVICE + " text, " +
                    COLUMNNAME_NASUID + " text, " +
                    COLUMNNAME_NAS_USER_ID + " text, " +
                    COLUMNNAME_SERVER_UNIQUE_ID + " text, " +
                    COLUMNNAME_SYNC_TYPE + " INTEGER );";

    /**
     * Always returns true. Traces: 0 to 1 runs only the rebuild-and-reinsert stage; 0 to 2 runs
     * that stage, falls through case 1, then runs the version 2 rebuild; 1 to 2 runs only the
     * version 2 rebuild; 2 to 3 reaches default and does nothing.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 0:
            {
                // A newVersion of 0 or less skips this stage and falls through, and the later
                // newVersion > 1 check then also fails, so nothing changes.
                if(newVersion > 0) {
                    db.beginTransaction();
                    try {
                        // The table is recreated only when the snapshot succeeded; on false the
                        // transaction is still marked successful, so whatever the first step did
                        // is committed.
                        if(beforeUpgradeVersionPrev(db, arrayData, oldVersion, newVersion)) {
                            afterUpgradeVersionPrev(db, arrayData, oldVersion, newVersion);
                        }
                        db.setTransactionSuccessful();
                    }
                    catch(Throwable e) {
                        // A throwable here ends the upgrade at once, returning true without the
                        // version 2 step, and endTransaction in finally rolls back because
                        // setTransactionSuccessful was not reached.
                        DebugLog.log("onUpgrade, "+e.getMessage());
                        return true;
                    }
                    finally {
                        db.endTransaction();
                    }
                }
            }
            // Case 0 has no break, so after its rebuild control falls into this case and on to the
            // version 2 check below.
            case 1:
                break;
            default:
                // only versions 0 and 1 go on to the version 2 upgrade
                return true;
        }
        // Only a newVersion of 2 or more triggers the in-place rebuild; a throwable is logged and
        // rolled back, and the method still returns true.
        if(newVersion > 1) {
            db.beginTransaction();
            try {
                upgradeDatabaseToVersion2(db);
                db.setTransactionSuccessful();
            }
            catch(Throwable e) {
                DebugLog.log("onUpgrade, "+e.getMessage());
            }
            finally {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * Rebuilds qsynclog by renaming it to a temporary table, creating the new layout, copying rows
     * back and dropping the temporary table. display_path is not in the copy list, so every copied
     * row gets NULL there. An SQLException from any step is caught and printed here and does not
     * reach the caller, which then still marks its transaction successful.
     */
    private void upgradeDatabaseToVersion2(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE qsynclog RENAME TO qsynclog_temp_table");
            // After the rename no qsynclog exists, so this create runs; its column order differs
            // from CREATE_TABLE_SQL, but the INSERT below names its columns, so the order does not
            // matter.
            db.execSQL("CREATE TABLE if not exists qsynclog (_id INTEGER PRIMARY KEY AUTOINCREMENT, log_id INTEGER, user text, old_filepath text, filepath text, file_local_path text, display_path TEXT, file_size text, action INTEGER, is_folder INTEGER DEFAULT 0, " +
                       "device text, server_uid text, nas_uid text, NasUserUid text, sync_type INTEGER)");
            // _id is copied explicitly, so rows keep their ids here, unlike in the version 0
            // rebuild.
            db.execSQL("INSERT INTO qsynclog (_id, log_id, user, old_filepath, filepath, file_local_path, file_size, action, is_folder, " +
                       "device, server_uid, nas_uid, NasUserUid, sync_type) " +
                       "SELECT _id, log_id, user, old_filepath, filepath, file_local_path, file_size, action, is_folder, " +
                       "device, server_uid, nas_uid, NasUserUid, sync_type FROM qsynclog_temp_table");
            // Dropping last means a failure in the create or copy leaves the data still held in
            // qsynclog_temp_table.
            db.execSQL("DROP TABLE qsynclog_temp_table");
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills arrayData with one map per row, keyed by column name, then drops the table. Returns
     * true on success, including for an empty table, which adds nothing but is still dropped.
     * Returns false on a null db or list, or on any exception; since the drop is the last step in
     * the try, a failure while reading leaves the table in place.
     */
    public boolean beforeUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        if(db != null && arrayData != null) {
            Cursor cursor = null;
            try {
                // Reads every column of every row, but _id and display_path are never put into the
                // maps, so both are lost across this rebuild.
                cursor = db.query(QCL_QsyncLogDatabase.TABLENAME, null, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 for a column the old table lacks, so the checks
                    // below leave that key out of the map and afterUpgradeVersionPrev substitutes
                    // a default for it.
                    int queue_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_LOGID);
                    int user_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_USER);
                    int old_filepath_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_OLD_FILEPATH);
                    int filepath_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_FILEPATH);
                    int file_local_path_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_FILE_LOCALPATH);
                    int file_total_size_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_FILE_TOTAL_SIZE);
                    int file_action_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_ACTION);
                    int is_folder_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_IS_FOLDER);
                    int device_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_DEVICE);
                    int nasuid_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_NASUID);
                    int nasUserUid_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_NAS_USER_ID);
                    int sync_type_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_SYNC_TYPE);
                    int server_unique_id_index = cursor.getColumnIndex(QCL_QsyncLogDatabase.COLUMNNAME_SERVER_UNIQUE_ID);
                    // The loop starts only after moveToFirst succeeded and tests isAfterLast after
                    // each moveToNext, so a table of n rows yields exactly n maps.
                    do {
                        HashMap<String, Object> logData = new HashMap<>();
                        if (queue_index != -1) {
                            int nLogID = cursor.getInt(queue_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_LOGID, nLogID);
                        }
                        if (user_index != -1) {
                            String strUser = cursor.getString(user_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_USER, strUser);
                        }
                        if (old_filepath_index != -1) {
                            String strOldFilePath = cursor.getString(old_filepath_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_OLD_FILEPATH, strOldFilePath);
                        }
                        if (filepath_index != -1) {
                            String strFilePath = cursor.getString(filepath_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_FILEPATH, strFilePath);
                        }
                        if (file_local_path_index != -1) {
                            String strLocalFilePath = cursor.getString(file_local_path_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_FILE_LOCALPATH, strLocalFilePath);
                        }
                        if (file_total_size_index != -1) {
                            // The column is declared as text, but here it is read with getLong, so
                            // afterUpgradeVersionPrev must cast this entry to Long.
                            long file_size = cursor.getLong(file_total_size_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_FILE_TOTAL_SIZE, file_size);
                        }
                        if (file_action_index != -1) {
                            int nAction = cursor.getInt(file_action_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_ACTION, nAction);
                        }
                        if (is_folder_index != -1) {
                            int nIsFolder = cursor.getInt(is_folder_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_IS_FOLDER, nIsFolder);
                        }
                        if (device_index != -1) {
                            String strDevice = cursor.getString(device_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_DEVICE, strDevice);
                        }
                        if (nasuid_index != -1) {
                            String strNasUID = cursor.getString(nasuid_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_NASUID, strNasUID);
                        }
                        if (nasUserUid_index != -1) {
                            String strNasUserUidID = cursor.getString(nasUserUid_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_NAS_USER_ID, strNasUserUidID);
                        }
                        if (sync_type_index != -1) {
                            int sync_type = cursor.getInt(sync_type_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_SYNC_TYPE, sync_type);
                        }
                        if (server_unique_id_index != -1) {
                            String strServerUniqueID = cursor.getString(server_unique_id_index);
                            logData.put(QCL_QsyncLogDatabase.COLUMNNAME_SERVER_UNIQUE_ID, strServerUniqueID);
                        }
                        arrayData.add(logData);
                        cursor.moveToNext();
                    }
                    while (!cursor.isAfterLast());
                }
                db.execSQL("DROP TABLE IF EXISTS " + QCL_QsyncLogDatabase.TABLENAME);
            }
            catch (Exception e) {
                DebugLog.log(e);

                // Returning false makes beforeUpgradeVersion skip afterUpgradeVersionPrev, leaving
                // the snapshot unused.
                return false;
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Recreates the table with CREATE_TABLE_SQL and inserts one row per map, in list order. A
     * missing key becomes 0, 0L or the empty string, so a map without user, for example, is stored
     * with user "". Returns false on a null argument, or when an exception stops the loop part way
     * and leaves the rows inserted so far; an empty list only creates the table and returns true.
     */
    public boolean afterUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        if(db != null && arrayData != null) {
            db.execSQL(QCL_QsyncLogDatabase.CREATE_TABLE_SQL);
            if(arrayData != null && arrayData.size() > 0) {
                try {
                    for(int i = 0;i < arrayData.size();i++) {
                        HashMap<String, Object> logData = arrayData.get(i);
                        ContentValues updateValues = new ContentValues();
                        // Each cast must match the type beforeUpgradeVersionPrev stored: Integer
                        // for getInt columns, String for getString columns and Long for file_size.
                        // Any other type throws ClassCastException and ends the loop.
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_LOGID, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_LOGID)!=null?(Integer)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_LOGID):0));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_USER, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_USER)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_USER):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_OLD_FILEPATH, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_OLD_FILEPATH)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_OLD_FILEPATH):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_FILEPATH, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILEPATH)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILEPATH):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_FILE_LOCALPATH, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILE_LOCALPATH)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILE_LOCALPATH):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_FILE_TOTAL_SIZE, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILE_TOTAL_SIZE)!=null?(Long)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_FILE_TOTAL_SIZE):0L));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_ACTION, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_ACTION)!=null?(Integer)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_ACTION):0));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_IS_FOLDER, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_IS_FOLDER)!=null?(Integer)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_IS_FOLDER):0));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_DEVICE, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_DEVICE)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_DEVICE):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_NASUID, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_NASUID)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_NASUID):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_NAS_USER_ID, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_NAS_USER_ID)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_NAS_USER_ID):""));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_SYNC_TYPE, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_SYNC_TYPE)!=null?(Integer)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_SYNC_TYPE):0));
                        updateValues.put(QCL_QsyncLogDatabase.COLUMNNAME_SERVER_UNIQUE_ID, (logData.get(QCL_QsyncLogDatabase.COLUMNNAME_SERVER_UNIQUE_ID)!=null?(String)logData.get(QCL_QsyncLogDatabase.COLUMNNAME_SERVER_UNIQUE_ID):""));
                        // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                        // throwing, and the result is not checked, so such a row does not stop the
                        // loop.
                        db.insert(QCL_QsyncLogDatabase.TABLENAME, null, updateValues);
                    }
                }
                catch(Exception e) {
                    DebugLog.log(e);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Does no post-upgrade work for this table and returns false.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        return false;
    }

}
