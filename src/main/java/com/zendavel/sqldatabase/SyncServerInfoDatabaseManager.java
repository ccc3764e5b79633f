/*
 * Database manager for the sync server info store at version 1. It creates the table from
 * SyncServerInfoDatabase's SQL and wraps insert, update, delete and query keyed by group uid.
 * After the base handling, onUpgrade drops and recreates the table. Every mutator except
 * deleteAll, and query as well, logs exceptions and closes the helper instead of throwing.
 */
package com.zendavel.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavel.shareserverinfo.util.ServerInfoHelper;
import com.lanmetro.debugtools.DebugLog;

public class SyncServerInfoDatabaseManager extends SQLiteOpenHelperManager
{
	//版本1的程式碼
	public static final String DATABASENAME_SYNC_SERVER_INFO = "sync_server_info_db";
	public static final int DATABASEVERSION_SYNC_SERVER_INFO = 1;
	//----------------------------------------------------------------------------------------------------	
	
	public SyncServerInfoDatabaseManager(Context context, SQLiteDatabase.CursorFactory factory)
	{
		super(context, DATABASENAME_SYNC_SERVER_INFO, factory, DATABASEVERSION_SYNC_SERVER_INFO);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		super.onCreate(db);
		// mDatabaseLock is inherited, and table creation runs while holding it.
		synchronized(mDatabaseLock) 
		{
			db.execSQL(SyncServerInfoDatabase.CREATE_TABLE_SQL);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		super.onUpgrade(db, oldVersion,newVersion);
		// Any rows still in the table here are discarded, and onCreate recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS " + SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO);
		onCreate(db);
	}
	
	public void deleteAll()
	{
		// Removes every row but keeps the table; unlike the other methods, exceptions propagate to
		// the caller.
		getWritableDatabase().delete(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO, null, null);
	}
	
	public void insert(ContentValues cv)
	{
		try
		{
			getWritableDatabase().insert(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO, null, cv);
		}
		catch(Exception e)
		{
			DebugLog.log(e);
			super.close();
		}
	}

	public void update(ContentValues cv, String group_uid)
	{
		try
		{
			// The group uid is a bound argument, and every row with that uid is updated.
			getWritableDatabase().update(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO, cv, SyncServerInfoDatabase.COLUMNNAME_GROUPUID+"=?", new String[]{group_uid});
		}catch (Exception e)
		{
			DebugLog.log(e);
			super.close();
		}
	}

	public void update(ContentValues cv, String group_uid, boolean isUpdateTimeUsed)
	{
		try
		{
			if(isUpdateTimeUsed)
			{
				// This adds the time_used key to the caller's ContentValues, so that row sorts
				// first in query(group_uid).
				cv.put(SyncServerInfoDatabase.COLUMNNAME_TIMEUSED, ServerInfoHelper.getDateTimeNow());
			}
			getWritableDatabase().update(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO, cv, SyncServerInfoDatabase.COLUMNNAME_GROUPUID+"=?", new String[]{group_uid});
		}catch (Exception e)
		{
			DebugLog.log(e);
			super.close();
		}
	}

	public void delete(String group_uid)
	{
		try
		{
			getWritableDatabase().delete(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO, SyncServerInfoDatabase.COLUMNNAME_GROUPUID+"=?", new String[]{group_uid});
		}catch (Exception e)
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
	
	/**
	 * A null uid returns all rows in no set order; otherwise only that group's rows, newest
	 * time_used first. The caller must close the cursor, and null is returned on failure.
	 */
	public Cursor query(String group_uid)
	{
		Cursor c = null;
		try 
		{
			SQLiteDatabase db = getWritableDatabase();
			if(group_uid == null)
			{
				//全部
				c = db.query(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO,null,null,null,null,null,null);
			}
			else
			{
				//指定群組
				c = db.query(SyncServerInfoDatabase.TABLENAME_SYNCSERVERINFO,null,SyncServerInfoDatabase.COLUMNNAME_GROUPUID + "=?",new String[]{group_uid},null,null,SyncServerInfoDatabase.COLUMNNAME_TIMEUSED+" DESC");
			}
		}
		catch (Exception e) 
		{
			DebugLog.log(e);
			super.close();
		}
		return c;	
	}
}
