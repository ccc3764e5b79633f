/*
 * Carries the rows of the OpeninServer table across a schema version change. beforeUpgradeVersion
 * copies every row into a list of maps keyed by column name and then drops the table, and
 * afterUpgradeVersion writes those maps back as new rows. The two calls must run in that order and
 * receive the same list. The table must exist again before the second call, because
 * afterUpgradeVersion only inserts and never creates it. The create statement is also used by the
 * database manager in this package.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_OpeninServerDatabase implements QCL_IDatabaseInterface{
    public static final String TABLENAME_OPENINSERVERTABLE = "OpeninServer";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_OPENINSERVERID = "OpeninServerID";
    public static final String COLUMNNAME_TIMEUSED= "time_used";

    /**
     * _id is assigned by SQLite, and the other two columns are not null, so every insert must
     * supply both of them.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_OPENINSERVERTABLE + " (" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_OPENINSERVERID + " text not null, " +
            COLUMNNAME_TIMEUSED + " DATETIME not null);";

    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context appContext,
                                        ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        if(db == null || arrayData == null)
            return false;

        // The table is created first so the query below always finds one; if none existed, an
        // empty table yields no rows and is then dropped.
        db.execSQL(CREATE_TABLE_SQL);

        Cursor c = null;
        try {
            // Rows come back newest time_used first, and the list keeps that order for the
            // restore.
            c = db.query(TABLENAME_OPENINSERVERTABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED+" DESC");
            if (c != null && c.moveToFirst()) {
                int idx_OpeninServerID = c.getColumnIndex(COLUMNNAME_OPENINSERVERID);
                int idx_TimeUsed = c.getColumnIndex(COLUMNNAME_TIMEUSED);
                do{
                    HashMap<String,Object> info = new HashMap<>();
                    // A column absent from the old schema gives index -1, and its key is then left
                    // out of the map instead of failing.
                    if (idx_OpeninServerID != -1){
                        info.put(COLUMNNAME_OPENINSERVERID, c.getString(idx_OpeninServerID));
                    }
                    if (idx_TimeUsed != -1){
                        info.put(COLUMNNAME_TIMEUSED, c.getString(idx_TimeUsed));
                    }
                    arrayData.add(info);
                }while (c.moveToNext() && !c.isAfterLast());
            }
            // The drop runs only after every row is copied; if anything above throws, the method
            // returns false and the table stays in place.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_OPENINSERVERTABLE);
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }finally{
            if (c != null)
                c.close();
        }
        return true;
    }

    public boolean afterUpgradeVersion(SQLiteDatabase db, Context appContext,
                                       ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        try {
            // An empty list also returns false, even though nothing failed.
            if (db == null || arrayData == null || arrayData == null || arrayData.size()<=0)
                return false;

            for (int i = 0; i < arrayData.size(); i++) {
                HashMap<String, Object> info = arrayData.get(i);
                ContentValues values = new ContentValues();
                values.put(COLUMNNAME_OPENINSERVERID, (String) info.get(COLUMNNAME_OPENINSERVERID));
                // A missing time becomes an empty string to satisfy the not-null column. A missing
                // ID is not replaced, so that row's insert returns -1 and the loop goes on. A
                // value that is not a String throws ClassCastException, which ends the loop and
                // returns false with the earlier rows already inserted.
                values.put(COLUMNNAME_TIMEUSED, info.get(COLUMNNAME_TIMEUSED) != null ? (String) info.get(COLUMNNAME_TIMEUSED) : "");
                db.insert(TABLENAME_OPENINSERVERTABLE, null, values);
            }
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }
        return true;
    }
}
