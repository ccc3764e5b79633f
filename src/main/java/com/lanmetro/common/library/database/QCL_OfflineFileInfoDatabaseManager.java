/*
 * Keeps an SQLite table of offline-browse and folder-sync file records, each keyed by server id,
 * NAS uid and account id plus remote folder and file name, and offers inserts, updates, deletes,
 * renames, counts and queries over it. The table and two views are created when the database is
 * first created and again on every open. Most writers take the inherited mDatabaseLock around one
 * statement or a short per-row loop and close the helper in finally. Cursor-returning readers
 * leave the helper open because the returned cursor still reads from it. A row's sync kind is
 * stored as a SyncType ordinal in folder_sync_type, and most filters combine that with the uid and
 * account keys. Most failures are printed or logged and turned into 0, -1, false, null or an empty
 * set rather than thrown.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

/**
 * Each public method obtains the database itself, so a caller needs nothing beyond construction
 * before calling any of them.
 */
public class QCL_OfflineFileInfoDatabaseManager extends QCL_QsyncBaseDatabase {

    public static class OfflineTableDef {
        public static final int TODO_AT_CONNECTED_NONE = 0; // Do nothing at connected.
        public static final int TODO_AT_CONNECTED_MODIFY = 1;
        public static final int TODO_AT_CONNECTED_RENAME = 2;
        public static final int TODO_AT_CONNECTED_CREATE = 3;
        public static final int TODO_AT_CONNECTED_DELETE = 4;
    };

    /**
     * Stored by ordinal in folder_sync_type: NOT_SYNC is 0, FOLDER_SYNC is 1, OFFLINE_BROWSE is 2.
     * Reordering or inserting constants would change which stored rows every filter below matches.
     */
    public enum SyncType {
        NOT_SYNC, FOLDER_SYNC, OFFLINE_BROWSE
    }

