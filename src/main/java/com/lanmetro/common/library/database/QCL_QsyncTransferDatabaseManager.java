package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Helper for the transferStatus table. The table lives in the file named by
 * QCL_SQLiteDatabaseManager.getDefaultDatabaseName, and the base class supplies mDatabaseLock and
 * the shared lookup and delete helpers.
 */
public class QCL_QsyncTransferDatabaseManager extends QCL_QsyncBaseDatabase {

    /**
     * Schema version passed to the base helper. It must be raised whenever the table definition
     * changes in a way existing files need to follow.
     */
    private static final int DATABASEVERSION_QSYNC_TRANSFER = 4;

    public QCL_QsyncTransferDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, DATABASEVERSION_QSYNC_TRANSFER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            String sql = "CREATE TABLE if not exists transferStatus (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, display_path text, new_remotePath text DEFAULT '', new_localPath text DEFAULT '', download_dest text, task_status text, task_todo text, action_type INTEGER, task_status_prev text, task_todo_prev text, action_type_prev INTEGER, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, image_url text, file_id text, type text, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, device_wiped text, upload_id text, folder_sync_type INTEGER default 0);";
            db.execSQL(sql);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            String sql = "CREATE TABLE if not exists transferStatus (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, display_path text, new_remotePath text DEFAULT '', new_localPath text DEFAULT '', download_dest text, task_status text, task_todo text, action_type INTEGER, task_status_prev text, task_todo_prev text, action_type_prev INTEGER, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, image_url text, file_id text, type text, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, device_wiped text, upload_id text, folder_sync_type INTEGER default 0);";
            db.execSQL(sql);
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * Opens and immediately closes the database, only to trigger the create and open callbacks so
     * the table exists before other calls.
     */
    public void initDatabase() {
        getReadableDatabase();
        this.close();
    }
    /**
     * Returns a cursor over one action type. With isDone true it selects rows whose task_status is
     * in conditionArray, ordered with folder-sync rows first and then newest completion. With
     * isDone false it selects rows whose status is not in the list, ordered with folder-sync rows
     * first and then oldest insert. conditionArray is raw SQL list text: for "'x','y'" the clause
     * reads "task_status in ('x','y')". The cursor is left open for the caller, and null is
     * returned if the query throws.
     */
    public Cursor getTransferStatus(String uuid, String userId, int action_type, String conditionArray, boolean isDone) {
        SQLiteDatabase db = getReadableDatabase();

        String in = "in";
        String orderParam = "folder_sync_type DESC, complete_time DESC";
        if (!isDone) {
            in = "Not in";
            orderParam = "folder_sync_type DESC, insert_time ASC";
        }
        try {
            Cursor cursor = null;
            // A null uuid drops the device filter. Otherwise a row qualifies when it is a
            // folder-sync row, or when its nas_uid equals uuid and its NasUserUid equals userId.
            if (uuid == null) {
                String selection = String.format("%s =? and %s %s (%s)", "action_type", "task_status", in, conditionArray);
                String[] selectionArgs = new String[]{String.valueOf(action_type)};
                cursor = db.query("transferStatus", null, selection, selectionArgs, null, null, orderParam);
            } else {
                // Locale.US keeps %d formatting the FOLDER_SYNC ordinal with ASCII digits,
                // whatever the default locale.
                String selection = String.format(Locale.US, "%s =? and %s %s (%s) and (%s = %d or (%s =? and %s =?))", "action_type", "task_status", in, conditionArray, "folder_sync_type", QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal(), "nas_uid", "NasUserUid");
                String[] selectionArgs = new String[]{String.valueOf(action_type), uuid, userId};
                cursor = db.query("transferStatus", null, selection, selectionArgs, null, null, orderParam);
            }
            return cursor;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return null;
    }

    /**
     * Counts rows of one action type, optionally limited to server_unique_id = uuid. Null or empty
     * uuid means all servers. Returns 0 when the query fails.
     */
    public synchronized int getTransferStatusCount(String uuid, int action_type) {
        SQLiteDatabase db = getReadableDatabase();
        String itemCountField = "itemCount";
        Cursor cursor = null;
        int count = 0;
        try {
            if (uuid == null || uuid.isEmpty()) {
                String selection = String.format("Select count(%s) as %s from %s where %s =?", "action_type", itemCountField, "transferStatus", "action_type");
                String[] selectionArgs = new String[]{String.valueOf(action_type)};
                cursor = db.rawQuery(selection, selectionArgs);
            } else {
                // count('action_type') counts a string literal, so every matched row is counted,
                // the same result as count(action_type) above, whose column is non-null under the
                // where clause.
                String selection = String.format("Select count('%s') as %s from %s where %s =? and %s =? ", "action_type", itemCountField, "transferStatus", "action_type", "server_unique_id");
                String[] selectionArgs = new String[]{String.valueOf(action_type), uuid};
                cursor = db.rawQuery(selection, selectionArgs);
            }
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow(itemCountField));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the helper so the connection opened for this count is released. The cursor is
            // closed just before this.
            if (db != null) this.close();
        }
        return count;
    }

