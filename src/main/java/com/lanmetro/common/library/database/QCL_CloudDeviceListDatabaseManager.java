/*
 * Keeps cloud device records in one SQLite table, cloud_device_list, looked up by qid, by mac0, or
 * by the myqnapcloud and mac0 pair. Inserts and most updates stamp time_used with the current
 * local time as a "yyyy-MM-dd HH:mm:ss" string. Reads sort on that column descending, so the most
 * recently used device comes first. Write methods open the writable database, run one statement
 * and close it again, while query() returns an open Cursor that the caller must close. Table
 * creation runs under the inherited mDatabaseLock.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QCL_CloudDeviceListDatabaseManager extends QCL_SQLiteDatabaseManager {


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Holding the inherited lock keeps this table creation from interleaving with other work
        // guarded by the same lock.
        synchronized (mDatabaseLock) {
            sqLiteDatabase.execSQL(
                    "CREATE TABLE if not exists cloud_device_list (" +
                            "_id INTEGER primary key autoincrement, " +
                            "qid text not null, " +
                            "access_token text not null, " +
                            "refresh_token text not null, " +
                            "model_name text not null, " +
                            "display_model_name text not null, " +
                            "device_name text not null, " +
                            "device_id text not null, " +
                            "mac0 text not null, " +
                            "myqnapcloud text not null, " +
                            "belongtype INTEGER not null," +
                            "time_used DATETIME not null," +
                            "device_type text not null);");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        synchronized (mDatabaseLock) {
            // The same statement runs again on every open, so the table exists even if the
            // database file was created earlier without it; "if not exists" makes it a no-op
            // otherwise.
            sqLiteDatabase.execSQL(
                    "CREATE TABLE if not exists cloud_device_list (" +
                            "_id INTEGER primary key autoincrement, " +
                            "qid text not null, " +
                            "access_token text not null, " +
                            "refresh_token text not null, " +
                            "model_name text not null, " +
                            "display_model_name text not null, " +
                            "device_name text not null, " +
                            "device_id text not null, " +
                            "mac0 text not null, " +
                            "myqnapcloud text not null, " +
                            "belongtype INTEGER not null," +
                            "time_used DATETIME not null," +
                            "device_type text not null);");
        }
    }

    public QCL_CloudDeviceListDatabaseManager(final Context context, final String name, final SQLiteDatabase.CursorFactory factory,
                                              final int version) {
        super(context, name, factory, version);
    }

    public void deleteAll() {
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("cloud_device_list", null, null);
        db.close();
    }

    public void delete(final String qid) {

        final SQLiteDatabase db = getWritableDatabase();
        db.delete("cloud_device_list", "qid=?", new String[]{qid});
        db.close();
    }

    public void insert(final ContentValues contentValue) {
        // This writes into the caller's ContentValues and replaces any time_used the caller set.
        contentValue.put("time_used", getDateTimeNow());
        final SQLiteDatabase db = getWritableDatabase();

        db.insert("cloud_device_list", null, contentValue);
        db.close();
    }

    public void insertList(final List<ContentValues> contentValueList) {
        if ((contentValueList == null) || contentValueList.isEmpty()) {
            return;
        }


        // One timestamp is taken for the whole batch, so every row in it gets the same time_used
        // and ties in the newest-first ordering.
        final String dataTimeNowFormat = getDateTimeNow();
        final SQLiteDatabase db = getWritableDatabase();
        // All inserts commit together. SQLiteDatabase.insert reports a failed row by returning -1
        // instead of throwing, so such a row is skipped and the rest are still committed.
        db.beginTransaction();

        for (int i = 0; i < contentValueList.size(); i++) {

            contentValueList.get(i).put("time_used", dataTimeNowFormat);
            db.insert("cloud_device_list", null, contentValueList.get(i));
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void update(final ContentValues contentValue, final String qid) {
        contentValue.put("time_used", getDateTimeNow());
        final SQLiteDatabase db = getWritableDatabase();
        // This updates every row with this qid. If none match, nothing changes and no row is
        // inserted.
        db.update("cloud_device_list", contentValue, "qid=?", new String[]{qid});
        db.close();
    }

    public void update(final ContentValues contentValue, final String qid, final boolean _sortByTimeUsed) {
        if (_sortByTimeUsed == true) {
            // The time used field is used to sort the devices.
            //      Passing false keeps the last time used field unchanged.
            contentValue.put("time_used", getDateTimeNow());
        }

        final SQLiteDatabase db = getWritableDatabase();
        db.update("cloud_device_list", contentValue, "qid=?", new String[]{qid});
        db.close();
    }

    public void updateByMac0(final ContentValues contentValue, final String mac0) {
        contentValue.put("time_used", getDateTimeNow());
        final SQLiteDatabase db = getWritableDatabase();

        // mac0 is compared exactly as given, unlike isServerLoginQid, which lowercases it first.
        // SQLite's text "=" is case-sensitive, so "AA:BB" will not match a stored "aa:bb".
        db.update("cloud_device_list", contentValue, "mac0=?", new String[]{mac0});
        db.close();
    }

    public boolean isServerLoginQid(String myqnapcloudId, String mac0) {
        // This returns true only when at least one row matches both values. A query that throws is
        // logged and leaves the result false.
        boolean bExisted = false;
        final SQLiteDatabase db = getReadableDatabase();

        // Always match the mac string in lower case.
        final String lowerMac0 = mac0.toLowerCase(Locale.ENGLISH);

        Cursor cursor = null;
        try {
            // Only the row count is read, so all columns are fetched but none are used.
            cursor = db.query("cloud_device_list", null,
                    "myqnapcloud=? and "
                    + "mac0=? ",
                    new String[]{myqnapcloudId, lowerMac0}, null, null, null, null);
            if (cursor.getCount() > 0) {
                bExisted = true;
            }

        } catch (final Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bExisted;
    }

    public Cursor query() {
        // A null qid selects every row.
        return query(null);
    }

    public Cursor query(final String qid) {
        // The database is left open because closing it would invalidate the returned Cursor. The
        // caller owns the Cursor and must close it.
        final SQLiteDatabase db = getReadableDatabase();
        if (qid == null) {

            // Sorting the timestamp strings works because the zero-padded format orders them the
            // same way as the times they encode.
            return db.query("cloud_device_list", null, null, null, null, null, "time_used DESC");
        } else {
            return db.query("cloud_device_list", null, "qid=?",
                    new String[]{qid}, null, null, "time_used DESC");
        }
    }

    public int getCount(final String qid) {
        // A result of -1 means qid was null or the query threw, while 0 means the qid has no rows.
        int _count = -1;

        final SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        try {
            if (qid != null) {
                cursor = db.query("cloud_device_list", null, "qid=?",
                    new String[]{qid}, null, null, "time_used DESC");
            }
            if (cursor != null) {
                _count = cursor.getCount();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This overload closes the database after counting, unlike getCount() with no arguments,
        // which leaves the database opened by query(null) open.
        db.close();
        return _count;
    }

    // Get the device count.
    public int getCount() {
        // This counts all rows through query(null) and closes only the cursor. An error is logged
        // and gives 0.
        int _deviceCount = 0;
        Cursor cursor = null;
        try {
            cursor = query(null);
            if(cursor != null) {
                _deviceCount = cursor.getCount();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return _deviceCount;
    }


    private String getDateTimeNow() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII. The zero-padded 24-hour fields make string order match
        // time order, for example "09:05:00" sorts before "10:00:00".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date());
    }


}
