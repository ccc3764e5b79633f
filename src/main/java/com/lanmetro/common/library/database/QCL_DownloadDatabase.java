/*
 * Carries the download task table across a schema upgrade by copying every row into memory,
 * dropping the table, then recreating it and writing the rows back. beforeUpgradeVersion fills the
 * caller's list with one string-valued map per row, newest insert_time first, and drops the table
 * only after every row has been read. afterUpgradeVersion runs CREATE_TABLE_SQL and inserts one
 * row per map from that list. The list is the only data passed between the two calls, so rows
 * survive only when both run in that order on the same list. Columns the old table lacks, and NULL
 * cells, come back as empty strings.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The column constants double as the map keys in both directions, so a column added here is
 * carried over only if the read loop, the insert block and CREATE_TABLE_SQL all handle it.
 */
public class QCL_DownloadDatabase implements QCL_IDatabaseInterface
{
    /**
     * The DROP in beforeUpgradeVersion and the CREATE and inserts in afterUpgradeVersion all build
     * on this name.
     */
    public static final String TABLENAME_DOWNLOADINFOTABLE = "downloadinfotable";
    /**
     * The autoincrement key is neither read into the maps nor written back, so every reinserted
     * row gets a newly assigned id.
     */
    public static final String COLUMNNAME_ID = "_id";
    /**
     * server_id is the only column declared not null. afterUpgradeVersion writes an empty string
     * when a map has no value for it, which keeps the insert within that constraint.
     */
    public static final String COLUMNNAME_SERVER_ID = "server_id";
    public static final String COLUMNNAME_SERVER_NAME = "server_name";
    public static final String COLUMNNAME_SERVER_HOST = "server_host";
    public static final String COLUMNNAME_SERVER_LOCAL_IP = "server_local_ip";
    public static final String COLUMNNAME_SERVER_MYCLOUDNAS_NAME = "server_mycloudnas_name";
    public static final String COLUMNNAME_SERVER_DDNS = "server_ddns";
    public static final String COLUMNNAME_SERVER_EXTERNAL_IP = "server_external_ip";
    public static final String COLUMNNAME_SERVER_PORT = "server_port";
    public static final String COLUMNNAME_SSL_LOGIN = "ssl_login";
    public static final String COLUMNNAME_USER_NAME = "user_name";
    public static final String COLUMNNAME_PASSWORD = "password";
    /**
     * The constant name and the column name differ here. Maps are keyed by the column string, so
     * code must look the value up through this constant.
     */
    public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";
    public static final String COLUMNNAME_SOURCE_FILE_NAME = "source_file_name";
    public static final String COLUMNNAME_DESTINATION_FILE_NAME = "destination_file_name";
    public static final String COLUMNNAME_FROM_PATH = "from_path";
    public static final String COLUMNNAME_TO_PATH = "to_path";
    public static final String COLUMNNAME_TASK_STATUS = "task_status";
    public static final String COLUMNNAME_TASK_ACTION = "task_action";
    public static final String COLUMNNAME_CONTENT_TYPE = "content_type";
    /**
     * This column is the sort key of the read in beforeUpgradeVersion, in descending order.
     */
    public static final String COLUMNNAME_INSERT_TIME = "insert_time";
    public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
    public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";
    public static final String COLUMNNAME_NETWORK_POLICY = "network_policy";
    public static final String COLUMNNAME_OVERWRITE_POLICY = "overwrite_policy";
    public static final String COLUMNNAME_LINK_ID = "link_id";
    public static final String COLUMNNAME_IMAGE_URL = "image_url";
    public static final String COLUMNNAME_IMAGELOADER_FILENAME = "imageloader_filename";
    public static final String COLUMNNAME_ALBUM_ID = "album_id";
    public static final String COLUMNNAME_ORIGINAL_PATH = "original_path";
    public static final String COLUMNNAME_FILE_ID = "file_id";
    public static final String COLUMNNAME_TYPE = "type";

