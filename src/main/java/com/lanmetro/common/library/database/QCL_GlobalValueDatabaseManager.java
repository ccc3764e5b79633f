/*
 * Keeps a one-row globalvalue table whose integer columns hold version numbers, one per table or
 * feature, so other code can read and change them. onCreate and onOpen both run the same CREATE IF
 * NOT EXISTS statement. initGlobalTableValue must run before the update…Version methods so that
 * the row exists and has a global_version column. Each update…Version method finds that row's _id
 * with getGlobalValueId and writes one column, and each getter reads the first row returned by
 * query(null). The insert, update and delete methods open the database per call and close it
 * afterwards; on an exception they log it and close the helper instead of throwing.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

public class QCL_GlobalValueDatabaseManager extends QCL_SQLiteDatabaseManager {
    public static final int DATABASE_VERSION = 32;
    public static final int TRANSFER_STATUS_VERSION = 1;
    public static final int OFFLINE_FILE_INFO_DATABASE_VERSION = 8;
    public static final int MONITOR_SERVER_DATABASE_VERSION = 3;
    public static final int SERVER_PROFILE_LIST_DATABASE_VERSION = 2;
    public static final int QSYNC_LOG_DATABASE_VERSION = 2;
    public static final int QMAIL_MAILINFO_DATABASE_VERSION = 2;
    public static final int QSYNC_TRANSFER_STATUS_VERSION = 3;
    public static final int QSYNC_KEEP_FILE_DATETIME_VERSION = 1;
    public static final int QSYNC_UPDATE_CENTER_VERSION = 1;

    public static final int SECURITY_VERSION = 1;
    public static final int GLOBAL_VALUE_DATABASE_VERSION = 15;

    /**
     * Built into the CREATE statement as the default of qid_info_version, so a row inserted
     * without that column, as initGlobalTableValue inserts it, stores 7. Changing the constant has
     * no effect on a table that already exists, because the statement is CREATE IF NOT EXISTS.
     */
    public static final int QID_INFO_VERSION = 7;
    public static final int CHROMECAST_PLAYLIST_VERSION = 1;

    public static final int QFILE_MONITOR_VERSION = 2;

    public static final int QMUSIC_TEXT_SEARCH_VERSION = 1;

    public static final int CLOUD_DEVICE_VERSION = 3;

    public QCL_GlobalValueDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public QCL_GlobalValueDatabaseManager(Context context) {
        // Opens the default-named database with version 4 passed straight to the helper, not with
        // any of the constants above.
        super(context, getDefaultDatabaseName(context), null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized ( mDatabaseLock ) {
            // security_version, database_version, transfer_status_version and
            // offline_file_info_database_version are NOT NULL with no default, so any insert must
            // supply them. The other columns fall back to 0, except qid_info_version
            // (QID_INFO_VERSION) and qfile_monitor_version (1).
            db.execSQL("CREATE TABLE if not exists globalvalue (_id INTEGER primary key autoincrement, global_version INTEGER default 0, security_version INTEGER not null, database_version INTEGER not null, transfer_status_version INTEGER not null, offline_file_info_database_version INTEGER not null, monitor_server_version INTEGER default 0, server_profile_list_version INTEGER default 0, qsync_log_version INTEGER default 0, qmail_mailinfo_version INTEGER default 0, qsync_transferStatus_version INTEGER default 0, qsync_keep_file_date_time_version INTEGER default 0, qsync_update_center_version INTEGER default 0,qid_info_version INTEGER default "+ QID_INFO_VERSION +",chromecast_playlist_version INTEGER default 0,qfile_monitor_version INTEGER default 1,qmusic_text_search_version INTEGER default 0,cloud_device_version INTEGER default 0);");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized ( mDatabaseLock ) {
            // Repeats the onCreate statement because the platform calls onCreate only when the
            // database file is first created. Running it on every open adds the table to a file
            // created without it, and IF NOT EXISTS makes it a no-op otherwise.
            db.execSQL("CREATE TABLE if not exists globalvalue (_id INTEGER primary key autoincrement, global_version INTEGER default 0, security_version INTEGER not null, database_version INTEGER not null, transfer_status_version INTEGER not null, offline_file_info_database_version INTEGER not null, monitor_server_version INTEGER default 0, server_profile_list_version INTEGER default 0, qsync_log_version INTEGER default 0, qmail_mailinfo_version INTEGER default 0, qsync_transferStatus_version INTEGER default 0, qsync_keep_file_date_time_version INTEGER default 0, qsync_update_center_version INTEGER default 0,qid_info_version INTEGER default "+ QID_INFO_VERSION +",chromecast_playlist_version INTEGER default 0,qfile_monitor_version INTEGER default 1,qmusic_text_search_version INTEGER default 0,cloud_device_version INTEGER default 0);");
        }
    }

    public void initGlobalTableValue()
    {
        DebugLog.log("initGlobalTableValue");
        Cursor cursor = null;
        try {
            // Reads every row; the cursor is closed in finally even when the insert or ALTER below
            // throws.
            cursor = this.query(null);
            ContentValues values = new ContentValues();
            //If the table is empty, insert a new row.
            if(cursor == null || cursor.getCount() == 0) {
                // Supplying 0 for the four NOT NULL columns is what lets this insert succeed;
                // columns not put here take their schema defaults.
                values.put("global_version", 0);
                values.put("security_version", 0);
                values.put("database_version", 0);
                values.put("transfer_status_version", 0);
                values.put("offline_file_info_database_version", 0);
                values.put("monitor_server_version", 0);
                this.insert(values);
            } else if(cursor.getColumnIndex("global_version") == -1){
                // The ALTER must come before the update below, which would otherwise fail on the
                // unknown column; existing rows hold NULL in the new column until that update
                // runs.
                this.insertFieldToGlobalValueDatabase("global_version");
                //Set global_version field initial value if the field is added just now.
                values.put("global_version",0);
                // update passes no WHERE clause, so every row receives 0.
                update(values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Looks up the row id first, then sets global_version on that row only; if the table has no
     * row, nothing is written. Closing db afterwards releases the connection, and on any exception
     * the error is logged and the helper is closed, so the caller never sees a failure.
     */
    public void updateGlobalVersion(int globalVersion) {
        DebugLog.log("updateGlobalVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("global_version", globalVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Same lookup-then-update steps as updateGlobalVersion, writing the argument into
     * security_version.
     */
    public void updateSecurityVersion(int gpVersion) {
        DebugLog.log("updateSecurityVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("security_version", gpVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Writes dpVersion into database_version of the row found by getGlobalValueId; failures are
     * logged and swallowed.
     */
    public void updateDatabaseVersion(int dpVersion) {
        DebugLog.log("updateDatabaseVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("database_version", dpVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Writes transfer_status_version. Like the other setters it returns nothing, so a caller that
     * must confirm the write reads it back with getTransferStatusVersion.
     */
    public void updateTransferStatusVersion(int tsVersion) {
        DebugLog.log("updateTransferStatusVersion");
        try {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("transfer_status_version", tsVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Writes offline_file_info_database_version on the single row; calling it before
     * initGlobalTableValue has inserted that row leaves the table unchanged.
     */
    public void updateOfflineFileInfoDatabaseVersion(int dpVersion) {
        DebugLog.log("updateOfflineFileInfoDatabaseVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("offline_file_info_database_version", dpVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }
    /**
     * Writes monitor_server_version, replacing whatever the column held, with no check on the new
     * value.
     */
    public void updateMonitorServerDatabaseVersion(int msVersion) {
        DebugLog.log("updateMonitorServerDatabaseVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("monitor_server_version", msVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Writes server_profile_list_version. The other version columns can be read through
     * getDatabaseVersion(String) but have no setter here.
     */
    public void updateServerProfileListDatabaseVersion(int spVersion) {
        DebugLog.log("updateServerProfileListDatabaseVersion");
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String gvId = getGlobalValueId();
            String[] whereArgs = { gvId };

            ContentValues values = new ContentValues();
            values.put("server_profile_list_version", spVersion);

            db.update("globalvalue", values, "_id=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Returns the first row's _id as a string for use in whereArgs, for example 1 becomes "1".
     * initGlobalTableValue inserts only into an empty table, so the first row is the one it
     * created. Returns an empty string when the query fails or there is no row.
     */
    public String getGlobalValueId()
    {
        Cursor cursor = query(null);
        try
        {
            if (cursor != null) {
                if ( cursor.moveToFirst() ) {
                    int iColumnId = cursor.getColumnIndexOrThrow("_id");
                    return  String.valueOf(cursor.getInt(iColumnId));
                }
            }
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return "";
    }

    /**
     * Removes the row whose _id equals the argument; after that, getGlobalValueId finds no row and
     * the setters write nothing until a row is inserted again.
     */
    public void delete(String _id) {
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
            db.delete("globalvalue", "_id" + "=?", new String[]{_id});
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Inserts a raw row. The caller must include the four NOT NULL version columns, otherwise no
     * row is stored and this method gives no sign of it.
     */
    public void insert(ContentValues values) {
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
            db.insert("globalvalue", null, values);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Applies the values to every row because it passes no WHERE clause; only initGlobalTableValue
     * calls it.
     */
    private void update(ContentValues cv)
    {
        SQLiteDatabase db;
        try
        {
            db = this.getWritableDatabase();
            db.update("globalvalue", cv, null, null);
            db.close();
        } catch (Exception ex) {
            DebugLog.log(ex);
            super.close();
        }
    }

    /**
     * Shorthand for query(null), which returns all rows.
     */
    public Cursor query()
    {
        return query(null);
    }

    /**
     * The argument is bound as the _id value, not used as a WHERE clause: query("1") selects the
     * row with _id 1, and null selects all rows. The caller owns and closes the returned cursor;
     * on failure the result is null, which each reader in this class checks.
     */
    public Cursor query(String where)
    {
        Cursor cursor = null;
        SQLiteDatabase db;
        try
        {
            db = getReadableDatabase();
            if ( where == null )
            {
                cursor = db.query("globalvalue", null,  null,null, null, null, null);
            }
            else
            {
                cursor = db.query("globalvalue", null, "_id" + "=?", new String[] { where }, null, null, null);
            }
        }
        catch (Exception ex)
        {
            DebugLog.log(ex);
            super.close();
        }
        return cursor;
    }

    /**
     * Adds an INTEGER column with no default, so existing rows hold NULL in it. Unlike the other
     * methods it does not catch, so a failing ALTER, such as one for a column that already exists,
     * propagates to the caller.
     */
    private void insertFieldToGlobalValueDatabase(String aFieldName)
    {
        SQLiteDatabase db;
        db = getReadableDatabase();

        db.execSQL(String.format("alter table %s add %s %s", "globalvalue", aFieldName, "INTEGER"));
    }

    /**
     * Returns global_version from the first row, or 0 when there is no row, the query fails, or
     * the column is missing (getColumnIndexOrThrow throws and the exception is logged).
     */
    public int getGlobalVersion()
    {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("global_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Same read as getGlobalVersion, for security_version; a 0 result cannot tell a stored 0 from
     * a failed read.
     */
    public int getSecurityVersion()
    {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("security_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reads database_version from the first row, with 0 as the fallback.
     */
    public int getDatabaseVersion()
    {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("database_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reads transfer_status_version, the value written by updateTransferStatusVersion.
     */
    public int getTransferStatusVersion() {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("transfer_status_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reads offline_file_info_database_version, with 0 when no row exists yet.
     */
    public int getOfflineFileInfoDatabaseVersion()
    {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("offline_file_info_database_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }
    /**
     * Reads monitor_server_version, which a row inserted by initGlobalTableValue holds as 0.
     */
    public int getMonitorServerDatabaseVersion() {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("monitor_server_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reads server_profile_list_version; a row without an explicit value holds the schema default
     * 0.
     */
    public int getServerProfileListDatabaseVersion() {
        Cursor cursor = query(null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow("server_profile_list_version"));
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Reads any version column by name. It checks getColumnIndex first, so an unknown name returns
     * 0 without logging an exception. For example, on a row made by initGlobalTableValue,
     * qid_info_version returns its default 7 and qfile_monitor_version returns 1.
     */
    public int getDatabaseVersion(String aColumnName)
    {
        Cursor cursor = query(null);
        try
        {
            if (cursor != null)
            {
                if ( cursor.moveToFirst() )
                {
                    int iColumnId = cursor.getColumnIndex(aColumnName);
                    if ( iColumnId != -1 )
                    {
                        return cursor.getInt(cursor.getColumnIndexOrThrow(aColumnName));
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

}
