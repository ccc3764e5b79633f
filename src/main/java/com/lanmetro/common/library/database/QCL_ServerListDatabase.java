/*
 * Migration handler for the server list table, called in two steps around an upgrade with one
 * shared list of row maps. beforeUpgradeVersion fills that list with the non-null values of each
 * row, keeping their stored type as Long, Double, byte[] or String. It drops the table only after
 * every row has been read. afterUpgradeVersion rebuilds the table from CREATE_TABLE_SQL, reads its
 * columns back from SQLite, and inserts each saved row with missing required values filled in.
 * Both return false at once for a null database or list; the context and version numbers are not
 * read.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rebuilds the "serverlist" table in its current form: beforeUpgradeVersion saves every row and
 * drops the table, afterUpgradeVersion creates it again and writes back the saved values of the
 * columns the new table has.
 */
public class QCL_ServerListDatabase implements QCL_IDatabaseInterface {
    public static final String TABLENAME = "serverlist";
    /** The table as QCL_SQLiteDatabaseManager creates it. */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists serverlist (_id INTEGER primary key autoincrement, unique_id text not null UNIQUE, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,time_created DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, fw_number text, fw_build text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_check_file_system_not_show_again BOOLEAN, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text, cloud_qid text, cloud_device_id text, cloud_device_type INTEGER not null, cloud_access_token text, cloud_refresh_token text, cloud_access_permission text DEFAULT '1', func_bit INTEGER DEFAULT 0, cuid text, recycle BOOLEAN, metadata BLOB, try_default_port BOOLEAN not null, is_qts_hero_server BOOLEAN not null, host_type INTEGER DEFAULT 0, oauth_access_token text, oauth_refresh_token text, oauth_token_type text, is_logged_out BOOLEAN not null, login_first_priority_address text, password_ui_shown BOOLEAN not null, organization_id text, organization_name text, nas_device_name text, myqnapcloudlink_enable BOOLEAN not null, connect_mode INTEGER DEFAULT 0,user_cuid text, login_capabilities INTEGER DEFAULT 1, login_method INTEGER DEFAULT 1, qid_login_user_id text);";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion) {
        if (db == null || arrayData == null) return false;
        try (Cursor cursor = db.query(TABLENAME, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Null fields fall to the default case and are left out of the map, so after
                    // the upgrade they take the column's default or the filler from
                    // afterUpgradeVersion.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row.put(cursor.getColumnName(i), cursor.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: row.put(cursor.getColumnName(i), cursor.getDouble(i)); break;
                        case Cursor.FIELD_TYPE_BLOB: row.put(cursor.getColumnName(i), cursor.getBlob(i)); break;
                        case Cursor.FIELD_TYPE_STRING: row.put(cursor.getColumnName(i), cursor.getString(i)); break;
                        default: break;
                    }
                }
                arrayData.add(row);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            // A read failure returns before the drop, so the old table and its rows stay as they
            // were.
            return false;
        }
        // Runs only once every row is held in arrayData; the next step recreates the table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
        return true;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion) {
        if (db == null || arrayData == null) return false;
        // Because of "if not exists", a table that is already there is left in place and the rows
        // are added to it.
        db.execSQL(CREATE_TABLE_SQL);
        // Columns of the new table; those that must hold a value and have no default get 0 or ""
        // for rows saved by an older table that lacked them.
        Set<String> columns = new HashSet<>();
        Map<String, Object> required = new HashMap<>();
        // SQLite's table_info gives one row per column, with its name, declared type, not-null
        // flag and default.
        try (Cursor info = db.rawQuery("PRAGMA table_info(" + TABLENAME + ")", null)) {
            while (info.moveToNext()) {
                String name = info.getString(info.getColumnIndexOrThrow("name"));
                columns.add(name);
                boolean notNull = info.getInt(info.getColumnIndexOrThrow("notnull")) == 1;
                if (notNull && info.isNull(info.getColumnIndexOrThrow("dflt_value"))) {
                    String type = info.getString(info.getColumnIndexOrThrow("type")).toUpperCase();
                    // Example: is_qts_hero_server is BOOLEAN not null with no default, so an old
                    // row without it gets 0. name is text not null and gets "". time_used is
                    // DATETIME, which holds neither INT nor BOOL, so it also gets "".
                    required.put(name, type.contains("INT") || type.contains("BOOL") ? (Object) 0L : "");
                }
            }
        }
        boolean result = true;
        for (HashMap<String, Object> row : arrayData) {
            // The fillers go in first and the saved row over them, so a saved value always wins.
            HashMap<String, Object> filled = new HashMap<>(required);
            filled.putAll(row);
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> entry : filled.entrySet()) {
                // Keys of columns the new table lacks are dropped. _id is skipped so that each row
                // gets a new autoincrement id.
                if (!columns.contains(entry.getKey()) || "_id".equals(entry.getKey())) continue;
                Object value = entry.getValue();
                // Saved values go back with the type they were read with. Anything else is a
                // String, the only other type either map holds.
                if (value instanceof Long) values.put(entry.getKey(), (Long) value);
                else if (value instanceof Double) values.put(entry.getKey(), (Double) value);
                else if (value instanceof byte[]) values.put(entry.getKey(), (byte[]) value);
                else values.put(entry.getKey(), (String) value);
            }
            // A failed insert sets the result to false, but the remaining rows are still inserted.
            // An empty list gives an empty table and true.
            if (db.insert(TABLENAME, null, values) == -1) result = false;
        }
        return result;
    }
}
