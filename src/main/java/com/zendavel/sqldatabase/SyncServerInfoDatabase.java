/*
 * Defines the table of sync server usage records (auto id, time used, group uid) and carries its
 * rows across a schema rebuild. beforeUpgradeVersion copies each row's time and group into maps,
 * newest first, and then drops the table. afterUpgradeVersion inserts those maps into the
 * recreated table. The caller passes the same list to both calls and recreates the table between
 * them. Ids are not copied, so restored rows get new ids.
 */
package com.zendavel.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncServerInfoDatabase implements DBInterface{
    public static final String TABLENAME_SYNCSERVERINFO = "syncServerInfo";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_GROUPUID = "group_uid";
    /**
     * Both data columns are NOT NULL, which is why afterUpgradeVersion substitutes empty strings
     * for missing values.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE if not exists "+TABLENAME_SYNCSERVERINFO+" (" +
                    COLUMNNAME_ID+" INTEGER primary key autoincrement, "+
                    COLUMNNAME_TIMEUSED+" DATETIME not null, " +
                    COLUMNNAME_GROUPUID+" text not null)";

    public SyncServerInfoDatabase()
    {

    }

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrData) {
        boolean bResult = true;
        if(db!=null && arrData!=null)
        {
            Cursor cursor = null;
            try {
                // Ordering by time_used DESC puts the most recently used rows first in arrData.
                cursor = db.query(TABLENAME_SYNCSERVERINFO, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        HashMap<String, Object> map = new HashMap<>();
                        // Columns are looked up by name, so a table that lacks one still yields a
                        // map, just without that key.
                        if(cursor.getColumnIndex(COLUMNNAME_TIMEUSED)!=-1)
                            map.put(COLUMNNAME_TIMEUSED, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TIMEUSED)));

                            if(cursor.getColumnIndex(COLUMNNAME_GROUPUID)!=-1)
                                map.put(COLUMNNAME_GROUPUID, cursor.getString(cursor.getColumnIndex(COLUMNNAME_GROUPUID)));

                        arrData.add(map);

                        // moveToFirst has already confirmed at least one row; the loop advances
                        // and stops once the cursor passes the last row.
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }

                // The drop happens only after every row is copied; if the query throws, the table
                // is kept and false is returned.
                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_SYNCSERVERINFO);

                bResult = true;
            } catch (Exception e) {
                bResult = false;
                DebugLog.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else
        {
            // A null db or list returns false and leaves the table untouched.
            bResult = false;
        }
        return bResult;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrData) {
        boolean bResult = true;

        if(db!=null && arrData!=null)
        {
            try {
                ContentValues cv = null;
                // An empty list inserts nothing and still returns true.
                if (arrData != null && arrData.size() > 0) {
                    int i = 0;
                    do {
                        HashMap<String, Object> currentMap = arrData.get(i);
                        cv = new ContentValues();

                        // A missing key becomes "", which satisfies the NOT NULL constraint.
                        cv.put(COLUMNNAME_TIMEUSED, currentMap.get(COLUMNNAME_TIMEUSED)!=null?(String)currentMap.get(COLUMNNAME_TIMEUSED):"");
                        cv.put(COLUMNNAME_GROUPUID, currentMap.get(COLUMNNAME_GROUPUID)!=null?(String)currentMap.get(COLUMNNAME_GROUPUID):"");
                        // insert reports failure by returning -1 rather than throwing, and that
                        // value is not checked, so a rejected row does not change the result.
                        db.insert(TABLENAME_SYNCSERVERINFO, null, cv);

                        i++;
                    } while (i < arrData.size());
                }
                bResult = true;
            }catch (Exception e)
            {
                bResult = false;
                DebugLog.log(e);
            }
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }
}
