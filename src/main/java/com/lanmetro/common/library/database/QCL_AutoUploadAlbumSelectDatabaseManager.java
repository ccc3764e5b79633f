/*
 * Reads and writes the album selection table through the shared helper base class. The id argument
 * of update, delete and query(String) is matched against bucket_id. Every write opens a writable
 * database, runs one statement and then closes it. Most methods catch failures, log them and close
 * the whole helper. insert and update stamp time_used with the current local time. The cursors
 * returned by query must be closed by the caller, and they are null when the query failed.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_AutoUploadAlbumSelectDatabaseManager extends QCL_SQLiteDatabaseManager {

    /**
     * Creates the table under mDatabaseLock from the base class, so it does not run at the same
     * time as other work that locks on the same object.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_AutoUploadAlbumSelectDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * Runs the "if not exists" create on every open, so the table exists even in a database file
     * created before it was defined.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_AutoUploadAlbumSelectDatabase.CREATE_TABLE_SQL);
        }
    }

    /**
     * The caller supplies the database name and version; no default-name constructor is provided.
     */
    public QCL_AutoUploadAlbumSelectDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Unlike the other write methods, it has no try block, so exceptions reach the caller.
     */
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM, null, null);
        db.close();
    }

    public void insert(ContentValues values) {
        try {
            // Changes the caller's ContentValues in place, and any time_used the caller set is
            // overwritten.
            values.put(QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_TIMEUSED, this.getDateTimeNow());
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM, null, values);
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            // Closes the whole helper, not only this call's handle, so the next call reopens the
            // database.
            super.close();
        }
    }

    public void update(ContentValues values, String id) {
        try {
            values.put(QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_TIMEUSED, this.getDateTimeNow());
            SQLiteDatabase db = this.getWritableDatabase();
            db.update(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM,
                    values, QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_SERVER_BUCKETID + "=?", new String[]{id});
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }

    //update record, but you need to decide to update time_used or not.
    public void update(ContentValues values, String id, boolean updateTimeUsed) {
        try {
            // When updateTimeUsed is false, time_used changes only if the caller put it in values.
            if (updateTimeUsed)
                values.put(QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_TIMEUSED, this.getDateTimeNow());
            SQLiteDatabase db = this.getWritableDatabase();
            db.update(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM,
                    values, QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_SERVER_BUCKETID + "=?", new String[]{id});
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }

    public void delete(String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM,
                    QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_SERVER_BUCKETID + "=?", new String[]{id});
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }

    public Cursor queryAll() {
        // The same as query(), which passes null and so selects every row.
        return this.query();
    }

    public Cursor query() {
        return this.query(null);
    }

    public Cursor query(String id) {
        Cursor resultCursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // With a null id the rows come back in the database's default order, with no sort. A
            // non-null id sorts the matching rows newest first.
            if (id == null)
                resultCursor = db.query(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM,
                        null, null, null, null, null, null);
            else
                resultCursor = db.query(QCL_AutoUploadAlbumSelectDatabase.TABLENAME_AUTOUPLOAD_ALBUM, null,
                        QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_SERVER_BUCKETID + "=?",
                        new String[]{id}, null, null, QCL_AutoUploadAlbumSelectDatabase.COLUMNNAME_TIMEUSED + " DESC");
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
            // Returns null on failure, so callers have to check for null before using the cursor.
            resultCursor = null;
        }
        return resultCursor;
    }

    private String getDateTimeNow() {
        // Locale.US keeps ASCII digits in the output. The time is in the device's default time
        // zone, and zero padding keeps the text sort order chronological, for example "09:05:00"
        // before "10:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date c = new Date();
        String formattedDate = sdf.format(c);
        return formattedDate;
    }
}
