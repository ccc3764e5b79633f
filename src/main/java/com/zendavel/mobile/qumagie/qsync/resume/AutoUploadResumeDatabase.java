/*
 * Defines the schema of the auto-upload resume table and carries its rows across a schema version
 * change. beforeUpgradeVersion reads every row, newest time_used first, into column-keyed maps in
 * the caller's list and then drops the table. afterUpgradeVersion recreates the table from
 * CREATE_TABLE_SQL and inserts those maps back in list order. The two hooks communicate only
 * through that shared list, so the second must receive the list the first filled, and missing
 * columns or values fall back to the defaults the schema declares.
 */
package com.zendavel.mobile.qumagie.qsync.resume;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.QCL_IDatabaseInterface;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoUploadResumeDatabase implements QCL_IDatabaseInterface{

    public static final String TABLENAME_AUTOUPLOAD_RESUME = "autouploadresumetable";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_DATA_TYPE = "data_type";
    public static final String COLUMNNAME_SERVER_UUID = "server_uuid";
    public static final String COLUMNNAME_SERVER_HOST = "server_host";
    public static final String COLUMNNAME_SERVER_ACCOUNT = "server_account";
    public static final String COLUMNNAME_SOURCE_SELECT_TYPE = "source_select";
    public static final String COLUMNNAME_TARGET_PATH = "target_path";
    public static final String COLUMNNAME_TARGET_DISPLAY_PATH = "target_displaypath";
    public static final String COLUMNNAME_CREATE_SUBFOLDER = "create_subfolder";
    public static final String COLUMNNAME_UPLOAD_RULE = "upload_rule";
    public static final String COLUMNNAME_UPLOAD_AFTER_DATE = "upload_after_date";
    public static final String COLUMNNAME_USE_ORIGINAL_FILENAME = "use_original_name";
    public static final String COLUMNNAME_UPLOAD_CONFLICT_RULE = "conflict_rule";
    /**
     * Columns marked not null have no default, so every insert must supply them; _id is assigned
     * by autoincrement and is never copied during migration. data_type is text, so integer types
     * are stored and read back as strings such as "1".
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_AUTOUPLOAD_RESUME + " (" +
                COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
                COLUMNNAME_TIMEUSED + " DATETIME not null, " +
                COLUMNNAME_DATA_TYPE + " text not null, " +
                COLUMNNAME_SERVER_UUID + " text not null, " +
                COLUMNNAME_SERVER_HOST + " text not null, " +
                COLUMNNAME_SERVER_ACCOUNT + " text not null, " +
                COLUMNNAME_SOURCE_SELECT_TYPE + " INTEGER DEFAULT " + 1 + ", " +
                COLUMNNAME_TARGET_PATH + " text not null, " +
                COLUMNNAME_TARGET_DISPLAY_PATH + " text not null, " +
                COLUMNNAME_CREATE_SUBFOLDER + " INTEGER DEFAULT " + 0 + ", " +
                COLUMNNAME_UPLOAD_RULE + " INTEGER DEFAULT " + 2 + ", " +
                COLUMNNAME_UPLOAD_AFTER_DATE + " text, " +
                COLUMNNAME_USE_ORIGINAL_FILENAME + " INTEGER DEFAULT " + 1 + ", " +
                COLUMNNAME_UPLOAD_CONFLICT_RULE + " INTEGER DEFAULT " + 1 + ");";

    /**
     * Returns false without touching the table when db or arrayData is null, or when the query or
     * drop throws, e.g. because the table does not exist; any rows added to arrayData before the
     * exception stay there. The copy does not depend on oldVersion or newVersion.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        boolean success = false;
        Cursor cursor = null;
        if(db == null || arrayData == null){
            return success;
        }
        try{
            // Ordering by time_used DESC puts the newest record first in arrayData, so it is
            // reinserted first and receives the lowest new _id; e.g. rows used at times 5 and 9
            // come out as [9, 5].
            cursor = db.query(TABLENAME_AUTOUPLOAD_RESUME, null,
                    null, null,
                    null, null, COLUMNNAME_TIMEUSED + " DESC");
            if(cursor != null){
                if (cursor.moveToFirst()){
                    do {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // Column indexes are looked up for each row; a missing column yields -1
                        // and the fallback value below.
                        int columnIndex = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                        int columnIndex2 = cursor.getColumnIndex(COLUMNNAME_DATA_TYPE);
                        int columnIndex3 = cursor.getColumnIndex(COLUMNNAME_SERVER_UUID);
                        int columnIndex4 = cursor.getColumnIndex(COLUMNNAME_SERVER_HOST);
                        int columnIndex5 = cursor.getColumnIndex(COLUMNNAME_SERVER_ACCOUNT);
                        int columnIndex6 = cursor.getColumnIndex(COLUMNNAME_SOURCE_SELECT_TYPE);
                        int columnIndex7 = cursor.getColumnIndex(COLUMNNAME_TARGET_PATH);
                        int columnIndex8 = cursor.getColumnIndex(COLUMNNAME_TARGET_DISPLAY_PATH);
                        int columnIndex9 = cursor.getColumnIndex(COLUMNNAME_CREATE_SUBFOLDER);
                        int columnIndex10 = cursor.getColumnIndex(COLUMNNAME_UPLOAD_RULE);
                        int columnIndex11 = cursor.getColumnIndex(COLUMNNAME_UPLOAD_AFTER_DATE);
                        int columnIndex12 = cursor.getColumnIndex(COLUMNNAME_USE_ORIGINAL_FILENAME);
                        int columnIndex13 = cursor.getColumnIndex(COLUMNNAME_UPLOAD_CONFLICT_RULE);

                        // Fallbacks mirror the schema: an empty string for text, 1 for source
                        // select, naming and conflict rule, 0 for subfolder and 2 for upload rule,
                        // while data_type falls back to "1". Integer columns are boxed as Integer,
                        // which afterUpgradeVersion casts back.
                        map.put(COLUMNNAME_TIMEUSED, columnIndex == -1?  "" : cursor.getString(columnIndex));
                        String strFoldertype = "1";
                        if(columnIndex2 != -1) {
                            strFoldertype = cursor.getString(columnIndex2);
                        }
                        map.put(COLUMNNAME_DATA_TYPE,strFoldertype);
                        map.put(COLUMNNAME_SERVER_UUID,columnIndex3 == -1?  "" : cursor.getString(columnIndex3));
                        map.put(COLUMNNAME_SERVER_HOST,columnIndex4 == -1?  "" : cursor.getString(columnIndex4));
                        map.put(COLUMNNAME_SERVER_ACCOUNT,columnIndex5 == -1?  "" : cursor.getString(columnIndex5));
                        map.put(COLUMNNAME_SOURCE_SELECT_TYPE,columnIndex6 == -1?  1: cursor.getInt(columnIndex6));
                        map.put(COLUMNNAME_TARGET_PATH,columnIndex7 == -1?  "" : cursor.getString(columnIndex7));
                        map.put(COLUMNNAME_TARGET_DISPLAY_PATH,columnIndex8 == -1?  "" : cursor.getString(columnIndex8));
                        map.put(COLUMNNAME_CREATE_SUBFOLDER,columnIndex9 == -1?  0 : cursor.getInt(columnIndex9));
                        map.put(COLUMNNAME_UPLOAD_RULE,columnIndex10 == -1?  2 : cursor.getInt(columnIndex10));
                        map.put(COLUMNNAME_UPLOAD_AFTER_DATE,columnIndex11 == -1?  "" : cursor.getString(columnIndex11));
                        map.put(COLUMNNAME_USE_ORIGINAL_FILENAME,columnIndex12 == -1?  1 : cursor.getInt(columnIndex12));
                        map.put(COLUMNNAME_UPLOAD_CONFLICT_RULE,columnIndex13 == -1?  1 : cursor.getInt(columnIndex13));
                        arrayData.add(map);
                        // moveToFirst has already succeeded, so the do-while body runs at least
                        // once and stops after the last row.
                        cursor.moveToNext();
                    }while(!cursor.isAfterLast());
                }
            }
            // The drop runs only after every row has been copied, so a failure while reading
            // leaves the table in place.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_AUTOUPLOAD_RESUME);
            success =  true;
        }catch(Exception e){
            DebugLog.log(e);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }

    /**
     * Recreates the table and reinserts the maps from arrayData in list order. Returns false if db
     * or arrayData is null or if an exception is thrown during the copy, in which case rows
     * inserted before it remain.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        boolean success = false;
        if(db == null || arrayData == null){
            return success;
        }
        // This statement sits outside the try block, so a failure here propagates to the caller;
        // "if not exists" lets it succeed when the table was never dropped, and the copied rows
        // are then added alongside the existing ones.
        db.execSQL(CREATE_TABLE_SQL);
        if(arrayData != null) {
            try {
                // An empty list still counts as success: the table is recreated with no rows.
                if (arrayData.size() > 0) {
                    int index = 0;
                    HashMap<String, Object> map;
                    do {
                        map = arrayData.get(index);
                        ContentValues insertValue = new ContentValues();
                        // Null values become "" or the schema default so the not-null text columns
                        // accept the row; e.g. a NULL server_host read earlier is written back as
                        // "". The (String) and (Integer) casts expect the types
                        // beforeUpgradeVersion stored; any other type throws ClassCastException
                        // and stops the copy.
                        insertValue.put(COLUMNNAME_TIMEUSED,map.get(COLUMNNAME_TIMEUSED) == null?  "" : (String)map.get(COLUMNNAME_TIMEUSED));
                        String strFoldertype = "1";
                        if(map.get(COLUMNNAME_DATA_TYPE) != null) {
                            strFoldertype = (String)map.get(COLUMNNAME_DATA_TYPE);
                        }
                        insertValue.put(COLUMNNAME_DATA_TYPE, strFoldertype);
                        insertValue.put(COLUMNNAME_SERVER_UUID, map.get(COLUMNNAME_SERVER_UUID) == null?  "" : (String)map.get(COLUMNNAME_SERVER_UUID));
                        insertValue.put(COLUMNNAME_SERVER_HOST, map.get(COLUMNNAME_SERVER_HOST) == null?  "" : (String)map.get(COLUMNNAME_SERVER_HOST));
                        insertValue.put(COLUMNNAME_SERVER_ACCOUNT, map.get(COLUMNNAME_SERVER_ACCOUNT) == null?  "" : (String)map.get(COLUMNNAME_SERVER_ACCOUNT));
                        insertValue.put(COLUMNNAME_SOURCE_SELECT_TYPE, map.get(COLUMNNAME_SOURCE_SELECT_TYPE) == null?  1 : (Integer)map.get(COLUMNNAME_SOURCE_SELECT_TYPE));
                        insertValue.put(COLUMNNAME_TARGET_PATH, map.get(COLUMNNAME_TARGET_PATH) == null?  "" : (String)map.get(COLUMNNAME_TARGET_PATH));
                        insertValue.put(COLUMNNAME_TARGET_DISPLAY_PATH,map.get(COLUMNNAME_TARGET_DISPLAY_PATH) == null?  "" : (String)map.get(COLUMNNAME_TARGET_DISPLAY_PATH));
                        insertValue.put(COLUMNNAME_CREATE_SUBFOLDER,map.get(COLUMNNAME_CREATE_SUBFOLDER) == null?  0 : (Integer)map.get(COLUMNNAME_CREATE_SUBFOLDER));
                        insertValue.put(COLUMNNAME_UPLOAD_RULE,map.get(COLUMNNAME_UPLOAD_RULE) == null?  2 : (Integer)map.get(COLUMNNAME_UPLOAD_RULE));
                        insertValue.put(COLUMNNAME_UPLOAD_AFTER_DATE, map.get(COLUMNNAME_UPLOAD_AFTER_DATE) == null?  "" : (String)map.get(COLUMNNAME_UPLOAD_AFTER_DATE));
                        insertValue.put(COLUMNNAME_USE_ORIGINAL_FILENAME,map.get(COLUMNNAME_USE_ORIGINAL_FILENAME) == null?  1 : (Integer)map.get(COLUMNNAME_USE_ORIGINAL_FILENAME));
                        insertValue.put(COLUMNNAME_UPLOAD_CONFLICT_RULE,map.get(COLUMNNAME_UPLOAD_CONFLICT_RULE) == null?  1 : (Integer)map.get(COLUMNNAME_UPLOAD_CONFLICT_RULE));
                        // SQLiteDatabase.insert signals a rejected row by returning -1 instead of
                        // throwing, and that return value does not affect success.
                        db.insert(TABLENAME_AUTOUPLOAD_RESUME, null, insertValue);
                        index++;
                    }while (index < arrayData.size());
                }
                success = true;
            }catch(Exception e){
                DebugLog.log(e);
            }
        }
        return success;
    }
}
