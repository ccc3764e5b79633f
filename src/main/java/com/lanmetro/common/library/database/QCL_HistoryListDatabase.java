/*
 * Moves the historylist table across a schema upgrade through the QCL_IDatabaseInterface hooks.
 * beforeUpgradeVersion copies every row into the caller's list of maps and drops the table, and
 * afterUpgradeVersion recreates the table from CREATE_TABLE_SQL and reinserts the saved rows. The
 * list is the only state passed between the two calls, so the caller must hand the same list to
 * both, in that order. The constants also give the table and column names the manager class uses.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_HistoryListDatabase implements QCL_IDatabaseInterface
{

    public final static String TABLENAME_HISTORYTABLE       = "historylist";
    public final static String COLUMNNAME_ID                = "_id";
    public final static String COLUMNNAME_SERVER_ID         = "server_id";
    public final static String COLUMNNAME_HISTORYLIST       = "historyItem";
    public final static String COLUMNNAME_TIMEUSED          = "time_used";


    /**
     * Each row stores a server id, a history item and the time it was used, all NOT NULL; the
     * manager writes the time as text, and its queries sort on it.
     */
    public final static String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_HISTORYTABLE + " (" +
                                                     COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
                                                     COLUMNNAME_SERVER_ID + " text not null, " +
                                                     COLUMNNAME_HISTORYLIST + " text not null, " +
                                                     COLUMNNAME_TIMEUSED + " DATETIME not null);";


    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion) {
        Cursor cursor = null;
        if ( db != null && arrayData != null) {
            try {
                cursor = db.query(TABLENAME_HISTORYTABLE, null, null, null, null, null, null);
                // A false moveToFirst means the table is empty, so nothing is saved but the table
                // is still dropped.
                if ( cursor != null && cursor.moveToFirst() ){
                    // Indexes are looked up once, and any that are -1 are skipped, so a table
                    // lacking one of these columns can still be copied.
                    int iServerIdIndex      = cursor.getColumnIndex(COLUMNNAME_SERVER_ID);
                    int iHistoryItemIndex   = cursor.getColumnIndex(COLUMNNAME_HISTORYLIST);
                    int iTimeUsedIndex      = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    // _id is never saved, so the reinserted rows receive new autoincrement ids.
                    do {
                        HashMap<String, Object> hashMapItemData = new HashMap<String, Object>();
                        if ( iServerIdIndex != -1) {
                            hashMapItemData.put(COLUMNNAME_SERVER_ID,cursor.getString(iServerIdIndex));
                        }

                        if ( iHistoryItemIndex != -1) {
                            hashMapItemData.put(COLUMNNAME_HISTORYLIST,cursor.getString(iHistoryItemIndex));
                        }

                        if ( iTimeUsedIndex != -1) {
                            hashMapItemData.put(COLUMNNAME_TIMEUSED,cursor.getString(iTimeUsedIndex));
                        }
                        arrayData.add(hashMapItemData);
                        cursor.moveToNext();
                    } while (cursor.isAfterLast() == false);

                }
                // The drop runs only after the copy loop finishes, so a read failure leaves the
                // table in place.
                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_HISTORYTABLE);
            } catch ( Exception ex ) {
                DebugLog.log(ex);
                return false;
            } finally {
                if ( cursor != null ) {
                    cursor.close();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int aOldVersion, int aNewVersion) {

        if ( db != null && arrayData != null) {
            // This runs outside the try, so an error while creating the table propagates instead
            // of returning false.
            db.execSQL(CREATE_TABLE_SQL);
            if ( arrayData != null ) {
                try {

                    // The size check guards the do-while, which would otherwise read index 0 of an
                    // empty list.
                    if ( arrayData.size() > 0 ) {
                        int iIndex=0;
                        do {
                            HashMap<String, Object> hashMap = arrayData.get(iIndex);
                            ContentValues contentValues = new ContentValues();
                            // A missing server id or history item becomes an empty string so that
                            // the NOT NULL columns accept the row.
                            contentValues.put(COLUMNNAME_SERVER_ID, (hashMap.get(COLUMNNAME_SERVER_ID)!=null?(String)hashMap.get(COLUMNNAME_SERVER_ID):""));
                            contentValues.put(COLUMNNAME_HISTORYLIST, (hashMap.get(COLUMNNAME_HISTORYLIST)!=null?(String)hashMap.get(COLUMNNAME_HISTORYLIST):""));
                            // time_used is "not null", so the saved value (or "" when absent) is restored for the insert to succeed
                            contentValues.put(COLUMNNAME_TIMEUSED, (hashMap.get(COLUMNNAME_TIMEUSED)!=null?(String)hashMap.get(COLUMNNAME_TIMEUSED):""));
                            // insert returns -1 on a constraint failure rather than throwing, so a
                            // failing row is skipped without returning false.
                            db.insert(TABLENAME_HISTORYTABLE, null, contentValues);
                            iIndex++;
                        } while ( iIndex < arrayData.size() );
                    }
                } catch ( Exception ex ) {
                    DebugLog.log(ex);
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
