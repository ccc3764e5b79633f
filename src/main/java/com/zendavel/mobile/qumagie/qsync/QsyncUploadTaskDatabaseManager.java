/*
 * Stores upload tasks as rows of one SQLite table, `photoautouploadtable`, and answers count
 * queries over their status codes. The constructor opens a writable database and creates the table
 * if it is missing. Every method then opens the database, runs one statement, and closes it again.
 * Task status is stored as a text code, so each query compares against string literals such as "1"
 * or "3". Inserts stamp `insert_time`, and several queries sort on that column.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavel.mobile.qumagie.database.QphotoDatabaseHelperV2;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QsyncUploadTaskDatabaseManager extends QphotoDatabaseHelperV2
{
    private Context mContext;

    private Format simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    public  QsyncUploadTaskDatabaseManager(Context context){
        super(context, "qphoto_db", null, 18);
        mContext = context;
        SQLiteDatabase db =getWritableDatabase();
        // Because of "if not exists", building another manager keeps existing rows. Each column
        // marked not null must be present in inserted values, or the insert fails.
        db.execSQL("CREATE TABLE if not exists photoautouploadtable (" +
                "_id INTEGER primary key autoincrement, " +
                "server_use_ssl text not null, " +
                "server_id text, " +
                "server_name text not null, " +
                "server_host text not null, " +
                "server_local_ip text not null, " +
                "server_mycloudnas_name text not null, " +
                "server_ddns text not null, " +
                "server_external_ip text not null, " +
                "server_port text not null, " +
                "user_name text not null, " +
                "password text not null, " +
                "local_file_size text not null, " +
                "upload_file_name text not null, " +
                "upload_file_path text not null, " +
                "upload_dest_folder text not null, " +
                "upload_task_status text not null," +
                "upload_task_network_policy text not null," +
                "upload_task_overwrite_policy text not null," +
                "insert_time DATETIME not null," +
                "modify_time DATETIME not null," +
                "image_type text not null," +
                "task_type text not null," +
                "old_name text not null," +
                "is_folder text not null," +
                "to_path_display text" +
                ");");
    }

    /**
     * Left empty because the table is created in the constructor on every construction.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Writes `insert_time` into the caller's `ContentValues`, overwriting any value already there.
     * Returns false when SQLite reports -1 or when an exception is caught and logged.
     */
    public boolean insert(ContentValues values){
        try {
            values.put("insert_time", getDateTimeNow());
            SQLiteDatabase db = getWritableDatabase();

            long lastId = db.insert("photoautouploadtable", null, values);
            db.close();
            return lastId != -1;
        }catch (Exception ex){
            DebugLog.log(ex);
        }
        return false;
    }

    /**
     * Same as `insert`, but returns the new row id, or -1 on failure or exception.
     */
    public long insertAndAcquireId(ContentValues values){
        long lastId = -1;
        try {
            values.put("insert_time", getDateTimeNow());
            SQLiteDatabase db = getWritableDatabase();

            lastId = db.insert("photoautouploadtable", null, values);
            db.close();
        }catch (Exception ex){
            DebugLog.log(ex);
        }
        return lastId;
    }

    /**
     * The row to update is found by key columns read back from the same `values`, so `values` must
     * carry those keys as strings. Those columns are rewritten with the values they already match.
     * When `chekUploadDestPath` is true, `upload_dest_folder` joins the key, so the update reaches
     * only rows for that destination. Returns true if at least one row changed.
     */
    public boolean update(ContentValues values , boolean updateTime , boolean chekUploadDestPath){
        if(updateTime) {
            values.put("insert_time", getDateTimeNow());
        }
        String[] whereArgs;
        int count = 0;
        SQLiteDatabase db = getWritableDatabase();
        if (!chekUploadDestPath) {
            String whereClause = "server_id=? and " +
                    "upload_file_name=? and " +
                    "upload_file_path=? and " +
                    "image_type=? and " +
                    "task_type=?";
            whereArgs = new String[]{(String) values.get("server_id"),
                    (String) values.get("upload_file_name"),
                    (String) values.get("upload_file_path"),
                    (String) values.get("image_type"),
                    (String) values.get("task_type")};
            count = db.update("photoautouploadtable", values, whereClause, whereArgs);
        } else {
            String whereClause = "server_id=? and " +
                    "upload_file_name=? and " +
                    "upload_file_path=? and " +
                    "upload_dest_folder=? and " +
                    "image_type=? and " +
                    "task_type=?";
            whereArgs = new String[]{(String) values.get("server_id"),
                    (String) values.get("upload_file_name"),
                    (String) values.get("upload_file_path"),
                    (String) values.get("upload_dest_folder"),
                    (String) values.get("image_type"),
                    (String) values.get("task_type")};
            count = db.update("photoautouploadtable", values, whereClause, whereArgs);
        }
        db.close();
        return count > 0 ? true : false;
    }

    /**
     * Matches on server unique id, file name, file path and remote folder, but not on `image_type`
     * or `task_type`. Every row matching those four values is removed. Returns false when the task
     * or its server is null, or when nothing matched.
     */
    public boolean delete(QsyncUploadTask task){
        if(task != null && task.getServer() != null){
            QCL_Server server = task.getServer();
            SQLiteDatabase db = getWritableDatabase();
            String whereClause = "server_id=? and " +
                    "upload_file_name=? and " +
                    "upload_file_path=? and " +
                    "upload_dest_folder=?";
            String[] whereArgs = new String[]{server.getUniqueID(), task.getLocalFileName(), task.getLocalFilePath(), task.getRemoteFolderPath()};
            int count = db.delete("photoautouploadtable", whereClause, whereArgs);
            db.close();

            return count > 0 ? true : false;
        }
        return false;
    }

    /**
     * Drops the whole table instead of deleting rows. The table is created again only in the
     * constructor, so this instance finds no table until a new manager is built.
     */
    public void deleteAll(){
        SQLiteDatabase db = getWritableDatabase();
        String dropTable = "DROP TABLE IF EXISTS photoautouploadtable";
        db.execSQL(dropTable);
        db.close();
    }

    public void deleteAllCompletedTask(){
        SQLiteDatabase db = getWritableDatabase();
        // status 1: completed
        String completedStatus = "1";
        String whereClause = "upload_task_status=?";
        String[] whereArgs = new String[]{completedStatus};
        int rowsDeleted = db.delete("photoautouploadtable", whereClause, whereArgs);
        DebugLog.log("rowsDeleted: " + rowsDeleted);
        db.close();
    }

    /**
     * A null or empty server id deletes nothing and opens no database.
     */
    public void deleteAllTaskByServerID(String serverID, String taskType){
        if(serverID != null && !serverID.equals("")){
            SQLiteDatabase db = getWritableDatabase();
            String whereClause = "server_id=? and " +
                    "task_type=?";
            String[] whereArgs = new String[]{serverID, taskType};
            int rowsDeleted = db.delete("photoautouploadtable", whereClause, whereArgs);
            DebugLog.log("deleteAllTaskByServerID: " + rowsDeleted);
            db.close();
        }
    }

    /**
     * Only rows with task type "monitor_folder" are considered, and their status is ignored. A
     * completed, failed or pending row all count as a match.
     */
    public boolean  queryHasThisTask (String serverID,String fileName) {                                       //判斷以前是否ㄧ上傳過
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "server_id=? and " +
                "upload_file_name=? and " +
                "task_type=?";

        String[] whereArgs = new String[]{serverID, fileName, "monitor_folder"};

        // The sort order has no effect here, since only the row count is read.
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            // The result of `moveToFirst` is unused; the count comes from `getCount`, which is 0
            // for no match.
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();

        return (totalCount > 0) ? true : false;
    }

    /**
     * Counts rows whose `server_use_ssl` is "1" and whose status is anything other than "1".
     */
    public int querySSLIncompletedTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "server_use_ssl=? and " +
                "upload_task_status<>?";
        String useSsl = "1";
        String completedStatus = "1";
        String[] whereArgs = new String[]{useSsl, completedStatus};

        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();
        return totalCount;
    }

    /**
     * Counts rows with status "7".
     */
    public int queryAllWifiOnlyTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status=?";
        String[] whereArgs = new String[]{"7"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time ASC", null);
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();

        return totalCount;
    }

    /**
     * Counts every row whose status is outside the seven listed codes. Example: a status of "2" or
     * "7" is counted, and so is any code not named here.
     */
    public int queryAllFailTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status<>? and " +
                "upload_task_status<>? and " +
                "upload_task_status<>? and " +
                "upload_task_status<>? and " +
                "upload_task_status<>? and " +
                "upload_task_status<>? and " +
                "upload_task_status<>?";
        // every status that does not count as a failure
        String[] whereArgs = new String[]{"0", "1", "3", "4", "5", "6", "18"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();

        return totalCount;
    }

    /**
     * Counts rows with status "3".
     */
    public int queryProcessTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status=?";
        String[] whereArgs = new String[]{"3"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();

        return totalCount;
    }

    /**
     * Counts rows whose status is either "0" or "3".
     */
    public int queryIncompletedWaitingProcessTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status=? or " +
                "upload_task_status=?";
        String[] whereArgs = new String[]{"0", "3"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time ASC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();
        return totalCount;
    }

    /**
     * Counts rows with status "4".
     */
    public int queryIncompletedPauseTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status=?";
        String[] whereArgs = new String[]{"4"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();
        return totalCount;
    }

    /**
     * Counts every row whose status is neither "5" nor "1".
     */
    public int queryIncompletedTaskCount(){
        int totalCount = 0;
        SQLiteDatabase db = getReadableDatabase();

        String whereClause = "upload_task_status<>? and " +
                "upload_task_status<>?";
        String[] whereArgs = new String[]{"5", "1"};
        Cursor cursor = db.query("photoautouploadtable", null , whereClause , whereArgs, null, null, "insert_time DESC");
        if(cursor != null ) {
            cursor.moveToFirst();
            totalCount = cursor.getCount();
            cursor.close();
        }
        db.close();
        return totalCount;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Formats the current local time with fixed-width, zero-padded fields. Because of that, string
     * order on `insert_time` matches chronological order in the ASC and DESC sorts.
     */
    private String getDateTimeNow()
    {
        Date lastUpdateTime = new Date();
        Format simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strLastUpdateTime = simpleDateFormat.format(lastUpdateTime);

        return strLastUpdateTime;
    }
}
