/*
 * Gives callers access to the OpeninServer table, which holds server IDs each stamped with a
 * time_used value that orders query results newest first. Each write opens the writable database,
 * runs one statement and closes it again. The query methods return an open cursor that the caller
 * must close. onCreate and onOpen both run the create-if-not-exists statement under the inherited
 * lock, so the table exists whichever path opened the file.
 */
package com.lanmetro.common.library.database;

import static com.lanmetro.common.library.database.QCL_OpeninServerDatabase.COLUMNNAME_OPENINSERVERID;
import static com.lanmetro.common.library.database.QCL_OpeninServerDatabase.COLUMNNAME_TIMEUSED;
import static com.lanmetro.common.library.database.QCL_OpeninServerDatabase.TABLENAME_OPENINSERVERTABLE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_OpeninServerDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_OpeninServerDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_OpeninServerDatabase.CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // This runs on every open, so the table exists before any query even if the file was
        // created without it or the table was dropped since.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_OpeninServerDatabase.CREATE_TABLE_SQL);
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLENAME_OPENINSERVERTABLE, null, null);
        db.close();
    }

    public void delete(String OpeninServerID) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLENAME_OPENINSERVERTABLE, COLUMNNAME_OPENINSERVERID + "=?", new String[]{OpeninServerID});
        db.close();
    }

    public void insert(ContentValues values) {
        // The stamp is written into the caller's ContentValues, so that object still holds the
        // time_used entry after the call returns.
        values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLENAME_OPENINSERVERTABLE, null, values);
        db.close();
    }

    public void update(ContentValues values, String OpeninServerID) {
        // This overload always refreshes time_used; the three-argument form can keep the old time
        // instead.
        values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLENAME_OPENINSERVERTABLE, values, COLUMNNAME_OPENINSERVERID + "=?", new String[]{OpeninServerID});
        db.close();
    }

    public void update(ContentValues values, String OpeninServerID, boolean isChangeTime) {
        if (isChangeTime)
            values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLENAME_OPENINSERVERTABLE, values, COLUMNNAME_OPENINSERVERID + "=?", new String[]{OpeninServerID});
        db.close();
    }

    public Cursor query() {
        return query(null);
    }

    public Cursor query(String OpeninServerID) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        // A null ID selects every row; any other value must match the ID exactly through a bound
        // argument.
        if (OpeninServerID == null) {
            c = db.query(TABLENAME_OPENINSERVERTABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED+" DESC");
        } else {
            String selection = COLUMNNAME_OPENINSERVERID + "=?";
            c = db.query(TABLENAME_OPENINSERVERTABLE, null, selection, new String[]{OpeninServerID}, null, null, COLUMNNAME_TIMEUSED+" DESC");
        }
        // The database is not closed here because the cursor still reads from it; the caller must
        // close the cursor.
        return c;
    }

    /**
     * Counts all rows by running the full query and then closing its cursor; any exception gives
     * 0.
     */
    public int getOpeninServerDataCount(){
        Cursor c = null;
        int count=0;
        try {
            c = query(null);
            if (c != null) {
                count = c.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }finally{
            if (c != null)
                c.close();
        }
        return count;
    }

    private String getDateTimeNow() {
        // The fields run at fixed width from year down to second with Locale.US digits, so sorting
        // these strings in descending order puts the latest time first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date= new Date();
        return sdf.format(date);
    }

}
