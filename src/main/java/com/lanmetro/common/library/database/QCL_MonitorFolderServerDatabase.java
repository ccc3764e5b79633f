/*
 * Describes the MonitorFolderServer table, which holds one row per monitor-folder server id with
 * the time it was last used, and carries its rows across a schema upgrade. beforeUpgradeVersion
 * reads every row of the old database into the supplied list, most recently used first, and then
 * drops the table. afterUpgradeVersion writes that same list back into the new database. The two
 * calls share only the list, so the second must receive the list the first filled, and the table
 * must exist in the new database before the second runs.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************/
/** @Class QCL_MonitorFolderServerDatabase.java
 * This class is Monitor Folder Server Database of APP for local.
 */
public class QCL_MonitorFolderServerDatabase implements QCL_IDatabaseInterface {

    public final static String TABLENAME_MONITORFOLDERSERVERTABLE = "MonitorFolderServer";

    public final static String COLUMNNAME_MONITORFOLDERSERVERID = "MonitorFolderServerID";
    public final static String COLUMNNAME_ID = "_id";
    public final static String COLUMNNAME_TIMEUSED = "time_used";

    /**
     * _id is not carried over during an upgrade, so restored rows get fresh ids in the order of
     * the saved list, and the most recently used row gets the smallest id.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists "+TABLENAME_MONITORFOLDERSERVERTABLE+" ("+
            COLUMNNAME_ID +" INTEGER primary key autoincrement, " +
            COLUMNNAME_MONITORFOLDERSERVERID + " text not null, " +
            COLUMNNAME_TIMEUSED + " DATETIME not null);";


    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase oldVersionDB, Context ct, ArrayList<HashMap<String, Object>> data, int oldVersion, int newVersion) {

        boolean retFlag = true;
        if ((null == oldVersionDB) || (null == data)) {
            // Returns false without touching the database when either the database or the list is
            // null.
            return false;
        }

        Cursor cursor = null;

        // Creating the table first means the query below cannot fail on an old database that never
        // had it; such a table is simply empty and is then dropped.
        oldVersionDB.execSQL(CREATE_TABLE_SQL);
        try {
            cursor = oldVersionDB.query(TABLENAME_MONITORFOLDERSERVERTABLE,       //from table
                    null,                               //all columns
                    null,                               //selections
                    null,                               //selectionArgs
                    null,                               //group by
                    null,                               //having
                    COLUMNNAME_TIMEUSED + " DESC");     //sort order

            if (cursor != null) {
                // An empty result is closed and set to null here so that the copy loop below is
                // skipped.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    cursor = null;
                }
            }

            if (null != cursor) {
                int colMonitorServerIDIdx = cursor.getColumnIndex(COLUMNNAME_MONITORFOLDERSERVERID);
                int colTimeUsedIdx = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);

                // If the id column is missing from the old schema, no rows are saved but the table
                // is still dropped. A missing time_used is saved as "".
                if (colMonitorServerIDIdx != -1) {
                    do {
                        HashMap<String, Object> onedata = new HashMap<String, Object>();
                        onedata.put(COLUMNNAME_MONITORFOLDERSERVERID, cursor.getString(colMonitorServerIDIdx));
                        onedata.put(COLUMNNAME_TIMEUSED, colTimeUsedIdx != -1 ? cursor.getString(colTimeUsedIdx) : "");

                        data.add(onedata);
                        // Advancing before the isAfterLast test reads each row exactly once, since
                        // moveToFirst already made the first row current.
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            }

            // The table is dropped whether or not any rows were saved.
            oldVersionDB.execSQL("DROP TABLE IF EXISTS " + TABLENAME_MONITORFOLDERSERVERTABLE);

        } catch (Exception e) {
            // When this happens the list may already hold some rows and the table may still exist.
            retFlag = false;
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retFlag;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase newVersionDB, Context ct, ArrayList<HashMap<String, Object>> data, int oldVersion, int newVersion) {
        try {
            // An empty list returns false, so restoring a table that had no rows reports failure.
            if ((null == newVersionDB) || (null == data) || (null == data) || (data.size() <= 0)){
                return false;
            }

            for (int nPos = 0; nPos < data.size(); nPos++) {
                HashMap<String, Object> onedata = data.get(nPos);
                ContentValues value = new ContentValues();
                value.put(COLUMNNAME_MONITORFOLDERSERVERID, (String) onedata.get(COLUMNNAME_MONITORFOLDERSERVERID));
                value.put(COLUMNNAME_TIMEUSED, (String) onedata.get(COLUMNNAME_TIMEUSED));
                // insert reports a failed row as -1 rather than throwing, so only an exception
                // makes this method return false.
                newVersionDB.insert(TABLENAME_MONITORFOLDERSERVERTABLE, null, value);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
            return false;
        }
        return true;
    }

}
