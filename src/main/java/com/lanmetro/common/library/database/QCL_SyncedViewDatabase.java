/*
 * Defines the SQLite table of synced-view file records: its name, its column names and its CREATE
 * statement. It also migrates that table across a schema upgrade. beforeUpgradeVersion copies
 * every row into a caller-supplied list of maps, ordered by time_used descending, and then drops
 * the table. afterUpgradeVersion recreates the table from CREATE_TABLE_SQL and re-inserts each
 * map. The two upgrade methods must be called in that order with the same list. The protected
 * getters hand this table's name and column names to the base column class.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Supplies the table name and five column names to
 * QCL_QsyncBaseDatabase.QCL_QsyncBaseDatabaseColumn through the overrides below, and the two
 * upgrade steps through QCL_IDatabaseInterface.
 */
public class QCL_SyncedViewDatabase extends QCL_QsyncBaseDatabase.QCL_QsyncBaseDatabaseColumn implements QCL_IDatabaseInterface{

//    region static final string
    //table name
    public static final String TABLENAME_SYNCED_VIEW_TABLE = "SyncedViewInfoTable";

//  欄位
    public static final String COLUMNNAME_ID = "_id";
    /**
     * Declared text not null, so every inserted row needs a value; on migration a missing value
     * becomes "".
     */
    public static final String COLUMNNAME_SERVER_UNIQUEID = "server_unique_id";
    public static final String COLUMNNAME_SERVER_NAME = "server_name";
    public static final String COLUMNNAME_FILE_NAME = "file_name";
    public static final String COLUMNNAME_EXTENSION = "extension";
    /**
     * Stored as text rather than a number, so the size round-trips through the migration as a
     * string.
     */
    public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";

    /**
     * fromPath是從哪一個資料夾
     */
    public static final String COLUMNNAME_FROM_PATH = "from_path";

    /**
     * toPath是備份到NAS的資料夾
     */
    public static final String COLUMNNAME_TO_PATH = "to_path";
    public static final String COLUMNNAME_CONTENT_TYPE = "content_type";
//    插入此筆資訊的時間
    public static final String COLUMNNAME_INSERT_TIME = "insert_time";
//    檔案修改的時間
    public static final String COLUMNNAME_MODIFY_TIME = "modify_time";

    /**
     * Like the other time columns it is declared DATETIME but is read and written as a string
     * during migration.
     */
    public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";

    public static final String COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME = "local_file_last_modify_time";

    /**
     * Together with the NAS user column below, this is handed to the base class through
     * getCOLUMNNAME_NASUID.
     */
    public static final String COLUMNNAME_NASUID = "nas_uid";
    public static final String COLUMNNAME_NAS_USER_ID = "NasUserUid";

    /**
     * Used as the sort key when rows are copied out before an upgrade.
     */
    public static final String COLUMNNAME_TIMEUSED = "time_used";

    /**
     * 資料夾同步模式
     */
    public static final String COLUMNNAME_FOLDER_SYNC = "folder_sync_type";

    //  建立資料表
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_SYNCED_VIEW_TABLE + " (" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_UNIQUEID + " text not null, " +
            COLUMNNAME_SERVER_NAME + " text, " +
            COLUMNNAME_FILE_NAME + " text not null, " +
            COLUMNNAME_EXTENSION + " text not null, " +
            COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
            COLUMNNAME_FROM_PATH + " text, " +
            COLUMNNAME_TO_PATH + " text, " +
            COLUMNNAME_CONTENT_TYPE + " text, " +
            COLUMNNAME_INSERT_TIME + " DATETIME, " +
            COLUMNNAME_MODIFY_TIME + " DATETIME, " +
            COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
            COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " +
            COLUMNNAME_NASUID + " text, " +
            COLUMNNAME_NAS_USER_ID + " text, " +
            COLUMNNAME_TIMEUSED + " DATETIME, " +
            COLUMNNAME_FOLDER_SYNC + " INTEGER default 0" +
            ");";
//    endregion

//    region override abstract function
    @Override
    protected String getTableName() {
        return TABLENAME_SYNCED_VIEW_TABLE;
    }