    /**
     * Name and version come from QCL_SQLiteDatabaseManager defaults, so this helper opens the same
     * database file as any other helper built from those defaults.
     */
    public QCL_OfflineFileInfoDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created; holding mDatabaseLock keeps
        // the schema statements from interleaving with this class's locked writers.
        synchronized (mDatabaseLock) {
            // _id is the only unique column, so the CONFLICT_REPLACE used by writers below can
            // only collide on _id. mark_deleted defaults to 0, setOffline to 1 (which
            // queryFileExist requires) and folder_sync_type to 0, the NOT_SYNC ordinal.
            db.execSQL("CREATE TABLE if not exists OfflineFileInfoTable (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, display_path text, parent_dir text, old_path text, task_status text, task_action text, task_todo text, content_type text, link_id text, duration text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, network_policy text, overwrite_policy text, conflict_policy text, image_url text, file_id text, type text, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, device_wiped text, time_used DATETIME, mark_deleted INTEGER default 0, setOffline INTEGER default 1, folder_sync_type INTEGER default 0);");

            //! create views
            try {
                db.execSQL(QCL_OfflineFileInfoDatabase.CREATE_VIEW_OFFLINE_FILEINFO_TABLE_TEAMFOLDER_SQL);
                db.execSQL(QCL_OfflineFileInfoDatabase.CREATE_VIEW_OFFLINE_FILEINFO_TABLE_PATHPREFIX_SQL);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Re-running the same IF NOT EXISTS statements on every open makes the table and views
        // exist even when the database file already existed without them, a case in which onCreate
        // would not run.
        synchronized (mDatabaseLock) {
            db.execSQL("CREATE TABLE if not exists OfflineFileInfoTable (_id INTEGER primary key autoincrement, server_unique_id text not null, server_name text, file_name text not null, extension text not null, file_size text, from_path text, to_path text, display_path text, parent_dir text, old_path text, task_status text, task_action text, task_todo text, content_type text, link_id text, duration text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, network_policy text, overwrite_policy text, conflict_policy text, image_url text, file_id text, type text, local_file_last_modify_time DATETIME, nas_uid text, NasUserUid text, device_wiped text, time_used DATETIME, mark_deleted INTEGER default 0, setOffline INTEGER default 1, folder_sync_type INTEGER default 0);");

            //! create views
            try {
                db.execSQL(QCL_OfflineFileInfoDatabase.CREATE_VIEW_OFFLINE_FILEINFO_TABLE_TEAMFOLDER_SQL);
                db.execSQL(QCL_OfflineFileInfoDatabase.CREATE_VIEW_OFFLINE_FILEINFO_TABLE_PATHPREFIX_SQL);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sets mark_deleted = 1 on the matching record instead of removing it.
     *
     * @return number of updated rows, 0 on failure
     */
    public int markAsDeleted(String serverUniqueId, String user_uid, String account_id, String from_path, String file_name) {
        int row = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                ContentValues values = new ContentValues();
                // No reader in this class filters on mark_deleted, so a marked row still shows up
                // in counts, lists and existence checks until it is actually deleted.
                values.put("mark_deleted", 1);
                // All five keys must match exactly, and only mark_deleted changes, which carries
                // no unique constraint, so REPLACE acts as a plain update here.
                row = db.updateWithOnConflict("OfflineFileInfoTable", values, String.format("%s =? and %s =? and %s =? and %s =? and %s =?",
                        "server_unique_id", "nas_uid", "NasUserUid",
                        "from_path", "file_name"),
                        new String[] { serverUniqueId, user_uid, account_id, from_path, file_name }, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // row keeps the number of rows updated, or 0 if the update threw; the next call
                // reopens the database after this close.
                this.close();
            }
        }
        return row;
    }

    public int delete(String serverUniqueId, String user_uid, String account_id, String from_path, String file_name) {
        int row = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        synchronized (mDatabaseLock) {
            try {
                // Removes only rows matching all five keys exactly; text comparison with = is
                // case-sensitive under SQLite's default collation, so a file_name differing only
                // in case stays.
                row = db.delete("OfflineFileInfoTable", String.format("%s =? and %s =? and %s =? and %s =? and %s =?",
                        "server_unique_id", "nas_uid", "NasUserUid",
                        "from_path", "file_name"),
                        new String[] { serverUniqueId, user_uid, account_id, from_path, file_name });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
        return row;
    }

    public int deleteByLocalPath(boolean isDir, String uid_account_prefix, String account_user_id_prefix, String local_path, String file_name) {
        int row = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        synchronized (mDatabaseLock) {
            try {
                // Directory mode matches to_path by prefix and ignores file_name, so the
                // directory's rows and everything beneath go; no separator is appended, so
                // local_path /sdcard/Q/A also matches /sdcard/Q/AB/x. LIKE also treats % and _ in
                // local_path as wildcards and ignores ASCII case.
                if (isDir) {
                    row = db.delete("OfflineFileInfoTable", "nas_uid=? and NasUserUid=? and to_path like ?", new String[] {uid_account_prefix, account_user_id_prefix, local_path + "%"});
                } else {
                    // File mode needs both the exact local folder and the exact file name.
                    row = db.delete("OfflineFileInfoTable", "nas_uid=? and NasUserUid=? and to_path=? and file_name=?", new String[] {uid_account_prefix, account_user_id_prefix, local_path, file_name});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
        return row;
    }

    /**
     * If both uid and account id are empty, nothing is deleted<br>
     * If only uid is given, all records of that uid are deleted<br>
     * If only account id is given, all records of that account are deleted<br>
     *
     * @param user_uid
     *            NAS user uid
     * @param account_id
     *            user id of the login account that belongs to the NAS user
     */
    public void delete(String user_uid, String account_id) {
        // Only the both-null case returns early. A single null argument acts as an empty string.
        // Two empty strings delete nothing.
        if(user_uid == null && account_id== null){
            return;
        }
        if(user_uid == null){
            user_uid = "";
        }
        if(account_id == null){
            account_id = "";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                // For example, (null, "acc1") becomes ("", "acc1") and the third branch deletes
                // every row of that account across all uids.
                if (!user_uid.equals("") && !account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "nas_uid=? and NasUserUid=?", new String[] { user_uid, account_id });
                } else if(!user_uid.equals("") && account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "nas_uid=?", new String[] { user_uid });
                } else if(user_uid.equals("") && !account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "NasUserUid=?", new String[] { account_id });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    this.close();
            }
        }
    }
    /**
     * Same null and empty handling as delete(user_uid, account_id), narrowed to one sync kind; for
     * example FOLDER_SYNC binds "1", so only folder-sync rows of that key go. A null
     * folderSyncType throws inside the try and is only printed.
     */
    public void deleteByFolderSyncType(String user_uid, String account_id, SyncType folderSyncType){
        if(user_uid == null && account_id== null){
            return;
        }
        if(user_uid == null){
            user_uid = "";
        }
        if(account_id == null){
            account_id = "";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                if (!user_uid.equals("") && !account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "nas_uid=? and NasUserUid=? and folder_sync_type=?",
                            new String[] { user_uid, account_id, String.valueOf(folderSyncType.ordinal()) });
                } else if(!user_uid.equals("") && account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "nas_uid=? and folder_sync_type=?",
                            new String[] { user_uid, String.valueOf(folderSyncType.ordinal()) });
                } else if(user_uid.equals("") && !account_id.equals("")){
                    db.delete("OfflineFileInfoTable", "NasUserUid=? and folder_sync_type=?",
                            new String[] { account_id, String.valueOf(folderSyncType.ordinal()) });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
    }

    /**
     * Deletes every row regardless of server, keys or sync type.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.delete("OfflineFileInfoTable", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
    }

    /**
     * REPLACE only matters when newRecord carries an _id that already exists, in which case the
     * old row is dropped for the new one; without _id a new row is appended. A record missing
     * server_unique_id, file_name or extension violates NOT NULL, and that error is only printed.
     */
    public void insert(ContentValues newRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                db.insertWithOnConflict("OfflineFileInfoTable", null, newRecord, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
    }

    public void update(ContentValues values, String user_uid, String account_id, boolean completeTimeUpdate) {
        // The guard passes when at least one key is non-null, yet the where clause binds both keys
        // and changes every row of that uid and account pair, not a single file.
        if (user_uid != null || account_id != null) {
            if (completeTimeUpdate) {
                // This writes into the caller's ContentValues, so the same object carries
                // complete_time after the call.
                values.put("complete_time", QCL_HelperUtil.getUTCDateTimeNow());
            }
            // With completeTimeUpdate false and empty values nothing is written and the database
            // is never opened.
            if (!values.keySet().isEmpty()) {
                SQLiteDatabase db = this.getWritableDatabase();
                synchronized (mDatabaseLock) {
                    try {
                        db.updateWithOnConflict("OfflineFileInfoTable", values, "nas_uid=? and NasUserUid=?", new String[] { user_uid, account_id }, SQLiteDatabase.CONFLICT_REPLACE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        this.close();
                    }
                }
            }
        }
    }

    public int update(ContentValues values, String nasAccountUidKey, String nasAccountIdKey, String from_path, String file_name, boolean completeTimeUpdate) {
        if (completeTimeUpdate) {
            values.put("complete_time", QCL_HelperUtil.getUTCDateTimeNow());
        }

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                // Targets one file by uid, account, name and remote folder and returns the number
                // of rows changed; the finally close still runs before this value reaches the
                // caller, and 0 comes back when the update threw.
                return db.updateWithOnConflict("OfflineFileInfoTable", values, "nas_uid=? and NasUserUid=? and file_name=? and from_path=?", new String[] { nasAccountUidKey, nasAccountIdKey, file_name, from_path }, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
        return 0;
    }

    // Counts all records when both keys are null, otherwise the records of the given uid and user id; -1 on failure
    public int getCount(String nasAccountUidKey, String nasAccountIdKey) {
        // -1 remains only when no cursor was produced or the query threw; an empty match yields 0.
        int count = -1;

        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (db != null) {
                // query all / query by uid and user id
                if (nasAccountUidKey != null && nasAccountIdKey != null) {
                    cursor = db.query("OfflineFileInfoTable", null, "nas_uid=? and NasUserUid=?", new String[] { nasAccountUidKey, nasAccountIdKey }, null, null, null);
                } else if (nasAccountUidKey != null) {
                    // When only one key is given, it is the only filter.
                    cursor = db.query("OfflineFileInfoTable", null, "nas_uid=?", new String[] { nasAccountUidKey }, null, null, null);
                } else if (nasAccountIdKey != null) {
                    cursor = db.query("OfflineFileInfoTable", null, "NasUserUid=?", new String[] { nasAccountIdKey }, null, null, null);
                } else {
                    // The sort order has no effect on the count.
                    cursor = db.query("OfflineFileInfoTable", null, null, null, null, null, "file_name ASC");
                }
            }
            if (cursor != null)
                count = cursor.getCount();
        } catch (Exception e) {
            DebugLog.log(e);
            return -1;
        } finally {
            if (cursor != null)
                cursor.close();

            this.close();
        }
        return count;
    }

    // query
    public int getOfflineCount(String uid, String userId) {
        int count = -1;
        Cursor cursor = null;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // This branch needs only one key, but both are bound; String.valueOf turns a null key
            // into the text "null", which must then match the column literally.
            if (uid != null || userId != null) {
                String queryFormat = "select count(%s) as %s from %s where %s = %d and %s = ? and %s = ?";
                // The OFFLINE_BROWSE ordinal is formatted into the SQL as a number, giving
                // folder_sync_type = 2, while the keys stay bound parameters.
                String queryString = String.format(queryFormat, "_id", "_id", "OfflineFileInfoTable",
                        "folder_sync_type", SyncType.OFFLINE_BROWSE.ordinal(),
                        "nas_uid",
                        "NasUserUid");
                cursor = db.rawQuery(queryString, new String[] { String.valueOf(uid), String.valueOf(userId) });
            }
            else {
                String queryFormat = "select count(%s) as %s from %s where %s = %d";
                String queryString = String.format(queryFormat, "_id", "_id", "OfflineFileInfoTable",
                        "folder_sync_type", SyncType.OFFLINE_BROWSE.ordinal());

                cursor = db.rawQuery(queryString, null);
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // count(_id) always returns exactly one row, so moveToFirst succeeds whenever
                    // the query ran; the alias _id names the count, not a row id.
                    count = cursor
                            .getInt(cursor.getColumnIndexOrThrow("_id"));
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            return -1;
        } finally {
            if (cursor != null)
                cursor.close();
            this.close();
        }
        return count;
    }

    public HashSet<String> getOfflinePathPrefix() {
        Cursor cursor = null;
        HashSet<String> allPrefix = new HashSet<>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Collects the PathPrefix column of view_offlineFileInfoTable_PathPrefix; duplicates
            // collapse in the set, an error leaves whatever was gathered so far, and the helper is
            // not closed here.
            String queryString = String.format("Select * from %s", "view_offlineFileInfoTable_PathPrefix");
            cursor = db.rawQuery(queryString, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    allPrefix.add(cursor.getString(cursor.getColumnIndexOrThrow("PathPrefix")));
                }
                while(cursor.moveToNext());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return allPrefix;
    }

    /** Returns the first folder of the path<br>
     * ex: /home/.Qsync/home/ => /home/.Qsync/<br>
     * ex: /Public/Music/ => /Public/<br>
     * ex: /Public/Music/MyMusic.album => /Public/<br>
     * @param localAbsolutePath
     * @return the root folder, or an empty string if none matches
     */
    public static String getRootFolder(String localAbsolutePath) {
        if( localAbsolutePath == null || localAbsolutePath.isEmpty() )
            return "";

        Pattern p = Pattern.compile("(^\\/home\\/.Qsync\\/|^\\/([^\\/])+\\/|^qtf:\\/\\/([^\\/]+)\\/)");
        Matcher m = p.matcher(localAbsolutePath);
        if (m.find()) {
            return m.group(0);
        }

        return "";
    }

    public Cursor queryAll() {
        // Passes a new QCL_OfflineFileInfoDatabase to the base class's query; query,
        // queryFileExistIgnoreEnable and deleteByServerUniqueId use the same pattern.
        return basequeryAll(new QCL_OfflineFileInfoDatabase());
    }
    public Cursor queryOfflineList(String serverUniqueID, String user_uid, String account_id) {
        // Offline-browse rows with no grouping.
        return this.queryOfflineList(serverUniqueID, user_uid, account_id, null);
    }
    public Cursor queryOfflineList(String serverUniqueID, String user_uid, String account_id, String groupby) {
        return queryList(serverUniqueID, user_uid, account_id, groupby, SyncType.OFFLINE_BROWSE);
    }
    private Cursor queryList(String serverUniqueID, String user_uid, String account_id, String groupby, SyncType st) {
        // With both keys null, serverUniqueID is ignored and every row of the sync type is
        // returned; otherwise all four values must match. groupby becomes the GROUP BY clause.
        // Exceptions propagate and the helper stays open, so the caller handles errors and closes
        // the cursor.
        SQLiteDatabase db = this.getReadableDatabase();
        if (user_uid == null && account_id == null) {
            return db.query("OfflineFileInfoTable", null,
                    "folder_sync_type=?",
                    new String[] { String.valueOf(st.ordinal())}, groupby,
                    null, "file_name ASC");
        } else {
            return db.query("OfflineFileInfoTable", null,
                    String.format("%s=? and %s=? and %s=? and %s=?",
                            "server_unique_id",
                            "nas_uid",
                            "NasUserUid",
                            "folder_sync_type"),
                    new String[] { serverUniqueID, user_uid, account_id, String.valueOf(st.ordinal())}, groupby,
                    null, "file_name ASC");
        }
    }

    // Counts the unfinished items (folders excluded) directly under a folder
    public long queryFolderIncompleteCounts(String from_path, String taskCompleteCodeListStr, String serverUniqueId, String uid, String account_id) {
        long incompleteCount = 0;
        // taskCompleteCodeListStr is pasted into NOT IN (...) unquoted, so it must already be SQL
        // list text such as 4,5. Exact from_path equality limits the count to direct children, and
        // folder rows are skipped through content_type. A row with NULL task_status is not
        // counted, because NOT IN on NULL is not true.
        String qry = String.format("select count(%s) as %s from %s where %s = ? and %s Not in (%s) and %s != '%s' and %s=? and %s=? and %s=? ",
                "_id",
                "incompleteCount",
                "OfflineFileInfoTable",
                "from_path",
                "task_status",
                taskCompleteCodeListStr,
                "content_type",
                "Folder",
                "server_unique_id",
                "nas_uid",
                "NasUserUid");

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(qry, new String[] { String.valueOf(from_path), serverUniqueId, uid, account_id });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    incompleteCount = cursor
                            .getLong(cursor.getColumnIndexOrThrow("incompleteCount"));
                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
            // A failure returns 0, which looks the same as a folder with nothing pending; the
            // helper is not closed here.
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return incompleteCount;
    }

    // Query List
    public Cursor query(String uid, String userId, String from_path, String file_name){
        // Delegates the lookup by uid, user id, folder and file name to the base class.
        return basequery(new QCL_OfflineFileInfoDatabase(), uid, userId, from_path, file_name);
    }

    public synchronized Cursor queryOfflineFileInfoTeamFolder(String server_unique_id, String uid, String userId) {
        // synchronized locks this instance, a different monitor from mDatabaseLock, so this does
        // not wait for writers inside their lock blocks. Null means the query threw; otherwise the
        // caller owns and closes the cursor, which needs the helper left open.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (uid == null && userId == null) {
                return db.query("view_offlineFileInfoTableTeamFolder", null, null, null, null, null, null);
            } else {
                return db.query("view_offlineFileInfoTableTeamFolder", null,
                        String.format("%s=? and %s=? and %s=?",
                                "server_unique_id",
                                "nas_uid",
                                "NasUserUid"),
                        new String[] { server_unique_id, uid, userId}, null,
                        null, null);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return null;
    }

    // Query items by a special folder, we sort them by file name ASC.
    public synchronized Cursor queryByFolder(String serverUniqueId, String user_uid, String account_id, String folder_path) {
        // Returns rows stored in folder_path or whose parent_dir equals it, sorted by name. With
        // both keys null every row in the table comes back, and folder_path is ignored as well.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (user_uid == null && account_id == null) {
                // query all
                return db.query("OfflineFileInfoTable", null, null, null, null, null, "file_name ASC");
            } else {
                return db.query("OfflineFileInfoTable", null,
                        String.format("%s=? and %s=? and %s=? and (%s=? or %s=?)",
                                "server_unique_id",
                                "nas_uid",
                                "NasUserUid",
                                "from_path",
                                "parent_dir"),
                        new String[] { serverUniqueId, user_uid, account_id, folder_path, folder_path}, null,
                        null, "file_name ASC");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return null;
    }

    // Query items underneath a special folder, this list may include grand children
    public synchronized Cursor queryByStartWithFolder(String serverUniqueId, String user_uid, String account_id, String folder_path){
        // The prefix match on from_path reaches every depth. No separator is appended, so /A also
        // catches /AB/, and LIKE treats % and _ in folder_path as wildcards and ignores ASCII
        // case.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (user_uid == null && account_id == null) {
                // query all
                return db.query("OfflineFileInfoTable", null, null, null, null, null, "file_name ASC");
            } else {
                return db.query("OfflineFileInfoTable", null,
                        String.format("%s=? and %s=? and %s=? and %s like ?",
                                "server_unique_id",
                                "nas_uid",
                                "NasUserUid",
                                "from_path"),
                        new String[] { serverUniqueId, user_uid, account_id, folder_path + "%"}, null,
                        null, "file_name ASC");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return null;
    }

    // Items directly in a folder plus its direct sub folders
    @Deprecated
    public synchronized Cursor queryByNasFolder(String uid, String userId, String from_path) {
        Cursor cursor = null;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (uid == null && userId == null) {
                // query by from_path only
                String selectQuery = "select * from OfflineFileInfoTable where (from_path = ?" +
                        " or (content_type = 'Folder' and from_path like ? and from_path not like ?)" +
                        ")";

                // For from_path /Public/, the pattern /Public/%/ takes folder rows one level down
                // such as /Public/Music/, while the excluded /Public/%/%/ drops deeper ones such
                // as /Public/Music/Rock/. Plain items need from_path to equal /Public/ exactly.
                cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(from_path), from_path + "%/", from_path + "%/%/" });
            } else {
                // query by uid & userId
                String selectQuery = "select * from OfflineFileInfoTable where nas_uid = ?"
                    + " and NasUserUid = ?"
                    + " and (from_path = ?"
                    + " or (content_type = 'Folder' and from_path like ? and from_path not like ?)"
                    + ")";

                // Reached when at least one key is non-null; a null key becomes the text "null"
                // through String.valueOf. On an exception the cursor stays null and the helper is
                // left open.
                cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(uid), String.valueOf(userId), String.valueOf(from_path), from_path + "%/", from_path + "%/%/" });
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return cursor;
    }

    public boolean queryFileExistIgnoreEnable(String nasIdentifyKey, String nasAccountUidKey, String nasAccountIdKey, String from_path, String file_name)
    {
        // Hands the same five keys to the base class's existence check.
        return (basequeryFileExist(new QCL_OfflineFileInfoDatabase(), nasIdentifyKey, nasAccountUidKey, nasAccountIdKey, from_path, file_name));
    }

    public boolean queryFileExist(String nasIdentifyKey, String nasAccountUidKey, String nasAccountIdKey, String from_path, String file_name) {
        // Only rows with setOffline 1 count as existing; the bound text "1" compares equal to the
        // integer column because SQLite applies the column's INTEGER affinity to the bound value.
        String onOff = "1";
        int count = -1;

        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // With both keys null no filter applies, so the result is true whenever the table
            // holds any row.
            if (nasAccountUidKey == null && nasAccountIdKey == null) {
                cursor = db.query("OfflineFileInfoTable", null, null, null, null, null, "file_name ASC");
            } else {
                cursor = db.query("OfflineFileInfoTable", null,
                        String.format("%s=? and %s=? and %s=? and %s=? and %s=? and %s=?",
                                "server_unique_id",
                                "nas_uid",
                                "NasUserUid",
                                "file_name",
                                "from_path",
                                "setOffline"),
                        new String[] { nasIdentifyKey, nasAccountUidKey, nasAccountIdKey, file_name, from_path, onOff }, null,
                        null, "file_name ASC");
            }

            if (cursor != null)
                count = cursor.getCount();
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        } finally {
            if (cursor != null)
                cursor.close();

            this.close();
        }

        // Both -1, from a missing cursor, and 0 give false.
        return count > 0;
    }

    // DELETE
    public boolean deleteByServerUniqueId(String serverUniqueId) {
        boolean isDatabaseRecordDeleted = false;

        synchronized (mDatabaseLock) {
            // Holds mDatabaseLock across the base class call; the result is whatever that call
            // reports.
            isDatabaseRecordDeleted = baseDeleteByServerUnqiueId(new QCL_OfflineFileInfoDatabase(), serverUniqueId);
        }

        return isDatabaseRecordDeleted;
    }

    public void deleteAllFolderSync() {
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                // Clears folder-sync rows, folder_sync_type 1, for every server and account, and
                // leaves offline-browse and not-synced rows in place.
                db.delete("OfflineFileInfoTable",
                        "folder_sync_type=?",
                        new String[] { String.valueOf(QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal()) });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }
    }

    // UPDATE
    // Directory

    /**
     * Renames a directory: updates from_path, to_path and parent_dir of every record whose to_path contains to_path_old.
     * Records whose from_path already starts with from_path only get their parent_dir recomputed.
     *
     * @param serverUniqueId
     * @param from_path : new full remote directory path
     * @param from_path_old : old remote directory part
     * @param from_path_new : new remote directory part
     * @param to_path_old : old local directory part
     * @param to_path_new : new local directory part
     * @param folderSyncType
     * @return result of the last update, 0 on failure
     */
    public int renameDirectory(String serverUniqueId, String from_path, String from_path_old, String from_path_new, String to_path_old, String to_path_new, QCL_OfflineFileInfoDatabaseManager.SyncType folderSyncType) {
        int row = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            Cursor cursor = null;
            try {
                // Candidate rows contain to_path_old anywhere inside to_path, not only as a
                // prefix, within one server and sync type; LIKE also ignores ASCII case and treats
                // % and _ as wildcards.
                cursor = db.query("OfflineFileInfoTable", null,
                        String.format("%s=? and %s=? and %s like ?",
                                "server_unique_id",
                                "folder_sync_type",
                                "to_path"),
                        new String[] { serverUniqueId, String.valueOf(folderSyncType.ordinal()), "%" + to_path_old + "%"}, null,
                        null, "file_name ASC");

                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex("_id");
                    int fromPathIdx = cursor.getColumnIndex("from_path");
                    int toPathIdx = cursor.getColumnIndex("to_path");
                    int parentDirIdx = cursor.getColumnIndex("parent_dir");
                    // If any of the four columns is missing, the loop is skipped and row stays 0.
                    if (idx != -1 && fromPathIdx != -1 && toPathIdx != -1 && parentDirIdx != -1) {
                        do {
                            int id = cursor.getInt(idx);
                            String fPath = cursor.getString(fromPathIdx);
                            String tPath = cursor.getString(toPathIdx);
                            String pDir = cursor.getString(parentDirIdx);
                            // String.replace rewrites every occurrence, so /A/x/A/ with /A/
                            // changed to /B/ becomes /B/x/B/.
                            String changedPath = fPath.replace(from_path_old, from_path_new);

                            tPath = tPath.replace(to_path_old, to_path_new);
                            if (pDir != null && !pDir.isEmpty()) {
                                pDir = pDir.replace(from_path_old, from_path_new);
                            }

                            // Records already under the new path only need their parent_dir recomputed
                            boolean need_update = true;
                            // Example renaming /A/ to /B/ with from_path /B/: a row at /A/sub/
                            // gets from_path /B/sub/, a rewritten to_path and parent_dir /B/. A
                            // row already at /B/sub/x/ keeps its paths, and its parent_dir becomes
                            // /B/sub/, the folder above its trailing-slash path.
                            if(fPath.startsWith(from_path)){
                                need_update = false;
                                pDir = FilenameUtils.getFullPath(FilenameUtils.getFullPathNoEndSeparator(fPath));
                            }

                            ContentValues values = new ContentValues();
                            if(need_update) {
                                values.put("from_path", changedPath);
                                values.put("to_path", tPath);
                            }
                            values.put("parent_dir", pDir);

                            // Rows are updated one by one by _id without a transaction, so rows
                            // done before an exception stay changed while row is reset to 0;
                            // otherwise row holds only the last update's count, 1 or 0.
                            row = db.updateWithOnConflict("OfflineFileInfoTable", values,
                                    String.format("%s=? and %s=? and %s=?",
                                            "server_unique_id",
                                            "folder_sync_type",
                                            "_id"),
                                    new String[] { serverUniqueId, String.valueOf(folderSyncType.ordinal()), String.valueOf(id) }, SQLiteDatabase.CONFLICT_REPLACE);

                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                row = 0;
            } finally {
                if (cursor != null)
                    cursor.close();
                this.close();
            }
        }

        return row;
    }

    public long itemFailCount(String serverUniqueId, String from_path, String action, int exitCode){
        // exitCode is bound as text, for example 3 as "3", and compared with the task_status text
        // column. The database is neither locked nor closed here, and exceptions propagate to the
        // caller.
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), "OfflineFileInfoTable", String.format("%s = ? and %s = ? and %s = ? and %s = ?",
                "from_path",
                "task_todo",
                "task_status",
                "server_unique_id"),
                new String[] { String.valueOf(from_path), String.valueOf(action), String.valueOf(exitCode), String.valueOf(serverUniqueId) });
    }

    public int renameFile(String serverUniqueId, String from_path, String to_path_old, String to_path_new, String file_name_old, String file_name_new, QCL_OfflineFileInfoDatabaseManager.SyncType folderSyncType) {
        int row = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                ContentValues values = new ContentValues();
                values.put("file_name", file_name_new);
                values.put("from_path", from_path);
                values.put("to_path", to_path_new);
                // The record is found by its old local folder and old name within one server and
                // sync type, and name, remote folder and local path change together. Every
                // matching row is changed, so duplicates of the old name are all renamed; the
                // result is the row count, or 0 on failure.
                row = db.updateWithOnConflict("OfflineFileInfoTable", values, String.format("%s=? and %s=? and %s=? and %s=?",
                        "server_unique_id",
                        "folder_sync_type",
                        "to_path",
                        "file_name"),
                        new String[] { serverUniqueId, String.valueOf(folderSyncType.ordinal()), to_path_old, file_name_old }, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }
        }

        return row;
    }

