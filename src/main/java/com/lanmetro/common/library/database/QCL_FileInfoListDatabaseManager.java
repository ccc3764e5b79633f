/*
 * Keeps a table of file entries named fileinfolist, keyed by server_id and FileName, in the SQLite
 * database reached through the QCL_SQLiteDatabaseManager base. Every write opens the writable
 * database, runs one delete, insert or update, and closes it again. Insert and most update
 * overloads first stamp time_used with the current local time. Reads go through query(serverID,
 * fileName), where a null argument drops that filter and rows come newest time_used first. The
 * count helpers reuse it and close the cursor themselves, while other callers must close the
 * returned cursor.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_FileInfoListDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_FileInfoListDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public QCL_FileInfoListDatabaseManager(Context context) {
        // Uses the default name and version from the base class;
        // QCL_FileUpdateCenterDatabaseManager opens the same default file name.
        super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
    }

    
    public void deleteByFileName(String fileName) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "FileName=?";
        String[] whereArgs = {fileName};
        db.delete("fileinfolist", where, whereArgs);
        db.close();
    }

    public void deleteByServerID(String serverID) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "server_id=?";
        String[] whereArgs = {serverID};
        db.delete("fileinfolist", where, whereArgs);
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause makes SQLiteDatabase.delete remove every row of the table.
        String where = null;
        String[] whereArgs = null;
        db.delete("fileinfolist", where, whereArgs);
        db.close();
    }

    public void delete(String serverID, String fileName) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "server_id=? and FileName=?";
        String[] whereArgs = {serverID, fileName};
        db.delete("fileinfolist", where, whereArgs);
        db.close();
    }

    public void insert(ContentValues values) {
        // Writes the timestamp into the caller's ContentValues, so the same object still carries
        // time_used after the call.
        values.put("time_used", getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        db.insert("fileinfolist", null, values);
        db.close();
    }

    /**
     * Matches on FileName alone, so every row with that name is updated, whatever its server_id.
     */
    public void update(ContentValues values, String fileName) {
        values.put("time_used", getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        String where = "FileName=?";
        String[] whereArgs = {fileName};
        db.update("fileinfolist", values, where, whereArgs);
        db.close();
    }

    public void update(ContentValues values, String serverID, String fileName) {
        values.put("time_used", getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        String where = "server_id=? and FileName=?";
        String[] whereArgs = {serverID, fileName};
        db.update("fileinfolist", values, where, whereArgs);
        db.close();
    }

    /**
     * Passing false leaves time_used untouched, so the entry keeps its place in the time_used DESC
     * ordering used by query.
     */
    public void update(ContentValues values, String fileName, boolean isUpdateTimeUsed) {
        if (isUpdateTimeUsed) {
            values.put("time_used", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        String where = "FileName=?";
        String[] whereArgs = {fileName};
        db.update("fileinfolist", values, where, whereArgs);
        db.close();
    }

    public void update(ContentValues values, String serverID, String fileName, boolean isUpdateTimeUsed) {
        if (isUpdateTimeUsed) {
            values.put("time_used", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        String where = "server_id=? and FileName=?";
        String[] whereArgs = {serverID, fileName};
        db.update("fileinfolist", values, where, whereArgs);
        db.close();
    }

    public Cursor queryAll() {
        return query(null, null);
    }

    public Cursor query(String serverID) {
        return query(serverID, null);
    }

    public Cursor queryByFileName(String filename) {
        return query(null, filename);
    }

    /**
     * Picks one of four where clauses from which arguments are null; for example serverID "s1"
     * with fileName null gives server_id=? with args {"s1"}. The database is not closed here
     * because the returned cursor still reads from it.
     */
    public Cursor query(String serverID, String fileName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;

        if ((serverID == null) && (fileName == null)) {
            String[] columns = null;
            cursor = db.query("fileinfolist", columns, null, null, null, null, "time_used DESC");
        } else if ((serverID != null) && (fileName == null)) {
            String[] columns = null;
            String[] args = {serverID};
            cursor = db.query("fileinfolist", columns, "server_id=?", args, null, null, "time_used DESC");
        } else if ((serverID == null) && (fileName != null)) {
            String[] columns = null;
            String[] args = {fileName};
            cursor = db.query("fileinfolist", columns, "FileName=?", args, null, null, "time_used DESC");
        } else {
            String[] columns = null;
            String[] args = {serverID, fileName};
            cursor = db.query("fileinfolist", columns, "server_id=? and FileName=?", args, null, null, "time_used DESC");
        }
        return cursor;
    }

    /**
     * Counts by loading the full unfiltered query and reading getCount. Any exception is logged
     * and yields 0, and the finally block closes the cursor on every path.
     */
    public int getAllFileInfoListDataCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query(null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public int getFileInfoListDataCountByServerID(String serverID) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query(serverID, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    private String getDateTimeNow() {
        // Zero-padded fields from year down to second make the text sort in time order, which the
        // time_used DESC ordering relies on. Locale.US keeps the digits ASCII.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String strDateTime = sdfDateTime.format(new Date());
        return strDateTime;
    }
}
