/*
 * Keeps auto-upload resume settings in a single SQLite table, one group of rows per data type,
 * where only types 1 to 3 are accepted for delete and query. onCreate and onOpen run the same
 * CREATE TABLE IF NOT EXISTS statement while holding the base class's lock. As a result, the table
 * also appears in a database file that already existed without it. insert stamps each row with the
 * current local time before writing. deleteByType and insert open the writable database and close
 * it after each call, while query leaves the database open for the returned cursor.
 */
package com.zendavel.mobile.qumagie.qsync.resume;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AutoUploadResumeDatabaseManager extends QCL_SQLiteDatabaseManager {
    private static final String TABLE_AUTO_UPLOAD_RESUME = "autouploadresumetable";
    private static final String KEY_USED_TIME = "time_used";
    private static final String KEY_USED_DATA_TYPE = "data_type";
    private static final String KEY_SERVER_UUID = "server_uuid";
    private static final String KEY_SERVER_HOST = "server_host";
    private static final String KEY_SERVER_ACCOUNT = "server_account";
    private static final String KEY_UPLOAD_SOURCE = "source_select";
    private static final String KEY_TARGET_PATH = "target_path";
    private static final String KEY_TARGET_DISPLAY_PATH = "target_displaypath";
    private static final String KEY_CREATE_SUBFOLDER_FOLDER = "create_subfolder";
    private static final String KEY_UPLOAD_RULE = "upload_rule";
    private static final String KEY_UPLOAD_AFTER_DATE = "upload_after_date";
    private static final String KEY_USE_ORIGINAL_NAME = "use_original_name";
    private static final String KEY_NAME_CONFLICT_RULE = "conflict_rule";

    public AutoUploadResumeDatabaseManager(Context ctx, String dbName, SQLiteDatabase.CursorFactory factory, int version){
        super(ctx, dbName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // Every text column except upload_after_date is NOT NULL, so an insert missing one of
            // them fails, and SQLiteDatabase.insert reports that by returning -1 rather than
            // throwing. Integer settings fall back to their defaults: upload source 1, create
            // subfolder 0, upload rule 2, use original name 1 and conflict rule 1.
            String sql = "CREATE TABLE if not exists " + TABLE_AUTO_UPLOAD_RESUME + " (_id INTEGER primary key autoincrement, " + KEY_USED_TIME + " DATETIME not null, " + KEY_USED_DATA_TYPE + " text not null, " + KEY_SERVER_UUID + " text not null, "+ KEY_SERVER_HOST + " text not null, "+ KEY_SERVER_ACCOUNT + " text not null, "+ KEY_UPLOAD_SOURCE + " INTEGER DEFAULT 1, "+ KEY_TARGET_PATH + " text not null, "+ KEY_TARGET_DISPLAY_PATH + " text not null, "+ KEY_CREATE_SUBFOLDER_FOLDER + " INTEGER DEFAULT 0, "+ KEY_UPLOAD_RULE + " INTEGER DEFAULT 2, "+ KEY_UPLOAD_AFTER_DATE + " text, "+ KEY_USE_ORIGINAL_NAME  + " INTEGER DEFAULT 1, "+ KEY_NAME_CONFLICT_RULE + " INTEGER DEFAULT 1);";
            db.execSQL(sql);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // Same statement as onCreate; it is repeated here so that opening an existing database
            // that lacks the table still creates it.
            String sql = "CREATE TABLE if not exists " + TABLE_AUTO_UPLOAD_RESUME + " (_id INTEGER primary key autoincrement, " + KEY_USED_TIME + " DATETIME not null, " + KEY_USED_DATA_TYPE + " text not null, " + KEY_SERVER_UUID + " text not null, "+ KEY_SERVER_HOST + " text not null, "+ KEY_SERVER_ACCOUNT + " text not null, "+ KEY_UPLOAD_SOURCE + " INTEGER DEFAULT 1, "+ KEY_TARGET_PATH + " text not null, "+ KEY_TARGET_DISPLAY_PATH + " text not null, "+ KEY_CREATE_SUBFOLDER_FOLDER + " INTEGER DEFAULT 0, "+ KEY_UPLOAD_RULE + " INTEGER DEFAULT 2, "+ KEY_UPLOAD_AFTER_DATE + " text, "+ KEY_USE_ORIGINAL_NAME  + " INTEGER DEFAULT 1, "+ KEY_NAME_CONFLICT_RULE + " INTEGER DEFAULT 1);";
            db.execSQL(sql);
        }
    }
    public void deleteByType(int resumeType){
        // Types outside 1 to 3 are silently ignored and nothing is deleted.
        if(resumeType > 0 && resumeType <= 3) {
            try {
                String sql = KEY_USED_DATA_TYPE + "=?";
                // data_type is a text column, so the type is bound as its decimal string, for
                // example "2".
                String[] buffer = {String.valueOf(resumeType)};
                SQLiteDatabase db = this.getWritableDatabase();
                db.delete(TABLE_AUTO_UPLOAD_RESUME, sql, buffer);
                db.close();
            } catch (Exception e) {
                // Failures are only logged, and the caller gets no result to tell a delete apart
                // from a failed one.
                DebugLog.log(e);
            }
        }
    }
    public void insert(ContentValues contentVals) {
        try{
            String formatTime = getDateTimeNow();
            // Overwrites any time_used the caller put in, so the caller's ContentValues object is
            // modified.
            contentVals.put(KEY_USED_TIME,formatTime);
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(TABLE_AUTO_UPLOAD_RESUME, null, contentVals);
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            // On failure, closes the helper so the next call reopens the database.
            super.close();
        }
    }

    /**
     * Returns null when the type is out of range or the query throws. Otherwise the caller owns
     * the cursor and must close it; the database is not closed here because the cursor still reads
     * from it.
     */
    public Cursor query(int resumeType){
        Cursor cursor = null;
        if(resumeType > 0 && resumeType <= 3){
            try{
                String sql = KEY_USED_DATA_TYPE + "=?";
                String[] buffer = {String.valueOf(resumeType)};
                SQLiteDatabase db = this.getReadableDatabase();

                // Null columns select every column, and no ordering is given.
                cursor = db.query(TABLE_AUTO_UPLOAD_RESUME, null, sql, buffer,null,null,null);
            }catch (Exception e){
                DebugLog.log(e);
                super.close();
            }
        }
        return cursor;
    }
    private String getDateTimeNow(){
        String dateTime = null;
        long time = System.currentTimeMillis();
        // A new formatter is built on each call, so no formatter state is shared between calls. It
        // uses the device's default time zone, and the pattern matches the DATETIME text form
        // SQLite compares as strings.
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateTime = formatDateTime.format(new Date(time));
        return dateTime;
    }
}
