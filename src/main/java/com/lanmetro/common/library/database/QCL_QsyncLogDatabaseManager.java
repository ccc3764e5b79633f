/*
 * Keeps the qsynclog table of sync log records, tagged by NAS, user, server and sync type, in the
 * database shared through the parent manager. Every writer takes the inherited mDatabaseLock,
 * opens the database, and closes it in finally, so each public call is its own open, use and close
 * cycle. insertQsyncLog updates each record by a ten-column match or inserts it, then retries
 * failed inserts. For folder-sync records with negative log ids it also prunes older rows for the
 * same path and clears mark_deleted in OfflineFileInfoTable. getLastQsyncLogdbId finds the newest
 * _id for a filter, getQsyncLog reads up to 50 rows from a given _id, and the delete methods
 * remove rows by log id, owner, path, server or sync type.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class QCL_QsyncLogDatabaseManager extends QCL_SQLiteDatabaseManager {

    /**
     * Schema version handed to the parent helper; the table itself is made with IF NOT EXISTS in
     * both onCreate and onOpen.
     */
    private static final int DATABASEVERSION = 4;
    /**
     * Static, so it is shared by every instance: a copy of the last inserted row plus the _id it
     * received, used to spot an insert that returns the same _id twice in a row.
     */
    private static ContentValues mLastInsertItem;

    public QCL_QsyncLogDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, DATABASEVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // _id is AUTOINCREMENT, so ids rise with insertion order; getLastQsyncLogdbId and the
            // cleanup in insertQsyncLog both use _id order to tell newer rows from older ones.
            db.execSQL("CREATE TABLE if not exists qsynclog (_id INTEGER primary key autoincrement, log_id INTEGER, user text, old_filepath text, filepath text, file_local_path text, display_path text, file_size text, action INTEGER, is_folder INTEGER DEFAULT 0, device text, nas_uid text, NasUserUid text, server_uid text, sync_type INTEGER " + ");");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // onCreate runs only when the database file is first made, so repeating the statement
            // here makes sure the table exists in a file that already existed; once the table
            // exists, IF NOT EXISTS makes it a no-op.
            db.execSQL("CREATE TABLE if not exists qsynclog (_id INTEGER primary key autoincrement, log_id INTEGER, user text, old_filepath text, filepath text, file_local_path text, display_path text, file_size text, action INTEGER, is_folder INTEGER DEFAULT 0, device text, nas_uid text, NasUserUid text, server_uid text, sync_type INTEGER " + ");");
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * Opening once makes onCreate or onOpen run, so the table exists before any other call; the
     * handle is released straight away.
     */
    public void initDatabase() {
        getReadableDatabase();
        close();
    }

    /**
     * The from argument only appears in log lines. A null list does nothing. Each value must carry
     * log_id, action, is_folder and sync_type: they are unboxed to primitives, and a missing one
     * throws NullPointerException, which the outer catch logs, ending the loop, so no later value
     * is written.
     */
    public void insertQsyncLog(String from, ArrayList<ContentValues> list) {
        if (list != null) {
            final int size = list.size();
            SQLiteDatabase db = getWritableDatabase();
            ArrayList<ContentValues> deleteList = new ArrayList<ContentValues>();
            synchronized (mDatabaseLock) {
                boolean isTransaction = false;
                try {
                    // A single value is written in autocommit mode; only batches are grouped into
                    // one transaction.
                    if (size > 1) {
                        db.beginTransaction();
                        isTransaction = true;
                    }
                    for (ContentValues value : list) {
                        // Collects a comma-separated list of _id values to delete for this record.
                        String id = "";
                        long logId = value.getAsLong("log_id");
                        String user = value.getAsString("user");
                        String oldPath = value.getAsString("old_filepath");
                        String filepath = value.getAsString("filepath");
                        String localfilepath = value.getAsString("file_local_path");
                        String displaypath = value.getAsString("display_path");
                        int action = value.getAsInteger("action");
                        int isFolder = value.getAsInteger("is_folder");
                        String device = value.getAsString("device");
                        String nasUid = value.getAsString("nas_uid");
                        String NasUserUid = value.getAsString("NasUserUid");
                        String serverUniqueId = value.getAsString("server_uid");
                        int type = value.getAsInteger("sync_type");
                        String[] idArgs = new String[]{String.valueOf(logId), user, oldPath, filepath,  displaypath, String.valueOf(action), String.valueOf(isFolder), device, nasUid, NasUserUid};
                        long insertedId;
                        // A positive count means matching rows were overwritten with value and the
                        // record is done; zero means no match, so the value is inserted.
                        // CONFLICT_ABORT makes a constraint clash throw, and that is mapped to -1.
                        if ((db.updateWithOnConflict("qsynclog", value, "log_id=? and user=? and old_filepath=? and filepath=? and display_path=? and action=? and is_folder=? and device=? and nas_uid=? and NasUserUid=?", idArgs, SQLiteDatabase.CONFLICT_REPLACE)) <= 0) {
                            try {
                                insertedId = db.insertWithOnConflict("qsynclog", null, value, SQLiteDatabase.CONFLICT_ABORT);
                            } catch (SQLException ex) {
                                insertedId = -1;
                            }
                            DebugLog.log(String.format("[SYNC] - insertQsyncLog, from:%s, Rlt:%s, logId:%s, fP:%s, fLP:%s, act:%d, isF:%d, typ:%s, sUid:%s", from, insertedId, logId, filepath, localfilepath, action, isFolder, type, serverUniqueId));
                            if (insertedId > 0) {
                                // Example: if the previous insert got _id 42 and this one also
                                // returns 42, the previous row's values are inserted again without
                                // _id, so SQLite gives them a new id; otherwise this value becomes
                                // the remembered row.
                                int lstInsertId = mLastInsertItem == null ? -1 : mLastInsertItem.getAsInteger("_id").intValue();
                                if (lstInsertId != insertedId) {
                                    mLastInsertItem = new ContentValues(value);
                                    mLastInsertItem.put("_id", insertedId);
                                } else {
                                    ContentValues reInsertValue = new ContentValues(mLastInsertItem);
                                    reInsertValue.remove("_id");
                                    long reInsertedId = db.insert("qsynclog", null, reInsertValue);
                                    DebugLog.log(String.format("[SYNC] - re.insertQsyncLog, from:%s, Rlt:%s, logId:%s, fP:%s, fLP:%s, act:%d, isF:%d, typ:%s, sUid:%s", from, reInsertedId, logId, filepath, localfilepath, action, isFolder, type, serverUniqueId));
                                }
                            }
                            // Failed inserts are kept and retried after the loop ends.
                            if (insertedId <= 0) {
                                deleteList.add(value);
                            }
                            boolean deleteFromLocalPath = false;
                            // Only records with a negative log_id and the FOLDER_SYNC type go on
                            // to cleanup; all others skip to the next value. The lookup uses
                            // file_local_path when it is non-empty, and filepath otherwise.
                            if (logId < 0 && type == QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal()) {
                                deleteFromLocalPath = localfilepath != null && !localfilepath.isEmpty();
                            } else {
                                continue;
                            }
                            // Older local-only entries for the same path are removed below
                            Cursor c = null;
                            try {
                                // The path is put into the SQL text with single quotes doubled, so
                                // a'b is matched as 'a''b'; a null path becomes the text null
                                // through String.valueOf. Rows come newest first.
                                c = db.rawQuery(String.format("SELECT %s, %s, %s, %s FROM %s WHERE %s = '%s' ORDER BY _id DESC", "_id", "log_id", "file_local_path", "action", "qsynclog", deleteFromLocalPath ? "file_local_path" : "filepath", String.valueOf(deleteFromLocalPath ? localfilepath : filepath).replace("'", "''")), null);
                                // Cleanup runs only when two or more rows share the path; the
                                // first, newest row is always kept.
                                if (c != null && c.getCount() > 1 && c.moveToFirst()) {
                                    final int actionColumn = c.getColumnIndex("action");
                                    // Unless the newest row's action is 10, the matching
                                    // OfflineFileInfoTable entry is unmarked. Example: filepath
                                    // /Share/docs/a.txt gives from_path /Share/docs/ and file_name
                                    // a.txt.
                                    if (actionColumn != -1 && c.getInt(actionColumn) != 10) {
                                        String unMarkPath = FilenameUtils.getFullPath(filepath);
                                        String unMarkName = FilenameUtils.getName(filepath);
                                        unMarkAsDeleted(db, serverUniqueId, nasUid, NasUserUid, unMarkPath, unMarkName);
                                    }
                                    // Skips the newest row and gathers every older row whose
                                    // log_id is zero or negative; rows with positive log ids are
                                    // left alone.
                                    if (c.moveToNext()) {
                                        final int idColumn = c.getColumnIndex("_id");
                                        final int logIdColumn = c.getColumnIndex("log_id");
                                        if (idColumn != -1 && logIdColumn != -1) {
                                            do {
                                                long pkId = c.getLong(idColumn);
                                                if (c.getLong(logIdColumn) <= 0) {
                                                    id += String.valueOf(pkId) + ",";
                                                }
                                            } while (c.moveToNext());
                                        }
                                        if (!id.equals("")) {
                                            // Drops the trailing comma, turning 12,9, into 12,9
                                            // for the IN clause.
                                            id = id.substring(0, id.length() - 1);
                                        }
                                    }
                                    if (!id.equals("")) {
                                        // This delete runs inside the batch transaction when there
                                        // is one.
                                        db.execSQL(String.format("DELETE FROM %s WHERE %s in (%s)", "qsynclog", "_id", id));
                                        DebugLog.log("[SYNC] - delete qsync log id:" + id);
                                    }
                                }
                            } catch (Exception e) {
                                // A failed cleanup is only logged, so the loop goes on with the
                                // next value.
                                DebugLog.log(e);
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    }
                    if (deleteList.size() > 0) {
                        // Commits the work so far, pauses 100 ms and opens a new transaction for
                        // the retries. Without a transaction, the retries run in autocommit mode.
                        if (isTransaction) {
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            Thread.sleep(100);
                            db.beginTransaction();
                        }
                        for (ContentValues value : deleteList) {
                            long logId = value.getAsLong("log_id");
                            String filepath = value.getAsString("filepath");
                            String localfilepath = value.getAsString("file_local_path");
                            int action = value.getAsInteger("action");
                            int isFolder = value.getAsInteger("is_folder");
                            int type = value.getAsInteger("sync_type");
                            String serverUniqueId = value.getAsString("server_uid");
                            long result;
                            try {
                                // Plain insert with no conflict clause. The result is only logged,
                                // and a failed retry is not tried again.
                                result = db.insertWithOnConflict("qsynclog", null, value, SQLiteDatabase.CONFLICT_NONE);
                            } catch (SQLException ex) {
                                result = -1;
                            }
                            DebugLog.log(String.format("[SYNC] - retry.insertQsyncLog, from:%s, Rlt:%s, logId:%s, fP:%s, fLP:%s, act:%d, isF:%d, typ:%s, sUid:%s", from, result, logId, filepath, localfilepath, action, isFolder, type, serverUniqueId));
                        }
                    }
                    // Any exception before this point leaves the current transaction unmarked, so
                    // endTransaction rolls it back; a part already committed before the retry
                    // phase stays.
                    if (isTransaction) {
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                } finally {
                    if (isTransaction) {
                        db.endTransaction();
                    }
                    // Closes through the manager after every call, whether it succeeded or failed.
                    close();
                }
            }
        }
    }

    /**
     * Sets mark_deleted to 0 on OfflineFileInfoTable rows that match server, NAS, user, folder and
     * file name, in the same database. Returns the number of rows updated, or 0 on no match or
     * error. It is called while mDatabaseLock is already held, which Java's reentrant monitors
     * allow.
     */
    private int unMarkAsDeleted(final SQLiteDatabase db, final String serverUniqueId, final String nasUid, final String nasUserId, final String fromPath, final String fileName) {
        int result = 0;
        synchronized (mDatabaseLock) {
            try {
                ContentValues value = new ContentValues();
                value.put("mark_deleted", 0);
                result = db.updateWithOnConflict("OfflineFileInfoTable", value, String.format("%s =? and %s =? and %s =? and %s =? and %s =?", "server_unique_id", "nas_uid", "NasUserUid", "from_path", "file_name"), new String[]{serverUniqueId, nasUid, nasUserId, fromPath, fileName}, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the largest _id that matches, or -1 when nasUid is null, no row matches or the query
     * fails. With a logged-in NAS uid it filters on one or both NAS uids; without one it filters
     * only by sync type, and nasUid is then only checked for null.
     */
    public long getLastQsyncLogdbId(String nasUid, String loggedInNasUid) {
        long lastQsyncLogId = -1;
        if (nasUid == null) {
            return lastQsyncLogId;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String selection;
        String[] args = null;
        if (loggedInNasUid != null) {
            if (loggedInNasUid.equals(nasUid)) {
                args = new String[]{nasUid};
                selection = "nas_uid=?";
            } else {
                selection = String.format("%s in (?, ?)", "nas_uid");
                args = new String[]{nasUid, loggedInNasUid};
            }
        } else {
            // Locale.US keeps the formatted ordinals as ASCII digits. The list is NOT_SYNC,
            // FOLDER_SYNC and OFFLINE_BROWSE.
            selection = String.format(Locale.US, "%s in (%d, %d, %d)", "sync_type", QCL_OfflineFileInfoDatabaseManager.SyncType.NOT_SYNC.ordinal(), QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal(), QCL_OfflineFileInfoDatabaseManager.SyncType.OFFLINE_BROWSE.ordinal());
        }
        Cursor qsyncLogCursor = null;
        try {
            // Ordering by _id descending with a limit of 1 gives the maximum _id.
            qsyncLogCursor = db.query("qsynclog", null, selection, args, null, null, "_id DESC", "1");
            if (qsyncLogCursor != null && qsyncLogCursor.moveToFirst()) {
                final int dbIndex = qsyncLogCursor.getColumnIndexOrThrow("_id");
                lastQsyncLogId = qsyncLogCursor.getLong(dbIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (qsyncLogCursor != null) {
                qsyncLogCursor.close();
            }
            if (db != null) {
                // db is never null at this point, so the handle is always closed.
                close();
            }
        }
        return lastQsyncLogId;
    }

    /**
     * Returns an open cursor the caller must close, and the database is not closed here because
     * the cursor still reads from it. It holds up to 50 rows with _id at or above dbId, ordered by
     * sync_type descending and then by _id. It returns null when nasUid is null or the query
     * throws, and the NAS filters match getLastQsyncLogdbId.
     */
    public Cursor getQsyncLog(String nasUid, String loggedInNasUid, long dbId) {
        if (nasUid == null) {
            return null;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String selection;
        String[] args = null;
        if (loggedInNasUid != null) {
            if (loggedInNasUid.equals(nasUid)) {
                args = new String[]{nasUid, String.valueOf(dbId)};
                selection = "nas_uid=? and _id>=?";
            } else {
                selection = String.format("%s in (?, ?) and %s >=?", "nas_uid", "_id");
                args = new String[]{nasUid, loggedInNasUid, String.valueOf(dbId)};
            }
        } else {
            selection = String.format("%s >=?", "_id");
            args = new String[]{String.valueOf(dbId)};
        }
        Cursor c = null;
        try {
            c = db.query("qsynclog", null, selection, args, null, null, "sync_type DESC, _id ASC", "50");
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return c;
    }

    /**
     * Removes every row that has this log_id and returns how many were removed, or 0 if the delete
     * throws.
     */
    public int deleteQsyncLog(long logId) {
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                result = db.delete("qsynclog", "log_id=?", new String[]{String.valueOf(logId)});
                DebugLog.log("deleteQsyncLog, logId:" + logId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
        return result;
    }

    /**
     * Null ids are treated as empty. Both ids set deletes rows matching both, one set deletes by
     * that one alone, and two empty strings match no branch, so nothing is deleted.
     */
    public void delete(String nasUid, String nasUserId) {
        if (nasUid == null && nasUserId == null) {
            return;
        }
        if (nasUid == null) {
            nasUid = "";
        }
        if (nasUserId == null) {
            nasUserId = "";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                if (!nasUid.equals("") && !nasUserId.equals("")) {
                    db.delete("qsynclog", "nas_uid=? and NasUserUid=?", new String[]{nasUid, nasUserId});
                } else if (!nasUid.equals("") && nasUserId.equals("")) {
                    db.delete("qsynclog", "nas_uid=?", new String[]{nasUid});
                } else if (nasUid.equals("") && !nasUserId.equals("")) {
                    db.delete("qsynclog", "NasUserUid=?", new String[]{nasUserId});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }


    /**
     * Deletes rows with exactly this filepath whose sync_type is the ordinal of syncType. A null
     * argument does nothing.
     */
    public void deleteByFilePath(String filePath, QCL_OfflineFileInfoDatabaseManager.SyncType syncType) {
        if (filePath == null || syncType == null)
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("qsynclog", String.format("%s =? and %s =?", "filepath", "sync_type"), new String[]{filePath, String.valueOf(syncType.ordinal())});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }

    /**
     * Returns true whenever the delete runs without an exception, even if no row matched, and
     * false for a null id or an error. It closes the database handle itself rather than the
     * manager.
     */
    public boolean deleteByServerUniqueId(String serverUniqueId) {
        if (serverUniqueId == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("qsynclog", "server_uid=?", new String[]{serverUniqueId});
                return true;
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return false;
    }

    /**
     * Clears every FOLDER_SYNC row, whatever its NAS or user.
     */
    public void deleteAllFolderSync() {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("qsynclog", "sync_type=?", new String[]{String.valueOf(QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal())});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }

    /**
     * Clears every OFFLINE_BROWSE row, whatever its NAS or user.
     */
    public void deleteAllOfflineBrowse() {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("qsynclog", "sync_type=?", new String[]{String.valueOf(QCL_OfflineFileInfoDatabaseManager.SyncType.OFFLINE_BROWSE.ordinal())});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }

}