    /**
     * Returns a cursor over the single row with this _id, or an empty cursor if none exists. The
     * caller must close it, and the database stays open.
     */
    public Cursor getTransferStatusItem(int item_id) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            String selection = String.format("%s =?", "_id");
            String[] selectionArgs = new String[]{String.valueOf(item_id)};
            Cursor cursor = db.query("transferStatus", null, selection, selectionArgs, null, null, null);
            return cursor;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return null;
    }

    /**
     * Finds the _id of the first row matching the five keys, via the base class basequery. Returns
     * -1 when nothing matches or the lookup throws. It closes its cursor but not the helper.
     */
    public long queryDBid(String uuid, String nas_uid, String user_id, String fromPath, String fileName) {
        long dbid = -1;
        Cursor cursor = null;
        try {
            cursor = basequery(new QCL_QsyncTransferDatabase(), uuid, nas_uid, user_id, fromPath, fileName);
            if (cursor != null && cursor.moveToFirst())
                dbid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dbid;
    }

    /**
     * Snapshots the row's current task_status, task_todo and action_type into the matching _prev
     * columns, so reStorePreviousTransferStatusInfo can later roll them back.
     */
    public void storePreviousTransferStatusInfo(String uuid, String nas_uid, String user_id, String fromPath, String fileName) {
        long dbid = queryDBid(uuid, nas_uid, user_id, fromPath, fileName);
        SQLiteDatabase db = getWritableDatabase();

        // dbid is formatted straight into the SQL. When queryDBid returned -1, "where _id=-1"
        // matches no autoincrement id, so the statement changes nothing.
        String statement = String.format("Update %s set %s = (Select %s from %s where %s=%s), %s = (Select %s from %s where %s=%s), %s = (Select %s from %s where %s=%s) where %s=%s"
                , "transferStatus", "task_status_prev", "task_status", "transferStatus", "_id", dbid
                , "task_todo_prev", "task_todo", "transferStatus", "_id", dbid
                , "action_type_prev", "action_type", "transferStatus", "_id", dbid
                , "_id", dbid);
        synchronized (mDatabaseLock) {
            db.execSQL(statement);
        }
    }

    /**
     * Inverse of storePreviousTransferStatusInfo: copies the _prev columns back into task_status,
     * task_todo and action_type for the row found by the same five keys.
     */
    public void reStorePreviousTransferStatusInfo(String uuid, String nas_uid, String user_id, String fromPath, String fileName) {
        long dbid = queryDBid(uuid, nas_uid, user_id, fromPath, fileName);
        SQLiteDatabase db = getWritableDatabase();
        String statement = String.format("Update %s set %s = (Select %s from %s where %s=%s), %s = (Select %s from %s where %s=%s), %s = (Select %s from %s where %s=%s) where %s=%s"
                , "transferStatus", "task_status", "task_status_prev", "transferStatus", "_id", dbid
                , "task_todo", "task_todo_prev", "transferStatus", "_id", dbid
                , "action_type", "action_type_prev", "transferStatus", "_id", dbid
                , "_id", dbid);
        synchronized (mDatabaseLock) {
            db.execSQL(statement);
        }
    }

    /**
     * Counts rows whose task_status is not in notCompletedCondition, a raw SQL list. A negative
     * action_type counts every action type. A null or empty uuid counts every server; otherwise
     * only folder-sync rows or rows with server_unique_id = uuid are counted. For action_type -1
     * with uuid "", the first query runs with no bound arguments.
     */
    public int getTransferStatusIncompleteCount(String uuid, int action_type, String notCompletedCondition) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            String itemCountField = "itemCount";
            if (action_type < 0) {
                if (uuid == null || uuid.isEmpty()) {
                    String selection = String.format("Select count('%s') as %s from %s where %s Not in (%s)", "action_type", itemCountField, "transferStatus", "task_status", notCompletedCondition);
                    cursor = db.rawQuery(selection, null);
                } else {
                    // Unlike getTransferStatus, uuid here is matched against server_unique_id, not
                    // nas_uid.
                    String selection = String.format(Locale.US, "Select count('%s') as %s from %s where %s Not in (%s) and (%s = %d or (%s =?))", "action_type", itemCountField, "transferStatus", "task_status", notCompletedCondition, "folder_sync_type", QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal(), "server_unique_id");
                    String[] selectionArgs = new String[]{uuid};
                    cursor = db.rawQuery(selection, selectionArgs);
                }
            } else {
                if (uuid == null || uuid.isEmpty()) {
                    String selection = String.format("Select count('%s') as %s from %s where %s =? and %s Not in (%s)", "action_type", itemCountField, "transferStatus", "action_type", "task_status", notCompletedCondition);
                    String[] selectionArgs = new String[]{String.valueOf(action_type)};
                    cursor = db.rawQuery(selection, selectionArgs);
                } else {
                    String selection = String.format(Locale.US, "Select count('%s') as %s from %s where %s =? and %s Not in (%s) and (%s = %d or (%s =?))", "action_type", itemCountField, "transferStatus", "action_type", "task_status", notCompletedCondition, "folder_sync_type", QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal(), "server_unique_id");
                    String[] selectionArgs = new String[]{String.valueOf(action_type), uuid};
                    cursor = db.rawQuery(selection, selectionArgs);
                }
            }


            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow(itemCountField));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Released in finally so the helper is closed even when the count query throws.
            if (db != null) this.close();
        }
        return count;
    }
    /**
     * Counts rows whose action_type is in the raw list actionTypeOnlyForSyncType and whose
     * task_status is not in notCompletedCondition. Both lists are spliced in as text, so no bound
     * arguments are used.
     */
    public int getTransferStatusIncompleteCountOnlyForSyncType( String actionTypeOnlyForSyncType, String notCompletedCondition){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            String itemCountField = "itemCount";

            String selection = String.format("select count('%s') as %s from %s where %s in (%s) and %s Not in (%s)", "action_type", itemCountField, "transferStatus", "action_type", actionTypeOnlyForSyncType, "task_status", notCompletedCondition);
            String[] selectionArgs = null;
            cursor = db.rawQuery(selection,selectionArgs);

            if(cursor != null && cursor.moveToFirst()){
                count=cursor.getInt(cursor.getColumnIndexOrThrow(itemCountField));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null) this.close();

        }
        return count;
    }

    /**
     * Returns a cursor over rows of one folder_sync_type whose task_status is outside
     * notCompletedCondition. The cursor is left open for the caller, and null is returned on
     * failure.
     */
    public Cursor getItemTransferStatusFail(String userId,String userName,int folderSyncType,String notCompletedCondition){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String selection = null;
            String[] selectionArgs = null;
            // The device filter applies only when both values are non-null. userId is compared
            // with nas_uid and userName with NasUserUid.
            if(userId !=null && userName != null) {
                selection = String.format(Locale.US, "Select * from %s where %s = %d and %s Not in (%s) and %s = ? and %s = ?", "transferStatus"
                        , "folder_sync_type", folderSyncType, "task_status", notCompletedCondition
                        , "nas_uid", "NasUserUid");
                selectionArgs = new String[]{userId, userName};
            }
            else {
                selection = String.format(Locale.US, "Select * from %s where %s = %d and %s Not in (%s)", "transferStatus"
                        , "folder_sync_type", folderSyncType, "task_status", notCompletedCondition);

            }
            cursor = db.rawQuery(selection,selectionArgs);
            return cursor;
        }catch (Exception ex)   {
            DebugLog.log(ex);
        }
        return null;
    }

    @Deprecated
    public Cursor getInCompletedTransferItem(String uuid, String nas_uid, String user_id, int action_type, String completedCondition) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = null;
            if (nas_uid == null) {
                String selection = String.format("%s =? and %s Not in(%s)", "action_type", "task_status", completedCondition);
                String[] selectionArgs = new String[]{String.valueOf(action_type)};
                cursor = db.query("transferStatus", null, selection, selectionArgs, null, null, null);
            } else {
                String selection = String.format("%s =? and %s =? and %s =? and %s =? and %s Not in(%s)", "server_unique_id", "nas_uid", "NasUserUid", "action_type", "task_status", completedCondition);
                String[] selectionArgs = new String[]{uuid, nas_uid, user_id, String.valueOf(action_type)};
                cursor = db.query("transferStatus", null, selection, selectionArgs, null, null, null);
            }
            return cursor;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return null;
    }

    /**
     * Updates the row matching each entry, or inserts the entry when no row matches.
     * Entries whose insert fails are inserted again afterwards.
     *
     * @return the result of the last update, or -1
     */
    public int insertTransferStatus(ArrayList<ContentValues> values) {
        // A null list returns -1 without touching the database.
        if (values == null) return -1;
        int _insert = -1;
        int counter = values.size();


        SQLiteDatabase db = getWritableDatabase();
        ArrayList<ContentValues> deferObjects = new ArrayList<ContentValues>();
        synchronized (mDatabaseLock) {
            boolean usePartialTransaction = false;
            try {
                // A transaction is opened only for more than one entry. If anything in the loop
                // throws, setTransactionSuccessful is never reached, and endTransaction in finally
                // rolls the batch back.
                if (counter > 1) {
                    db.beginTransaction();
                    usePartialTransaction = true;
                }
                for (ContentValues cV : values) {
                    String server_unique_id = cV.getAsString("server_unique_id");
                    String nasDeviceId = cV.getAsString("nas_uid");
                    String userName = cV.getAsString("NasUserUid");
                    String fileName = cV.getAsString("file_name");
                    String fromPath = cV.getAsString("from_path");
                    String modifyTime = cV.getAsString("modify_time");
                    // modify_time is taken out before the update so an existing row keeps its
                    // stored modify_time. It is put back at the insert below, so new rows still
                    // get it.
                    cV.remove("modify_time");

                    // Entries with an empty from_path are skipped and leave _insert unchanged.
                    if(fromPath.isEmpty()){
                        DebugLog.log("error: fromPath is empty");
                        continue;
                    }
                    // Updates rows matching all five identity keys and returns the affected row
                    // count. 0 means no row exists yet, so the entry falls through to an insert.
                    _insert = db.updateWithOnConflict("transferStatus", cV, "server_unique_id=? and nas_uid=? and NasUserUid=? and file_name=? and from_path=?"
                            , new String[]{server_unique_id, nasDeviceId, userName, fileName, fromPath}
                            , SQLiteDatabase.CONFLICT_REPLACE);
                    if (_insert <= 0) {
                        cV.put("modify_time", modifyTime);
                        // With CONFLICT_ABORT a failed insert throws; it is caught and treated as -1,
                        // so the entry is kept in deferObjects and tried again later.
                        long dbid;
                        try {
                            dbid = db.insertWithOnConflict("transferStatus", null, cV, SQLiteDatabase.CONFLICT_ABORT);
                        } catch (SQLException ex) {
                            dbid = -1;
                        }
                        if (dbid == -1) {
                            deferObjects.add(cV);
                        }
                    }

                }
                // Deferred entries get a second attempt. Inside a transaction, the rows written so
                // far are committed first, then there is a 100 ms pause and a fresh transaction
                // begins, so the retries run separately from the first pass.
                if (deferObjects.size() > 0) {
                    if (usePartialTransaction) {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        Thread.sleep(100);
                        db.beginTransaction();
                    }
                    for (ContentValues defer : deferObjects) {
                        try {
                            // The retry uses CONFLICT_NONE, and its failures are swallowed, so an
                            // entry that fails twice is dropped silently.
                            db.insertWithOnConflict("transferStatus", null, defer, SQLiteDatabase.CONFLICT_NONE);
                        } catch (SQLException ex) {
                        }
                    }
                }
                if (usePartialTransaction) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (usePartialTransaction) {
                    db.endTransaction();
                }
                // Closes the helper while still holding mDatabaseLock, after the transaction has
                // ended.
                this.close();
            }
        }

        // This is the row count of the last update, not the number of inserts. For two entries
        // where the first updates one row and the second is newly inserted, the result is 0.
        return _insert;
    }

    /**
     * Updates rows matching nas_uid, NasUserUid, file_name and from_path, without
     * server_unique_id. When updateCompletedTime is true, complete_time is first put into the
     * caller's own ContentValues. Returns the updated row count, or 0 on error.
     */
    public int update(ContentValues cV, String nas_uid, String user_id, String fromPath, String fileName, boolean updateCompletedTime) {
        if (updateCompletedTime) {
            cV.put("complete_time", QCL_HelperUtil.getUTCDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        int updated = 0;
        synchronized (mDatabaseLock) {
            try {
                updated = db.updateWithOnConflict("transferStatus", cV, "nas_uid=? and NasUserUid=? and file_name=? and from_path=?",
                        new String[]{nas_uid, user_id, fileName, fromPath}, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                this.close();
            }
        }

        return updated;
    }

    /**
     * conditions is a raw where clause with no bound arguments. With Android's update, a null
     * clause applies cV to every row. Only SQLException is caught.
     */
    public int updateTransferStatus(ContentValues cV, String conditions) {
        SQLiteDatabase db = getWritableDatabase();
        int updated = 0;
        synchronized (mDatabaseLock) {
            try {
                updated = db.updateWithOnConflict("transferStatus", cV, conditions, null, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
                DebugLog.log(e.getMessage());
            } finally {
                this.close();
            }
        }
        return updated;
    }
    /**
     * Updates the single row with this _id. Locale.US keeps the id formatted with ASCII digits.
     */
    public int updateTransferStatusById(ContentValues cV, int id){
        SQLiteDatabase db = getWritableDatabase();
        int updated = 0;
        synchronized (mDatabaseLock) {
            try {
                updated = db.updateWithOnConflict("transferStatus", cV, String.format(Locale.US, "%s = %d", "_id", id), null, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
                DebugLog.log(e.getMessage());
            } finally {
                this.close();
            }
        }
        return updated;
    }
    /**
     * Builds an "in" list from idList, so [4, 7] becomes "(4,7)". A null or empty list returns 0
     * without opening the database.
     */
    public int updateTransferStatusByIdList(ContentValues cV,String extraWhereClause, ArrayList<Integer> idList) {
        int updated = 0;
        String idListToString = "";
        if(idList !=null && idList.size() > 0){
            int size = idList.size();
            for(int i=0;i<size;i++){
                if(i==0) idListToString +="(";
                if(i==size-1){
                    idListToString +=String.valueOf(idList.get(i)) + ")";
                }else{
                    idListToString +=String.valueOf(idList.get(i)) +",";
                }
            }
        }
        if(idListToString.isEmpty()){
            return updated;
        }
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                String whereClause = null;
                if(idList!=null) {

                    String whereExtraClause = "";
                    if(extraWhereClause !=null && !extraWhereClause.isEmpty()){
                        whereExtraClause = extraWhereClause + " and ";
                    }
                    // With extraWhereClause "a=1" and ids [4, 7], the clause becomes "a=1 and  _id
                    // in (4,7)". The extra clause is raw SQL and is ANDed in front.
                    whereClause = String.format("%s %s in %s",whereExtraClause,"_id", idListToString);
                }
                else{
                    whereClause =String.format("%s", extraWhereClause == null || extraWhereClause.isEmpty() ?"":extraWhereClause);
                }
                updated = db.updateWithOnConflict("transferStatus", cV, whereClause, null, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
                DebugLog.log(e.getMessage());
            } finally {
                this.close();
            }
        }
        return updated;
    }
    /**
     * Deletes the row with this _id and returns the number of rows removed, which is 0 if absent
     * or on SQLException.
     */
    public int removeTransferStatusItem(int item_id)
    {
        SQLiteDatabase db = getWritableDatabase();
        int delete = 0;
        synchronized (mDatabaseLock) {
            try {
                delete = db.delete("transferStatus", "_id=?", new String[]{String.valueOf(item_id)});
            } catch (SQLException e) {
                DebugLog.log(e.getMessage());
            } finally {
                this.close();
            }
        }
        return delete;
    }
    /**
     * Deletes all rows whose _id is in idList, using the same "(a,b,c)" list building as
     * updateTransferStatusByIdList. A null or empty list returns 0 without opening the database.
     */
    public int removeTransferStatusItem(ArrayList<Integer> idList)
    {
        if(idList != null && idList.size() > 0) {
            String idToString = "";
            int size = idList.size();
            for(int i=0;i<size;i++){
                if(i==0) idToString +="(";
                if(i==size-1){
                    idToString +=String.valueOf(idList.get(i)) + ")";
                }else{
                    idToString +=String.valueOf(idList.get(i)) +",";
                }
            }
            String deleteStatement = String.format("Delete from %s where %s in %s","transferStatus","_id",idToString);
            SQLiteDatabase db = getWritableDatabase();
            int delete = 0;
            synchronized (mDatabaseLock) {
                try {
                    db.execSQL(deleteStatement);
                } catch (SQLException e) {
                    DebugLog.log(e.getMessage());
                } finally {
                    this.close();
                }
            }
            return delete;
        }
        return 0;
    }
    /**
     * Deletes rows matching device, user, source path and name, and returns the count.
     * server_unique_id is not part of the match.
     */
    public int delete(String nas_uid, String user_id, String from, String name) {
        SQLiteDatabase db = getWritableDatabase();
        int delete = 0;
        synchronized (mDatabaseLock) {
            try {
                delete = db.delete("transferStatus", "nas_uid=? and NasUserUid=? and from_path=? and file_name=?",
                        new String[]{nas_uid, user_id, from, name});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                this.close();
            }
        }
        return delete;
    }

    /**
     * Empty strings work as wildcards: an empty user_id deletes all rows of the NAS, and an empty
     * nas_uid deletes all rows of the user. If both are empty nothing is deleted. A single null
     * value acts as an empty string.
     */
    public void delete(String nas_uid, String user_id) {
        if (nas_uid == null && user_id == null) return;
        if (nas_uid == null) nas_uid = "";
        if (user_id == null) user_id = "";
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                if (!nas_uid.equals("") && !user_id.equals("")) {
                    db.delete("transferStatus", "nas_uid=? and NasUserUid=?", new String[]{nas_uid, user_id});
                } else if (!nas_uid.equals("") && user_id.equals(""))
                    db.delete("transferStatus", "nas_uid=?", new String[]{nas_uid});
                else if (nas_uid.equals("") && !user_id.equals(""))
                    db.delete("transferStatus", "NasUserUid=?", new String[]{user_id});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                this.close();
            }
        }
    }

    /**
     * Delegates to the base class under mDatabaseLock, passing a new QCL_QsyncTransferDatabase
     * instance together with the id.
     */
    public boolean deleteByServerUniqueId(String server_unique_id) {
        synchronized (mDatabaseLock) {
            QCL_QsyncTransferDatabase specialDB = new QCL_QsyncTransferDatabase();
            return baseDeleteByServerUnqiueId(specialDB, server_unique_id);
        }
    }
    /**
     * Removes every folder-sync row for all devices and users.
     */
    public void deleteAllFolderSync(){
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("transferStatus", "folder_sync_type=?", new String[]{String.valueOf(QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal())});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                this.close();
            }
        }
    }
    /**
     * For a directory, it deletes every row of the device and user whose to_path starts with
     * toPath, and fileName is ignored. Any % or _ inside toPath also acts as a LIKE wildcard. For
     * a file, it needs an exact to_path and file_name match. Returns the deleted count.
     */
    public int deleteByLocalPath(boolean isDir, String nas_uid, String user_id, String toPath, String fileName) {
        SQLiteDatabase db = getWritableDatabase();
        int delete = 0;
        synchronized (mDatabaseLock) {
            try {
                if (isDir) {
                    delete = db.delete("transferStatus", "nas_uid=? and NasUserUid=? and to_path like ?",
                            new String[]{nas_uid, user_id, toPath + "%"});
                } else {
                    delete = db.delete("transferStatus", "nas_uid=? and NasUserUid=? and to_path=? and file_name=?",
                            new String[]{nas_uid, user_id, toPath, fileName});
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                this.close();
            }
        }
        return delete;
    }

    @Deprecated
    public int renameDirectory(String uuid, String oldPath, String newPath) {
        SQLiteDatabase db = getWritableDatabase();
        int update = 0;
        Cursor cursor = null;
        try {
            cursor = db.query("transferStatus", null, "server_unique_id=? and to_path like ?",
                    new String[]{uuid, "%" + oldPath + "%"}, null, null, "file_name ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int id_index = cursor.getColumnIndex("_id");
                int from_path_index = cursor.getColumnIndex("from_path");
                int to_path_index = cursor.getColumnIndex("to_path");

                // Without an _id column no row can be addressed. The early return still runs the
                // finally block, which closes the cursor and the helper.
                if (id_index == -1) return 0;

                do {
                    int id = cursor.getInt(id_index);
                    String fromPath = "";
                    String toPath = "";

                    if (from_path_index != -1) {
                        fromPath = cursor.getString(from_path_index);
                    }
                    if (to_path_index != -1) {
                        toPath = cursor.getString(to_path_index);
                    }
                    fromPath = fromPath.replace(oldPath, newPath);
                    toPath = toPath.replace(oldPath, newPath);

                    ContentValues cv = new ContentValues();
                    cv.put("from_path", fromPath);
                    cv.put("to_path", toPath);
                    update = db.updateWithOnConflict("transferStatus", cv, "server_unique_id=? and _id=? and task_todo!=?",
                            new String[]{uuid, String.valueOf(id), "DELETE_AT_LOCAL"}, SQLiteDatabase.CONFLICT_REPLACE);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }

        return update;
    }

    @Deprecated
    public int renameFile(String uuid, String absolute_path, String oldName, String newName) {
        SQLiteDatabase db = getWritableDatabase();
        int update = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("file_name", newName);
            update = db.updateWithOnConflict("transferStatus", cv, "server_unique_id=? and to_path=? and file_name=?",
                    new String[]{uuid, absolute_path, oldName}, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.close();
        }
        return update;
    }

    /**
     * Renames one entry and moves it to new source and destination paths in a single update. Rows
     * marked DELETE_AT_LOCAL are left alone. Returns the updated count, or 0 after an exception,
     * once the finally block has closed the helper.
     */
    public int renameFile(String uuid, String newFromPath, String absolute_path, String newTopath, String oldName, String newName) {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("file_name", newName);
                cv.put("from_path", newFromPath);
                cv.put("to_path", newTopath);
                return db.updateWithOnConflict("transferStatus", cv, "server_unique_id=? and to_path=? and file_name=? and task_todo!=?",
                        new String[]{uuid, absolute_path, oldName, "DELETE_AT_LOCAL"}, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
            return 0;
        }
    }

    public void reOrgnizeTable(String from_path, String file_name, String serverUniqueId, String nas_uid, String user_id) {
        // Keeps only the most recently modified record of the item
        String itemCondition = "from_path = ? and file_name = ? and server_unique_id = ? and nas_uid = ? and NasUserUid = ? ";
        // The subquery picks the _id of the item's row with the greatest non-empty modify_time. If
        // no row has one, it yields NULL, "_id != NULL" is never true, and nothing is deleted.
        String lastRecordStatement = String.format("select %s from %s where %s and %s != '' order by %s DESC limit 1", "_id", "transferStatus", itemCondition, "modify_time", "modify_time");
        String statement = String.format("Delete from %s where %s and _id != (%s)", "transferStatus", itemCondition, lastRecordStatement);
        // The five keys appear twice because itemCondition is used both in the outer delete and in
        // the subquery.
        Object[] bindArgs = new Object[]{from_path, file_name, serverUniqueId, nas_uid, user_id,
                from_path, file_name, serverUniqueId, nas_uid, user_id};

        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                // Exceptions are ignored, and unlike most methods here the helper is not closed
                // afterwards.
                db.execSQL(statement, bindArgs);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Sets upload_id on existing rows matching server, both paths and name, and never inserts.
     * Returns the number of rows changed, which is 0 when none match or on error.
     */
    public int insertOrUpdateUploadId(String uploadId,String serverUniqueId,String fromPath,String toPath,String fileName){
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("upload_id",uploadId);
                return  db.updateWithOnConflict("transferStatus", cv, String.format("%s=? and %s=? and %s=? and %s=?","server_unique_id","from_path","to_path","file_name")
                        ,new String[]{serverUniqueId,fromPath,toPath,fileName},SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
            return  0;
        }
    }

    /**
     * Returns the upload_id of the first row matching the four keys. Returns null when no row
     * matches or the query throws.
     */
    public String getUploadId(String serverUniqueId,String fromPath,String toPath,String fileName){
        SQLiteDatabase db = getReadableDatabase();
        String uploadId = null;
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(String.format("Select %s from %s where %s=? and %s=? and %s=? and %s=?","upload_id","transferStatus","server_unique_id","from_path","to_path","file_name"),new String[]{serverUniqueId,fromPath,toPath,fileName});
            if(cursor != null && cursor.moveToFirst()){
                uploadId = cursor.getString(cursor.getColumnIndexOrThrow("upload_id"));
            }
        }catch (Exception ex){

        }finally {
            if(cursor !=null){
                cursor.close();
            }
            if(db !=null) this.close();
        }
        return uploadId;
    }
}
