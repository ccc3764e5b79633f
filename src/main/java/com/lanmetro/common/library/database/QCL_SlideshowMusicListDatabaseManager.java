/*
 * Gives direct access to the slideshow music table. Each write gets a writable connection, runs
 * one statement and closes it. Queries return an open cursor that the caller must close. Only the
 * count method catches exceptions.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QCL_SlideshowMusicListDatabaseManager extends QCL_SQLiteDatabaseManager
{
 
    public QCL_SlideshowMusicListDatabaseManager(Context musicListContext, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(musicListContext, name, factory, version);
    }
    
    public QCL_SlideshowMusicListDatabaseManager(Context musicListContext)
    {
        super(musicListContext, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(musicListContext), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(musicListContext));
    }
    
    public void deleteAll()
    {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(QCL_SlideshowMusicListDatabase.TABLENAME_MUSICTABLE, null, null);
        db.close();
    }
    
    public void insert(ContentValues row)
    {
        SQLiteDatabase db = getWritableDatabase();
        // A row missing Name or Path breaks the NOT NULL constraint, and insert returns -1 instead
        // of throwing.
        db.insert(QCL_SlideshowMusicListDatabase.TABLENAME_MUSICTABLE, null, row);
        db.close();
    }

    
    public Cursor queryAll()
    {
        return query();
    }
    
    public Cursor query()
    {
        SQLiteDatabase db = getReadableDatabase();
        // The query has no ORDER BY, so callers get rows in whatever order SQLite returns them.
        return db.query(QCL_SlideshowMusicListDatabase.TABLENAME_MUSICTABLE, null, null, null, null, null, null);
    }

    public int getAllMusicListDataCount()
    {
        Cursor cursor = null;
        try
        {
            // Closes the cursor after counting. Returns 0 when the query gives null or throws.
            cursor = query();
            if (cursor != null)
            {
                return cursor.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return 0;
    }
    
}
