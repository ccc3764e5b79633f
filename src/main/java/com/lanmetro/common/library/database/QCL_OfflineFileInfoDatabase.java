/*
 * Defines the layout of the offline file info table (column-name constants, the current CREATE
 * TABLE statement and two views over it) and migrates older on-device copies of that table to the
 * current layout. beforeUpgradeVersion is the entry point. It walks the version steps in order by
 * switch fall-through and runs each step in its own transaction. Databases below version 4 are
 * rebuilt in two moves: beforeUpgradeVersionPrev copies every row into the caller's list and drops
 * the table, then afterUpgradeVersionPrev recreates the table and reinserts the rows. Each later
 * step either rebuilds the table through a renamed temporary copy or adds one of the two views.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callers and the SQL in this class share the column-name constants. Several statements below also
 * spell OfflineFileInfoTable, offline_temp_table, old_path, display_path, from_path and parent_dir
 * literally, so renaming one of those constants alone leaves that SQL using the old name. Changing
 * a constant's value does not rename a column in databases that already exist.
 */
public class QCL_OfflineFileInfoDatabase extends QCL_QsyncBaseDatabase.QCL_QsyncBaseDatabaseColumn implements QCL_IDatabaseInterface {
    /**
     * Path prefix used by the PathPrefix view. A folder-sync row whose from_path starts with it
     * gets exactly this string as its prefix, because substr keeps length('/home/.Qsync/') = 13
     * characters.
     */
    private static final String HOMEQSYNC = "/home/.Qsync/";

    /**
     * Table name used by the query, insert, drop and CREATE statements built from constants. The
     * rebuild steps repeat it as a literal inside their SQL.
     */
    public static final String TABLENAME_OFFLINE_FILE_INFO_TABLE = "OfflineFileInfoTable";

    /**
     * Name of the view that yields one row per distinct teamFolder value. Both
     * upgradeDatabaseToVersion6 and afterUpgradeVersionPrev create it.
     */
    public static final String VIEW_OFFLINEFILEINFOTABLE_TEAMFOLDER = "view_offlineFileInfoTableTeamFolder";

    /**
     * Name of the view built by CREATE_VIEW_OFFLINE_FILEINFO_TABLE_PATHPREFIX_SQL, which
     * upgradeDatabaseToVersion8 executes.
     */
    public static final String VIEW_OFFLINEFILEINFOTABLE_PATHPREFIX = "view_offlineFileInfoTable_PathPrefix";

    /**
     * Integer primary key with AUTOINCREMENT. The rename-and-copy rebuilds copy it explicitly so
     * rows keep their ids. afterUpgradeVersionPrev leaves it out, so SQLite assigns new ones.
     */
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_UNIQUEID = "server_unique_id";
    public static final String COLUMNNAME_NASUID = "nas_uid";
    /**
     * The SQL column this constant names is NasUserUid. Every statement here goes through the
     * constant, so the stored column name is the string value, not the constant's spelling.
     */
    public static final String COLUMNNAME_NAS_USER_ID = "NasUserUid";
    public static final String COLUMNNAME_SERVER_NAME = "server_name";
    public static final String COLUMNNAME_FILE_NAME = "file_name";
    public static final String COLUMNNAME_EXTENSION = "extension";
    public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";
    public static final String COLUMNNAME_FROM_PATH = "from_path";
    public static final String COLUMNNAME_TO_PATH = "to_path";
    public static final String COLUMNNAME_DISPLAY_PATH = "display_path";
    public static final String COLUMNNAME_PARENT_DIR = "parent_dir";
    public static final String COLUMNNAME_OLD_PATH = "old_path";
    public static final String COLUMNNAME_TASK_STATUS = "task_status";
    public static final String COLUMNNAME_TASK_ACTION = "task_action";
    public static final String COLUMNNAME_TASK_TODO = "task_todo";
    public static final String COLUMNNAME_CONTENT_TYPE = "content_type";
    public static final String COLUMNNAME_LINK_ID = "link_id";
    public static final String COLUMNNAME_DURATION = "duration";
    public static final String COLUMNNAME_INSERT_TIME = "insert_time";
    public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
    public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";
    public static final String COLUMNNAME_NETWORK_POLICY = "network_policy";
    public static final String COLUMNNAME_OVERWRITE_POLICY = "overwrite_policy";
    public static final String COLUMNNAME_CONFLICT_POLICY = "conflict_policy";
    public static final String COLUMNNAME_IMAGE_URL = "image_url";
    public static final String COLUMNNAME_FILE_ID = "file_id";
    public static final String COLUMNNAME_TYPE = "type";
    public static final String COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME = "local_file_last_modify_time";
    public static final String COLUMNNAME_DEVICE_WIPED = "device_wiped";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    /**
     * Defaults to 0 in every layout here. afterUpgradeVersionPrev also writes 0 when a snapshot
     * row has no value.
     */
    public static final String COLUMNNAME_MARK_DELETED = "mark_deleted";
    /**
     * Added by the version-7 rebuild with default 1. Neither that rebuild's copy nor
     * afterUpgradeVersionPrev writes it, so every row carried through either of them ends up with
     * 1.
     */
    public static final String COLUMNNAME_SET_OFFLINE = "setOffline";
    /**
     * Integer column read by the PathPrefix view, which keeps only rows where it equals 2. It
     * defaults to 0.
     */
    public static final String COLUMNNAME_FOLDER_SYNC = "folder_sync_type";

    //View
    public static final String COLUMNNAME_VIEW_TEAMFOLDER = "teamFolder";
    /**
     * Alias of the single column produced by the PathPrefix view. Like teamFolder above, it exists
     * only in a view and not in the table.
     */
    public static final String COLUMNNAME_VIEW_PATHPREFIX = "PathPrefix";

