/*
 * Keeps per-file records of synced and viewed items in one SQLite table, SyncedViewInfoTable. Each
 * record is identified by server_unique_id, the nas_uid/NasUserUid account pair, the remote
 * from_path, the local to_path and file_name. Most writers follow one pattern: get a writable
 * database, take mDatabaseLock, run one statement, print any exception, and call close() in
 * finally. Several lookups delegate to base-class helpers, each given a new
 * QCL_SyncedViewDatabase. folder_sync_type holds the ordinal of
 * QCL_OfflineFileInfoDatabaseManager.SyncType, and the folder-sync delete and the rename methods
 * filter on it.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.common.library.util.QCL_HelperUtil;

/**
 * Synced view info db manager
 */

public class QCL_SyncedViewDatabaseManager extends QCL_QsyncBaseDatabase {

    public QCL_SyncedViewDatabaseManager(Context context) {
        super(context, "synced_view_db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized(mDatabaseLock) {
            // The table has no unique constraint besides the _id primary key, so several rows for
            // the same file can coexist, which reOrganizeTable later trims. server_unique_id,
            // file_name and extension are NOT NULL, so an insert lacking any of them fails.
            db.execSQL("CREATE TABLE if not exists SyncedViewInfoTable (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, time_used DATETIME, folder_sync_type INTEGER default 0);");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized(mDatabaseLock)
        {
            // Running the same IF NOT EXISTS statement on every open re-creates the table when it
            // is absent and does nothing otherwise. The two copies must match, or a table created
            // here would differ from one created in onCreate.
            db.execSQL("CREATE TABLE if not exists SyncedViewInfoTable (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, time_used DATETIME, folder_sync_type INTEGER default 0);");
        }
    }

    /**
     * Deletes the rows that match all five values exactly and returns how many were removed. The
     * result stays 0 when nothing matches or when the delete throws, since the exception is only
     * printed.
     */
    public int delete(String serverUniqueID, String nasUid, String nasUserUid, String FromPath, String Filename)
    {
        int retValue = 0;
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                String strWhere = String.format("%s =? and %s =? and %s =? and %s =? and %s =?", "server_unique_id",
                        "nas_uid", "NasUserUid",
                        "from_path", "file_name");
                String[] selectArgs = new String[] { serverUniqueID, nasUid, nasUserUid, FromPath, Filename };
                retValue = db.delete("SyncedViewInfoTable", strWhere, selectArgs);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
        return retValue;
    }

    /**
     * For a folder, deletes every row of the account whose to_path begins with toPath, and
     * fileName is ignored. For a file, the row must match both to_path and file_name exactly.
     * Returns the deleted count, or 0 on error.
     */
    public int deleteByLocalPath(boolean isFolder, String nasUid, String nasUserUid, String toPath, String fileName)
    {
        int retValue = 0;
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                if(isFolder)
                {
                    // The trailing % makes this a prefix match: toPath "/s/Docs" removes rows with
                    // to_path "/s/Docs" as well as "/s/Docs/a".
                    retValue = db.delete("SyncedViewInfoTable", "nas_uid=? and NasUserUid=? and to_path like ?", new String[]{nasUid, nasUserUid, toPath + "%" });
                }
                else
                {
                    retValue = db.delete("SyncedViewInfoTable", "nas_uid=? and NasUserUid=? and to_path=? and file_name=?", new String[]{nasUid, nasUserUid, toPath, fileName });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
        return retValue;
    }

    /**
     * Deletes every row of one account, matching on whichever ids are non-empty, and both must
     * match when both are given. Example: ("n1", null) becomes ("n1", "") and removes all rows
     * with nas_uid "n1", whatever their NasUserUid.
     */
    public void delete(String nasUid, String nasUserUid)
    {
        // Only the both-null case returns early; a single null argument acts as an empty string.
        if(nasUid == null && nasUserUid == null)
        {
            return;
        }
        if(nasUid == null)
        {
            nasUid = "";
        }
        if(nasUserUid == null)
        {
            nasUserUid = "";
        }
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                // If both ids end up empty after the null handling, none of the three branches
                // runs and nothing is deleted.
                if(!nasUid.equals("") && !nasUserUid.equals("")) {
                    db.delete("SyncedViewInfoTable",
                            "nas_uid=? and NasUserUid=?",
                            new String[]{nasUid, nasUserUid });
                }
                else if(!nasUid.equals("") && nasUserUid.equals("")) {
                    db.delete("SyncedViewInfoTable",
                            "nas_uid=?",
                            new String[]{nasUid });
                }
                else if(nasUid.equals("") && !nasUserUid.equals("")) {
                    db.delete("SyncedViewInfoTable",
                            "NasUserUid=?",
                            new String[]{nasUserUid });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
    }

    /**
     * A null where clause removes every row, across all accounts and sync types.
     */
    public void deleteAll()
    {
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                db.delete("SyncedViewInfoTable", null, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
    }


    /**
     * Adds one row built from content. Since _id is the only unique key, CONFLICT_REPLACE
     * overwrites an existing row only when content supplies that row's _id; otherwise a new row is
     * added. Nothing is returned, so the caller cannot tell whether the row was written.
     */
    public void insert(ContentValues content) {
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                db.insertWithOnConflict("SyncedViewInfoTable", null, content, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
    }

    /**
     * Applies content to every row of the account pair, not to one file. When updateComplete is
     * true, complete_time from QCL_HelperUtil.getUTCDateTimeNow() is put into the caller's own
     * ContentValues, so that object still holds the extra column afterwards.
     */
    public void update(ContentValues content, String nasUid, String nasUserUid, boolean updateComplete) {
        if(nasUid == null && nasUserUid == null)
            return;

        if(updateComplete)
            content.put("complete_time", QCL_HelperUtil.getUTCDateTimeNow());

        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                db.updateWithOnConflict("SyncedViewInfoTable", content, "nas_uid=? and NasUserUid=?",	new String[]{ nasUid, nasUserUid }, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
    }

    /**
     * Works like the account-wide update but is limited to one file by file_name and from_path.
     * Returns the number of rows changed, or 0 if none matched or the update threw.
     */
    public int update(ContentValues content, String nasUid, String nasUserUid,String fromPath,String fileName, boolean updateComplete) {
        int retValue = 0;

        if(updateComplete)
            content.put("complete_time", QCL_HelperUtil.getUTCDateTimeNow());

        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                // The arguments run fileName then fromPath to follow the placeholder order
                // file_name, from_path, not the order of the method's parameters.
                retValue = db.updateWithOnConflict("SyncedViewInfoTable",content,
                        "nas_uid=? and NasUserUid=? and file_name=? and from_path=?",
                        new String[]{ nasUid, nasUserUid ,fileName,fromPath}, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
        return retValue;
    }

    /**
     * Delegates entirely to the base class with a new QCL_SyncedViewDatabase, and no lock is taken
     * here.
     */
    public Cursor queryAll() {
        return basequeryAll(new QCL_SyncedViewDatabase());
    }

    /**
     * Counts matching rows by loading them with a full query and reading the cursor's count; the
     * file_name ordering has no effect on the result. Returns -1 when the query throws or gives no
     * cursor, so a failure can be told apart from an empty result of 0. Unlike the writers, it
     * does not take mDatabaseLock.
     */
    public int getCount(String nasUid, String nasUserUid) {
        int result = -1;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The full table is counted only when both ids are null; a single given id is the
            // only filter.
            if(nasUid == null && nasUserUid == null)
                cursor = db.query("SyncedViewInfoTable", null, null, null, null, null, "file_name ASC");
            else if(nasUserUid == null)
                cursor = db.query("SyncedViewInfoTable", null, "nas_uid=?", new String[] {nasUid } , null, null, "file_name ASC");
            else if(nasUid == null)
                cursor = db.query("SyncedViewInfoTable", null, "NasUserUid=?", new String[] {nasUserUid } , null, null, "file_name ASC");
            else
                cursor = db.query("SyncedViewInfoTable", null, "nas_uid=? and NasUserUid=?", new String[] {nasUid, nasUserUid } , null, null, "file_name ASC");

            if (cursor != null) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before close() is called, so no open cursor is left on the
            // database.
            if (cursor != null) {
                cursor.close();
            }
            close();
        }

        return result;
    }

    /**
     * mDatabaseLock is held only while the base helper builds the cursor. Any reading of the
     * returned cursor happens after the lock has been released.
     */
    public Cursor query(String nasUid, String nasUserUid,String fromPath,String filename) {
        Cursor cursor = null;
        synchronized(mDatabaseLock)
        {
            cursor = basequery(new QCL_SyncedViewDatabase(), nasUid, nasUserUid, fromPath, filename);
        }
        return cursor;
    }

    /**
     * Delegates the existence check to the base class without taking mDatabaseLock here.
     */
    public boolean queryFileExist(String serverUniqueID, String nasUid, String nasUserUid, String fromPath, String filename)
    {
        return basequeryFileExist(new QCL_SyncedViewDatabase(), serverUniqueID, nasUid, nasUserUid, fromPath, filename);
    }

    /**
     * Runs the base-class delete under mDatabaseLock and returns its result.
     */
    public boolean deleteByServerUniqueId(String serverUniqueID)
    {
        synchronized(mDatabaseLock)
        {
            return baseDeleteByServerUnqiueId(new QCL_SyncedViewDatabase(), serverUniqueID);
        }
    }

    public void deleteAllFolderSync()
    {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock)
        {
            try
            {
                // Matches on the stored ordinal of SyncType.FOLDER_SYNC, so reordering that enum
                // would change which rows this removes. Rows of other sync types stay.
                db.delete("SyncedViewInfoTable", "folder_sync_type=?", new String[] { String.valueOf(QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal()) });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
    }

    /**
     * Rewrites the remote and local paths of one server's rows of a given sync type after a
     * directory rename. The candidates are rows whose to_path contains oldLocalDirectory; each is
     * updated by its _id with the replaced paths. Returns the value from the last update call made
     * in the loop. Returns 0 when nothing matched, when any row fails, or on any other error.
     */
    public int renameDirectory(String serverUniqueID, String directoryPath, String oldRemoteDirectory, String newRemoteDirectory, String oldLocalDirectory, String newLocalDirectory, QCL_OfflineFileInfoDatabaseManager.SyncType syncType)
    {
        SQLiteDatabase db = getWritableDatabase();
        synchronized (mDatabaseLock)
        {
            Cursor cursor = null;
            int retValue = 0;
            try
            {
                // The leading and trailing % make this a substring match on to_path, not a prefix
                // match.
                cursor = db.query("SyncedViewInfoTable",null, "server_unique_id=? and folder_sync_type=? and to_path like ?", new String[] { serverUniqueID, String.valueOf(syncType.ordinal()), "%" + oldLocalDirectory + "%" }, null, null, "file_name ASC");

                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        int idx_id = cursor.getColumnIndex("_id");
                        int idx_fromPath = cursor.getColumnIndex("from_path");
                        int idx_toPath = cursor.getColumnIndex("to_path");
                        do
                        {
                            try
                            {
                                int idc_id;
                                String fromPath;
                                String toPath;
                                ContentValues content;

                                // Without an _id column no row can be addressed, so the loop stops
                                // and retValue, still 0, is returned.
                                if (idx_id == -1)
                                    break;

                                idc_id = cursor.getInt(idx_id);

                                if (idx_fromPath != -1)
                                    fromPath = cursor.getString(idx_fromPath);
                                else
                                    fromPath = "";

                                if (idx_toPath != -1)
                                    toPath = cursor.getString(idx_toPath);
                                else
                                    toPath = "";

                                String newFromPath = fromPath.replace(oldRemoteDirectory, newRemoteDirectory);
                                // Example: toPath "/s/Old/a.txt" with oldLocalDirectory "/s/Old"
                                // and newLocalDirectory "/s/New" becomes "/s/New/a.txt".
                                // String.replace changes every occurrence, not only the leading
                                // one.
                                String newToPath = toPath.replace(oldLocalDirectory, newLocalDirectory);

                                // The test reads fromPath before any replacement is applied.
                                boolean isDirectoryPath = fromPath.startsWith(directoryPath);
                                content = new ContentValues();
                                // Rows whose from_path starts with directoryPath are left as
                                // they are.
                                if (!isDirectoryPath)
                                {
                                    content.put("from_path", newFromPath);
                                    content.put("to_path", newToPath);
                                    retValue = db.updateWithOnConflict("SyncedViewInfoTable", content, "server_unique_id=? and folder_sync_type=? and _id=?", new String[] { serverUniqueID, String.valueOf(syncType.ordinal()), String.valueOf(idc_id) }, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                                // A failure on any row ends the whole rename with 0, while updates
                                // already made to earlier rows stay in place, since no transaction
                                // wraps the loop.
                                return 0;
                            }
                        }
                        while (cursor.moveToNext());
                        // The finally block still closes the cursor and calls close() before this
                        // value reaches the caller.
                        return retValue;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
                close();
            }
            return 0;
        }
    }

    /**
     * Changes only file_name, for rows of the server and sync type that sit at toPath under
     * originalFileName; both paths are left as they are. Returns the number of rows updated, or 0
     * on error.
     */
    @Deprecated
    public int renameFile(String serverUniqueID, String toPath, String originalFileName, String newFilename, QCL_OfflineFileInfoDatabaseManager.SyncType syncType)
    {
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                ContentValues content = new ContentValues();
                content.put("file_name", newFilename);
                return db.updateWithOnConflict("SyncedViewInfoTable",content, "server_unique_id=? and folder_sync_type=? and to_path=? and file_name=?", new String[] { serverUniqueID, String.valueOf(syncType.ordinal()), toPath, originalFileName }, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
        return 0;
    }

    /**
     * Renames one file record within the given server and sync type. It sets file_name to
     * newFilename, from_path to newForPath and to_path to originalToPath. Returns the number of
     * rows updated, or 0 on error.
     */
    public int renameFile(String serverUniqueID, String newForPath, String originalFromPath, String originalToPath, String originalFileName, String newFilename, QCL_OfflineFileInfoDatabaseManager.SyncType syncType)
    {
        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock)
        {
            try
            {
                ContentValues content = new ContentValues();
                content.put("file_name", newFilename);
                content.put("from_path", newForPath);
                content.put("to_path", originalToPath);
                return db.updateWithOnConflict("SyncedViewInfoTable",content, "server_unique_id=? and folder_sync_type=? and to_path=? and file_name=?", new String[] { serverUniqueID, String.valueOf(syncType.ordinal()), originalFromPath, originalFileName }, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                close();
            }
        }
        return 0;
    }

    public void reOrganizeTable(String filepath, String filename, String serverUniqueID, String nasUid, String nasUserUid)
    {
        // keeps only the most recently modified row for this file
        String strWhere = "from_path = ? and file_name = ? and server_unique_id = ? and nas_uid = ? and NasUserUid = ? ";
        // The same five-column condition appears in both the outer delete and the subquery. The
        // subquery skips rows whose modify_time is empty or null. Example: rows 4, 7 and 9 for one
        // file, where row 7 has the greatest modify_time, leave only row 7. If no row has a
        // non-empty modify_time, the subquery yields NULL, the _id != NULL test is never true, and
        // nothing is deleted.
        String sql = String.format("Delete from %s where %s and _id != (select _id from %s where %s and %s != '' order by %s DESC limit 1)",
                "SyncedViewInfoTable", strWhere,
                "SyncedViewInfoTable", strWhere, "modify_time", "modify_time");
        // The five values are listed twice: the first five fill the outer delete's placeholders,
        // the next five the subquery's, in the same column order.
        Object[] bindArgs = new Object[] {
                filepath, filename, serverUniqueID, nasUid, nasUserUid,
                filepath, filename, serverUniqueID, nasUid, nasUserUid };

        SQLiteDatabase db = getWritableDatabase();
        synchronized(mDatabaseLock) {
            try {
                // Failures are printed, and unlike the other writers this method does not
                // close the helper.
                db.execSQL(sql, bindArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
