/*
 * Reads and writes rows of the serverlist table through the inherited database accessors, keyed
 * mostly by unique_id but also by cloud_qid, group_uid, cuid and a pair of node ids. Writes stamp
 * time_used and time_created with getDateTimeNow, and most queries sort on time_used descending,
 * so the most recently used server comes first. Failures are logged and returned as false, zero,
 * an empty string or a null cursor rather than thrown. Insert and group update retry once after
 * rebuilding the table through QCL_ServerListDatabase, and the cloud access permission methods
 * share one static lock.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;

public class QCL_ServerListDatabaseManager extends QCL_SQLiteDatabaseManager {


    /**
     * Static, so permission reads, resets and sets are serialized across every instance of this
     * manager, not just within one.
     */
    private static Object mAccessCloudPermissionLocker = new Object();

    public QCL_ServerListDatabaseManager(Context context, String database, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, database, factory, version);
    }

    public QCL_ServerListDatabaseManager(Context context) {

        // The name and version come from the inherited default helpers, with no cursor factory.
        super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
    }


    /**
     * Returns true only when at least one row was removed; no match and any exception both give
     * false.
     */
    public boolean delete(String uniqueId) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            int rows = db.delete("serverlist", "unique_id=?", new String[]{uniqueId});
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * On an already empty table this also returns false, since no rows were removed.
     */
    public boolean deleteAll() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            int rows = db.delete("serverlist", null, null);
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Removes every server bound to this cloud_qid; the return follows the same rule as delete.
     */
    public boolean deleteByQid(String cloudQid) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            int rows = db.delete("serverlist", "cloud_qid=?", new String[]{cloudQid});
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Removes every row in the group; the return follows the same rule as delete.
     */
    public boolean deleteByGroupUID(String groupUID) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            int rows = db.delete("serverlist", "group_uid=?", new String[]{groupUID});
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Without lastTimeUsed, time_used is stamped with the current time.
     */
    public boolean insert(ContentValues values) {
        return insert(values, null);
    }

    /**
     * values is changed in place: time_used gets lastTimeUsed or the current time, and
     * time_created gets the current time, so callers reusing the same ContentValues will see these
     * keys.
     */
    public boolean insert(ContentValues values, String lastTimeUsed) {
        try {
            if (lastTimeUsed != null)
                values.put("time_used", lastTimeUsed);
            else {
                String dateTime = getDateTimeNow();
                values.put("time_used", dateTime);
            }
            values.put("time_created", getDateTimeNow());

            SQLiteDatabase db = getWritableDatabase();
            long rowId = -1;

            try {
                // insertOrThrow makes a failed insert reach the rebuild path. The retry uses
                // insert, which reports failure as -1 instead of throwing.
                rowId = db.insertOrThrow("serverlist", null, values);
            } catch (SQLException ex) {

                DebugLog.log(ex);
                // The table is rebuilt on the same db before a single retry; if the retry also
                // fails, the method returns false.
                dropAndCreateNewTableWithOldData(db);

                rowId = db.insert("serverlist", null, values);
                if (rowId != -1)
                    return true;
            }

            if (rowId != -1)
                return true;

        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    public boolean update(ContentValues values, String uniqueId) {
        return update(values, uniqueId, true);
    }

    /**
     * Rows are matched on unique_id, and the method returns true when at least one row changed.
     * When updateLastTimeUsed is true, values gains time_used in place.
     */
    public boolean update(ContentValues values, String uniqueId, boolean updateLastTimeUsed) {
        try {
            if (updateLastTimeUsed)
                values.put("time_used", getDateTimeNow());


            SQLiteDatabase db = getWritableDatabase();
            int rows = db.update("serverlist", values, "unique_id=?", new String[]{uniqueId});
            if (rows > 0)
                return true;
        } catch (Exception e) {
            DebugLog.log(e);
        }


        return false;
    }

    public boolean updateByGroupUID(ContentValues values, String groupUID, boolean updateLastTimeUsed) {
        try {
            if (updateLastTimeUsed)
                values.put("time_used", getDateTimeNow());

            SQLiteDatabase db = getWritableDatabase();
            int rows = -1;

            try {
                rows = db.update("serverlist", values, "group_uid=?", new String[]{groupUID});
            } catch (SQLException ex) {

                DebugLog.log(ex);

                // As in insert, the table is rebuilt once and the same update is retried; a second
                // SQLException reaches the outer catch and gives false.
                dropAndCreateNewTableWithOldData(db);

                rows = db.update("serverlist", values, "group_uid=?", new String[]{groupUID});
                if (rows > 0)
                    return true;
            }

            if (rows > 0)
                return true;

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return false;
    }

    public Cursor query() {
        return query(null);
    }

    /**
     * A null uniqueID returns every row. The caller owns the returned cursor and must close it;
     * null means the query threw.
     */
    public Cursor query(String uniqueID) {
        try {
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            if (uniqueID == null) {
                cursor = db.query("serverlist", null, null, null, null, null, "time_used DESC");
            } else {
                cursor = db.query("serverlist", null, "unique_id=?", new String[]{uniqueID}, null, null, "time_used DESC");
            }
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    public Cursor query(String woopsingUID, String nasUserUID) {
        try {
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            // Each id that is given is used as a filter. With both null, every row is returned.
            if (woopsingUID == null && nasUserUID == null) {
                cursor = db.query("serverlist", null, null, null, null, null, "time_used DESC");
            } else if (nasUserUID == null) {
                // woopsingUID is matched against the nas_uid column, and nasUserUID against
                // NasUserUid.
                cursor = db.query("serverlist", null, "nas_uid=?", new String[]{woopsingUID}, null, null, "time_used DESC");
            } else if (woopsingUID == null) {
                cursor = db.query("serverlist", null, "NasUserUid=?", new String[]{nasUserUID}, null, null, "time_used DESC");
            } else {
                cursor = db.query("serverlist", null, "nas_uid=? and NasUserUid=?", new String[]{woopsingUID, nasUserUID}, null, null, "time_used DESC");
            }
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Gives the same results as query(String): a null id returns every row, otherwise that
     * unique_id's rows, newest time_used first.
     */
    public Cursor queryByUniqueId(String uniqueId) {
        try {
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            if (uniqueId == null) {
                cursor = db.query("serverlist", null, null, null, null, null, "time_used DESC");
            } else {
                cursor = db.query("serverlist", null, "unique_id=?", new String[]{uniqueId}, null, null, "time_used DESC");
            }
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    public Cursor queryCursorByQid(String cloudQid) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Unlike the other cursor queries, no ordering is requested here, so row order is
            // whatever SQLite returns.
            Cursor cursor = db.query("serverlist", null, "cloud_qid=?", new String[]{cloudQid}, null, null, null);
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * A null groupUID returns every row instead of filtering.
     */
    public Cursor queryByGroupUID(String groupUID) {
        try {

            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            if (groupUID == null) {
                cursor = db.query("serverlist", null, null, null, null, null, "time_used DESC");
            } else {
                cursor = db.query("serverlist", null, "group_uid=?", new String[]{groupUID}, null, null, "time_used DESC");
            }

            return cursor;

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return null;
    }

    public Cursor queryByCuid(String cuid, boolean isMonitorServer) {
        try {
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();

            String selectTable = "serverlist";
            // isMonitorServer applies the same cuid filter to the MonitorServer table; a null cuid
            // returns the whole chosen table.
            if (isMonitorServer) {
                selectTable = "MonitorServer";
            }
            if (cuid == null) {
                cursor = db.query(selectTable, null, null, null, null, null, "time_used DESC");
            } else {
                cursor = db.query(selectTable, null, "cuid=?", new String[]{cuid}, null, null, "time_used DESC");
            }
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Collects the unique_id of every row with this cloud_qid. A null qid or no matches give an
     * empty list, never null.
     */
    public ArrayList<String> queryServerUniqueIdListByQid(String cloudQid) {
        ArrayList<String> serverUniqueIdList = new ArrayList<String>();
        if (cloudQid == null) {
            return serverUniqueIdList;
        }
        Cursor cursor = null;
        // This call is outside the try, so an exception from opening the database reaches the
        // caller instead of being logged.
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query("serverlist", null,
                    "cloud_qid=?",
                    new String[]{cloudQid}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {

                int idx = cursor.getColumnIndex("unique_id");

                // If the unique_id column is missing, the empty list is returned; the finally
                // block still closes the cursor.
                if (idx == -1) {
                    return serverUniqueIdList;
                }

                do {
                    String value = cursor.getString(idx);
                    serverUniqueIdList.add(value);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return serverUniqueIdList;
    }

    public Cursor queryTVRemoteServer() {
        try {
            // Both conditions must hold: tv_remote_devices equals 1 and hostip equals
            // QCL_Server.QTS_HOST.
            Cursor cursor = getReadableDatabase().query("serverlist",
                    null,
                    "tv_remote_devices=1 and hostip=?",
                    new String[]{QCL_Server.QTS_HOST},
                    null,
                    null,
                    "time_used DESC");
            return cursor;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    public String getLastLoginServerUniqueId() {
        String uniqueID = "";
        Cursor cursor = null;
        try {
            // Selects the single row with the largest time_used. Because these stamps are text
            // whose order matches time order, DESC picks the most recent login.
            String s = String.format("select %s, %s, %s from %s order by %s DESC limit 1",
                    "name",
                    "unique_id",
                    "time_used",
                    "serverlist",
                    "time_used");

            cursor = getReadableDatabase().rawQuery(s, null);

            // An empty table leaves uniqueID as the empty string, and so does any exception.
            if ((cursor != null) && (cursor.moveToFirst())) {
                int columnIndex = cursor.getColumnIndexOrThrow("unique_id");
                uniqueID = cursor.getString(columnIndex);
            }

            return uniqueID;
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return "";
    }

    /**
     * Counts every row by fetching the full query(null) cursor and closing it in finally; a null
     * cursor or an exception gives 0.
     */
    public int getServerListDataCount() {

        int countValue = 0;
        Cursor cursor = null;
        try {
            cursor = query(null);
            if (cursor != null) {
                countValue = cursor.getCount();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return countValue;
    }

    /**
     * Applies the same null rules as query(String, String); for example, both ids null counts the
     * whole table.
     */
    public int getCount(String woopsingUID, String nasUserUID) {

        int countValue = 0;
        Cursor cursor = null;
        try {
            cursor = query(woopsingUID, nasUserUID);
            if (cursor != null) {
                cursor.moveToFirst();
                countValue = cursor.getCount();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return countValue;
    }


    /**
     * Appends one map per row to listData, newest first, holding _id and unique_id as strings when
     * those columns exist. Returns true after a successful query even on an empty table. Returns
     * false for null arguments or an exception, in which case rows added before the failure stay
     * in listData.
     */
    public boolean queryAllServerUniqueID(SQLiteDatabase db, ArrayList<HashMap<String, Object>> listData) {
        if ((db == null) || (listData == null)) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = db.query("serverlist", null, null, null, null, null, "time_used DESC");
            if ((cursor != null) && (cursor.moveToFirst())) {

                final int ID_INDX = cursor.getColumnIndex("_id");
                final int UNIQUE_ID_INDX = cursor.getColumnIndex("unique_id");

                do {
                    HashMap<String, Object> rowData = new HashMap<String, Object>();

                    if (ID_INDX != -1) {
                        rowData.put("_id", cursor.getString(ID_INDX));
                    }
                    if (UNIQUE_ID_INDX != -1) {
                        rowData.put("unique_id", cursor.getString(UNIQUE_ID_INDX));
                    }

                    listData.add(rowData);

                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            return true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return false;
    }

    /**
     * Fields are zero-padded and run from year down to milliseconds, so comparing these strings as
     * text orders them by time. Locale.US fixes the digit form whatever the device locale is.
     */
    public static String getDateTimeNow() {
        String dateTime = "";
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date now = new Date();
        dateTime = sdfDate.format(now);
        return dateTime;
    }

    /**
     * Passes db, a fresh list and versions 0 and 0 to the before-upgrade step, then runs the
     * after-upgrade step with that same list only when the before step returns true. Only insert
     * and updateByGroupUID call this, just before their single retry.
     */
    private void dropAndCreateNewTableWithOldData(SQLiteDatabase db) {
        ArrayList<HashMap<String, Object>> serverListData = new ArrayList<HashMap<String, Object>>();

        QCL_ServerListDatabase dbUpgrade = new QCL_ServerListDatabase();

        boolean beforeUpgradeVersion = dbUpgrade.beforeUpgradeVersion(db, mContext, serverListData, 0, 0);

        if(beforeUpgradeVersion)
            dbUpgrade.afterUpgradeVersion(db, mContext, serverListData, 0, 0);
    }

    /**
     * Returns the given column of the first row with this unique_id as text. A null or empty id,
     * no match, a missing column or an exception all give the empty string.
     */
    public String getColumnValueByUniqueId(String serverUniqueId, String column)
    {
        if( (serverUniqueId == null) || (serverUniqueId.isEmpty()))
            return "";

        Cursor cursor = null;

        try {

            cursor = getReadableDatabase().query("serverlist",
                    new String[]{column},
                    "unique_id=?",
                    new String[]{serverUniqueId},
                    null,
                    null,
                    null);

            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int columnIndex = cursor.getColumnIndex(column);
                // The loop returns on its first pass whenever the column is found, so only the
                // first matching row is ever read.
                do {
                    if(columnIndex != -1)
                        return cursor.getString(columnIndex);

                } while (cursor.moveToNext());
            }
        }catch (Exception ex) {
            DebugLog.log(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return "";
    }

    /**
     * A null id throws. Otherwise the result is true unless the first matching row stores
     * something other than the string 1.
     */
    public boolean hasCloudAccessPermission(String serverUniqueId) throws Exception {
        if(serverUniqueId == null) {
            throw new Exception("serverUniqueId should not null");
        }

        synchronized (mAccessCloudPermissionLocker) {
            Cursor cursor = null;

            try {

                cursor = getReadableDatabase().query("serverlist",
                        new String[]{"cloud_access_permission"},
                        "unique_id=?",
                        new String[]{serverUniqueId},
                        null,
                        null,
                        null);

                if ((cursor != null) && (cursor.moveToFirst()))
                {
                    int columnIndex = cursor.getColumnIndex("cloud_access_permission");
                    do {
                        if(columnIndex != -1) {
                            String value = cursor.getString(columnIndex);
                           // A stored 0 gives false. A null value throws here, is logged by the
                           // catch, and falls through to the true return below.
                           return value.equals("1");
                        }

                    } while (cursor.moveToNext());
                }
            }catch (Exception ex) {
                DebugLog.log(ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            // No stored value (or a read failure) counts as permitted
            return true;
        }
    }

    /**
     * Sets every row's permission to the string 1, which is the value hasCloudAccessPermission
     * compares against. Returns the number of rows changed, or 0 if the update threw.
     */
    public int resetAllCloudAccessPermission()
    {
        synchronized (mAccessCloudPermissionLocker) {
            ContentValues values = new ContentValues();
            values.put("cloud_access_permission", String.valueOf(1));

            int rows = 0;
            try {
                rows = getWritableDatabase().update("serverlist", values, null, null);
            } catch (Exception e) {
                DebugLog.log(e);
            }
            return rows;
        }
    }

    /**
     * Stores the string 1 or 0 for one unique_id and returns the number of rows changed; 0 means
     * there is no such row or the update failed.
     */
    public int setCloudAccessPermission(String serverUniqueId, boolean isPermitted) {
        synchronized (mAccessCloudPermissionLocker) {
            ContentValues values = new ContentValues();
            values.put("cloud_access_permission", String.valueOf(isPermitted ? 1 : 0));

            int rows = 0;
            try {
                rows = getWritableDatabase().update("serverlist", values, "unique_id=?", new String[]{serverUniqueId});
            } catch (Exception e) {
                DebugLog.log(e);
            }
            return rows;
        }
    }

}
