/*
 * Stores NAS server entries for monitoring in a MonitorServer table, overriding the write and
 * query methods of QCL_ServerListDatabaseManager. Writes get a handle from getWritableDatabase and
 * then execute inside mDatabaseLock. Each write reports success as a boolean that is true only
 * when a row was inserted, changed or deleted. insert strips any key that getValidFieldList does
 * not name and stamps time_used. The login-checked update strips those keys too and refuses to
 * change identity fields. Reads come from view_monitorServer rather than from the table, newest
 * time_used first, and the caller must close the cursor that is returned.
 */
package com.lanmetro.common.library.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.HashSet;
import java.util.Set;

/******************************************************************************/
/** @Class QCL_MonitorServerDatabaseManager.java
 * This class is Monitor Server Database Manager of APP for local.
 */
public class QCL_MonitorServerDatabaseManager extends QCL_ServerListDatabaseManager {

    /**
     * Every column declared not null has no default, so a row passed to insert must supply each of
     * them except time_used, which insert fills in. Because unique_id is not declared unique, the
     * replace conflict mode can only act through _id.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists MonitorServer (_id INTEGER primary key autoincrement, unique_id text not null, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text );";

    /**
     * When on create database, create our table and view.
     * @param db refer to SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create and open both run the same if-not-exists statement under mDatabaseLock, so a
        // database file created by another manager gains this table the next time it is opened.
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    /**
     * When on open database, check our table and view is exist.
     * @param db refer to SQLiteDatabase
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    /**
     * constructor
     *
     * @param context             refer to context
     * @param dbName              refer to database name
     * @param factory             refer to CursorFactory
     * @param databaseVersionCode refer to database version
     */
    public QCL_MonitorServerDatabaseManager(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int databaseVersionCode) {
        super(context, dbName, factory, databaseVersionCode);
    }

