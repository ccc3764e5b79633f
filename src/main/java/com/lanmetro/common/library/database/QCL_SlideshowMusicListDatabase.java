/*
 * Defines the slideshow music table, where each row holds a name and a path that must both be
 * non-null. It also supplies upgrade hooks that carry rows across a schema change through a shared
 * list. beforeUpgradeVersion copies each row's Name and Path into the list and then drops the
 * table. afterUpgradeVersion inserts the saved rows but never runs CREATE_TABLE_SQL, so the table
 * must exist again before it is called.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_SlideshowMusicListDatabase implements QCL_IDatabaseInterface
{
    public static final String TABLENAME_MUSICTABLE = "bgmList";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_NAME = "Name";
    public static final String COLUMNNAME_PATH = "Path";
    
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_MUSICTABLE + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_NAME
            + " text not null, " + COLUMNNAME_PATH + " text not null );";
 

    public QCL_SlideshowMusicListDatabase()
    {
        
    }

    // copy the rows into arraySettingData, then drop the table
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        if(db == null || arraySettingData == null)
        {
            return false;
        }
        Cursor cursor = null;
        try
        {
            // The query has no ORDER BY, so rows are saved in whatever order SQLite returns them.
            // _id is not copied, so reinserted rows get new ids.
            cursor = db.query(TABLENAME_MUSICTABLE, null, null, null, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                int nameColumnIndex = cursor.getColumnIndex(COLUMNNAME_NAME);
                int pathColumnIndex = cursor.getColumnIndex(COLUMNNAME_PATH);
                do
                {
                    HashMap<String,Object> rowData = new HashMap<String,Object>();
                    if(nameColumnIndex != -1)
                    {
                        rowData.put(COLUMNNAME_NAME, cursor.getString(nameColumnIndex));
                    }
                    if(pathColumnIndex != -1)
                    {
                        rowData.put(COLUMNNAME_PATH, cursor.getString(pathColumnIndex));
                    }
                    
                    arraySettingData.add(rowData);
                    cursor.moveToNext();
                }
                while(cursor.isAfterLast() == false);
            }
            // Dropped even when the table was empty. A failed read returns false before this
            // point, so the table stays.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_MUSICTABLE);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return true;
    }
    
    
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        if(db == null || arraySettingData == null)
        {
            return false;
        }
        try
        {
        if(arraySettingData != null && arraySettingData.size() > 0)
        {
            for(int i = 0; i < arraySettingData.size(); ++i)
            {
                HashMap<String,Object> rowData = arraySettingData.get(i);
                ContentValues row = new ContentValues();
                // A missing entry puts a null, which breaks the NOT NULL constraint. insert then
                // returns -1, and that row is skipped.
                row.put(COLUMNNAME_NAME, ((String)rowData.get(COLUMNNAME_NAME)));
                row.put(COLUMNNAME_PATH, ((String)rowData.get(COLUMNNAME_PATH)));
                db.insert(TABLENAME_MUSICTABLE, null, row);
            }
        }
        }
        catch(Exception e)
        {
            // A non-String value throws a ClassCastException that stops the loop. Rows inserted
            // before it remain.
            DebugLog.log(e);
            return false;
        }
        return true;
    }

}
