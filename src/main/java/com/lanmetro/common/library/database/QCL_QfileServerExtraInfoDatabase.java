/*
 * Carries the rows of the server extra-info table across a schema rebuild. beforeUpgradeVersion
 * reads every row, newest first, into the caller's arrayData, then drops the table.
 * afterUpgradeVersion inserts the saved rows back, filling defaults for any missing value. The two
 * hooks share only arrayData, and the table must exist again before the second runs, since it only
 * inserts.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_QfileServerExtraInfoDatabase implements QCL_IDatabaseInterface {
    //basic
    public static final String	TABLENAME_SERVER_EXTRAINFO_TABLE = "serverextrainfo";
    //common field name
    public static final String	COLUMNNAME_ID									= "_id";
    /**
     * Every column except _id is declared not null in CREATE_TABLE_SQL, which is why the restore
     * step puts a default in place of each missing value.
     */
    public static final String	COLUMNNAME_SERVERUNIQUEID    					= "unique_id";
    public static final String  COLUMNNAME_COPYMOVE_POLICY                      = "copymove_policy";
    public static final String  COLUMNNAME_UPLOAD_POLICY                        = "upload_policy";
    public static final String  COLUMNNAME_DOWNLOAD_POLICY                      = "download_policy";
    public static final String	COLUMNNAME_TIMEUSED								= "time_used";

    public static final String	CREATE_TABLE_SQL								= "CREATE TABLE if not exists " + TABLENAME_SERVER_EXTRAINFO_TABLE + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_SERVERUNIQUEID + " text not null, "
            + COLUMNNAME_COPYMOVE_POLICY + "  INTEGER not null, " + COLUMNNAME_UPLOAD_POLICY + "  INTEGER not null, " + COLUMNNAME_DOWNLOAD_POLICY + "  INTEGER not null, " + COLUMNNAME_TIMEUSED + " DATETIME not null" + ");";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        boolean res = false;
        if (db == null || arrayData == null)
            return res;
        Cursor c = null;
        try {
            // Rows come back ordered by time_used, newest first, and arrayData keeps that order.
            c = db.query(TABLENAME_SERVER_EXTRAINFO_TABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            // For an empty table, moveToFirst is false. Nothing is added, but the table is still
            // dropped and the method returns true.
            if (c != null && c.moveToFirst()) {
                // getColumnIndex gives -1 for a column the stored table lacks, so each read below
                // is guarded and an absent column simply leaves its key out of the map.
                int index = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_ID);
                int indexUniqueId = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID);
                int indexCopyMovePolicy = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_COPYMOVE_POLICY);
                int indexUploadPolicy = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_UPLOAD_POLICY);
                int indexDownloadPolicy = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_DOWNLOAD_POLICY);
                int indexTimeUsed = c.getColumnIndex(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_TIMEUSED);

                do {
                    final HashMap<String, Object> hashmap = new HashMap<String, Object>();
                    // Starts as "" so that the unique-id fallback below has a value even when _id
                    // is absent too.
                    String _id = "";
                    if (index != -1) {
                        _id = c.getString(index);
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_ID, _id);
                    }
                    if (indexUniqueId != -1) {
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID, c.getString(indexUniqueId));
                    } else {
                        // Without a unique_id column, the row's _id string is used as its unique
                        // id.
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID, _id);
                    }

                    if (indexCopyMovePolicy != -1)
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_COPYMOVE_POLICY , c.getInt(indexCopyMovePolicy));
                    if (indexUploadPolicy != -1)
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_UPLOAD_POLICY, c.getInt(indexUploadPolicy));
                    if (indexDownloadPolicy != -1)
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_DOWNLOAD_POLICY, c.getInt(indexDownloadPolicy));
                    if (indexTimeUsed != -1)
                        hashmap.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_TIMEUSED   , c.getString(indexTimeUsed) );
                    arrayData.add(hashmap);
                    // The loop advances first and then tests isAfterLast, so it stops right after
                    // the last row is stored.
                    c.moveToNext();

                } while (!c.isAfterLast());
            }

            // the rows are kept in arrayData, the table is recreated later
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_SERVER_EXTRAINFO_TABLE);
            // Set only once the drop has run. If the table is missing, the query throws first,
            // nothing is dropped and false is returned.
            res = true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }finally{
            if (c != null)
                c.close();
        }
        return res;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        boolean res = false;
        try {
            // An empty list returns false even though there was nothing to restore.
            if (db == null || arrayData == null || arrayData == null || arrayData.size() <= 0)
                return res;
            int size = arrayData.size();
            int index = 0;
            // A do-while is safe here because the check above guarantees at least one element.
            do {
                final HashMap<String, Object> hashmap = arrayData.get(index);
                final ContentValues values = new ContentValues();
                values.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID, (hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID) != null)? (String)hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_SERVERUNIQUEID):"" );
                // A missing policy becomes 999 for copy/move, 1 for upload and 0 for download. For
                // example, a row saved from a table without copymove_policy goes back in with 999.
                // A missing unique id or time becomes "".
                values.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_COPYMOVE_POLICY, (hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_COPYMOVE_POLICY) != null)? (Integer)hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_COPYMOVE_POLICY):999);
                values.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_UPLOAD_POLICY, (hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_UPLOAD_POLICY) != null)? (Integer)hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_UPLOAD_POLICY):1);
                values.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_DOWNLOAD_POLICY, (hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_DOWNLOAD_POLICY) != null)? (Integer)hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_DOWNLOAD_POLICY):0);
                values.put(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_TIMEUSED   , (hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_TIMEUSED) != null)? (String)hashmap.get(QCL_QfileServerExtraInfoDatabase.COLUMNNAME_TIMEUSED):"" );

                // _id is not put back, so autoincrement gives each row a new id. Because the list
                // is newest first, the most recently used server gets the lowest id.
                db.insert(TABLENAME_SERVER_EXTRAINFO_TABLE, null, values);
                index++;
            } while (index < size);
            res = true;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return res;
    }
}
