/*
 * Keeps a list of folders chosen for auto upload in one SQLite table, and stamps each row with the
 * time it was inserted. The constructor without a name uses the default database name and version,
 * the same defaults the Chromecast playlist manager uses. Both onCreate and onOpen run the
 * create-if-not-exists SQL, so the table exists whether or not the file was first built by this
 * class. Each write opens the writable database, does its work and closes it again. A query
 * returns an open cursor, and the caller must close it.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_AutoUploadMonitorFolderSelectDatabaseManager extends QCL_SQLiteDatabaseManager
{
	private static final String TABLENAME_AUTOUPLOAD_MONITOR_FOLDER = "autouploadmonitorfoldertable";
	
	/**
	 * The time_used, folder_fullpath and folder_name columns are not null, so a caller's
	 * ContentValues must supply the path and the name; insert fills in time_used.
	 */
	private static final String CREATE_TABLE_SQL = 
			"CREATE TABLE if not exists "+TABLENAME_AUTOUPLOAD_MONITOR_FOLDER+
			" (_id INTEGER primary key autoincrement," +
			" time_used DATETIME not null," +
			" folder_fullpath text not null," +
			" folder_name text not null," +
			" path_type INTEGER," +
			" root_path text" +
			");";
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		synchronized(mDatabaseLock)
		{
			db.execSQL(CREATE_TABLE_SQL);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) 
	{
		synchronized(mDatabaseLock)
		{
			db.execSQL(CREATE_TABLE_SQL);
		}
	}

	public QCL_AutoUploadMonitorFolderSelectDatabaseManager(Context context,
			String name, SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
	}
	
	public QCL_AutoUploadMonitorFolderSelectDatabaseManager(Context context) 
	{
		super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
	}
	
	public void deleteAll()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLENAME_AUTOUPLOAD_MONITOR_FOLDER, null, null);
		db.close();
	}
	
	public void insert(ContentValues cv)
	{
		try
		{
			// Any time_used the caller put is replaced with the current time. Without it, the
			// not-null column would make the insert fail.
			cv.put("time_used", getDateTimeNow());
			SQLiteDatabase db = getWritableDatabase();
			db.insert(TABLENAME_AUTOUPLOAD_MONITOR_FOLDER, null, cv);
			db.close();
		}
		catch(Exception e)
		{
			DebugLog.log(e);
			// After a failure the helper itself is closed, so the next call reopens the database
			// from scratch.
			super.close();
		}
		

	}
	
	public void delete(String fullpath)
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			// Only rows whose full path matches exactly are removed. A path with no match deletes
			// nothing.
			db.delete(TABLENAME_AUTOUPLOAD_MONITOR_FOLDER, "folder_fullpath=?", new String[]{fullpath});
			db.close();
		}
		catch(Exception e)
		{
			DebugLog.log(e);
			super.close();
		}
	}
	
	public Cursor queryAll()
	{
		return query();
	}
	
	public Cursor query()
	{
		return query(null);
	}
	
	public Cursor query(String field)
	{
		try
		{
			SQLiteDatabase db = getReadableDatabase();
			// Only a null field runs a query. Any non-null field returns null without touching the
			// table.
			if(field == null)
			{
				return db.query(TABLENAME_AUTOUPLOAD_MONITOR_FOLDER, null, null, null, null, null, null);
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			DebugLog.log(e);
			super.close();
			return null;
		}
	}
	
	private String getDateTimeNow()
	{
		// Locale.US keeps the digits ASCII whatever the device locale is. The fixed-width
		// year-first form sorts in time order when compared as text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(new Date());
	}
}
