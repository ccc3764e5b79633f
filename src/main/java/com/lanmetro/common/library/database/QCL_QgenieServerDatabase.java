/*
 * Carries the QgenieServer rows across a schema upgrade by holding them in an in-memory list.
 * beforeUpgradeVersion reads the rows newest time_used first into one map per row, keyed by column
 * name. It drops the table only after it has saved at least one row. afterUpgradeVersion inserts
 * each saved map back as a new row. The caller must pass the same arrayData list to both calls, in
 * that order; that list is the only state they share, and _id is not carried over, so restored
 * rows get fresh autoincrement ids.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_QgenieServerDatabase implements QCL_IDatabaseInterface {
    /*
     * Upgrade helper for the QgenieServer table:
     * beforeUpgradeVersion() copies all rows into arrayData and drops the table,
     * afterUpgradeVersion() writes the saved rows back.
     */

    public static final String TABLENAME_QGENIESERVERTABLE	= "QgenieServer";

    public static final String COLUMNNAME_ID 			= "_id";
    /**
     * COLUMNNAME_QGENIESERVERID and COLUMNNAME_TIMEUSED are also the keys of the per-row maps in
     * arrayData, so renaming one changes the SQL and the map keys together.
     */
    public static final String COLUMNNAME_QGENIESERVERID 		= "QgenieServerID";
    public static final String COLUMNNAME_TIMEUSED 	= "time_used";

    // QgenieServer Table
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_QGENIESERVERTABLE +
            " (_id INTEGER primary key autoincrement, " +
            COLUMNNAME_QGENIESERVERID + " text not null, " +
            COLUMNNAME_TIMEUSED + " DATETIME not null);";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        // With a null database or list nothing is created, read or dropped, and false is returned.
        if(db == null || arrayData == null)
        {
                return false;
        }

        //create table
        db.execSQL(CREATE_TABLE_SQL);
        Cursor cursor = null;
        try
        {
                // The CREATE IF NOT EXISTS just above lets this query find an empty table instead
                // of throwing when the database never had one; ordering by the text of time_used
                // matches time order when the stamps use the manager's zero-padded year-to-second
                // format.
                cursor = db.query(TABLENAME_QGENIESERVERTABLE, null, null, null, null, null, "" + COLUMNNAME_TIMEUSED + " DESC");
                if(cursor != null)
                {
                        // An empty table fails moveToFirst: nothing is saved, the table is not
                        // dropped, and the method falls through to return false.
                        if(cursor.moveToFirst())
                        {

                                // An index of -1 means the old table has no such column; that key
                                // is then left out of the map, and afterUpgradeVersion reads null
                                // for it.
                                int mQgenieServerIDIndex 		= cursor.getColumnIndex(COLUMNNAME_QGENIESERVERID);
                                int mTimeUsedIndex 		= cursor.getColumnIndex(COLUMNNAME_TIMEUSED);

                                while(true)
                                {
                                        HashMap<String, Object> QgenieServerData = new HashMap<String, Object>();

                                        //String mQgenieServerID
                                        if(mQgenieServerIDIndex != -1)
                                        {
                                                String mQgenieServerID = cursor.getString(mQgenieServerIDIndex);
                                                QgenieServerData.put(COLUMNNAME_QGENIESERVERID, mQgenieServerID);
                                        }
                                        //String mTimeUsed
                                        if(mTimeUsedIndex != -1)
                                        {
                                                String mTimeUsed = cursor.getString(mTimeUsedIndex);
                                                QgenieServerData.put(COLUMNNAME_TIMEUSED, mTimeUsed);
                                        }
                                        arrayData.add(QgenieServerData);

                                        if(cursor.moveToNext() == false)
                                        {
                                                break;
                                        }
                                }

                                // The drop runs only after the loop has saved every row. An
                                // exception earlier leaves the table in place and returns false,
                                // though rows already added stay in arrayData.
                                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_QGENIESERVERTABLE);
                                return true;
                        }
                }


        }
        catch(Exception e)
        {
                DebugLog.log(e);
        }
        finally
        {
                // The finally block closes the cursor on every path, including the return true
                // inside the loop's branch.
                if(cursor != null)
                {
                        cursor.close();
                }
        }
        return false;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        try
        {
                // False covers both a null argument and an empty list, so a false result can mean
                // there was nothing to restore rather than a failure.
                if(db == null || arrayData == null)
                {
                        return false;
                }

                //write to database
                if(arrayData == null || arrayData.size() <= 0)
                {
                        return false;
                }

                int arraySize = arrayData.size();
                for(int i = 0; i < arraySize; i ++)
                {
                        HashMap<String, Object> QgenieServerData = arrayData.get(i);
                        ContentValues values = new ContentValues();

                        // A missing key yields null. A non-String value throws ClassCastException,
                        // which is caught and logged, and false is returned with the earlier rows
                        // already inserted.
                        String mQgenieServerID = (String)QgenieServerData.get(COLUMNNAME_QGENIESERVERID);
                        values.put(COLUMNNAME_QGENIESERVERID, mQgenieServerID);

                        String mTimeUsed = (String)QgenieServerData.get(COLUMNNAME_TIMEUSED);
                        values.put(COLUMNNAME_TIMEUSED, mTimeUsed);

                        // No CREATE is issued here, so the table must already exist.
                        // SQLiteDatabase.insert reports a failed row, such as a null in a NOT NULL
                        // column, by returning -1; that result is not checked, and the loop moves
                        // on.
                        db.insert(TABLENAME_QGENIESERVERTABLE, null, values);
                }
                // True means every saved map was passed to insert, not that every insert
                // succeeded.
                return true;
        }
        catch(Exception e)
        {
                DebugLog.log(e);
        }
        return false;
    }

}
