/*
 * Reads and writes the Chromecast playlist table in the default database, addressing single rows
 * by their position in query order rather than by _id. Deleting by position first resolves each
 * position to an _id with a one-row query, then deletes by that _id. Write methods close the
 * database when they finish, while queries hand back open cursors that the caller must close.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class QCL_ChromecastPlaylistDatabaseManager extends QCL_SQLiteDatabaseManager
{
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		synchronized(mDatabaseLock)
		{
			db.execSQL(QCL_ChromecastPlaylistDatabase.CREATE_TABLE_SQL);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) 
	{
		synchronized(mDatabaseLock)
		{
			db.execSQL(QCL_ChromecastPlaylistDatabase.CREATE_TABLE_SQL);
		}
	}
	
	public QCL_ChromecastPlaylistDatabaseManager(Context context) 
	{
		super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
	}
	
	public Cursor query()
	{
		SQLiteDatabase db = getReadableDatabase();
		return db.query(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null, null, null, null, null);
	}
	
	public Cursor query(int position)
	{
		SQLiteDatabase db = getReadableDatabase();
		// The limit "position,1" skips position rows and returns one, so positions count from
		// zero: 2 gives "2,1", the third row. With no ORDER BY, this is SQLite's default row
		// order.
		return db.query(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null, null, null, null, null, String.valueOf(position)+",1");
	}
	
	public void delete(int[] positions)
	{
		SQLiteDatabase db = getWritableDatabase();
		// The caller's array is sorted in place. Deleting from the highest position down keeps the
		// positions still waiting to be deleted valid. For {1,3}, row 3 goes first, and row 1 is
		// still the same row afterwards.
		Arrays.sort(positions);
		for(int i=positions.length-1;i>=0;i--)
		{
			Cursor cursor = query(positions[i]);
			if(cursor != null)
			{
				// A position past the last row gives an empty cursor, and it is skipped.
				if(cursor.moveToFirst())
				{
					int id_column = cursor.getColumnIndex(QCL_ChromecastPlaylistDatabase.COLUMNNAME_ID);
					if(id_column != -1)
					{
						db.delete(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, QCL_ChromecastPlaylistDatabase.COLUMNNAME_ID+"=?", new String[]{cursor.getString(id_column)});
					}
				}
				cursor.close();
			}
		}
		db.close();
	}
	
	public void deleteAll()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null);
		// Clearing the sequence entry makes the next inserted row start again at _id 1.
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '"+QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE+"'");
		db.close();
	}
	
	public void insert(ContentValues cv)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.insert(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, cv);
		db.close();
	}
	
	public void insert(ArrayList<ContentValues> cvs)
	{
		SQLiteDatabase db = getWritableDatabase();
		// All the inserts commit together. If an exception is thrown, setTransactionSuccessful is
		// skipped and endTransaction rolls every insert back.
		db.beginTransaction();
		try
		{
			for(ContentValues cv:cvs)
			{
				db.insert(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, cv);
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			DebugLog.log(e); 
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Returns 0 when the query throws or returns null. The cursor is closed in every case.
	 */
	public int getCount()
	{
		int count = 0;
		Cursor cursor = null;
		try
		{
			cursor = query();
			if(cursor != null)
			{
				count = cursor.getCount();
			}
		}
		catch(Exception e)
		{
			DebugLog.log(e);
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return count;
	}
}