    // Keeps only the most recently modified record of the given item and deletes its duplicates
    public void reOrganizeTable(String from_path, String file_name, String serverUniqueId, String uid, String account_id){
        // The same five conditions appear in both the outer delete and the subquery, so the ten
        // bind values below repeat the five keys twice in this order.
        String identifyConditions = String.format("%s = ? and %s = ? and %s = ? and %s = ? and %s = ? ",
                "from_path",
                "file_name",
                "server_unique_id",
                "nas_uid",
                "NasUserUid");
        // The subquery keeps the row with the greatest non-empty modify_time, compared as stored
        // text; for example, with times T1 < T2 and one empty copy, the T2 row survives and the
        // other two go. If no matching row has a time, the subquery yields NULL, _id != NULL is
        // never true, and nothing is deleted.
        String queryString = String.format("Delete from %s where %s and _id != (select _id from %s where %s and %s != '' order by %s DESC limit 1)",
                "OfflineFileInfoTable",
                identifyConditions,
                "OfflineFileInfoTable",
                identifyConditions,
                "modify_time",
                "modify_time");

        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (mDatabaseLock) {
            try {
                // Errors are logged here, and unlike the other writers this method
                // does not close the helper afterwards.
                db.execSQL(queryString, new Object[] { from_path, file_name, serverUniqueId, uid, account_id,
                        from_path, file_name, serverUniqueId, uid, account_id });
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }
}
