/*
 * Defines the AutoLogin table and carries its rows across a database version upgrade.
 * beforeUpgradeVersion copies every row into the caller's list as column-name maps and then drops
 * the table. afterUpgradeVersion writes those maps back into the table. The caller has to call the
 * two methods in that order, pass the same list to both, and make sure the table exists again
 * before the second call, because no CREATE statement runs here. The _id values are not copied, so
 * the reinserted rows get new ids.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_AutoLoginServerDatabase implements QCL_IDatabaseInterface {
    //db table.
    public static final String TABLENAME_AUTOLOGINSERVERTABLE = "AutoLogin";
    //db column.
    public static final String COLUMNNAME_ID = "_id"; //type: Integer.
    /**
     * Holds the key that the manager's delete, update and query methods match with a "=?" filter.
     */
    public static final String COLUMNNAME_AUTOLOGINID = "AutoLoginID"; //type: text.
    /**
     * Stored as text in the form "yyyy-MM-dd HH:mm:ss". Fixed-width, zero-padded text sorts in
     * time order, so "DESC" lists the most recently used rows first.
     */
    public static final String COLUMNNAME_TIMEUSED = "time_used"; //type: DATETIME.

    //db table create sqls.
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE if not exists " + TABLENAME_AUTOLOGINSERVERTABLE + " ("
                    + COLUMNNAME_ID + " INTEGER primary key autoincrement, "
                    + COLUMNNAME_AUTOLOGINID + " text not null, "
                    + COLUMNNAME_TIMEUSED + " DATETIME not null);";

    /**
     * Returns false without reading anything when database or dataArray is null. It returns true
     * after the table has been dropped, even if no rows were copied.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> dataArray, int oldVersion, int newVersion) {
        //if database maybe null..
        if (database == null || dataArray == null)
            return false;
        //get records.
        Cursor autoLoginServerTableCursor = null;
        try {
            // The rows are read newest first, so the reinsert restores them in that order and they
            // receive ascending new _id values.
            autoLoginServerTableCursor = database.query(TABLENAME_AUTOLOGINSERVERTABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            if (autoLoginServerTableCursor != null && autoLoginServerTableCursor.moveToFirst()) {
                do {
                    //create record data row.
                    HashMap<String, Object> recordDataRow = new HashMap<String, Object>();
                    //get autoLoginID index and save to block data array.
                    int autoLoginIDIndex = autoLoginServerTableCursor.getColumnIndex(COLUMNNAME_AUTOLOGINID);
                    // A column missing from the old schema is stored as "", which still meets the
                    // not-null rule when the row is reinserted.
                    recordDataRow.put(COLUMNNAME_AUTOLOGINID, autoLoginIDIndex == -1 ? "" : autoLoginServerTableCursor.getString(autoLoginIDIndex));
                    //get time used index and save to block data array.
                    int timeUsedIndex = autoLoginServerTableCursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    recordDataRow.put(COLUMNNAME_TIMEUSED, timeUsedIndex == -1 ? "" : autoLoginServerTableCursor.getString(timeUsedIndex));
                    //add to record row.
                    dataArray.add(recordDataRow);
                } while (autoLoginServerTableCursor.moveToNext() && !autoLoginServerTableCursor.isAfterLast());
            }
            //drop table.
            database.execSQL("DROP TABLE IF EXISTS " + TABLENAME_AUTOLOGINSERVERTABLE);
        } catch (Exception e) {
            DebugLog.log(e);
            // Rows already added to dataArray before the failure stay in the list.
            return false;
        } finally {
            if (autoLoginServerTableCursor != null)
                autoLoginServerTableCursor.close();
        }
        return true;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> dataArray, int oldVersion, int newVersion) {
        try {
            // An empty list returns false, even though there is nothing to restore.
            if (database == null || dataArray == null || dataArray == null || dataArray.size() <= 0)
                return false;
            //insert data.
            for (int i = 0; i < dataArray.size(); i++) {
                HashMap<String, Object> recordData = dataArray.get(i);
                ContentValues dbContentValues = new ContentValues();
                // The casts expect String values, such as those built by beforeUpgradeVersion. A
                // map missing a key would insert null, which the not-null columns reject.
                dbContentValues.put(COLUMNNAME_AUTOLOGINID, (String) recordData.get(COLUMNNAME_AUTOLOGINID));
                dbContentValues.put(COLUMNNAME_TIMEUSED, (String) recordData.get(COLUMNNAME_TIMEUSED));
                // insert returns -1 when a row fails and does not throw, so the loop goes on with
                // the next row and the method still returns true.
                database.insert(TABLENAME_AUTOLOGINSERVERTABLE, null, dbContentValues);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        return true;
    }
}