    /**
     * Runs every step from oldVersion up to newVersion. The switch enters at oldVersion and each
     * case falls into the next, and a step runs only when newVersion lies beyond that step's
     * source version. Steps that already finished stay committed after a later one fails, because
     * each has ended its own transaction. Example: oldVersion 5 and newVersion 8 create the
     * team-folder view, rebuild the table for version 7, then create the PathPrefix view. The
     * Context argument is not read.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        // a failed upgrade step stops the remaining steps
        switch (oldVersion) {
            // Versions 0 to 3 share one step: a full copy into memory, drop and recreate, rather
            // than a rename-and-copy rebuild.
            case 0:
            case 1:
            case 2:
            case 3:
                // When newVersion is 3 or less nothing runs here. The cases below fall through but
                // also do nothing, since each needs a larger newVersion.
                if (newVersion > 3) {
                    // The transaction makes the drop and the recreate one unit: either the table
                    // ends up holding the reinserted rows or the original table remains.
                    db.beginTransaction();
                    try {
                        // afterUpgradeVersionPrev runs only when the copy and drop succeeded. An
                        // exception that escapes either method reaches the catch below and rolls
                        // back the drop as well.
                        if (beforeUpgradeVersionPrev(db, arrayData, oldVersion, newVersion)) {
                            afterUpgradeVersionPrev(db, arrayData, oldVersion, newVersion);
                        }
                        // This is reached even when either method returned false, since both
                        // report most problems through their return value rather than by throwing.
                        // Such a step is committed as it stands and the switch continues.
                        db.setTransactionSuccessful();
                    } catch (Throwable ex) {
                        DebugLog.log("onUpgrade, " + ex.getMessage());
                        break;
                    } finally {
                        // endTransaction in finally runs on success, on failure and on the break.
                        // If setTransactionSuccessful was not reached, it rolls the step back.
                        db.endTransaction();
                    }
                }
            // Version 4 to 5: a rebuild that adds the parent_dir column.
            case 4:
                if (newVersion > 4) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion5(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable ex) {
                        DebugLog.log("onUpgrade, " + ex.getMessage());
                        break;
                    } finally {
                        db.endTransaction();
                    }
                }
            case 5: // 5 -> 6
                if (newVersion > 5) {
                    db.beginTransaction();
                    try {
                        // Only adds the team-folder view; the table itself is unchanged.
                        upgradeDatabaseToVersion6(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable ex) {
                        DebugLog.log("onUpgrade, " + ex.getMessage());
                        break;
                    } finally {
                        db.endTransaction();
                    }
                }
            // Version 6 to 7: a rebuild that adds the setOffline column.
            case 6:
                if (newVersion > 6) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion7(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable ex) {
                        DebugLog.log("onUpgrade, " + ex.getMessage());
                        break;
                    } finally {
                        db.endTransaction();
                    }
                }
            // Version 7 to 8: adds the PathPrefix view. Its catch has no break because no later
            // step follows, and default does nothing either way.
            case 7:
                if (newVersion > 7) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion8(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable ex) {
                        DebugLog.log("onUpgrade, " + ex.getMessage());
                    } finally {
                        db.endTransaction();
                    }
                }
            default:
                //do nothing
        }
        // Returns true whether or not a step failed; failures show only in the log.
        return true;
    }

    /**
     * Rename-and-copy rebuild whose result has display_path but neither parent_dir nor setOffline.
     */
    @Deprecated
    private void upgradeDatabaseToVersion4(SQLiteDatabase db) {
        String sql = "ALTER TABLE OfflineFileInfoTable RENAME TO offline_temp_table";
        db.execSQL(sql);

        sql = "CREATE TABLE OfflineFileInfoTable (" +
                COLUMNNAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID + " text NOT NULL, " +
                COLUMNNAME_SERVER_NAME + " text, " +
                COLUMNNAME_FILE_NAME + " text NOT NULL, " +
                COLUMNNAME_EXTENSION + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
                COLUMNNAME_FROM_PATH + " text, " +
                COLUMNNAME_TO_PATH + " text, " +
                COLUMNNAME_DISPLAY_PATH + " TEXT, " +
                COLUMNNAME_OLD_PATH + " text, " +
                COLUMNNAME_TASK_STATUS + " text, " +
                COLUMNNAME_TASK_ACTION + " text, " +
                COLUMNNAME_TASK_TODO + " text, " +
                COLUMNNAME_CONTENT_TYPE + " text, " +
                COLUMNNAME_LINK_ID + " text, " +
                COLUMNNAME_DURATION + " text, " +
                COLUMNNAME_INSERT_TIME + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
                COLUMNNAME_NETWORK_POLICY + " text, " +
                COLUMNNAME_OVERWRITE_POLICY + " text, " +
                COLUMNNAME_CONFLICT_POLICY + " text, " +
                COLUMNNAME_IMAGE_URL + " text, " +
                COLUMNNAME_FILE_ID + " text, " +
                COLUMNNAME_TYPE + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_NASUID + " text, " +
                COLUMNNAME_NAS_USER_ID + " text, " +
                COLUMNNAME_DEVICE_WIPED + " text, " +
                COLUMNNAME_TIMEUSED + " DATETIME, " +
                COLUMNNAME_MARK_DELETED + " INTEGER DEFAULT 0, " +
                COLUMNNAME_FOLDER_SYNC + " INTEGER DEFAULT 0)";
        db.execSQL(sql);

        // The two column lists pair up by position, so every listed column must exist in the
        // renamed table. display_path is in neither list, so it is NULL in every copied row.
        sql = "INSERT INTO OfflineFileInfoTable (" +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                "old_path, " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + ") SELECT " +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                "old_path, " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + " FROM offline_temp_table";
        db.execSQL(sql);

        // Dropping the copy frees the offline_temp_table name, which each rebuild step renames
        // into.
        sql = "DROP TABLE offline_temp_table";
        db.execSQL(sql);
    }