    @Override
    protected String getCOLUMNNAME_SERVER_UNIQUEID() {
        return COLUMNNAME_SERVER_UNIQUEID;
    }

    @Override
    protected String getCOLUMNNAME_NASUID() {
        return COLUMNNAME_NASUID;
    }

    @Override
    protected String getCOLUMNNAME_NAS_USER_ID() {
        return COLUMNNAME_NAS_USER_ID;
    }

    @Override
    protected String getCOLUMNNAME_FILE_NAME() {
        return COLUMNNAME_FILE_NAME;
    }

    @Override
    protected String getCOLUMNNAME_FROM_PATH() {
        return COLUMNNAME_FROM_PATH;
    }
//    endregion

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String,Object>> arrayData, int oldVersion, int newVersion) {
        if(sqLiteDatabase != null && arrayData != null){
            Cursor cursor = null;
            try{
                // Reads all columns of all rows, newest time_used first. SQLite orders NULLs as
                // the smallest value, so rows with no time_used come last.
                cursor = sqLiteDatabase.query(TABLENAME_SYNCED_VIEW_TABLE,null, null,null,null,null,COLUMNNAME_TIMEUSED + " DESC");
                // On an empty table moveToFirst is false, so nothing is copied but the table is
                // still dropped and true is returned.
                if(cursor != null && cursor.moveToFirst()){
                    // getColumnIndex gives -1 for a column that the old schema lacks. Each -1 is
                    // checked below, so a missing column leaves its key out of the map instead of
                    // failing.
                    int idx_ID = cursor.getColumnIndex(COLUMNNAME_ID);
                    int idx_serverid = cursor.getColumnIndex(COLUMNNAME_SERVER_UNIQUEID);
                    int idx_servername = cursor.getColumnIndex(COLUMNNAME_SERVER_NAME);
                    int idx_filename = cursor.getColumnIndex(COLUMNNAME_FILE_NAME);
                    int idx_extension = cursor.getColumnIndex(COLUMNNAME_EXTENSION);
                    int idx_filesize = cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE);
                    int idx_fromPath = cursor.getColumnIndex(COLUMNNAME_FROM_PATH);
                    int idx_toPath = cursor.getColumnIndex(COLUMNNAME_TO_PATH);
                    int idx_contentType = cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE);
                    int idx_insertDate = cursor.getColumnIndex(COLUMNNAME_INSERT_TIME);
                    int idx_modifyDate = cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME);
                    int idx_completeDate = cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME);
                    int idx_localFileModifyDate = cursor.getColumnIndex(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME);
                    int idx_uid = cursor.getColumnIndex(COLUMNNAME_NASUID);
                    int idx_useruid = cursor.getColumnIndex(COLUMNNAME_NAS_USER_ID);
                    int idx_usedDate = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    int idx_folderSyncType = cursor.getColumnIndex(COLUMNNAME_FOLDER_SYNC);
                    // Builds one map per row, keyed by the same column names that
                    // afterUpgradeVersion looks up.
                    do{
                        HashMap<String,Object> hashMap = new HashMap<>();
                        if(idx_ID != -1){
                            // _id is copied into the map, but afterUpgradeVersion does not read it
                            // back, so the recreated rows get fresh ids.
                            hashMap.put(COLUMNNAME_ID, cursor.getString(idx_ID));
                        }
                        if(idx_serverid != -1){
                            hashMap.put(COLUMNNAME_SERVER_UNIQUEID, cursor.getString(idx_serverid));
                        }
                        if(idx_servername != -1){
                            hashMap.put(COLUMNNAME_SERVER_NAME, cursor.getString(idx_servername));
                        }
                        if(idx_filename != -1){
                            hashMap.put(COLUMNNAME_FILE_NAME, cursor.getString(idx_filename));
                        }
                        if(idx_extension != -1){
                            hashMap.put(COLUMNNAME_EXTENSION, cursor.getString(idx_extension));
                        }
                        if(idx_filesize != -1){
                            hashMap.put(COLUMNNAME_FILE_TOTAL_SIZE, cursor.getString(idx_filesize));
                        }
                        if(idx_fromPath != -1){
                            hashMap.put(COLUMNNAME_FROM_PATH, cursor.getString(idx_fromPath));
                        }
                        if(idx_toPath != -1){
                            hashMap.put(COLUMNNAME_TO_PATH, cursor.getString(idx_toPath));
                        }
                        if(idx_contentType != -1){
                            hashMap.put(COLUMNNAME_CONTENT_TYPE, cursor.getString(idx_contentType));
                        }
                        if(idx_insertDate != -1){
                            hashMap.put(COLUMNNAME_INSERT_TIME, cursor.getString(idx_insertDate));
                        }
                        if(idx_modifyDate != -1){
                            hashMap.put(COLUMNNAME_MODIFY_TIME, cursor.getString(idx_modifyDate));
                        }
                        if(idx_completeDate != -1){
                            hashMap.put(COLUMNNAME_COMPLETE_TIME, cursor.getString(idx_completeDate));
                        }
                        if(idx_localFileModifyDate != -1){
                            hashMap.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, cursor.getString(idx_localFileModifyDate));
                        }
                        if(idx_uid != -1){
                            hashMap.put(COLUMNNAME_NASUID, cursor.getString(idx_uid));
                        }
                        if(idx_useruid != -1){
                            hashMap.put(COLUMNNAME_NAS_USER_ID, cursor.getString(idx_useruid));
                        }
                        if(idx_usedDate != -1){
                            hashMap.put(COLUMNNAME_TIMEUSED, cursor.getString(idx_usedDate));
                        }
                        if(idx_folderSyncType != -1){
                            // The only value kept as an Integer; the others are strings from
                            // getString, which gives null for a NULL cell. afterUpgradeVersion
                            // relies on these types when it casts.
                            hashMap.put(COLUMNNAME_FOLDER_SYNC, cursor.getInt(idx_folderSyncType));
                        }
                        arrayData.add(hashMap);
                        // Advancing before the isAfterLast test ends the loop right after the last
                        // row. For example, with 3 rows the loop body runs exactly 3 times.
                        cursor.moveToNext();
                    }while(!cursor.isAfterLast());
                }
                // The drop is reached only after all rows are copied. If a read throws, the table
                // stays in place and false is returned, while arrayData may hold a partial copy.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLENAME_SYNCED_VIEW_TABLE);
                return true;

            }catch(Exception e){
                DebugLog.log(e);
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        // Also reached when the database or the list is null; nothing is read or dropped then.
        return false;

    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String,Object>> arrayData, int oldVersion, int newVersion) {
        if(sqLiteDatabase != null && arrayData != null){
            // Creates the table whether or not there is data to restore. Because of "if not
            // exists" it leaves an already present table alone.
            sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
            // With an empty list the table exists afterwards, but the method falls through and
            // returns false.
            if(arrayData != null && arrayData.size() > 0){
                try{
                    int count = 0;
                    // A do-while is safe here because the size check above guarantees at least one
                    // element.
                    do{
                        HashMap<String,Object> hashMap = arrayData.get(count);
                        ContentValues contentValues = new ContentValues();
                        // A null or absent key becomes "". For example, an old row with a NULL
                        // server_name is written back as an empty string, and the not null columns
                        // always receive a value.
                        contentValues.put(COLUMNNAME_SERVER_UNIQUEID, hashMap.get(COLUMNNAME_SERVER_UNIQUEID) != null ? (String)hashMap.get(COLUMNNAME_SERVER_UNIQUEID) : "");
                        contentValues.put(COLUMNNAME_SERVER_NAME, hashMap.get(COLUMNNAME_SERVER_NAME) != null ? (String)hashMap.get(COLUMNNAME_SERVER_NAME) : "");
                        contentValues.put(COLUMNNAME_FILE_NAME, hashMap.get(COLUMNNAME_FILE_NAME) != null ? (String)hashMap.get(COLUMNNAME_FILE_NAME) : "");
                        contentValues.put(COLUMNNAME_EXTENSION, hashMap.get(COLUMNNAME_EXTENSION) != null ? (String)hashMap.get(COLUMNNAME_EXTENSION) : "");
                        contentValues.put(COLUMNNAME_FILE_TOTAL_SIZE, hashMap.get(COLUMNNAME_FILE_TOTAL_SIZE) != null ? (String)hashMap.get(COLUMNNAME_FILE_TOTAL_SIZE) : "");
                        contentValues.put(COLUMNNAME_FROM_PATH, hashMap.get(COLUMNNAME_FROM_PATH) != null ? (String)hashMap.get(COLUMNNAME_FROM_PATH) : "");
                        contentValues.put(COLUMNNAME_TO_PATH, hashMap.get(COLUMNNAME_TO_PATH) != null ? (String)hashMap.get(COLUMNNAME_TO_PATH) : "");
                        contentValues.put(COLUMNNAME_CONTENT_TYPE, hashMap.get(COLUMNNAME_CONTENT_TYPE) != null ? (String)hashMap.get(COLUMNNAME_CONTENT_TYPE) : "");
                        contentValues.put(COLUMNNAME_INSERT_TIME, hashMap.get(COLUMNNAME_INSERT_TIME) != null ? (String)hashMap.get(COLUMNNAME_INSERT_TIME) : "");
                        contentValues.put(COLUMNNAME_MODIFY_TIME, hashMap.get(COLUMNNAME_MODIFY_TIME) != null ? (String)hashMap.get(COLUMNNAME_MODIFY_TIME) : "");
                        contentValues.put(COLUMNNAME_COMPLETE_TIME, hashMap.get(COLUMNNAME_COMPLETE_TIME) != null ? (String)hashMap.get(COLUMNNAME_COMPLETE_TIME) : "");
                        contentValues.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, hashMap.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) != null ? (String)hashMap.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) : "");
                        contentValues.put(COLUMNNAME_NASUID, hashMap.get(COLUMNNAME_NASUID) != null ? (String)hashMap.get(COLUMNNAME_NASUID) : "");
                        contentValues.put(COLUMNNAME_NAS_USER_ID, hashMap.get(COLUMNNAME_NAS_USER_ID) != null ? (String)hashMap.get(COLUMNNAME_NAS_USER_ID) : "");
                        contentValues.put(COLUMNNAME_TIMEUSED, hashMap.get(COLUMNNAME_TIMEUSED) != null ? (String)hashMap.get(COLUMNNAME_TIMEUSED) : "");
                        // The cast unboxes the Integer stored by beforeUpgradeVersion. When the
                        // old table had no folder_sync_type column, the key is absent and 0 is
                        // written, matching the column default.
                        contentValues.put(COLUMNNAME_FOLDER_SYNC, hashMap.get(COLUMNNAME_FOLDER_SYNC) != null ? (int)hashMap.get(COLUMNNAME_FOLDER_SYNC) : 0);
                        // _id is not set, so autoincrement numbers the rows in list order: the
                        // most recently used old row gets the lowest new id. SQLiteDatabase.insert
                        // returns -1 on a failed row instead of throwing, so the loop goes on.
                        sqLiteDatabase.insert(TABLENAME_SYNCED_VIEW_TABLE, null, contentValues);
                        count++;
                    }while(count < arrayData.size());
                    // Returns true once every map has been passed to insert, whether or not each
                    // insert succeeded.
                    return true;
                }catch(Exception e){
                    // An exception, such as a value of an unexpected type failing a cast, stops
                    // the loop and leaves the rows inserted so far in place.
                    DebugLog.log(e);
                }
            }
        }
        return false;
    }
}
