/*
 * Keeps server IDs, each stamped with a last-used time, in the QsyncServer table, and carries
 * those rows across a database upgrade. beforeUpgradeVersion copies every row, newest first, into
 * the shared transferList as maps keyed by column name, then drops the table. afterUpgradeVersion
 * reads the same maps back and inserts them as new rows. The two calls must run in that order on
 * the same list. The inserts land only if the table exists again by the time the second call runs.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_QsyncServerDatabase implements QCL_IDatabaseInterface {
    
    public static final String TABLENAME_QSYNCSERVERTABLE           = "QsyncServer";
    
    /* table Column name */
    public static final String COLUMNNAME_ID                        = "_id";
    public static final String COLUMNNAME_QSYNCSERVERID             = "QsyncServerID";
    /**
     * QCL_QsyncServerDatabaseManager writes this as yyyy-MM-dd HH:mm:ss text, so sorting it as
     * text also sorts it by time.
     */
    public static final String COLUMNNAME_TIMEUSED                  = "time_used";
    
    /* Qsync server table */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " +
            TABLENAME_QSYNCSERVERTABLE + " (" +
            
            COLUMNNAME_ID          + " INTEGER primary key autoincrement, " +
            COLUMNNAME_QSYNCSERVERID   + " text not null, " +
            COLUMNNAME_TIMEUSED    + " DATETIME not null);";


    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context oContext, ArrayList<HashMap<String, Object>> transferList, int oldVersion, int newVersion) {
        // With no database or no list to fill there is nothing to carry over, so the method
        // reports failure before touching the table.
        if(db == null || transferList == null) {
            return false;
        }
        
        // Creating the table first means the query below cannot fail on a missing table. A table
        // that never existed yields zero rows and is then dropped.
        db.execSQL(CREATE_TABLE_SQL); //create the old table first.
        Cursor cursor = null;
        try {
            // Newest rows first, so transferList and the later re-inserts keep that order.
            cursor = db.query(TABLENAME_QSYNCSERVERTABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            if(cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 for a column the stored table lacks. That key is then
                // left out of every map, and afterUpgradeVersion sees it as absent.
                int qsyncServerIDIndex = cursor.getColumnIndex(COLUMNNAME_QSYNCSERVERID);
                int timeUsedIndex = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                do {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                
                    if(qsyncServerIDIndex != -1) {
                        map.put(COLUMNNAME_QSYNCSERVERID, cursor.getString(qsyncServerIDIndex));
                    }
                    
                    if(timeUsedIndex != -1) {
                        map.put(COLUMNNAME_TIMEUSED, cursor.getString(timeUsedIndex));
                    }
                    
                    transferList.add(map);
                    // The do-while runs only after moveToFirst found a row. An empty table skips
                    // the loop and leaves transferList unchanged.
                    cursor.moveToNext();
                }
                while(!cursor.isAfterLast());
            }
            
            //drop the old table.
            db.execSQL("DROP TABLE IF EXISTS "+ TABLENAME_QSYNCSERVERTABLE);
        }
        catch (Exception e) {
            // An error before the drop leaves the table in place. Any maps already added stay in
            // transferList, so the caller may hold a partial copy.
            DebugLog.log(e);
            return false;
        }
        finally {
            // The cursor is closed on success and failure alike.
            if(cursor != null) {
                cursor.close();
            }
        }
        // True even when zero rows were copied, as long as the drop ran.
        return true;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context oContext, ArrayList<HashMap<String, Object>> transferList, int oldVersion, int newVersion) {
        try {
            // Only a non-empty list can return true. An empty or null list returns false even
            // though nothing failed.
            if(db != null && transferList != null && transferList != null && transferList.size() > 0) {
                for(int index = 0; index < transferList.size(); index++) {
                    HashMap<String,Object> map = transferList.get(index);
                    
                    final ContentValues values = new ContentValues();
                    
                    // A missing key gives null here, except time_used, which becomes "". Since both
                    // columns are NOT NULL, insert fails for that row and the rest go on.
                    values.put(COLUMNNAME_QSYNCSERVERID, (String)map.get(COLUMNNAME_QSYNCSERVERID));
                    values.put(COLUMNNAME_TIMEUSED, map.get(COLUMNNAME_TIMEUSED) != null ? (String)map.get(COLUMNNAME_TIMEUSED) : "");
                    
                    db.insert(TABLENAME_QSYNCSERVERTABLE, null, values);
                }
                return true;
            }
        }
        catch (Exception e) {
            // There is no transaction here, so rows inserted before the exception stay in the
            // table while the method returns false.
            DebugLog.log(e);
        }
        
        return false;
    }

}