    /**
     * Version 4 to 5: rebuilds the table to add parent_dir between display_path and old_path. Rows
     * keep their ids and values, but parent_dir is not in the copy lists, so it is NULL in every
     * copied row. The step runs inside the transaction opened by beforeUpgradeVersion, so a
     * failing statement leaves the original table as it was.
     */
    private void upgradeDatabaseToVersion5(SQLiteDatabase db) {
        // The table is renamed out of the way so a table with the new column list can be created
        // under the original name. The old rows are then copied across and the renamed copy
        // dropped, so these four statements must run in this order.
        String sql = "ALTER TABLE OfflineFileInfoTable RENAME TO offline_temp_table";
        db.execSQL(sql);

        // NOT NULL on server_unique_id, file_name and extension makes the copy fail, and the step
        // roll back, if any old row holds NULL in one of them.
        sql = "CREATE TABLE OfflineFileInfoTable (" +
                COLUMNNAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID + " text NOT NULL, " +
                COLUMNNAME_SERVER_NAME + " text, " +
                COLUMNNAME_FILE_NAME + " text NOT NULL, " +
                COLUMNNAME_EXTENSION + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
                COLUMNNAME_FROM_PATH + " text, " +
                COLUMNNAME_TO_PATH + " text, " +
                COLUMNNAME_DISPLAY_PATH + " text, " +
                COLUMNNAME_PARENT_DIR + " text, " +
                COLUMNNAME_OLD_PATH + " text, " +
                COLUMNNAME_TASK_STATUS + " text, " +
                COLUMNNAME_TASK_ACTION + " text, " +
                COLUMNNAME_TASK_TODO + " text, " +
                COLUMNNAME_CONTENT_TYPE + " text, " +
                COLUMNNAME_LINK_ID + " text, " +
                COLUMNNAME_DURATION + " text, " +
                COLUMNNAME_INSERT_TIME + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
                COLUMNNAME_NETWORK_POLICY + " text, " +
                COLUMNNAME_OVERWRITE_POLICY + " text, " +
                COLUMNNAME_CONFLICT_POLICY + " text, " +
                COLUMNNAME_IMAGE_URL + " text, " +
                COLUMNNAME_FILE_ID + " text, " +
                COLUMNNAME_TYPE + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_NASUID + " text, " +
                COLUMNNAME_NAS_USER_ID + " text, " +
                COLUMNNAME_DEVICE_WIPED + " text, " +
                COLUMNNAME_TIMEUSED + " DATETIME, " +
                COLUMNNAME_MARK_DELETED + " INTEGER DEFAULT 0, " +
                COLUMNNAME_FOLDER_SYNC + " INTEGER DEFAULT 0)";
        db.execSQL(sql);

        // Both lists name the same columns in the same order, including display_path from the
        // renamed table; INSERT ... SELECT matches them by position, not by name.
        sql = "INSERT INTO OfflineFileInfoTable (" +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                "display_path, " +
                COLUMNNAME_OLD_PATH + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + ") SELECT " +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                COLUMNNAME_DISPLAY_PATH + ", " +
                COLUMNNAME_OLD_PATH + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + " FROM offline_temp_table";
        db.execSQL(sql);

        sql = "DROP TABLE offline_temp_table";
        db.execSQL(sql);
    }

    public static final String CREATE_VIEW_OFFLINE_FILEINFO_TABLE_TEAMFOLDER_SQL = String.format("CREATE VIEW if not exists %s AS " +
                    "SELECT * FROM\n" +
                    "(\n" +
                    "SELECT %s AS %s,%s,%s,%s FROM %s WHERE (from_path LIKE 'qtf://________________________________________/')\n" +
                    "UNION ALL\n" +
                    "SELECT %s AS %s,%s,%s,%s FROM %s WHERE (parent_dir LIKE 'qtf://________________________________________/')\n" +
                    ")\n" +
                    "GROUP BY %s",

            VIEW_OFFLINEFILEINFOTABLE_TEAMFOLDER, COLUMNNAME_FROM_PATH, COLUMNNAME_VIEW_TEAMFOLDER,
            COLUMNNAME_SERVER_UNIQUEID, COLUMNNAME_NASUID,
            COLUMNNAME_NAS_USER_ID, TABLENAME_OFFLINE_FILE_INFO_TABLE,

            COLUMNNAME_PARENT_DIR, COLUMNNAME_VIEW_TEAMFOLDER,
            COLUMNNAME_SERVER_UNIQUEID, COLUMNNAME_NASUID,
            COLUMNNAME_NAS_USER_ID, TABLENAME_OFFLINE_FILE_INFO_TABLE,

            COLUMNNAME_VIEW_TEAMFOLDER);

