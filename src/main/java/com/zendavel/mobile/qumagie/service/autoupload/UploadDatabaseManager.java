/*
 * Keeps a SQLite table of file upload tasks: one row per file, holding the target server's
 * connection fields, the source and target paths, the task status, timestamps and policy flags.
 * Schema migration is a pair of calls on the inner class. beforeUpgradeVersion copies every row
 * into maps and drops the table, then afterUpgradeVersion recreates the table and reinserts the
 * maps, so both must get the same list and run in that order. Reads return a count, a raw cursor,
 * or QfileUploadTask objects built row by row in queryAll. Writes insert, update by id or by
 * server and source name, and delete. Most methods open the database, run one statement and close
 * it again.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.controller.autoupload.ServerExtraInfoController;
import com.zendavel.mobile.qumagie.database.QphotoDatabaseHelperV2;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Database helper for the upload table; onCreate and onUpgrade are empty overrides, so opening the
 * database through this class neither creates nor alters the table, and in this class
 * CREATE_TABLE_SQL runs only from afterUpgradeVersion.
 */
@Deprecated
public class UploadDatabaseManager extends QphotoDatabaseHelperV2
{
    /**
     * Passes every argument straight to the parent helper, letting a caller choose another
     * database name or version.
     */
    public UploadDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Fixes the database name and version 14 and passes a null factory, so queries get the
     * platform's default cursors.
     */
    public UploadDatabaseManager(Context context) {
        super(context, "qphoto_db", null, 14);
    }

    /**
     * Column names, the create statement and the migration steps; as a non-static inner class it
     * needs an enclosing manager instance, and afterUpgradeVersion reads mContext through it.
     */
    public class UploadDatabase
    {
        public static final String TABLENAME_UPLOADINFOTABLE = "uploadinfotable";
        public static final String COLUMNNAME_ID = "_id";
        public static final String COLUMNNAME_SERVER_MYCLOUDNAS_NAME = "server_mycloudnas_name";
        public static final String COLUMNNAME_NETWORK_POLICY = "network_policy";
        public static final String COLUMNNAME_OVERWRITE_POLICY = "overwrite_policy";
        public static final String COLUMNNAME_IS_THUMBNAIL = "is_thumbnail";
        public static final String COLUMNNAME_TO_PATH_DISPLAY = "to_path_display";

        public static final String COLUMNNAME_SERVER_ID = "server_id";
        public static final String COLUMNNAME_SERVER_NAME = "server_name";
        public static final String COLUMNNAME_SERVER_HOST = "server_host";
        public static final String COLUMNNAME_SERVER_LOCAL_IP = "server_local_ip";
        public static final String COLUMNNAME_SERVER_DDNS = "server_ddns";
        public static final String COLUMNNAME_SERVER_EXTERNAL_IP = "server_external_ip";
        public static final String COLUMNNAME_SERVER_PORT = "server_port";
        public static final String COLUMNNAME_SSL_LOGIN = "ssl_login";
        public static final String COLUMNNAME_USER_NAME = "user_name";
        public static final String COLUMNNAME_PASSWORD = "password";
        /**
         * The column is named file_size even though the constant says total size; code that builds
         * ContentValues must use the constant, not a guessed name.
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
         * Every query in this file sorts on this column, so its text form decides task order.
         */
        public static final String COLUMNNAME_INSERT_TIME = "insert_time";
        public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
        public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";

