/*
 * Defines the album selection table used for auto upload and carries its rows across a database
 * version upgrade. beforeUpgradeVersion copies each row's time, display name, bucket id and album
 * id into the caller's list and then drops the table. afterUpgradeVersion recreates the table and
 * inserts those rows again, so the two methods must be called in that order with the same list.
 * _id values are not copied, so the restored rows get new ids, and missing values are restored as
 * "" rather than NULL.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_AutoUploadAlbumSelectDatabase implements QCL_IDatabaseInterface {
    //db table.
    public static final String TABLENAME_AUTOUPLOAD_ALBUM = "autouploadalbumtable";
    /**
     * Auto-increment key that is not kept across an upgrade.
     */
    public static final String COLUMNNAME_ID = "_id"; //type: Integer.
    public static final String COLUMNNAME_TIMEUSED = "time_used"; //type: DATETIME.
    /**
     * Must be non-null because of the not-null constraint in CREATE_TABLE_SQL.
     */
    public static final String COLUMNNAME_SERVER_DISPLAYNAME = "display_name"; //type: text.
    /**
     * The key that the manager's update, delete and query(String) match on.
     */
    public static final String COLUMNNAME_SERVER_BUCKETID = "bucket_id"; //type: text.
    public static final String COLUMNNAME_SERVER_ALBUMID = "album_id"; //type: text.

    /**
     * "if not exists" makes running this statement again harmless, so the upgrade and the
     * manager's onOpen can both run it.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE if not exists " + TABLENAME_AUTOUPLOAD_ALBUM + " ("
                    + COLUMNNAME_ID + " INTEGER primary key autoincrement, "
                    + COLUMNNAME_TIMEUSED + " DATETIME not null, "
                    + COLUMNNAME_SERVER_DISPLAYNAME + " text not null, "
                    + COLUMNNAME_SERVER_BUCKETID + " text, "
                    + COLUMNNAME_SERVER_ALBUMID + " text);";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> dataArray, int oldVersion, int newVersion) {
        // Returns false without reading anything when database or dataArray is null.
        if (database == null || dataArray == null)
            return false;
        Cursor dbTempCursor = null;
        try {
            // Sorting by time_used in descending order lists the most recently used rows first, so
            // they are restored first and receive the lowest new _id values.
            dbTempCursor = database.query(TABLENAME_AUTOUPLOAD_ALBUM, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            if (dbTempCursor != null && dbTempCursor.moveToFirst()) {
                // The column indexes are looked up once, before the loop. A value of -1 means the
                // old schema lacks that column.
                int timeUsedIndex = dbTempCursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                int displayNameIndex = dbTempCursor.getColumnIndex(COLUMNNAME_SERVER_DISPLAYNAME);
                int bucketIdIndex = dbTempCursor.getColumnIndex(COLUMNNAME_SERVER_BUCKETID);
                int albumIdIndex = dbTempCursor.getColumnIndex(COLUMNNAME_SERVER_ALBUMID);
                do {
                    HashMap<String, Object> mapData = new HashMap<>();
                    // A column that is absent leaves its key out of the map. afterUpgradeVersion
                    // then writes "" for that key.
                    if (timeUsedIndex != -1)
                        mapData.put(COLUMNNAME_TIMEUSED, dbTempCursor.getString(timeUsedIndex));
                    if (displayNameIndex != -1)
                        mapData.put(COLUMNNAME_SERVER_DISPLAYNAME, dbTempCursor.getString(displayNameIndex));
                    if (bucketIdIndex != -1)
                        mapData.put(COLUMNNAME_SERVER_BUCKETID, dbTempCursor.getString(bucketIdIndex));
                    if (albumIdIndex != -1)
                        mapData.put(COLUMNNAME_SERVER_ALBUMID, dbTempCursor.getString(albumIdIndex));
                    dataArray.add(mapData);
                    // moveToNext is called before the isAfterLast check, so the loop ends right
                    // after the last row has been copied.
                    dbTempCursor.moveToNext();
                } while (!dbTempCursor.isAfterLast());
            }
            // Reached only after every row has been copied. An exception earlier keeps the table
            // and returns false.
            database.execSQL("DROP TABLE IF EXISTS " + TABLENAME_AUTOUPLOAD_ALBUM);
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        } finally {
            if (dbTempCursor != null)
                dbTempCursor.close();
        }
        return true;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> dataArray, int oldVersion, int newVersion) {
        if (database == null || dataArray == null)
            return false;
        // Runs outside the try block, so a failure to create the table is thrown to the caller
        // rather than returned as false.
        database.execSQL(CREATE_TABLE_SQL);
        // An empty list leaves an empty, freshly created table and counts as success. The null
        // check repeats the one above.
        if (dataArray == null || dataArray.size() <= 0)
            return true;
        try {
            for (int i = 0; i < dataArray.size(); i++) {
                HashMap<String, Object> mapData = dataArray.get(i);
                ContentValues insertValues = new ContentValues();
                // A null value becomes "", so the not-null time_used and display_name columns
                // accept the row. Bucket and album ids also become "" instead of NULL.
                insertValues.put(COLUMNNAME_TIMEUSED, mapData.get(COLUMNNAME_TIMEUSED) != null ? (String) mapData.get(COLUMNNAME_TIMEUSED) : "");
                insertValues.put(COLUMNNAME_SERVER_DISPLAYNAME, mapData.get(COLUMNNAME_SERVER_DISPLAYNAME) != null ? (String) mapData.get(COLUMNNAME_SERVER_DISPLAYNAME) : "");
                insertValues.put(COLUMNNAME_SERVER_BUCKETID, mapData.get(COLUMNNAME_SERVER_BUCKETID) != null ? (String) mapData.get(COLUMNNAME_SERVER_BUCKETID) : "");
                insertValues.put(COLUMNNAME_SERVER_ALBUMID, mapData.get(COLUMNNAME_SERVER_ALBUMID) != null ? (String) mapData.get(COLUMNNAME_SERVER_ALBUMID) : "");
                // insert returns -1 when a row fails and does not throw, so the loop goes on with
                // the next row.
                database.insert(TABLENAME_AUTOUPLOAD_ALBUM, null, insertValues);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        return true;
    }
}