    /**
     * Version 5 to 6: adds the team-folder view only. On a database rebuilt by
     * afterUpgradeVersionPrev the view already exists, and 'if not exists' turns this into a
     * no-op.
     */
    private void upgradeDatabaseToVersion6(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW_OFFLINE_FILEINFO_TABLE_TEAMFOLDER_SQL);
    }

    /**
     * Version 6 to 7: the same rename, create, copy and drop sequence as for version 5. The copy
     * carries every earlier column, including parent_dir, by position. setOffline is not listed,
     * so each copied row takes its default of 1.
     */
    private void upgradeDatabaseToVersion7(SQLiteDatabase db) {
        String sql = "ALTER TABLE OfflineFileInfoTable RENAME TO offline_temp_table";
        db.execSQL(sql);

        // The only change from the version-5 layout is setOffline, placed before folder_sync_type.
        sql = "CREATE TABLE OfflineFileInfoTable (" +
                COLUMNNAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID + " text NOT NULL, " +
                COLUMNNAME_SERVER_NAME + " text, " +
                COLUMNNAME_FILE_NAME + " text NOT NULL, " +
                COLUMNNAME_EXTENSION + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
                COLUMNNAME_FROM_PATH + " text, " +
                COLUMNNAME_TO_PATH + " text, " +
                COLUMNNAME_DISPLAY_PATH + " text, " +
                COLUMNNAME_PARENT_DIR + " text, " +
                COLUMNNAME_OLD_PATH + " text, " +
                COLUMNNAME_TASK_STATUS + " text, " +
                COLUMNNAME_TASK_ACTION + " text, " +
                COLUMNNAME_TASK_TODO + " text, " +
                COLUMNNAME_CONTENT_TYPE + " text, " +
                COLUMNNAME_LINK_ID + " text, " +
                COLUMNNAME_DURATION + " text, " +
                COLUMNNAME_INSERT_TIME + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
                COLUMNNAME_NETWORK_POLICY + " text, " +
                COLUMNNAME_OVERWRITE_POLICY + " text, " +
                COLUMNNAME_CONFLICT_POLICY + " text, " +
                COLUMNNAME_IMAGE_URL + " text, " +
                COLUMNNAME_FILE_ID + " text, " +
                COLUMNNAME_TYPE + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " +
                COLUMNNAME_NASUID + " text, " +
                COLUMNNAME_NAS_USER_ID + " text, " +
                COLUMNNAME_DEVICE_WIPED + " text, " +
                COLUMNNAME_TIMEUSED + " DATETIME, " +
                COLUMNNAME_MARK_DELETED + " INTEGER DEFAULT 0, " +
                COLUMNNAME_SET_OFFLINE + " INTEGER DEFAULT (1), " +
                COLUMNNAME_FOLDER_SYNC + " INTEGER DEFAULT 0)";
        db.execSQL(sql);

        // The renamed table has no setOffline column, so both lists stop at the columns it does
        // have.
        sql = "INSERT INTO OfflineFileInfoTable (" +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                COLUMNNAME_DISPLAY_PATH + ", " +
                COLUMNNAME_PARENT_DIR + ", " +
                COLUMNNAME_OLD_PATH + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + ") SELECT " +
                COLUMNNAME_ID + ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +
                COLUMNNAME_DISPLAY_PATH + ", " +
                COLUMNNAME_PARENT_DIR + ", " +
                COLUMNNAME_OLD_PATH + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_ACTION + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_LINK_ID + ", " +
                COLUMNNAME_DURATION + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_NETWORK_POLICY + ", " +
                COLUMNNAME_OVERWRITE_POLICY + ", " +
                COLUMNNAME_CONFLICT_POLICY + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +
                COLUMNNAME_TIMEUSED + ", " +
                COLUMNNAME_MARK_DELETED + ", " +
                COLUMNNAME_FOLDER_SYNC + " FROM offline_temp_table";
        db.execSQL(sql);

        sql = "DROP TABLE offline_temp_table";
        db.execSQL(sql);
    }

    /**
     * Creates the PathPrefix view of the folder sync entries.
     */
    public static final String CREATE_VIEW_OFFLINE_FILEINFO_TABLE_PATHPREFIX_SQL =
            String.format("CREATE VIEW if not exists %s AS " +
                            "SELECT substr(%s, 1, length('%s')) AS %s " +
                            "FROM %s WHERE %s LIKE '%s' and %s = 2\n" +
                            "UNION SELECT substr(%s, 1, instr(substr(%s, 2), '/') + 1) AS %s" +
                            " FROM %s WHERE %s NOT LIKE '%s' and %s = 2",

                    VIEW_OFFLINEFILEINFOTABLE_PATHPREFIX,
                    QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH, HOMEQSYNC, COLUMNNAME_VIEW_PATHPREFIX,
                    TABLENAME_OFFLINE_FILE_INFO_TABLE, QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH, HOMEQSYNC + "%", COLUMNNAME_FOLDER_SYNC,

                    QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH, QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH, COLUMNNAME_VIEW_PATHPREFIX,
                    TABLENAME_OFFLINE_FILE_INFO_TABLE, QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH, HOMEQSYNC + "%", COLUMNNAME_FOLDER_SYNC);

    /**
     * Version 7 to 8: creates the PathPrefix view, which lists each distinct leading part of
     * from_path among rows with folder_sync_type 2. Paths under HOMEQSYNC yield HOMEQSYNC itself.
     * Any other path yields its first segment with both slashes: for /Public/docs/a.txt, instr
     * finds '/' at 7 in Public/docs/a.txt, 7 + 1 = 8, and substr keeps /Public/. A path with no
     * second slash gives instr 0 and keeps only /. The % in the LIKE pattern is passed as a format
     * argument, so String.format copies it instead of reading it as a specifier.
     */
    private void upgradeDatabaseToVersion8(SQLiteDatabase db){
        //create pathprefix view
        db.execSQL(CREATE_VIEW_OFFLINE_FILEINFO_TABLE_PATHPREFIX_SQL);
    }

    /**
     * Copies every row of the table into arrayData, most recent time_used first, then drops the
     * table; it returns true only when the drop was reached. It returns false without touching
     * anything for a null db or list. It also returns false when the query or drop throws, for
     * example when the table does not exist, and then the table stays in place. Rows are appended,
     * so entries already in arrayData stay ahead of them. display_path, parent_dir and task_todo
     * are not captured.
     */
    public boolean beforeUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        if (db == null || arrayData == null)
            return false;
        Cursor cursor = null;
        try {
            // A null projection selects all columns, which is why each index below is looked up
            // and checked. The time_used DESC order becomes the reinsert order, so the most
            // recently used row receives the lowest new _id.
            cursor = db.query(TABLENAME_OFFLINE_FILE_INFO_TABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            if (cursor != null) {
                // On an empty table moveToFirst is false, so the loop is skipped and arrayData is
                // left unchanged, but the table is still dropped.
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a column the old table lacks. An older layout
                    // with fewer columns is therefore read without error, and the missing keys are
                    // simply absent from each row map.
                    int idIndex = cursor.getColumnIndex(COLUMNNAME_ID);
                    int serverUniqueIdIndex = cursor.getColumnIndex(COLUMNNAME_SERVER_UNIQUEID);
                    int serverNameIndex = cursor.getColumnIndex(COLUMNNAME_SERVER_NAME);
                    int fileNameIndex = cursor.getColumnIndex(COLUMNNAME_FILE_NAME);
                    int extensionIndex = cursor.getColumnIndex(COLUMNNAME_EXTENSION);
                    int linkIdIndex = cursor.getColumnIndex(COLUMNNAME_LINK_ID);
                    int durationIndex = cursor.getColumnIndex(COLUMNNAME_DURATION);
                    int fileSizeIndex = cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE);
                    int fromPathIndex = cursor.getColumnIndex(COLUMNNAME_FROM_PATH);
                    int toPathIndex = cursor.getColumnIndex(COLUMNNAME_TO_PATH);
                    int oldPathIndex = cursor.getColumnIndex(COLUMNNAME_OLD_PATH);
                    int taskStatusIndex = cursor.getColumnIndex(COLUMNNAME_TASK_STATUS);
                    int taskActionIndex = cursor.getColumnIndex(COLUMNNAME_TASK_ACTION);
                    int contentTypeIndex = cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE);
                    int insertTimeIndex = cursor.getColumnIndex(COLUMNNAME_INSERT_TIME);
                    int modifyTimeIndex = cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME);
                    int completeTimeIndex = cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME);
                    int networkPolicyIndex = cursor.getColumnIndex(COLUMNNAME_NETWORK_POLICY);
                    int overwritePolicyIndex = cursor.getColumnIndex(COLUMNNAME_OVERWRITE_POLICY);
                    int conflictPolicyIndex = cursor.getColumnIndex(COLUMNNAME_CONFLICT_POLICY);
                    int imageUrlIndex = cursor.getColumnIndex(COLUMNNAME_IMAGE_URL);
                    int fileIdIndex = cursor.getColumnIndex(COLUMNNAME_FILE_ID);
                    int typeIndex = cursor.getColumnIndex(COLUMNNAME_TYPE);
                    int localFileLastModifyTimeIndex = cursor.getColumnIndex(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME);
                    int nasUidIndex = cursor.getColumnIndex(COLUMNNAME_NASUID);
                    int nasUserIdIndex = cursor.getColumnIndex(COLUMNNAME_NAS_USER_ID);
                    int deviceWipedIndex = cursor.getColumnIndex(COLUMNNAME_DEVICE_WIPED);
                    int timeUsedIndex = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    int markDeletedIndex = cursor.getColumnIndex(COLUMNNAME_MARK_DELETED);
                    int folderSyncIndex = cursor.getColumnIndex(COLUMNNAME_FOLDER_SYNC);
                    // A do-while works here because moveToFirst has already found at least one
                    // row. The loop stops once moveToNext moves past the last row.
                    do {
                        HashMap<String, Object> row = new HashMap<>();
                        if (idIndex != -1) {
                            row.put(COLUMNNAME_ID, cursor.getString(idIndex));
                        }
                        if (serverUniqueIdIndex != -1) {
                            row.put(COLUMNNAME_SERVER_UNIQUEID, cursor.getString(serverUniqueIdIndex));
                        }
                        if (serverNameIndex != -1) {
                            row.put(COLUMNNAME_SERVER_NAME, cursor.getString(serverNameIndex));
                        }
                        if (fileNameIndex != -1) {
                            row.put(COLUMNNAME_FILE_NAME, cursor.getString(fileNameIndex));
                        }
                        if (extensionIndex != -1) {
                            row.put(COLUMNNAME_EXTENSION, cursor.getString(extensionIndex));
                        }
                        if (linkIdIndex != -1) {
                            row.put(COLUMNNAME_LINK_ID, cursor.getString(linkIdIndex));
                        }
                        if (durationIndex != -1) {
                            row.put(COLUMNNAME_DURATION, cursor.getString(durationIndex));
                        }
                        if (fileSizeIndex != -1) {
                            row.put(COLUMNNAME_FILE_TOTAL_SIZE, cursor.getString(fileSizeIndex));
                        }
                        if (fromPathIndex != -1) {
                            row.put(COLUMNNAME_FROM_PATH, cursor.getString(fromPathIndex));
                        }
                        if (toPathIndex != -1) {
                            row.put(COLUMNNAME_TO_PATH, cursor.getString(toPathIndex));
                        }
                        if (oldPathIndex != -1) {
                            row.put(COLUMNNAME_OLD_PATH, cursor.getString(oldPathIndex));
                        }
                        if (taskStatusIndex != -1) {
                            row.put(COLUMNNAME_TASK_STATUS, cursor.getString(taskStatusIndex));
                        }
                        if (taskActionIndex != -1) {
                            row.put(COLUMNNAME_TASK_ACTION, cursor.getString(taskActionIndex));
                        }
                        if (contentTypeIndex != -1) {
                            row.put(COLUMNNAME_CONTENT_TYPE, cursor.getString(contentTypeIndex));
                        }
                        if (insertTimeIndex != -1) {
                            row.put(COLUMNNAME_INSERT_TIME, cursor.getString(insertTimeIndex));
                        }
                        if (modifyTimeIndex != -1) {
                            row.put(COLUMNNAME_MODIFY_TIME, cursor.getString(modifyTimeIndex));
                        }
                        if (completeTimeIndex != -1) {
                            row.put(COLUMNNAME_COMPLETE_TIME, cursor.getString(completeTimeIndex));
                        }
                        if (networkPolicyIndex != -1) {
                            row.put(COLUMNNAME_NETWORK_POLICY, cursor.getString(networkPolicyIndex));
                        }
                        if (overwritePolicyIndex != -1) {
                            row.put(COLUMNNAME_OVERWRITE_POLICY, cursor.getString(overwritePolicyIndex));
                        }
                        if (conflictPolicyIndex != -1) {
                            row.put(COLUMNNAME_CONFLICT_POLICY, cursor.getString(conflictPolicyIndex));
                        }
                        if (imageUrlIndex != -1) {
                            row.put(COLUMNNAME_IMAGE_URL, cursor.getString(imageUrlIndex));
                        }
                        if (fileIdIndex != -1) {
                            row.put(COLUMNNAME_FILE_ID, cursor.getString(fileIdIndex));
                        }
                        if (typeIndex != -1) {
                            row.put(COLUMNNAME_TYPE, cursor.getString(typeIndex));
                        }
                        if (localFileLastModifyTimeIndex != -1) {
                            row.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, cursor.getString(localFileLastModifyTimeIndex));
                        }
                        if (nasUidIndex != -1) {
                            row.put(COLUMNNAME_NASUID, cursor.getString(nasUidIndex));
                        }
                        if (nasUserIdIndex != -1) {
                            row.put(COLUMNNAME_NAS_USER_ID, cursor.getString(nasUserIdIndex));
                        }
                        if (deviceWipedIndex != -1) {
                            row.put(COLUMNNAME_DEVICE_WIPED, cursor.getString(deviceWipedIndex));
                        }
                        if (timeUsedIndex != -1) {
                            row.put(COLUMNNAME_TIMEUSED, cursor.getString(timeUsedIndex));
                        }
                        // mark_deleted and folder_sync_type are stored as Integer objects, which
                        // the casts in afterUpgradeVersionPrev expect. Every other value is a
                        // String or null.
                        if (markDeletedIndex != -1) {
                            row.put(COLUMNNAME_MARK_DELETED, Integer.valueOf(cursor.getInt(markDeletedIndex)));
                        }
                        if (folderSyncIndex != -1) {
                            row.put(COLUMNNAME_FOLDER_SYNC, Integer.valueOf(cursor.getInt(folderSyncIndex)));
                        }
                        arrayData.add(row);
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            }
            // The drop comes only after all rows are in memory. Because it runs in the caller's
            // transaction, an exception that later escapes to beforeUpgradeVersion rolls it back.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_OFFLINE_FILE_INFO_TABLE);
            return true;
        } catch (Exception e) {
            // On failure arrayData keeps whatever rows were read before the exception, and the
            // table is not dropped.
            DebugLog.log(e);
            return false;

        } finally {
            // The cursor is closed on every path, including the returns inside try.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Recreates the table with the full current column list and the team-folder view, then inserts
     * each snapshot row. Null or absent text becomes an empty string and null integers become 0,
     * which satisfies the NOT NULL columns. _id, display_path, parent_dir, task_todo and
     * setOffline are not written, so rows get new ids, NULL in those three text columns, and 1 for
     * setOffline. It returns true only when the insert loop ran to completion; an empty list, null
     * arguments or an exception while building rows give false.
     */
    public boolean afterUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        if (db == null || arrayData == null)
            return false;
        // Same layout as CREATE_TABLE_SQL, and outside the try, so a failure here escapes to
        // beforeUpgradeVersion and undoes the drop. The version-5 rebuild that follows recreates
        // the table without setOffline, and the version-7 rebuild adds it back with default 1.
        db.execSQL("CREATE TABLE if not exists " + TABLENAME_OFFLINE_FILE_INFO_TABLE + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_SERVER_UNIQUEID + " text not null, " + COLUMNNAME_SERVER_NAME + " text, " + COLUMNNAME_FILE_NAME + " text not null, " + COLUMNNAME_EXTENSION + " text not null, " + COLUMNNAME_FILE_TOTAL_SIZE + " text, " + QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH + " text, " + QCL_OfflineFileInfoDatabase.COLUMNNAME_TO_PATH + " text, " + COLUMNNAME_DISPLAY_PATH + " text, " + COLUMNNAME_PARENT_DIR + " text, " + QCL_OfflineFileInfoDatabase.COLUMNNAME_OLD_PATH + " text, " + COLUMNNAME_TASK_STATUS + " text, " + COLUMNNAME_TASK_ACTION + " text, " + COLUMNNAME_TASK_TODO + " text, " + COLUMNNAME_CONTENT_TYPE + " text, " + COLUMNNAME_LINK_ID + " text, " + COLUMNNAME_DURATION + " text, " + COLUMNNAME_INSERT_TIME + " DATETIME, " + COLUMNNAME_MODIFY_TIME + " DATETIME, " + COLUMNNAME_COMPLETE_TIME + " DATETIME, " + COLUMNNAME_NETWORK_POLICY + " text, " + COLUMNNAME_OVERWRITE_POLICY + " text, " + COLUMNNAME_CONFLICT_POLICY + " text, " + COLUMNNAME_IMAGE_URL + " text, " + COLUMNNAME_FILE_ID + " text, " + COLUMNNAME_TYPE + " text, " + COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " + COLUMNNAME_NASUID + " text, " + COLUMNNAME_NAS_USER_ID + " text, " + COLUMNNAME_DEVICE_WIPED + " text, " + COLUMNNAME_TIMEUSED + " DATETIME, " + COLUMNNAME_MARK_DELETED + " INTEGER default 0, " + COLUMNNAME_SET_OFFLINE + " INTEGER default 1, " + COLUMNNAME_FOLDER_SYNC + " INTEGER default 0);");
        // Creating the view here means the version-6 step later finds it present and does nothing.
        db.execSQL(CREATE_VIEW_OFFLINE_FILEINFO_TABLE_TEAMFOLDER_SQL);
        if (arrayData != null) {
            try {
                // The do-while depends on this size check; without it an empty list would fail on
                // get(0).
                if (arrayData.size() > 0) {
                    int index = 0;
                    do {
                        HashMap<String, Object> row = arrayData.get(index);
                        ContentValues values = new ContentValues();
                        // Each text column falls back to an empty string. A (String) cast throws
                        // ClassCastException for a non-String value, which the catch below turns
                        // into false after the earlier rows are already inserted.
                        values.put(COLUMNNAME_SERVER_UNIQUEID, row.get(COLUMNNAME_SERVER_UNIQUEID) != null ? (String) row.get(COLUMNNAME_SERVER_UNIQUEID) : "");
                        values.put(COLUMNNAME_SERVER_NAME, row.get(COLUMNNAME_SERVER_NAME) != null ? (String) row.get(COLUMNNAME_SERVER_NAME) : "");
                        values.put(COLUMNNAME_FILE_NAME, row.get(COLUMNNAME_FILE_NAME) != null ? (String) row.get(COLUMNNAME_FILE_NAME) : "");
                        values.put(COLUMNNAME_EXTENSION, row.get(COLUMNNAME_EXTENSION) != null ? (String) row.get(COLUMNNAME_EXTENSION) : "");
                        values.put(COLUMNNAME_LINK_ID, row.get(COLUMNNAME_LINK_ID) != null ? (String) row.get(COLUMNNAME_LINK_ID) : "");
                        values.put(COLUMNNAME_DURATION, row.get(COLUMNNAME_DURATION) != null ? (String) row.get(COLUMNNAME_DURATION) : "");
                        values.put(COLUMNNAME_FILE_TOTAL_SIZE, row.get(COLUMNNAME_FILE_TOTAL_SIZE) != null ? (String) row.get(COLUMNNAME_FILE_TOTAL_SIZE) : "");
                        values.put(COLUMNNAME_FROM_PATH, row.get(COLUMNNAME_FROM_PATH) != null ? (String) row.get(COLUMNNAME_FROM_PATH) : "");
                        values.put(COLUMNNAME_TO_PATH, row.get(COLUMNNAME_TO_PATH) != null ? (String) row.get(COLUMNNAME_TO_PATH) : "");
                        values.put(COLUMNNAME_OLD_PATH, row.get(COLUMNNAME_OLD_PATH) != null ? (String) row.get(COLUMNNAME_OLD_PATH) : "");
                        values.put(COLUMNNAME_TASK_STATUS, row.get(COLUMNNAME_TASK_STATUS) != null ? (String) row.get(COLUMNNAME_TASK_STATUS) : "");
                        values.put(COLUMNNAME_TASK_ACTION, row.get(COLUMNNAME_TASK_ACTION) != null ? (String) row.get(COLUMNNAME_TASK_ACTION) : "");
                        values.put(COLUMNNAME_CONTENT_TYPE, row.get(COLUMNNAME_CONTENT_TYPE) != null ? (String) row.get(COLUMNNAME_CONTENT_TYPE) : "");
                        values.put(COLUMNNAME_INSERT_TIME, row.get(COLUMNNAME_INSERT_TIME) != null ? (String) row.get(COLUMNNAME_INSERT_TIME) : "");
                        values.put(COLUMNNAME_MODIFY_TIME, row.get(COLUMNNAME_MODIFY_TIME) != null ? (String) row.get(COLUMNNAME_MODIFY_TIME) : "");
                        values.put(COLUMNNAME_COMPLETE_TIME, row.get(COLUMNNAME_COMPLETE_TIME) != null ? (String) row.get(COLUMNNAME_COMPLETE_TIME) : "");
                        values.put(COLUMNNAME_NETWORK_POLICY, row.get(COLUMNNAME_NETWORK_POLICY) != null ? (String) row.get(COLUMNNAME_NETWORK_POLICY) : "");
                        values.put(COLUMNNAME_OVERWRITE_POLICY, row.get(COLUMNNAME_OVERWRITE_POLICY) != null ? (String) row.get(COLUMNNAME_OVERWRITE_POLICY) : "");
                        values.put(COLUMNNAME_CONFLICT_POLICY, row.get(COLUMNNAME_CONFLICT_POLICY) != null ? (String) row.get(COLUMNNAME_CONFLICT_POLICY) : "");
                        values.put(COLUMNNAME_IMAGE_URL, row.get(COLUMNNAME_IMAGE_URL) != null ? (String) row.get(COLUMNNAME_IMAGE_URL) : "");
                        values.put(COLUMNNAME_FILE_ID, row.get(COLUMNNAME_FILE_ID) != null ? (String) row.get(COLUMNNAME_FILE_ID) : "");
                        values.put(COLUMNNAME_TYPE, row.get(COLUMNNAME_TYPE) != null ? (String) row.get(COLUMNNAME_TYPE) : "");
                        values.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, row.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) != null ? (String) row.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) : "");
                        values.put(COLUMNNAME_NASUID, row.get(COLUMNNAME_NASUID) != null ? (String) row.get(COLUMNNAME_NASUID) : "");
                        values.put(COLUMNNAME_NAS_USER_ID, row.get(COLUMNNAME_NAS_USER_ID) != null ? (String) row.get(COLUMNNAME_NAS_USER_ID) : "");
                        values.put(COLUMNNAME_DEVICE_WIPED, row.get(COLUMNNAME_DEVICE_WIPED) != null ? (String) row.get(COLUMNNAME_DEVICE_WIPED) : "");
                        values.put(COLUMNNAME_TIMEUSED, row.get(COLUMNNAME_TIMEUSED) != null ? (String) row.get(COLUMNNAME_TIMEUSED) : "");
                        // These two expect Integer values, as beforeUpgradeVersionPrev stores
                        // them. A missing value becomes 0, the column default.
                        values.put(COLUMNNAME_MARK_DELETED, Integer.valueOf(row.get(COLUMNNAME_MARK_DELETED) != null ? ((Integer) row.get(COLUMNNAME_MARK_DELETED)).intValue() : 0));
                        values.put(COLUMNNAME_FOLDER_SYNC, Integer.valueOf(row.get(COLUMNNAME_FOLDER_SYNC) != null ? ((Integer) row.get(COLUMNNAME_FOLDER_SYNC)).intValue() : 0));
                        // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                        // throwing. The result is not checked here, so one rejected row does not
                        // stop the rest.
                        db.insert(TABLENAME_OFFLINE_FILE_INFO_TABLE, null, values);
                        index++;
                    } while (index < arrayData.size());
                    return true;
                }
            } catch (Exception e) {
                DebugLog.log(e);
                return false;
            }
        }
        // Reached for an empty list, since null arguments returned earlier.
        return false;
    }

    @Override
    public String getTableName() {
        return TABLENAME_OFFLINE_FILE_INFO_TABLE;
    }

    /**
     * These overrides give the base class this table's column names through its protected getters,
     * one constant each.
     */
    @Override
    protected String getCOLUMNNAME_SERVER_UNIQUEID() {
        return QCL_OfflineFileInfoDatabase.COLUMNNAME_SERVER_UNIQUEID;
    }

    @Override
    protected String getCOLUMNNAME_NASUID() {
        return QCL_OfflineFileInfoDatabase.COLUMNNAME_NASUID;
    }

    @Override
    protected String getCOLUMNNAME_NAS_USER_ID() {
        return QCL_OfflineFileInfoDatabase.COLUMNNAME_NAS_USER_ID;
    }

    @Override
    protected String getCOLUMNNAME_FILE_NAME() {
        return QCL_OfflineFileInfoDatabase.COLUMNNAME_FILE_NAME;
    }

    @Override
    protected String getCOLUMNNAME_FROM_PATH() {
        return QCL_OfflineFileInfoDatabase.COLUMNNAME_FROM_PATH;
    }

    /**
     * Does no work and returns false. All migration, including the reinsert for versions below 4,
     * happens in beforeUpgradeVersion.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        return false;
    }

    /**
     * Statement for a database that has no table yet. It has the same columns, order and defaults
     * as the version-7 rebuild and afterUpgradeVersionPrev. 'if not exists' lets it run against an
     * existing table without error, but it then adds no missing columns. It creates neither view,
     * since those are separate statements.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_OFFLINE_FILE_INFO_TABLE + " " +
            "(" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_UNIQUEID + " text not null, " +
            COLUMNNAME_SERVER_NAME + " text, " +
            COLUMNNAME_FILE_NAME + " text not null, " +
            COLUMNNAME_EXTENSION + " text not null, " +
            COLUMNNAME_FILE_TOTAL_SIZE + " text, " +
            COLUMNNAME_FROM_PATH + " text, " +
            COLUMNNAME_TO_PATH + " text, " +
            COLUMNNAME_DISPLAY_PATH + " text, " +
            COLUMNNAME_PARENT_DIR + " text, " +
            COLUMNNAME_OLD_PATH + " text, " +
            COLUMNNAME_TASK_STATUS + " text, " +
            COLUMNNAME_TASK_ACTION + " text, " +
            COLUMNNAME_TASK_TODO + " text, " +
            COLUMNNAME_CONTENT_TYPE + " text, " +
            COLUMNNAME_LINK_ID + " text, " +
            COLUMNNAME_DURATION + " text, " +
            COLUMNNAME_INSERT_TIME + " DATETIME, " +
            COLUMNNAME_MODIFY_TIME + " DATETIME, " +
            COLUMNNAME_COMPLETE_TIME + " DATETIME, " +
            COLUMNNAME_NETWORK_POLICY + " text, " +
            COLUMNNAME_OVERWRITE_POLICY + " text, " +
            COLUMNNAME_CONFLICT_POLICY + " text, " +
            COLUMNNAME_IMAGE_URL + " text, " +
            COLUMNNAME_FILE_ID + " text, " +
            COLUMNNAME_TYPE + " text, " +
            COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " +
            COLUMNNAME_NASUID + " text, " +
            COLUMNNAME_NAS_USER_ID + " text, " +
            COLUMNNAME_DEVICE_WIPED + " text, " +
            COLUMNNAME_TIMEUSED + " DATETIME, " +
            COLUMNNAME_MARK_DELETED + " INTEGER default 0, " +
            COLUMNNAME_SET_OFFLINE + " INTEGER default 1, " +
            COLUMNNAME_FOLDER_SYNC + " INTEGER default 0);";


}