        /**
         * All columns are text except the autoincrement _id and the three DATETIME columns; "if
         * not exists" makes a second run a no-op. Time strings in the getDateTimeNow form stay
         * text under the DATETIME affinity, and because their fields are zero-padded from year
         * down to second, text order equals time order.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_UPLOADINFOTABLE + " (" +
                COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
                COLUMNNAME_SERVER_ID + " text, " +
                COLUMNNAME_SERVER_NAME + " text, " +
                COLUMNNAME_SERVER_HOST + " text, " +
                COLUMNNAME_SERVER_LOCAL_IP + " text, " +
                COLUMNNAME_SERVER_MYCLOUDNAS_NAME + " text, " +
                COLUMNNAME_SERVER_DDNS + " text, " +
                COLUMNNAME_SERVER_EXTERNAL_IP + " text, " +
                COLUMNNAME_SERVER_PORT + " text, " +
                COLUMNNAME_SSL_LOGIN + " text, " +
                COLUMNNAME_USER_NAME + " text, " +
                COLUMNNAME_PASSWORD + " text, " +
                COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
                COLUMNNAME_SOURCE_FILE_NAME + " text, " +
                COLUMNNAME_DESTINATION_FILE_NAME + " text, " +
                COLUMNNAME_FROM_PATH + " text, " +
                COLUMNNAME_TO_PATH + " text, " +
                COLUMNNAME_TASK_STATUS + " text, " +
                COLUMNNAME_TASK_ACTION + " text, " +
                COLUMNNAME_CONTENT_TYPE + " text, " +
                COLUMNNAME_INSERT_TIME + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
                COLUMNNAME_NETWORK_POLICY + " text, " +
                COLUMNNAME_OVERWRITE_POLICY + " text, " +
                COLUMNNAME_IS_THUMBNAIL + " text, " +
                COLUMNNAME_TO_PATH_DISPLAY + " text" + ");";

        /**
         * Reads every row into one map per row, appended to the caller's list (not cleared first),
         * then drops the table. Returns false with nothing read when the list is null, and false
         * when reading or dropping throws; true means the table is gone and the list holds its
         * rows. An empty table still gets dropped and returns true.
         */
        public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayServerData)
        {
            if (arrayServerData == null)
                return  false;

            Cursor cursor = null;
            try
            {
                // Rows come out newest insert_time first, and afterUpgradeVersion reinserts them
                // in list order, so the new _id values run opposite to insert time.
                cursor = db.query(TABLENAME_UPLOADINFOTABLE, null, null, null, null, null, COLUMNNAME_INSERT_TIME + " DESC");
                if (cursor.moveToFirst())
                {
                    HashMap<String, Object> data;
                    do {
                        data = new HashMap<String, Object>();
                        // An older table may lack any column, and getColumnIndex gives -1 for a
                        // missing one; those keys are left out of the map, and afterUpgradeVersion
                        // later fills them with its own defaults.
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_ID) != -1)
                            data.put(COLUMNNAME_SERVER_ID, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_ID)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_NAME) != -1)
                            data.put(COLUMNNAME_SERVER_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_NAME)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_HOST) != -1)
                            data.put(COLUMNNAME_SERVER_HOST, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_HOST)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_LOCAL_IP) != -1)
                            data.put(COLUMNNAME_SERVER_LOCAL_IP, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_LOCAL_IP)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) != -1)
                            data.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_MYCLOUDNAS_NAME)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_DDNS) != -1)
                            data.put(COLUMNNAME_SERVER_DDNS, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_DDNS)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_EXTERNAL_IP) != -1)
                            data.put(COLUMNNAME_SERVER_EXTERNAL_IP, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_EXTERNAL_IP)));
                        if (cursor.getColumnIndex(COLUMNNAME_SERVER_PORT) != -1)
                            data.put(COLUMNNAME_SERVER_PORT, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_PORT)));
                        if (cursor.getColumnIndex(COLUMNNAME_SSL_LOGIN) != -1)
                            data.put(COLUMNNAME_SSL_LOGIN, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SSL_LOGIN)));
                        if (cursor.getColumnIndex(COLUMNNAME_USER_NAME) != -1)
                            data.put(COLUMNNAME_USER_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_USER_NAME)));
                        if (cursor.getColumnIndex(COLUMNNAME_PASSWORD) != -1)
                            data.put(COLUMNNAME_PASSWORD, cursor.getString(cursor.getColumnIndex(COLUMNNAME_PASSWORD)));
                        if (cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE) != -1)
                            data.put(COLUMNNAME_FILE_TOTAL_SIZE, cursor.getString(cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE)));
                        if (cursor.getColumnIndex(COLUMNNAME_SOURCE_FILE_NAME) != -1)
                            data.put(COLUMNNAME_SOURCE_FILE_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SOURCE_FILE_NAME)));
                        if (cursor.getColumnIndex(COLUMNNAME_DESTINATION_FILE_NAME) != -1)
                            data.put(COLUMNNAME_DESTINATION_FILE_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_DESTINATION_FILE_NAME)));
                        if (cursor.getColumnIndex(COLUMNNAME_FROM_PATH) != -1)
                            data.put(COLUMNNAME_FROM_PATH, cursor.getString(cursor.getColumnIndex(COLUMNNAME_FROM_PATH)));
                        if (cursor.getColumnIndex(COLUMNNAME_TO_PATH) != -1)
                            data.put(COLUMNNAME_TO_PATH, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TO_PATH)));
                        // task_status, overwrite_policy and is_thumbnail get "0" here when absent;
                        // the other missing columns are simply not put in the map.
                        if (cursor.getColumnIndex(COLUMNNAME_TASK_STATUS) != -1)
                            data.put(COLUMNNAME_TASK_STATUS, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TASK_STATUS)));
                        else{
                            //column missing in the old table, insert default value
                            data.put(COLUMNNAME_TASK_STATUS, "0");
                        }
                        if (cursor.getColumnIndex(COLUMNNAME_TASK_ACTION) != -1)
                            data.put(COLUMNNAME_TASK_ACTION, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TASK_ACTION)));
                        if (cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE) != -1)
                            data.put(COLUMNNAME_CONTENT_TYPE, cursor.getString(cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE)));
                        if (cursor.getColumnIndex(COLUMNNAME_INSERT_TIME) != -1)
                            data.put(COLUMNNAME_INSERT_TIME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_INSERT_TIME)));
                        if (cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME) != -1)
                            data.put(COLUMNNAME_MODIFY_TIME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME)));
                        if (cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME) != -1)
                            data.put(COLUMNNAME_COMPLETE_TIME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME)));
                        if (cursor.getColumnIndex(COLUMNNAME_OVERWRITE_POLICY) != -1)
                            data.put(COLUMNNAME_OVERWRITE_POLICY, cursor.getString(cursor.getColumnIndex(COLUMNNAME_OVERWRITE_POLICY)));
                        else{
                            //column missing in the old table, insert default value
                            data.put(COLUMNNAME_OVERWRITE_POLICY, "0");
                        }
                        if (cursor.getColumnIndex(COLUMNNAME_IS_THUMBNAIL) != -1)
                            data.put(COLUMNNAME_IS_THUMBNAIL, cursor.getString(cursor.getColumnIndex(COLUMNNAME_IS_THUMBNAIL)));
                        else{
                            //column missing in the old table, insert default value
                            data.put(COLUMNNAME_IS_THUMBNAIL, "0");
                        }
                        if (cursor.getColumnIndex(COLUMNNAME_TO_PATH_DISPLAY) != -1)
                            data.put(COLUMNNAME_TO_PATH_DISPLAY, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TO_PATH_DISPLAY)));
                        // getString is used for every column, so each map value is a String or
                        // null, which the casts in afterUpgradeVersion depend on.
                        arrayServerData.add(data);
                        // Advancing before the test means the loop stops after the last row;
                        // moveToFirst above has already excluded the empty case.
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
                // The drop comes only after every row has been copied. If reading throws first,
                // the catch returns false and the old table is left in place.
                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_UPLOADINFOTABLE);
                if (cursor != null){
                    cursor.close();
                }
                return true;
            }
            catch (Exception ex)
            {
                // Both paths close the cursor before returning, since neither the try nor the
                // catch has a finally.
                DebugLog.log(ex);
                if (cursor != null){
                    cursor.close();
                }
                return false;
            }
        }

        /**
         * Recreates the table and inserts one row per map. It runs the create even when the list
         * is null or empty, so the table exists afterwards in every case where execSQL does not
         * throw. Map values must be Strings; any other type would throw ClassCastException, which
         * is not caught here.
         */
        public void afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayServerData)
        {
            db.execSQL(CREATE_TABLE_SQL);

            //migrated rows get the current network policy
            String defaultPolicy = ((Integer)0).toString();
            // Falls back to policy 0 when mContext is null or the settings lookup throws; the
            // value is the same for every migrated row.
            try{
                if(mContext != null)
                    defaultPolicy = ((Integer) CommonResource.getWifiSettingPolicy(mContext)).toString();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Returns only after the create above, leaving an empty table when there is nothing to
            // migrate.
            if (arrayServerData == null || arrayServerData.size() <= 0)
                return;

            for (int i = 0; i < arrayServerData.size(); i++) {
                HashMap<String, Object> data = arrayServerData.get(i);
                ContentValues cv = new ContentValues();
                // Null or absent values become "" for most columns. Status, overwrite policy and
                // thumbnail become "0" instead, which queryAll parses as numbers or compares with
                // "1".
                cv.put(COLUMNNAME_SERVER_ID, (data.get(COLUMNNAME_SERVER_ID) != null) ? (String) data.get(COLUMNNAME_SERVER_ID) : "");
                cv.put(COLUMNNAME_SERVER_NAME, (data.get(COLUMNNAME_SERVER_NAME) != null) ? (String) data.get(COLUMNNAME_SERVER_NAME) : "");
                cv.put(COLUMNNAME_SERVER_HOST, (data.get(COLUMNNAME_SERVER_HOST) != null) ? (String) data.get(COLUMNNAME_SERVER_HOST) : "");
                cv.put(COLUMNNAME_SERVER_LOCAL_IP, (data.get(COLUMNNAME_SERVER_LOCAL_IP) != null) ? (String) data.get(COLUMNNAME_SERVER_LOCAL_IP) : "");
                cv.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, (data.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) != null) ? (String) data.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) : "");
                cv.put(COLUMNNAME_SERVER_DDNS, (data.get(COLUMNNAME_SERVER_DDNS) != null) ? (String) data.get(COLUMNNAME_SERVER_DDNS) : "");
                cv.put(COLUMNNAME_SERVER_EXTERNAL_IP, (data.get(COLUMNNAME_SERVER_EXTERNAL_IP) != null) ? (String) data.get(COLUMNNAME_SERVER_EXTERNAL_IP) : "");
                cv.put(COLUMNNAME_SERVER_PORT, (data.get(COLUMNNAME_SERVER_PORT) != null) ? (String) data.get(COLUMNNAME_SERVER_PORT) : "");
                cv.put(COLUMNNAME_SSL_LOGIN, (data.get(COLUMNNAME_SSL_LOGIN) != null) ? (String) data.get(COLUMNNAME_SSL_LOGIN) : "");
                cv.put(COLUMNNAME_USER_NAME, (data.get(COLUMNNAME_USER_NAME) != null) ? (String) data.get(COLUMNNAME_USER_NAME) : "");
                cv.put(COLUMNNAME_PASSWORD, (data.get(COLUMNNAME_PASSWORD) != null) ? (String) data.get(COLUMNNAME_PASSWORD) : "");
                cv.put(COLUMNNAME_FILE_TOTAL_SIZE, (data.get(COLUMNNAME_FILE_TOTAL_SIZE) != null) ? (String) data.get(COLUMNNAME_FILE_TOTAL_SIZE) : "");
                cv.put(COLUMNNAME_SOURCE_FILE_NAME, (data.get(COLUMNNAME_SOURCE_FILE_NAME) != null) ? (String) data.get(COLUMNNAME_SOURCE_FILE_NAME) : "");
                cv.put(COLUMNNAME_DESTINATION_FILE_NAME, (data.get(COLUMNNAME_DESTINATION_FILE_NAME) != null) ? (String) data.get(COLUMNNAME_DESTINATION_FILE_NAME) : "");
                cv.put(COLUMNNAME_FROM_PATH, (data.get(COLUMNNAME_FROM_PATH) != null) ? (String) data.get(COLUMNNAME_FROM_PATH) : "");
                cv.put(COLUMNNAME_TO_PATH, (data.get(COLUMNNAME_TO_PATH) != null) ? (String) data.get(COLUMNNAME_TO_PATH) : "");
                cv.put(COLUMNNAME_TASK_STATUS, (data.get(COLUMNNAME_TASK_STATUS) != null) ? (String) data.get(COLUMNNAME_TASK_STATUS) : "0");
                cv.put(COLUMNNAME_TASK_ACTION, (data.get(COLUMNNAME_TASK_ACTION) != null) ? (String) data.get(COLUMNNAME_TASK_ACTION) : "");
                cv.put(COLUMNNAME_CONTENT_TYPE, (data.get(COLUMNNAME_CONTENT_TYPE) != null) ? (String) data.get(COLUMNNAME_CONTENT_TYPE) : "");
                // An insert_time of "" sorts before any real time text, so such rows come last in
                // DESC order and first in ASC.
                cv.put(COLUMNNAME_INSERT_TIME, (data.get(COLUMNNAME_INSERT_TIME) != null) ? (String) data.get(COLUMNNAME_INSERT_TIME) : "");
                cv.put(COLUMNNAME_MODIFY_TIME, (data.get(COLUMNNAME_MODIFY_TIME) != null) ? (String) data.get(COLUMNNAME_MODIFY_TIME) : "");
                cv.put(COLUMNNAME_COMPLETE_TIME, (data.get(COLUMNNAME_COMPLETE_TIME) != null) ? (String) data.get(COLUMNNAME_COMPLETE_TIME) : "");
                cv.put(COLUMNNAME_OVERWRITE_POLICY, (data.get(COLUMNNAME_OVERWRITE_POLICY) != null) ? (String) data.get(COLUMNNAME_OVERWRITE_POLICY) : "0");
                // network_policy is never copied by beforeUpgradeVersion, so every migrated row
                // takes defaultPolicy regardless of what it held before.
                cv.put(COLUMNNAME_NETWORK_POLICY, defaultPolicy);
                cv.put(COLUMNNAME_IS_THUMBNAIL, (data.get(COLUMNNAME_IS_THUMBNAIL) != null) ? (String) data.get(COLUMNNAME_IS_THUMBNAIL) : "0");
                cv.put(COLUMNNAME_TO_PATH_DISPLAY, (data.get(COLUMNNAME_TO_PATH_DISPLAY) != null) ? (String) data.get(COLUMNNAME_TO_PATH_DISPLAY) : "");
                // SQLiteDatabase.insert returns -1 on a failing row instead of throwing; the
                // result is ignored, so the loop continues with the next map.
                db.insert(TABLENAME_UPLOADINFOTABLE, null, cv);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Counts rows under the same four filter cases as query. A null argument means no filter on
     * that column, not a match on NULL. Returns -1 when the query throws; an exception from
     * getReadableDatabase, which sits outside the try, reaches the caller.
     */
    public int getCount(String server_id, String source_file_name)
    {
        int ret = -1;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Example: server_id "A" and a null name take the second branch and count rows where
            // server_id is "A"; the ORDER BY clauses do not change the count.
            if (server_id == null && source_file_name == null)
                cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, null, null, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
            else if (server_id != null && source_file_name == null)
                cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SERVER_ID + "=?", new String[]{server_id}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
            else if (server_id == null && source_file_name != null)
                cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[]{source_file_name}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
            else
                cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[]{server_id, source_file_name}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");

            if (cursor != null) {
                ret = cursor.getCount();
                cursor.close();
            }
            // The database is closed only on the success path; after an exception it stays open.
            db.close();
        }
        catch(Exception ex){
            DebugLog.log("Exception: " + ex.toString());
        }
        return ret;
    }

    /**
     * Same four filter cases as getCount, but it returns the open cursor; the caller must close
     * it, and the database is not closed here. Order is newest first when both or neither argument
     * is given, and oldest first when only one is.
     */
    public Cursor query(String server_id, String source_file_name)
    {
        SQLiteDatabase db = getReadableDatabase();
        if (server_id == null && source_file_name == null)
            return db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, null, null, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
        else if (server_id != null && source_file_name == null)
            return db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SERVER_ID + "=?", new String[] {server_id}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
        else if (server_id == null && source_file_name != null)
            return db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[] {source_file_name}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
        else
            return db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[] {server_id, source_file_name}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
    }

    /**
     * Builds one upload task per stored row, newest insert_time first. A null context returns an
     * empty list. Any exception, including a non-numeric status or policy string or a null source
     * file name, ends the loop early. The tasks built so far are then returned, and the cursor
     * is still closed.
     */
    public ArrayList<QfileUploadTask> queryAll(Context context)
    {
        ArrayList<QfileUploadTask> pathList = new ArrayList<QfileUploadTask>();

        if(context == null) {
            return pathList;
        }

        Cursor cursor = null;
        try{
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, null, null, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
            // Looked up once and reused for every row.
            ServerExtraInfoController serverExtraInfoController = ServerExtraInfoController.getInstance(context);
            if (cursor != null) {
                cursor.moveToFirst();
                // Starts from the current setting, but a non-null network_policy in a row replaces
                // it. The new value then carries into later rows whose column is null: rows with
                // "2" then null both get 2.
                int defaultPolicy = CommonResource.getWifiSettingPolicy(context);
                if (cursor.getCount() > 0) {
                    // kept across rows: rows without server extra info reuse the last looked-up policy
                    int uploadPolicy = 0;
                    do {
                        String serverId = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_ID));

                        // Only non-empty server ids that are not share links are looked up. If
                        // getServerExtraInfo returns null, the call throws and the catch ends the
                        // loop.
                        if (serverExtraInfoController != null && serverId != null && !serverId.isEmpty() && !CommonResource.isFromSharelink(serverId)) {
                            uploadPolicy = serverExtraInfoController.getServerExtraInfo(serverId).getUploadPolicy();
                        }

                        // This value is used only when the row's overwrite_policy is null; a
                        // stored value replaces it below.
                        int policy = CommonResource.transferUploadPolicy(uploadPolicy);

                        QCL_Server qcl_server = new QCL_Server();
                        // The id and the unique id are both set from server_id.
                        qcl_server.setID(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_ID)));
                        qcl_server.setUniqueID(serverId);
                        qcl_server.setName(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_NAME)));
                        qcl_server.setHost(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_HOST)));
                        // local_ip is stored as a single string and split into a list by the
                        // server class.
                        qcl_server.setLocalIP(qcl_server.converStringToIPList(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_LOCAL_IP))));
                        qcl_server.addDdns(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_DDNS)));
                        qcl_server.setExternalIP(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP)));
                        qcl_server.setPort(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SERVER_PORT)));
                        qcl_server.setSSL(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SSL_LOGIN)));
                        qcl_server.setUsername(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_USER_NAME)));
                        qcl_server.setPassword(cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_PASSWORD)));

                        String fileFullSourcePath = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME));
                        String ext = "";
                        // The extension is taken only when the dot is neither the first nor the
                        // last character: "photo.JPG" gives "jpg", while ".nomedia" and "name."
                        // give "". A null source name throws here, which the javadoc covers.
                        int dotPos = fileFullSourcePath.lastIndexOf('.');
                        if ((dotPos > 0) && (dotPos < (fileFullSourcePath.length() - 1))) {
                            ext = fileFullSourcePath.substring(dotPos + 1).toLowerCase();
                        }

                        String filePath = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_FROM_PATH));
                        String toPath = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_TO_PATH));
                        String insertTime = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_INSERT_TIME));
                        String modifyTime = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_MODIFY_TIME));
                        String completeTime = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_COMPLETE_TIME));
                        String fileSize = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_FILE_TOTAL_SIZE));

                        String networkPolicyStr = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_NETWORK_POLICY));
                        if(networkPolicyStr != null){
                            defaultPolicy = Integer.valueOf(networkPolicyStr);
                        }

                        String overwritePolicyStr = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_OVERWRITE_POLICY));
                        if(overwritePolicyStr != null){
                            policy = Integer.valueOf(overwritePolicyStr);
                        }

                        boolean isThumbnail = false;
                        String clipboardIsThumbnail = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_IS_THUMBNAIL));
                        // Only the exact text "1" marks a thumbnail; "0", "", "true" or null all
                        // give false.
                        if(clipboardIsThumbnail != null && !clipboardIsThumbnail.isEmpty() && clipboardIsThumbnail.equals("1")){
                            isThumbnail = true;
                        }

                        String targetPathDisplay = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_TO_PATH_DISPLAY));

                        // The row's _id is stored on the item, which lets a later update(cv, id,
                        // ...) address that row.
                        int itemId = cursor.getInt(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_ID));
                        // The item is built from the source name, extension, from_path,
                        // modify_time and file size; the other constructor arguments are empty,
                        // false or null.
                        FileItem fileItem = new FileItem(fileFullSourcePath, ext, "", filePath, "", modifyTime, false, "", "", "", "", "", fileSize, null);

                        //a task stored with status 1 is reset to status 0
                        String stateString = cursor.getString(cursor.getColumnIndex(UploadDatabase.COLUMNNAME_TASK_STATUS));
                        // A missing status counts as 0; any other non-numeric text throws
                        // NumberFormatException, which the catch turns into early exit.
                        if(stateString == null || stateString.isEmpty())
                            stateString = "0";
                        fileItem.mTransferStatus = Integer.parseInt(stateString);
                        if(fileItem.mTransferStatus == 1)
                            fileItem.mTransferStatus = 0;

                        fileItem.setInsertTime(insertTime);
                        fileItem.setCompleteTime(completeTime);
                        fileItem.setTargetPath(toPath);
                        fileItem.setIsThumbnail(isThumbnail);
                        fileItem.setDisplayTargetPath(targetPathDisplay);
                        fileItem.setItemId(itemId);

                        QfileUploadTask task = new QfileUploadTask();
                        // defaultPolicy here is this row's network_policy, or the value carried
                        // from an earlier row, or the startup setting if no row so far had one.
                        task.setNetworkPolicy(defaultPolicy);
                        task.setOverwritePolicy(policy);
                        task.setServer(qcl_server);
                        task.setFileItem(fileItem);
                        // The display path is set on both the item and the task.
                        task.setDisplayFolderPath(targetPathDisplay);
                        pathList.add(task);

                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
                // Normal close; the finally covers the case where an exception skipped this line.
                cursor.close();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return pathList;
    }

    /**
     * Counts this server's rows whose status is neither "2" nor "6". Rows with a NULL status are
     * not counted, because NULL <> '2' is not true in SQL. Returns 0 when anything throws,
     * including opening the database.
     */
    public int queryIncompletedTaskCountByServer(String serverId)
    {
        int ret = 0;

        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // The statuses are bound as text, matching the text column. Example: statuses "0",
            // "2", "3", "6" and NULL give a count of 2.
            Cursor cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + UploadDatabase.COLUMNNAME_TASK_STATUS + "<>? and " + UploadDatabase.COLUMNNAME_TASK_STATUS + "<>?",
                    new String[] {serverId, ((Integer) 2).toString(), ((Integer) 6).toString()}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");

            if(cursor != null)
            {
                cursor.moveToFirst();
                ret = cursor.getCount();
                cursor.close();
            }

            db.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Same count as queryIncompletedTaskCountByServer but across all servers, with the same 0 on
     * failure and the same exclusion of NULL status.
     */
    public int queryIncompletedTaskCount()
    {
        int ret = 0;

        try
        {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, UploadDatabase.COLUMNNAME_TASK_STATUS + "<>? and " + UploadDatabase.COLUMNNAME_TASK_STATUS + "<>?",
                    new String[] {((Integer) 2).toString(), ((Integer) 6).toString()}, null, null, UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");

            if(cursor != null)
            {
                cursor.moveToFirst();
                ret = cursor.getCount();
                cursor.close();
            }

            db.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Gives the caller no result: exceptions are printed and swallowed, and a failing insert
     * returns -1 inside without throwing.
     */
    public void insert(ContentValues cv)
    {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.insert(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, cv);
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the new row's _id, -1 when SQLite rejects the row, or 0 when opening the database or
     * inserting throws, since 0 is the starting value.
     */
    public long insertAndAcquireId(ContentValues cv){
        long dbTaskId = 0L;
        try {
            SQLiteDatabase db = getWritableDatabase();
            dbTaskId = db.insert(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, cv);
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return dbTaskId;
    }

    /**
     * When asked, stamps complete_time with the current local time by putting it into the caller's
     * ContentValues, so the caller sees that key afterwards. The id string is compared with the
     * integer _id, and SQLite converts the bound text for that comparison, so "5" matches row 5.
     */
    public void update(ContentValues cv, String id, boolean updateCompleteTime)
    {
        if (updateCompleteTime)
            cv.put(UploadDatabase.COLUMNNAME_COMPLETE_TIME, getDateTimeNow());

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update(UploadDatabase.TABLENAME_UPLOADINFOTABLE, cv, UploadDatabase.COLUMNNAME_ID + "=?", new String[]{id});
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates every row matching both server id and source name, which may be more than one. A
     * null argument binds as NULL and matches nothing, because "=" never matches NULL.
     */
    public void update(ContentValues cv, String server_id, String source_file_name, boolean updateCompleteTime)
    {
        if (updateCompleteTime)
            cv.put(UploadDatabase.COLUMNNAME_COMPLETE_TIME, getDateTimeNow());

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update(UploadDatabase.TABLENAME_UPLOADINFOTABLE, cv, UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[]{server_id, source_file_name});
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other writers this has no try, so failures while opening or deleting reach the
     * caller, and the database is left open after a failed delete.
     */
    public void deleteByServerId(String serverId)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(UploadDatabase.TABLENAME_UPLOADINFOTABLE, UploadDatabase.COLUMNNAME_SERVER_ID + "=?", new String[] {serverId});
        db.close();
    }

    /**
     * All three must match. The second argument is compared with the to_path column, not
     * to_path_display; null arguments match no row.
     */
    public void delete(String serverId, String toPathDisplay, String sourceFileNamePath)
    {
        try{
            SQLiteDatabase db = getWritableDatabase();
            db.delete(UploadDatabase.TABLENAME_UPLOADINFOTABLE, UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + UploadDatabase.COLUMNNAME_TO_PATH + "=? and " + UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME + "=?", new String[] {serverId, toPathDisplay, sourceFileNamePath});
            db.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Removes every row but keeps the table. A plain DELETE does not reset the autoincrement
     * counter, so new _id values continue past the old ones.
     */
    public void deleteAll()
    {
        try{
            SQLiteDatabase db = getWritableDatabase();
            db.delete(UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, null);
            db.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Formats the current time as zero-padded 24-hour text in the device's default time zone, so
     * values sort by time as text. A new formatter is made per call, so no formatter is shared
     * between callers.
     */
    private String getDateTimeNow()
    {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdFormat.format(date);
    }
}
