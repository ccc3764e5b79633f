/*
 * Reads and writes the AutoLogin table through the shared helper base class. Each write method
 * opens a writable database, runs one statement and then closes that handle. insert and update
 * stamp the current local time into time_used, which keeps rows ordered by last use. The query
 * methods return open cursors sorted newest first, which the caller must close. Rows are matched
 * on AutoLoginID, not on _id.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_AutoLoginServerDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_AutoLoginServerDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Uses the default database name and version that the base class derives from the context.
     */
    public QCL_AutoLoginServerDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null,
                QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
    }

    //delete all records.
    public void deleteAll() {
        // Removes every row, because both the where clause and its arguments are null. Exceptions
        // are not caught here.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE, null, null);
        db.close();
    }

    //delete records by id.
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose AutoLoginID equals id. Several rows are removed if the id
        // appears more than once.
        db.delete(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE,
                QCL_AutoLoginServerDatabase.COLUMNNAME_AUTOLOGINID + "=?", new String[]{id});
        db.close();
    }

    //add record.
    public void insert(ContentValues values) {
        // Changes the caller's ContentValues in place by adding the time_used column. Any
        // time_used the caller set is overwritten.
        values.put(QCL_AutoLoginServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE, null, values);
        db.close();
    }

    //update record(time_used will be updated too).
    public void update(ContentValues values, String id) {
        // Changes every row that matches id. No row is added when nothing matches.
        values.put(QCL_AutoLoginServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE,
                values, QCL_AutoLoginServerDatabase.COLUMNNAME_AUTOLOGINID + "=?", new String[]{id});
        db.close();
    }

    //update record, but you need to decide to update time_used or not.
    public void update(ContentValues values, String id, boolean updateTimeUsed) {
        // When updateTimeUsed is false, time_used changes only if the caller put it in values.
        if (updateTimeUsed)
            values.put(QCL_AutoLoginServerDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE,
                values, QCL_AutoLoginServerDatabase.COLUMNNAME_AUTOLOGINID + "=?", new String[]{id});
        db.close();
    }

    //query records.
    public Cursor query() {
        return this.query(null);
    }

    //query record by id.
    public Cursor query(String id) {
        // The database is not closed here because the returned cursor reads through it. The caller
        // closes the cursor when done.
        Cursor resultCursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // A null id selects every row, and any other value selects the matching rows. Both are
        // sorted newest first.
        if (id == null)
            resultCursor = db.query(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE, null,
                    null, null, null, null, QCL_AutoLoginServerDatabase.COLUMNNAME_TIMEUSED + " DESC");
        else
            resultCursor = db.query(QCL_AutoLoginServerDatabase.TABLENAME_AUTOLOGINSERVERTABLE, null,
                    QCL_AutoLoginServerDatabase.COLUMNNAME_AUTOLOGINID + "=?",
                    new String[]{id}, null, null, QCL_AutoLoginServerDatabase.COLUMNNAME_TIMEUSED + " DESC");
        return resultCursor;
    }

    /**
     * Returns 0 both when the table is empty and when the query throws. The cursor is closed in
     * every case.
     */
    public int getAutoLoginServerDataCount() {
        Cursor cursor = null;
        try {
            cursor = query(null);
            if (cursor != null)
                return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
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