    /**
     * Because of "if not exists", the statement does nothing when the table is still present, for
     * example after beforeUpgradeVersion failed before its DROP. In that case the reinserted rows
     * are added beside the old ones. Apart from _id, every column is text or DATETIME.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_DOWNLOADINFOTABLE + " ("
            + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_SERVER_ID + " text not null, "
            + COLUMNNAME_SERVER_NAME + " text, " + COLUMNNAME_SERVER_HOST + " text, " + COLUMNNAME_SERVER_LOCAL_IP + " text, " + COLUMNNAME_SERVER_MYCLOUDNAS_NAME + " text, " + COLUMNNAME_SERVER_DDNS + " text, " + COLUMNNAME_SERVER_EXTERNAL_IP + " text, " + COLUMNNAME_SERVER_PORT + " text, " + COLUMNNAME_SSL_LOGIN + " text, " + COLUMNNAME_USER_NAME
            + " text, " + COLUMNNAME_PASSWORD + " text, "
            + COLUMNNAME_FILE_TOTAL_SIZE + " text, "
            + COLUMNNAME_SOURCE_FILE_NAME + " text, "
            + COLUMNNAME_DESTINATION_FILE_NAME + " text, "
            + COLUMNNAME_FROM_PATH + " text, "
            + COLUMNNAME_TO_PATH + " text, "
            + COLUMNNAME_TASK_STATUS + " text, "
            + COLUMNNAME_TASK_ACTION + " text, "
            + COLUMNNAME_CONTENT_TYPE + " text, "
            + COLUMNNAME_INSERT_TIME + " DATETIME, "
            + COLUMNNAME_MODIFY_TIME + " DATETIME, "
            + COLUMNNAME_COMPLETE_TIME + " DATETIME, "
            + COLUMNNAME_NETWORK_POLICY + " text, "
            + COLUMNNAME_OVERWRITE_POLICY + " text, "
            + COLUMNNAME_LINK_ID + " text, "
            + COLUMNNAME_IMAGE_URL + " text, "
            + COLUMNNAME_IMAGELOADER_FILENAME + " text, "
            + COLUMNNAME_ALBUM_ID + " text, "
            + COLUMNNAME_ORIGINAL_PATH + " text, "
            + COLUMNNAME_FILE_ID + " text, "
            + COLUMNNAME_TYPE + " text);";

    /**
     * List of server maps, read under the keys "hostip" and "unique_id". Only beforeUpgradeVersion
     * consults it, and a null list makes that method return false without touching the table.
     */
    private ArrayList<HashMap<String, Object>> serverListData;

    /**
     * The reference is stored as given, so later changes the caller makes to the list are seen by
     * beforeUpgradeVersion.
     */
    public QCL_DownloadDatabase(ArrayList<HashMap<String, Object>> serverListData)
    {
        this.serverListData = serverListData;
    }