    /**
     * constructor
     * @param context refer to context
     */
    public QCL_MonitorServerDatabaseManager(Context context) {
        // Opens the app's default database at version 4, the same name and version that
        // QCL_KeepFileDateTimeDatabaseManager uses.
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, 4);
    }

    @Override
    public boolean deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // The handle is obtained before the lock is taken; only the delete itself is serialised.
        synchronized (mDatabaseLock) {
            int rowsaffected = 0;
            int expectrowaffected = 0;
            try {
                rowsaffected = db.delete("MonitorServer", null, null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Deleting zero rows, for example from a table that is already empty, returns false
            // even though nothing failed.
            if(rowsaffected > expectrowaffected) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean delete(String uniqueid) {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            int rowsaffected = 0;
            int expectrowaffected = 0;
            try {
                // Removes every row that shares this unique_id, because that column is not unique.
                rowsaffected = db.delete("MonitorServer",
                        "unique_id" + "=?",
                        new String[]{uniqueid});
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if(rowsaffected > expectrowaffected) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean insert(ContentValues values) {
        // The stamp goes into the caller's ContentValues before filtering, and time_used is in the
        // field list, so the filter keeps it.
        values.put("time_used", getDateTimeNow());
        Set<String> keys = new HashSet<String>();
        // Both the list and the key are wrapped in commas. As a result the key "port" matches only
        // the port column and not system_port, and the key "ssl" matches nothing even though
        // ssl_login contains it.
        String fields = getValidFieldList();
        for (String key : values.keySet()) {
            // Each key must match a whole name in the comma list.
            if(("," + fields + ",").contains("," + key + ",") == false)
                keys.add(key);
        }
        // Unknown keys are collected first and removed afterwards so that the key set is not
        // changed while it is being iterated, and they are dropped without any report.
        for (String key : keys) {
            values.remove(key);
        }

        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            long rowsaffected = -1;
            try {
                // CONFLICT_REPLACE replaces an existing row only when values carries an _id that
                // is already in the table; otherwise a new row is added.
                rowsaffected = db.insertWithOnConflict("MonitorServer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // insertWithOnConflict returns -1 on failure, otherwise the new row id
            if(rowsaffected != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    private String getValidFieldList(){
        // This list must name the same columns as CREATE_TABLE_SQL, because a column that is in
        // the table but missing here is stripped from every insert.
        return "_id,unique_id,pair_id,name,hostip,internetip,localip,mycloudnas,ddns,login_id,login_password,remember_password,ssl_login,port,system_port,system_ssl_port,web_port,web_ssl_port,time_used,webdav_port,login_refresh,song_cache_number,photo_auto_upload_path,nas_uid,fw_version,mac0,mac_list,internal_http_port,internal_https_port,external_http_port,external_https_port,last_connect_address,last_connect_port,already_try_address_list,connect_list,last_connect_type,remember_login_first_priority,use_auto_port,user_input_internal_port,user_input_external_port,user_input_port_mode,model_name,internal_model_name,display_model_name,is_qgenie,is_guest_login,login_first_priority,unknown_domainip,system_cmd_process_failed,user_home,qsync,qsync_folder,qsync_ver,ssl_certificate_stored,pair_status,unpair_status,need_to_update_pair_at_next_login,qtoken,group_uid,tv_remote_devices,is_openin_nas,openin_upload_path,has_ssl_login_pass,NasUserUid,is_newserver,is_support_sleep_mode,is_monitorfolder_nas,monitorfolder_upload_path,monitorfolder_upload_displaypath,photo_auto_upload_displaypath,openin_upload_displaypath";
    }

    @Override
    public boolean update(ContentValues values, String uniqueid) {
        // Every key in values must be a real column, since an unknown one makes the statement
        // throw, which is caught below and reported as false.
        values.put("time_used", getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            int rowsaffected = 0;
            int expectrowaffected = 0;
            try {
                rowsaffected = db.updateWithOnConflict("MonitorServer", values,
                        "unique_id" + "=?",
                        new String[]{uniqueid}, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Matching no row returns false, and no row is inserted in that case.
            if(rowsaffected > expectrowaffected) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean update(ContentValues values, String uniqueid, boolean autoDateTime) {
        // Passing false keeps the stored time_used unless values supplies its own.
        if(autoDateTime) {
            values.put("time_used", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            int rowsaffected = 0;
            int expectrowaffected = 0;
            try {
                rowsaffected = db.updateWithOnConflict("MonitorServer", values,
                        "unique_id" + "=?",
                        new String[]{uniqueid}, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if(rowsaffected > expectrowaffected) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean update(ContentValues values, String uniqueid, String nasUid, String nasUserId) {
        if (values == null) {
            return false;
        }
        //Do not allow user modify login_id (user account) and nas_uid ( device id )
        String currentLoginID = values.getAsString("login_id");
        // The caller's login_id is kept in currentLoginID before it is removed; it is used only
        // for the check below and is never written.
        values.remove("login_id");
        values.remove("nas_uid");
        values.remove("NasUserUid");

        Set<String> keys = new HashSet<String>();
        String fields = getValidFieldList();
        for (String key : values.keySet()) {
            if(("," + fields + ",").contains("," + key + ",") == false)
                keys.add(key);
        }
        for (String key : keys) {
            values.remove(key);
        }

        String checkID = null;
        Cursor cursor = null;
        try {
            // The stored login_id is read through query, that is, from view_monitorServer. If no
            // row has this unique_id, or the column is missing, checkID stays null and the method
            // returns false.
            cursor = query(uniqueid);
            if (cursor != null && cursor.moveToFirst()) {
                checkID = cursor.getString(cursor.getColumnIndexOrThrow("login_id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The write goes ahead only when the stored and supplied login ids are equal. If values
        // had no login_id, currentLoginID is null and the method returns false, and a null stored
        // login_id also returns false.
        if (checkID != null && checkID.equals(currentLoginID)) {
            SQLiteDatabase db = getWritableDatabase();
            synchronized (mDatabaseLock) {
                int rowsaffected = 0;
                int expectrowaffected = 0;
                try {
                    // The rows to change are chosen by nas_uid and NasUserUid rather than by
                    // uniqueid, so every row for that device and user is updated, and time_used is
                    // not stamped again.
                    String whereStr = String.format("%s=? and %s=?", "nas_uid", "NasUserUid");
                    rowsaffected = db.updateWithOnConflict("MonitorServer", values,
                            whereStr,
                            new String[]{nasUid, nasUserId}, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                if(rowsaffected > expectrowaffected) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public Cursor query() {
        return query(null);
    }
    @Override
    public Cursor query(String uniqueid) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = null;
        try {
            if (uniqueid == null){
                // Reads use the view, not the MonitorServer table; a null id returns all rows, and
                // any other id returns only the rows with that unique_id.
                cs = db.query("view_monitorServer",    //from view
                        null,                            //all columns
                        null,                            //selections
                        null,                            //selectionArgs
                        null,                            //group by
                        null,                            //having
                        "time_used" + " DESC");
            } else {
                cs = db.query("view_monitorServer",    //from view
                        null,                            //all columns
                        "unique_id" + "=?",        //selections
                        new String[]{uniqueid},                            //selectionArgs
                        null,                            //group by
                        null,                            //having
                        "time_used" + " DESC");
            }
            return cs;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // null is returned only when the query throws, so callers must check for it and must close
        // any cursor they do get.
        return null;
    }

    public int getDataCount(){
        Cursor cs = null;
        int iCount = 0;
        try {
            cs = query(null);
            // An empty result fails moveToFirst and leaves the count at 0, and the cursor is
            // closed in finally.
            if (cs != null && cs.moveToFirst()) {
                iCount = cs.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cs != null){
                cs.close();
            }
        }
        return iCount;
    }

    /**
     * getDateTimeNow
     * @return DateTime
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeNow() {
        // Public and static so that other code can produce the same text format used for
        // time_used; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
