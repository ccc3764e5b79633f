/*
 * Carries the auto-upload task table across a database version change by copying its rows into
 * memory, dropping the table, recreating it and writing the rows back. beforeUpgradeVersion reads
 * every row, newest insert_time first, into a list of column-name-to-value maps and then drops the
 * table. afterUpgradeVersion runs CREATE_TABLE_SQL and inserts each map as a row. The two calls
 * share only the list the caller hands to both, so the caller must run them in that order with the
 * same list. The server list given to the constructor is consulted only while server IDs are read
 * back.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_AutoUploadDatabase implements QCL_IDatabaseInterface {
    /**
     * Each entry is read for its "unique_id" key; a null list makes beforeUpgradeVersion return
     * false before it touches the table.
     */
    private ArrayList<HashMap<String, Object>> serverListData;
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_ID = "server_id";
    public static final String COLUMNNAME_SERVER_NAME = "server_name";
    public static final String COLUMNNAME_SERVER_HOST = "server_host";
    public static final String COLUMNNAME_SERVER_LOCAL_IP = "server_local_ip";
    public static final String COLUMNNAME_SERVER_MYCLOUDNAS_NAME = "server_mycloudnas_name";
    public static final String COLUMNNAME_SERVER_DDNS = "server_ddns";
    public static final String COLUMNNAME_SERVER_EXTERNAL_IP = "server_external_ip";
    public static final String COLUMNNAME_SERVER_PORT = "server_port";
    public static final String COLUMNNAME_SERVER_USE_SSL = "server_use_ssl";
    public static final String COLUMNNAME_USER_NAME = "user_name";
    public static final String COLUMNNAME_PASSWORD = "password";

    /**
     * The SQL column name is local_file_size; the manager's update uses it as one of the keys that
     * pick out a task row.
     */
    public static final String COLUMNNAME_LOCAL_FILE_TOTAL_SIZE = "local_file_size";
    public static final String COLUMNNAME_UPLOAD_FILE_NAME = "upload_file_name";
    public static final String COLUMNNAME_UPLOAD_FILE_PATH = "upload_file_path";
    public static final String COLUMNNAME_UPLOAD_DEST_FOLDER = "upload_dest_folder";
    public static final String COLUMNNAME_UPLOAD_TASK_STATUS = "upload_task_status";
    public static final String COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY = "upload_task_network_policy";
    public static final String COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY = "upload_task_overwrite_policy";

    /**
     * Stored as text in the manager's yyyy-MM-dd HH:mm:ss form, whose fixed-width,
     * largest-unit-first layout makes text order match time order for the ORDER BY clauses used on
     * it.
     */
    public static final String COLUMNNAME_INSERT_TIME = "insert_time";
    public static final String TABLENAME_PHOTOAUTOUPLOADINFOTABLE = "photoautouploadtable";
    /**
     * Every column except _id and server_id is not null, so a restored row with any other value
     * missing fails to insert; "if not exists" lets afterUpgradeVersion run this even when the
     * table is still present.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists "
            + TABLENAME_PHOTOAUTOUPLOADINFOTABLE + " (" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_USE_SSL + " text not null, " +
            COLUMNNAME_SERVER_ID + " text, " +
            COLUMNNAME_SERVER_NAME + " text not null, " +
            COLUMNNAME_SERVER_HOST + " text not null, " +
            COLUMNNAME_SERVER_LOCAL_IP + " text not null, " +
            COLUMNNAME_SERVER_MYCLOUDNAS_NAME + " text not null, " +
            COLUMNNAME_SERVER_DDNS + " text not null, " +
            COLUMNNAME_SERVER_EXTERNAL_IP + " text not null, " +
            COLUMNNAME_SERVER_PORT + " text not null, " +
            COLUMNNAME_USER_NAME + " text not null, " +
            COLUMNNAME_PASSWORD + " text not null, " +
            COLUMNNAME_LOCAL_FILE_TOTAL_SIZE + " text not null, " +
            COLUMNNAME_UPLOAD_FILE_NAME + " text not null, " +
            COLUMNNAME_UPLOAD_FILE_PATH + " text not null, " +
            COLUMNNAME_UPLOAD_DEST_FOLDER + " text not null, " +
            COLUMNNAME_UPLOAD_TASK_STATUS + " text not null," +
            COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY + " text not null," +
            COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY + " text not null," +
            COLUMNNAME_INSERT_TIME + " DATETIME not null" + ");";

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it before the upgrade
     * are seen.
     */
    public QCL_AutoUploadDatabase(ArrayList<HashMap<String, Object>> serverListData) {
        this.serverListData = serverListData;
    }
    /**
     * Returns false without reading when the database, the output list or the server list is null.
     * Rows are appended to outputData, so anything already in it stays ahead of them. The table is
     * dropped only after every row is copied; if the query throws, for example because the table
     * does not exist, the exception is logged, false is returned and nothing is dropped.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String, Object>> outputData, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null || outputData == null || this.serverListData == null) return false;
        Cursor cursor = null;
        try {
            // Newest rows come first, so afterUpgradeVersion re-inserts them in that order and the
            // recreated table's _id values run opposite to insert_time.
            cursor = sqLiteDatabase.query(TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, null, null, null, null, COLUMNNAME_INSERT_TIME + " DESC");
            // An empty table skips the copy loop but still falls through to the drop.
            if(cursor != null && cursor.moveToFirst() ) {
                // Indexes are looked up once; a column the old schema lacks gives -1, its key is
                // left out of every map, and afterUpgradeVersion later reads that key as null.
                int columnIndexServerUseSSL     = cursor.getColumnIndex(COLUMNNAME_SERVER_USE_SSL);
                int columnIndexServerID         = cursor.getColumnIndex(COLUMNNAME_SERVER_ID);
                int columnIndexServerName       = cursor.getColumnIndex(COLUMNNAME_SERVER_NAME);
                int columnIndexServerHost       = cursor.getColumnIndex(COLUMNNAME_SERVER_HOST);
                int columnIndexServerLocalIP    = cursor.getColumnIndex(COLUMNNAME_SERVER_LOCAL_IP);
                int columnIndexServerMycloundnasName    = cursor.getColumnIndex(COLUMNNAME_SERVER_MYCLOUDNAS_NAME);
                int columnIndexServerDDNS       = cursor.getColumnIndex(COLUMNNAME_SERVER_DDNS);
                int columnIndexServerExternalIP = cursor.getColumnIndex(COLUMNNAME_SERVER_EXTERNAL_IP);
                int columnIndexServerPort       = cursor.getColumnIndex(COLUMNNAME_SERVER_PORT);
                int columnIndexUserName         = cursor.getColumnIndex(COLUMNNAME_USER_NAME);
                int columnIndexPassword         = cursor.getColumnIndex(COLUMNNAME_PASSWORD);
                int columnIndexLocalFileSize    = cursor.getColumnIndex(COLUMNNAME_LOCAL_FILE_TOTAL_SIZE);
                int columnIndexUploadFileName   = cursor.getColumnIndex(COLUMNNAME_UPLOAD_FILE_NAME);
                int columnIndexUploadFilePath   = cursor.getColumnIndex(COLUMNNAME_UPLOAD_FILE_PATH);
                int columnIndexUploadDestFolder = cursor.getColumnIndex(COLUMNNAME_UPLOAD_DEST_FOLDER);
                int columnIndexUploadTaskStatus = cursor.getColumnIndex(COLUMNNAME_UPLOAD_TASK_STATUS);
                int columnIndexUploadInsertTime = cursor.getColumnIndex(COLUMNNAME_INSERT_TIME);
                int columnIndexUploadTaskOverwritePolicy = cursor.getColumnIndex(COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY);
                int columnIndexUploadTaskNetworkPolicy = cursor.getColumnIndex(COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY);
                // moveToFirst has already succeeded, so the body runs at least once, and the loop
                // stops once moveToNext passes the last row.
                do{
                    HashMap<String, Object> data = new HashMap<>();
                    if( columnIndexServerUseSSL != -1)  data.put(COLUMNNAME_SERVER_USE_SSL, cursor.getString(columnIndexServerUseSSL) );
                    if( columnIndexServerID != -1)
                    {
                        // A null server_id in an old row matches no server and is kept as null.
                        String oldServerUniqueID = cursor.getString(columnIndexServerID);
                        // Scans the server list for an entry whose "unique_id" equals the stored
                        // ID and stops at the first match; the value stored is that match or, when
                        // none is found, the ID as read.
                        for(int columnIndex = 0;columnIndex < serverListData.size();columnIndex++)
                        {
                            String newServerUniqueID = (String)serverListData.get(columnIndex).get("unique_id");
                            if(oldServerUniqueID != null && oldServerUniqueID.equals(newServerUniqueID))
                            {
                                oldServerUniqueID = newServerUniqueID;
                                break;
                            }
                        }
                        data.put(COLUMNNAME_SERVER_ID, oldServerUniqueID);
                    }
                    if( columnIndexServerName != -1) data.put(COLUMNNAME_SERVER_NAME, cursor.getString(columnIndexServerName) );
                    if( columnIndexServerHost != -1) data.put(COLUMNNAME_SERVER_HOST, cursor.getString(columnIndexServerHost) );
                    if( columnIndexServerLocalIP != -1) data.put(COLUMNNAME_SERVER_LOCAL_IP, cursor.getString(columnIndexServerLocalIP) );
                    if( columnIndexServerMycloundnasName != -1) data.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, cursor.getString(columnIndexServerMycloundnasName) );
                    if( columnIndexServerDDNS != -1) data.put(COLUMNNAME_SERVER_DDNS, cursor.getString(columnIndexServerDDNS) );
                    if( columnIndexServerExternalIP != -1) data.put(COLUMNNAME_SERVER_EXTERNAL_IP, cursor.getString(columnIndexServerExternalIP) );
                    if( columnIndexServerPort != -1) data.put(COLUMNNAME_SERVER_PORT, cursor.getString(columnIndexServerPort) );
                    if( columnIndexUserName != -1) data.put(COLUMNNAME_USER_NAME, cursor.getString(columnIndexUserName) );
                    if( columnIndexPassword != -1) data.put(COLUMNNAME_PASSWORD, cursor.getString(columnIndexPassword) );
                    if( columnIndexLocalFileSize != -1) data.put(COLUMNNAME_LOCAL_FILE_TOTAL_SIZE, cursor.getString(columnIndexLocalFileSize) );
                    if( columnIndexUploadFileName != -1)    data.put(COLUMNNAME_UPLOAD_FILE_NAME, cursor.getString(columnIndexUploadFileName) );
                    if( columnIndexUploadFilePath != -1)    data.put(COLUMNNAME_UPLOAD_FILE_PATH, cursor.getString(columnIndexUploadFilePath) );
                    if( columnIndexUploadDestFolder != -1)  data.put(COLUMNNAME_UPLOAD_DEST_FOLDER, cursor.getString(columnIndexUploadDestFolder) );
                    if( columnIndexUploadTaskStatus != -1)  data.put(COLUMNNAME_UPLOAD_TASK_STATUS, cursor.getString(columnIndexUploadTaskStatus) );
                    if( columnIndexUploadInsertTime != -1)  data.put(COLUMNNAME_INSERT_TIME, cursor.getString(columnIndexUploadInsertTime) );
                    if( columnIndexUploadTaskOverwritePolicy != -1) data.put(COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY, cursor.getString(columnIndexUploadTaskOverwritePolicy) );
                    if( columnIndexUploadTaskNetworkPolicy != -1) data.put(COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY, cursor.getString(columnIndexUploadTaskNetworkPolicy) );
                    // Every column is read with getString, so each map holds only strings or
                    // nulls, which the String casts in afterUpgradeVersion rely on.
                    outputData.add(data);
                    cursor.moveToNext();
                }while(!cursor.isAfterLast());
            }
            // Reached only after the copy completes; the table then has to be recreated, which
            // afterUpgradeVersion does.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLENAME_PHOTOAUTOUPLOADINFOTABLE);
            return true;
        }
        catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Recreates the table and inserts the maps in list order. A null database or list returns
     * false before the table is created. An empty list leaves an empty new table.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase sqLiteDatabase, Context context, ArrayList<HashMap<String, Object>> inputData, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null || inputData == null ) return false;
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        if(inputData != null && inputData.size() > 0)
        {
            for (int index = 0;index < inputData.size();index++) {
                HashMap<String, Object> data = inputData.get(index);
                // A new ContentValues for each row keeps one row's keys from carrying over into
                // the next.
                ContentValues values = new ContentValues();
                // A missing key gives null here. server_id accepts null, but a null for any other
                // not-null column makes that single insert fail. SQLiteDatabase.insert reports
                // this by returning -1 rather than throwing, so the remaining rows still go in.
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_ID, (String)data.get(COLUMNNAME_SERVER_ID));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_NAME, (String)data.get(COLUMNNAME_SERVER_NAME));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_USE_SSL, (String)data.get(COLUMNNAME_SERVER_USE_SSL));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_HOST, (String)data.get(COLUMNNAME_SERVER_HOST));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_LOCAL_IP, (String)data.get(COLUMNNAME_SERVER_LOCAL_IP));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_MYCLOUDNAS_NAME, (String)data.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_DDNS, (String)data.get(COLUMNNAME_SERVER_DDNS));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP, (String)data.get(COLUMNNAME_SERVER_EXTERNAL_IP));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_SERVER_PORT, (String)data.get(COLUMNNAME_SERVER_PORT));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_USER_NAME, (String)data.get(COLUMNNAME_USER_NAME));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_PASSWORD, (String)data.get(COLUMNNAME_PASSWORD));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_LOCAL_FILE_TOTAL_SIZE, (String)data.get(COLUMNNAME_LOCAL_FILE_TOTAL_SIZE));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_NAME, (String)data.get(COLUMNNAME_UPLOAD_FILE_NAME));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_FILE_PATH, (String)data.get(COLUMNNAME_UPLOAD_FILE_PATH));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_DEST_FOLDER, (String)data.get(COLUMNNAME_UPLOAD_DEST_FOLDER));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_TASK_STATUS, (String)data.get(COLUMNNAME_UPLOAD_TASK_STATUS));
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_INSERT_TIME, (String)data.get(COLUMNNAME_INSERT_TIME));
                // The two policy columns default to an empty string when absent, so rows read from
                // a table without them still meet their not-null constraints. For example, an old
                // row carrying only the base columns is restored with both policies set to "".
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY, (data.get(COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY) != null) ? (String)data.get(COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY) : "");
                values.put(QCL_AutoUploadDatabase.COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY, (data.get(COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY) != null) ? (String)data.get(COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY) : "");
                sqLiteDatabase.insert(QCL_AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, values);
            }
        }
        return false;
    }
}
