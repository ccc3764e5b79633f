/*
 * Manages cached-file records in the cachefilelist table, keyed by server unique ID and file name.
 * Each write opens the writable database, runs its statements and closes it. On any exception a
 * write logs it and calls the superclass close instead of throwing. insert replaces existing rows
 * for the same pair, update and delete target that pair, and deleteByServer clears every row for
 * one server. query hands back an open cursor for the caller to close.
 */
package com.lanmetro.common.library.database;

import static com.lanmetro.common.library.database.QCL_PreDownloadListDatabase.COLUMNNAME_FILE_NAME;
import static com.lanmetro.common.library.database.QCL_PreDownloadListDatabase.COLUMNNAME_SERVER_UNIQUEID;
import static com.lanmetro.common.library.database.QCL_PreDownloadListDatabase.TABLENAME_CACHE_FILELIST;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_PreDownloadListDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_PreDownloadListDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public QCL_PreDownloadListDatabaseManager(Context context) {
        // Uses the database name and version that the superclass derives from the context.
        super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_PreDownloadListDatabase.CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Rerunning the create statement on every open makes sure the table exists even if it was
        // dropped after the file was created.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_PreDownloadListDatabase.CREATE_TABLE_SQL);
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLENAME_CACHE_FILELIST, null, null);
        db.close();
    }

    /**
     * values must hold every not-null column, including server_uniqueid and file_name; the two
     * parameters only select the rows to replace and are not copied into values.
     */
    public void insert(ContentValues values, String serverUniqueId, String filename) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // This cursor only gates the delete below.
            Cursor c = db.query(TABLENAME_CACHE_FILELIST, null, COLUMNNAME_SERVER_UNIQUEID + "=? and " + COLUMNNAME_FILE_NAME + "=?", new String[]{serverUniqueId, filename}, null, null, null);
            if (c != null) {
                c.close();
                // Clearing earlier rows for the pair first leaves one row for it when values holds
                // the same pair. For example, inserting twice for server A and photo.jpg ends with
                // a single row.
                db.delete(TABLENAME_CACHE_FILELIST, COLUMNNAME_SERVER_UNIQUEID + "=? and " + COLUMNNAME_FILE_NAME + "=?", new String[]{serverUniqueId, filename});
            }
            db.insert(TABLENAME_CACHE_FILELIST, null, values);
            db.close();
        }catch (Exception e){
            DebugLog.log(e);
            // After logging, the superclass close is called and the exception is not passed to the
            // caller.
            super.close();
        }
    }

    public void update(ContentValues values, String serverUniqueId, String filename) {
         try {
            SQLiteDatabase db = getWritableDatabase();
            // Rows must match both the server ID and the file name; when none match, nothing
            // changes and no error is raised.
            db.update(TABLENAME_CACHE_FILELIST, values, COLUMNNAME_SERVER_UNIQUEID + "=? and " + COLUMNNAME_FILE_NAME + "=?", new String[]{serverUniqueId, filename});
            db.close();
        }catch (Exception e){
             DebugLog.log(e);
             super.close();
        }
    }

    public void delete(String serverUniqueId, String filename) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLENAME_CACHE_FILELIST, COLUMNNAME_SERVER_UNIQUEID + "=? and " + COLUMNNAME_FILE_NAME + "=?", new String[]{serverUniqueId, filename});
            db.close();
        }catch (Exception e){
            DebugLog.log(e);
            super.close();
        }
    }

    public void deleteByServer(String serverUniqueId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matches on the server ID alone, so every file row for that server is removed.
            db.delete(TABLENAME_CACHE_FILELIST, COLUMNNAME_SERVER_UNIQUEID + "=? ", new String[]{serverUniqueId});
            db.close();
        }catch (Exception e){
            DebugLog.log(e);
            super.close();
        }
    }

    public Cursor query(String serverUniqueId, String filename) {
        // Null or empty arguments return null without touching the database, so callers must check
        // for null before reading the cursor.
        if (serverUniqueId==null || serverUniqueId.isEmpty() || filename==null || filename.isEmpty())
            return null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.query(TABLENAME_CACHE_FILELIST, null, COLUMNNAME_SERVER_UNIQUEID + "=? and " + COLUMNNAME_FILE_NAME + "=?", new String[]{serverUniqueId, filename}, null, null, null);
            // The database stays open because the cursor reads from it; closing the cursor is the
            // caller's job.
            return c;
        }catch (Exception e){
            DebugLog.log(e);
            super.close();
            return null;
        }
    }


    private String getDateTimeNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date= new Date();
        return sdf.format(date);
    }

}