    /**
     * Returns true only when the table was read and dropped. It returns false when a required
     * argument is null or any step throws, and in those cases the table is left in place.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context c, ArrayList<HashMap<String, Object>> downloadlist, int oldversion, int targetversion)
    {
        DebugLog.log("[QNAP]---Download Database beforeUpgradeVersion");
        // All three must be non-null. Otherwise nothing is queried or dropped, and the method
        // falls through to return false.
        if (db != null && downloadlist != null && serverListData != null) {
            // The cursor is declared outside the try so the finally block can close it on every
            // path.
            Cursor cursor = null;
            try {
                // The null projection and null selection read every column of every row. The
                // descending insert_time order becomes the list order, and so the order of
                // reinsertion.
                cursor = db.query(TABLENAME_DOWNLOADINFOTABLE, null, null, null, null, null,
                        COLUMNNAME_INSERT_TIME + " DESC");
                // On an empty table moveToFirst is false, so no maps are added, yet the table is
                // still dropped and true is returned.
                if (cursor != null && cursor.moveToFirst()) {
                    // Get indices for required fields
                    int index_server_id = cursor.getColumnIndex(COLUMNNAME_SERVER_ID);
                    // getColumnIndex gives -1 for a column the old table lacks, and each -1 leaves
                    // the matching key out of the map. For example, an old table without album_id
                    // yields maps with no album_id key, which afterUpgradeVersion then writes as
                    // an empty string.
                    int index_server_name = cursor.getColumnIndex(COLUMNNAME_SERVER_NAME);
                    int index_server_host = cursor.getColumnIndex(COLUMNNAME_SERVER_HOST);
                    int index_server_local_ip = cursor.getColumnIndex(COLUMNNAME_SERVER_LOCAL_IP);
                    int index_server_mycloudnas_name = cursor.getColumnIndex(COLUMNNAME_SERVER_MYCLOUDNAS_NAME);
                    int index_server_ddns = cursor.getColumnIndex(COLUMNNAME_SERVER_DDNS);
                    int index_server_external_ip = cursor.getColumnIndex(COLUMNNAME_SERVER_EXTERNAL_IP);
                    int index_server_port = cursor.getColumnIndex(COLUMNNAME_SERVER_PORT);
                    int index_ssl_login = cursor.getColumnIndex(COLUMNNAME_SSL_LOGIN);
                    int index_user_name = cursor.getColumnIndex(COLUMNNAME_USER_NAME);
                    int index_password = cursor.getColumnIndex(COLUMNNAME_PASSWORD);
                    int index_file_total_size = cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE);
                    int index_source_file_name = cursor.getColumnIndex(COLUMNNAME_SOURCE_FILE_NAME);
                    int index_destination_file_name = cursor.getColumnIndex(COLUMNNAME_DESTINATION_FILE_NAME);
                    int index_from_path = cursor.getColumnIndex(COLUMNNAME_FROM_PATH);
                    int index_to_path = cursor.getColumnIndex(COLUMNNAME_TO_PATH);
                    int index_task_status = cursor.getColumnIndex(COLUMNNAME_TASK_STATUS);
                    int index_task_action = cursor.getColumnIndex(COLUMNNAME_TASK_ACTION);
                    int index_content_type = cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE);
                    int index_insert_time = cursor.getColumnIndex(COLUMNNAME_INSERT_TIME);
                    int index_modify_time = cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME);
                    int index_complete_time = cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME);
                    int index_overwrite_policy = cursor.getColumnIndex(COLUMNNAME_OVERWRITE_POLICY);
                    int index_network_policy = cursor.getColumnIndex(COLUMNNAME_NETWORK_POLICY);
                    int index_link_id = cursor.getColumnIndex(COLUMNNAME_LINK_ID);
                    int index_image_url = cursor.getColumnIndex(COLUMNNAME_IMAGE_URL);
                    int index_imageloader_filename = cursor.getColumnIndex(COLUMNNAME_IMAGELOADER_FILENAME);
                    int index_album_id = cursor.getColumnIndex(COLUMNNAME_ALBUM_ID);
                    int index_original_path = cursor.getColumnIndex(COLUMNNAME_ORIGINAL_PATH);
                    int index_file_id = cursor.getColumnIndex(COLUMNNAME_FILE_ID);
                    int index_type = cursor.getColumnIndex(COLUMNNAME_TYPE);

                    // A do-while is valid here because moveToFirst has already placed the cursor
                    // on a first row.
                    do {
                        // Each row gets a new map, so no value leaks from one row into the next.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // SAFE CHECK for server_id!
                        if (index_server_id != -1) {
                            // getString returns null for a NULL cell. In that case the equals call
                            // below throws, control lands in the catch, and the method returns
                            // false with the table undropped.
                            String serverId = cursor.getString(index_server_id);
                            // The server list is scanned linearly. An empty list skips the scan
                            // and keeps the id as read.
                            for (int i = 0; i < serverListData.size(); i++) {
                                HashMap<String, Object> m = serverListData.get(i);
                                String hostIp = (String) m.get("hostip");
                                // The cast expects a String under unique_id. Any other type throws
                                // ClassCastException, which is handled by the catch like any other
                                // failure.
                                String uniqueId = (String) m.get("unique_id");
                                // A match stops the scan. Because serverId already equals uniqueId
                                // at that point, the value put in the map is the string read from
                                // the row in every case.
                                if (serverId.equals(uniqueId)) {
                                    serverId = uniqueId;
                                    break;
                                }
                            }
                            map.put(COLUMNNAME_SERVER_ID, serverId);
                        }
                        if (index_server_name != -1) {
                            // Each guarded copy stores the cell as returned by getString. A NULL
                            // cell becomes a null value under its key, which afterUpgradeVersion
                            // later turns into an empty string.
                            map.put(COLUMNNAME_SERVER_NAME, cursor.getString(index_server_name));
                        }
                        if (index_server_host != -1) {
                            map.put(COLUMNNAME_SERVER_HOST, cursor.getString(index_server_host));
                        }
                        if (index_server_local_ip != -1) {
                            map.put(COLUMNNAME_SERVER_LOCAL_IP, cursor.getString(index_server_local_ip));
                        }
                        if (index_server_mycloudnas_name != -1) {
                            map.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, cursor.getString(index_server_mycloudnas_name));
                        }
                        if (index_server_ddns != -1) {
                            map.put(COLUMNNAME_SERVER_DDNS, cursor.getString(index_server_ddns));
                        }
                        if (index_server_external_ip != -1) {
                            map.put(COLUMNNAME_SERVER_EXTERNAL_IP, cursor.getString(index_server_external_ip));
                        }
                        if (index_server_port != -1) {
                            map.put(COLUMNNAME_SERVER_PORT, cursor.getString(index_server_port));
                        }
                        if (index_ssl_login != -1) {
                            map.put(COLUMNNAME_SSL_LOGIN, cursor.getString(index_ssl_login));
                        }
                        if (index_user_name != -1) {
                            map.put(COLUMNNAME_USER_NAME, cursor.getString(index_user_name));
                        }
                        if (index_password != -1) {
                            map.put(COLUMNNAME_PASSWORD, cursor.getString(index_password));
                        }
                        if (index_file_total_size != -1) {
                            // The size is kept as text, just as the column is declared, so no
                            // numeric parsing happens during migration.
                            map.put(COLUMNNAME_FILE_TOTAL_SIZE, cursor.getString(index_file_total_size));
                        }
                        if (index_source_file_name != -1) {
                            map.put(COLUMNNAME_SOURCE_FILE_NAME, cursor.getString(index_source_file_name));
                        }
                        if (index_destination_file_name != -1) {
                            map.put(COLUMNNAME_DESTINATION_FILE_NAME, cursor.getString(index_destination_file_name));
                        }
                        if (index_from_path != -1) {
                            map.put(COLUMNNAME_FROM_PATH, cursor.getString(index_from_path));
                        }
                        if (index_to_path != -1) {
                            map.put(COLUMNNAME_TO_PATH, cursor.getString(index_to_path));
                        }
                        if (index_task_status != -1) {
                            map.put(COLUMNNAME_TASK_STATUS, cursor.getString(index_task_status));
                        }
                        if (index_task_action != -1) {
                            map.put(COLUMNNAME_TASK_ACTION, cursor.getString(index_task_action));
                        }
                        if (index_content_type != -1) {
                            map.put(COLUMNNAME_CONTENT_TYPE, cursor.getString(index_content_type));
                        }
                        if (index_insert_time != -1) {
                            // Times are copied as the text the cursor returns and written back
                            // unchanged, so their stored format is preserved.
                            map.put(COLUMNNAME_INSERT_TIME, cursor.getString(index_insert_time));
                        }
                        if (index_modify_time != -1) {
                            map.put(COLUMNNAME_MODIFY_TIME, cursor.getString(index_modify_time));
                        }
                        if (index_complete_time != -1) {
                            map.put(COLUMNNAME_COMPLETE_TIME, cursor.getString(index_complete_time));
                        }
                        if (index_overwrite_policy != -1) {
                            map.put(COLUMNNAME_OVERWRITE_POLICY, cursor.getString(index_overwrite_policy));
                        }
                        if (index_network_policy != -1) {
                            map.put(COLUMNNAME_NETWORK_POLICY, cursor.getString(index_network_policy));
                        }
                        if (index_link_id != -1) {
                            map.put(COLUMNNAME_LINK_ID, cursor.getString(index_link_id));
                        }
                        if (index_image_url != -1) {
                            map.put(COLUMNNAME_IMAGE_URL, cursor.getString(index_image_url));
                        }
                        if (index_imageloader_filename != -1) {
                            map.put(COLUMNNAME_IMAGELOADER_FILENAME, cursor.getString(index_imageloader_filename));
                        }
                        if (index_album_id != -1) {
                            map.put(COLUMNNAME_ALBUM_ID, cursor.getString(index_album_id));
                        }
                        if (index_original_path != -1) {
                            map.put(COLUMNNAME_ORIGINAL_PATH, cursor.getString(index_original_path));
                        }
                        if (index_file_id != -1) {
                            map.put(COLUMNNAME_FILE_ID, cursor.getString(index_file_id));
                        }
                        if (index_type != -1) {
                            map.put(COLUMNNAME_TYPE, cursor.getString(index_type));
                        }
                        // Maps are appended to the caller's list, so entries already in it stay
                        // ahead of these rows. If an exception stops the loop, the rows read so
                        // far remain in the list.
                        downloadlist.add(map);
                        // Moving past the last row makes isAfterLast true, which ends the loop.
                        cursor.moveToNext();
                    } while (cursor.isAfterLast() == false);
                }
                if (db != null) {
                    // The drop comes only after every row is in the list. An exception earlier in
                    // the try skips it, so the old table and its data remain.
                    String dropTable = "DROP TABLE IF EXISTS " + TABLENAME_DOWNLOADINFOTABLE;
                    db.execSQL(dropTable);
                }
                return true;

            } catch (Exception e) {
                // Exceptions from the query, the reads, the casts or the DROP all end here. The
                // false result tells the caller the copy is incomplete or the table was not
                // dropped.
                DebugLog.log(e);
                return false;

            } finally {
                // The cursor is closed on success, on failure and on the empty-table path alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // This is reached only when db, downloadlist or serverListData was null.
        return false;
    }

    /**
     * Recreates the table and inserts one row per map, returning true once that is done. It
     * returns false only when db or the list is null.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context c, ArrayList<HashMap<String, Object>> downloadlist, int oldversion, int targetversion)
    {
        // Only db and the list are required here; serverListData is not consulted.
        if (db != null && downloadlist != null) {
            // Exceptions from this statement are not caught in this method and propagate to the
            // caller.
            db.execSQL(CREATE_TABLE_SQL);

            // An empty list still leaves the table created, and the method still returns true.
            if (downloadlist != null && downloadlist.size() > 0) {
                for (int i = 0; i < downloadlist.size(); i++) {
                    // Maps are read in list order. With the list from beforeUpgradeVersion, that
                    // is newest insert_time first. For rows inserted at times t1 < t2 < t3, the
                    // reinsert writes t3, t2, t1 in that order, so the t3 row gets the smallest
                    // new _id.
                    HashMap<String, Object> map = downloadlist.get(i);
                    // A fresh ContentValues per map keeps any value from the previous row out of
                    // this insert.
                    ContentValues values = new ContentValues();
                    // Each column gets the map's String value, or an empty string when the key is
                    // absent or maps to null. A non-String value throws ClassCastException, which
                    // this method does not catch.
                    values.put(COLUMNNAME_SERVER_ID, (map.get(COLUMNNAME_SERVER_ID) != null ? (String) map.get(COLUMNNAME_SERVER_ID) : ""));
                    values.put(COLUMNNAME_SERVER_NAME, (map.get(COLUMNNAME_SERVER_NAME) != null ? (String) map.get(COLUMNNAME_SERVER_NAME) : ""));
                    values.put(COLUMNNAME_SERVER_HOST, (map.get(COLUMNNAME_SERVER_HOST) != null ? (String) map.get(COLUMNNAME_SERVER_HOST) : ""));
                    values.put(COLUMNNAME_SERVER_LOCAL_IP, (map.get(COLUMNNAME_SERVER_LOCAL_IP) != null ? (String) map.get(COLUMNNAME_SERVER_LOCAL_IP) : ""));
                    values.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, (map.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) != null ? (String) map.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) : ""));
                    values.put(COLUMNNAME_SERVER_DDNS, (map.get(COLUMNNAME_SERVER_DDNS) != null ? (String) map.get(COLUMNNAME_SERVER_DDNS) : ""));
                    values.put(COLUMNNAME_SERVER_EXTERNAL_IP, (map.get(COLUMNNAME_SERVER_EXTERNAL_IP) != null ? (String) map.get(COLUMNNAME_SERVER_EXTERNAL_IP) : ""));
                    values.put(COLUMNNAME_SERVER_PORT, (map.get(COLUMNNAME_SERVER_PORT) != null ? (String) map.get(COLUMNNAME_SERVER_PORT) : ""));
                    values.put(COLUMNNAME_SSL_LOGIN, (map.get(COLUMNNAME_SSL_LOGIN) != null ? (String) map.get(COLUMNNAME_SSL_LOGIN) : ""));
                    values.put(COLUMNNAME_USER_NAME, (map.get(COLUMNNAME_USER_NAME) != null ? (String) map.get(COLUMNNAME_USER_NAME) : ""));
                    values.put(COLUMNNAME_PASSWORD, (map.get(COLUMNNAME_PASSWORD) != null ? (String) map.get(COLUMNNAME_PASSWORD) : ""));
                    values.put(COLUMNNAME_FILE_TOTAL_SIZE, (map.get(COLUMNNAME_FILE_TOTAL_SIZE) != null ? (String) map.get(COLUMNNAME_FILE_TOTAL_SIZE) : ""));
                    values.put(COLUMNNAME_SOURCE_FILE_NAME, (map.get(COLUMNNAME_SOURCE_FILE_NAME) != null ? (String) map.get(COLUMNNAME_SOURCE_FILE_NAME) : ""));
                    values.put(COLUMNNAME_DESTINATION_FILE_NAME, (map.get(COLUMNNAME_DESTINATION_FILE_NAME) != null ? (String) map.get(COLUMNNAME_DESTINATION_FILE_NAME) : ""));
                    values.put(COLUMNNAME_FROM_PATH, (map.get(COLUMNNAME_FROM_PATH) != null ? (String) map.get(COLUMNNAME_FROM_PATH) : ""));
                    values.put(COLUMNNAME_TO_PATH, (map.get(COLUMNNAME_TO_PATH) != null ? (String) map.get(COLUMNNAME_TO_PATH) : ""));
                    values.put(COLUMNNAME_TASK_STATUS, (map.get(COLUMNNAME_TASK_STATUS) != null ? (String) map.get(COLUMNNAME_TASK_STATUS) : ""));
                    values.put(COLUMNNAME_TASK_ACTION, (map.get(COLUMNNAME_TASK_ACTION) != null ? (String) map.get(COLUMNNAME_TASK_ACTION) : ""));
                    values.put(COLUMNNAME_CONTENT_TYPE, (map.get(COLUMNNAME_CONTENT_TYPE) != null ? (String) map.get(COLUMNNAME_CONTENT_TYPE) : ""));
                    // Missing times also become empty strings. So a task with no complete_time is
                    // stored with "" rather than NULL in the new table.
                    values.put(COLUMNNAME_INSERT_TIME, (map.get(COLUMNNAME_INSERT_TIME) != null ? (String) map.get(COLUMNNAME_INSERT_TIME) : ""));
                    values.put(COLUMNNAME_MODIFY_TIME, (map.get(COLUMNNAME_MODIFY_TIME) != null ? (String) map.get(COLUMNNAME_MODIFY_TIME) : ""));
                    values.put(COLUMNNAME_COMPLETE_TIME, (map.get(COLUMNNAME_COMPLETE_TIME) != null ? (String) map.get(COLUMNNAME_COMPLETE_TIME) : ""));
                    values.put(COLUMNNAME_OVERWRITE_POLICY, (map.get(COLUMNNAME_OVERWRITE_POLICY) != null ? (String) map.get(COLUMNNAME_OVERWRITE_POLICY) : ""));
                    values.put(COLUMNNAME_NETWORK_POLICY, (map.get(COLUMNNAME_NETWORK_POLICY) != null ? (String) map.get(COLUMNNAME_NETWORK_POLICY) : ""));
                    values.put(COLUMNNAME_LINK_ID, (map.get(COLUMNNAME_LINK_ID) != null ? (String) map.get(COLUMNNAME_LINK_ID) : ""));
                    values.put(COLUMNNAME_IMAGE_URL, (map.get(COLUMNNAME_IMAGE_URL) != null ? (String) map.get(COLUMNNAME_IMAGE_URL) : ""));
                    values.put(COLUMNNAME_IMAGELOADER_FILENAME, (map.get(COLUMNNAME_IMAGELOADER_FILENAME) != null ? (String) map.get(COLUMNNAME_IMAGELOADER_FILENAME) : ""));
                    values.put(COLUMNNAME_ALBUM_ID, (map.get(COLUMNNAME_ALBUM_ID) != null ? (String) map.get(COLUMNNAME_ALBUM_ID) : ""));
                    values.put(COLUMNNAME_ORIGINAL_PATH, (map.get(COLUMNNAME_ORIGINAL_PATH) != null ? (String) map.get(COLUMNNAME_ORIGINAL_PATH) : ""));
                    values.put(COLUMNNAME_FILE_ID, (map.get(COLUMNNAME_FILE_ID) != null ? (String) map.get(COLUMNNAME_FILE_ID) : ""));
                    values.put(COLUMNNAME_TYPE, (map.get(COLUMNNAME_TYPE) != null ? (String) map.get(COLUMNNAME_TYPE) : ""));
                    // insert reports a failed row by returning -1 rather than throwing. That
                    // result is not checked, so the loop continues with the next map.
                    db.insert(QCL_DownloadDatabase.TABLENAME_DOWNLOADINFOTABLE, null, values);
                }
            }
            // True once the table exists and every map has been passed to insert, whatever each
            // insert returned.
            return true;
        }
        // This is reached only when db or the list was null; nothing is created in that case.
        return false;
    }

}
