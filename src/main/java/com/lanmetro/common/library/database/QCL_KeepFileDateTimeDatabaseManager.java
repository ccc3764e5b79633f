/*
 * Keeps a snapshot of file modification times in a KeepFileDateTime table inside the app's default
 * database. insertFileDateTime copies server id, path, name, size and modify time from the
 * OfflineFileInfoTable rows whose folder_sync_type is 1. getFileDateTime reads those rows back for
 * one server and directory prefix as a path-to-time map, and clearAllData empties the table. The
 * table is created both when the database is created and when it is opened, so an existing
 * database file gains it before any of these calls run.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanmetro.debugtools.DebugLog;

import java.util.Hashtable;

public final class QCL_KeepFileDateTimeDatabaseManager extends QCL_SQLiteDatabaseManager {

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_KeepFileDateTimeDatabase.CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_KeepFileDateTimeDatabase.CREATE_TABLE_SQL);
        }
    }

    public QCL_KeepFileDateTimeDatabaseManager(Context context) {
        // Uses the default database name and version 4, the same pair that the one-argument
        // QCL_MonitorServerDatabaseManager constructor passes, so both managers work on one
        // database file.
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, 4);
    }

    public void clearAllData(){
        SQLiteDatabase database = getWritableDatabase();
        // Removes every row because there is no WHERE clause, and leaves the database handle open.
        database.execSQL("Delete from KeepFileDateTime");
    }
    public void insertFileDateTime() {
        SQLiteDatabase database = getWritableDatabase();
        // The copy runs as a single INSERT ... SELECT inside SQLite and deletes nothing first, so
        // a caller that wants a fresh snapshot calls clearAllData before it.
        String SQL_INSERT = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) SELECT %s, %s, %s, %s, %s FROM %s where %s = 1"
                , "KeepFileDateTime"
                , "server_unique_id"
                , "from_path"
                , "file_name"
                , "file_size"
                , "modify_time"
                , "server_unique_id"
                , "from_path"
                , "file_name"
                , "file_size"
                , "modify_time"
                , "OfflineFileInfoTable"
                , "folder_sync_type"
        );

        database.execSQL(SQL_INSERT);
    }

    public Hashtable<String, String> getFileDateTime(String serverId, String directory) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;

        Hashtable<String, String> hashData = new Hashtable<String, String>();
        try {
            String SQL_SELECT = String.format("Select * from %s where %s = ? and %s like ?"
                    , "KeepFileDateTime"
                    , "server_unique_id"
                    , "from_path"
                    );
            // The directory is matched as a prefix, so "/Share/Photos" plus "%" matches
            // "/Share/Photos2/" as well as "/Share/Photos/", and SQLite's LIKE ignores ASCII case.
            cursor = database.rawQuery(SQL_SELECT, new String[]{serverId, directory + "%"});

            if(cursor != null && cursor.moveToFirst()) {
                int fromPathColumnId = cursor.getColumnIndex("from_path");
                int fileNameColumnId = cursor.getColumnIndex("file_name");
                int modifyTimeColumnId = cursor.getColumnIndex("modify_time");
                String path = "";
                String fileName = "";
                String modifyTime = "";
                do {
                    path = fromPathColumnId != -1 ? cursor.getString(fromPathColumnId) : "";
                    fileName = fileNameColumnId != -1 ? cursor.getString(fileNameColumnId) : "";
                    modifyTime = modifyTimeColumnId != -1 ? cursor.getString(modifyTimeColumnId) : "";
                    if(!TextUtils.isEmpty(modifyTime)) {
                        // Keys join path and name directly, so from_path "/Share/" and file_name
                        // "a.jpg" give "/Share/a.jpg". Rows with an empty time are skipped, and a
                        // later row with the same key overwrites an earlier one.
                        hashData.put(path + fileName, modifyTime);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            // cursor must close, or it will cause resource leaks.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // The handle is closed after reading, unlike in clearAllData and
                // insertFileDateTime, which leave it open.
                database.close();
            }
        }
        // The table is empty when no rows match or when the query throws.
        return hashData;
    }

}
