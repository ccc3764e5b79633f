/*
 * Keeps a table of syncing folders per server in its own SQLite database at version 3, creating
 * the table on first open and migrating older schemas step by step. Writes stamp time_used with
 * the current local time as yyyy-MM-dd HH:mm:ss. Every read orders rows by that column newest
 * first, so the most recently used folder comes first. Each write method opens the writable
 * database, runs one statement and closes it again. The query methods return open cursors, which
 * the caller must close.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_SyncingFolderDatabaseManager extends QCL_SQLiteOpenHelperManager {

	public static final String DATABASENAME_SYNCING_FOLDER_INFO = "syncing_folder_info_db";
	/**
	 * Raising this number makes onUpgrade run, with the stored version passed as oldVersion.
	 */
	public static final int DATABASEVERSION_SYNCING_FOLDER_INFO = 3;
	
	private static final String TABLE = "SyncingFolderTable";
	private static final String SERVER_UNIQUE_ID = "server_unique_id";
	private static final String FOLDER_NAME = "syncing_folder_name";
	private static final String FOLDER_PATH = "syncing_folder_path";
	private static final String TIME_USED = "time_used";
	
	public QCL_SyncingFolderDatabaseManager(Context context,
			SQLiteDatabase.CursorFactory factory) {
		super(context, DATABASENAME_SYNCING_FOLDER_INFO, factory, DATABASEVERSION_SYNCING_FOLDER_INFO);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		
		synchronized (mDatabaseLock)
		{
			// The fresh schema already holds the display name and is_local columns, so a new
			// install needs neither migration step.
			db.execSQL("CREATE TABLE if not exists " + TABLE + " (" +
					BaseColumns._ID + " INTEGER primary key autoincrement, " + 
					SERVER_UNIQUE_ID + " text not null, " +
					"syncing_folder_name text not null, " + 
					"syncing_folder_display_name text not null, " +
					FOLDER_PATH + " text not null, " + 
					TIME_USED + " DATETIME not null, " +
					"is_local INTEGER DEFAULT 0" +
					");");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		super.onUpgrade(db, oldVersion, newVersion);
		
		// Version 1 runs the step to 2 and then the step to 3. Version 2 runs only the step to 3.
		// Any other old version, such as 0 or 4, drops the table and recreates it, and its rows
		// are lost.
		switch (oldVersion)
		{
		case 1:
			if (newVersion <= 1)
				return;
			db.beginTransaction();
			try
			{
				upgradeDatabaseToVersion2(db);
				db.setTransactionSuccessful();
			}
			catch (Throwable ex)
			{
				DebugLog.log(ex.getMessage());
				// Returning here also skips the step to 3, so a failed step to 2 stops the whole
				// upgrade.
				return;
			}
			finally
			{
				dbEndTransactionWithProtection(db);
			}
			
			break;
		case 2:
			//continue next version's migrate code
			break;
		default:
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
			return;
		}
		
		// Each step has its own transaction, so a failure in the step to 3 keeps the already
		// committed step to 2.
		if (newVersion > 2)
		{
			db.beginTransaction();
			try
			{
				upgradeDatabaseToVersion3(db);
				db.setTransactionSuccessful();
			}
			catch (Throwable ex)
			{
				DebugLog.log(ex.getMessage());
				return;
			}
			finally
			{
				dbEndTransactionWithProtection(db);
			}
		}
		
	}

	private void upgradeDatabaseToVersion2(SQLiteDatabase db) 
	{
		db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN is_local INTEGER DEFAULT 0");
	}

	private static final String FOLDER_DISPLAY_NAME = "syncing_folder_display_name";
	private void upgradeDatabaseToVersion3(SQLiteDatabase db)
	{
		// The new column starts as empty text, and the loop below fills it from each row's folder
		// name.
		db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + FOLDER_DISPLAY_NAME + " TEXT DEFAULT ''");
		Cursor cursor = null;
		try
		{
			
			cursor = db.query(TABLE, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int idx;
				int id = -1;
				idx = cursor.getColumnIndex(BaseColumns._ID);
				int folderNameIdx = cursor.getColumnIndex(FOLDER_NAME);
				// Without an _ID column no row can be addressed, so nothing is copied.
				if (idx == -1)
				{
					return;
				}
				do
				{
					id = cursor.getInt(idx);
					String displayName = "";
					if (folderNameIdx != -1)
					{
						displayName = cursor.getString(folderNameIdx);
					}
					ContentValues cv = new ContentValues();
					// One exact folder name is copied unchanged. Any other name loses one leading
					// slash, so "/Photos" becomes "Photos". Names without a leading slash are
					// copied as they are.
					if (displayName.equals("/home/.Qsync"))
					{
						cv.put(FOLDER_DISPLAY_NAME, displayName);
					}
					else if (displayName.startsWith("/"))
					{
						displayName = displayName.substring(1);
						cv.put(FOLDER_DISPLAY_NAME, displayName);
					}
					else
					{
						cv.put(FOLDER_DISPLAY_NAME, displayName);
					}
					String whereClause = String.format(Locale.US, "%s = %d", BaseColumns._ID, id);
					db.update(TABLE, cv, whereClause, null);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception ex)
		{
			// Errors here are logged and swallowed, so the caller still commits the added column
			// even if some display names were left empty.
			DebugLog.log(ex);		
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}	
	
	public void delete(String serverId)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Removes every folder row of the server, local or not.
		db.delete(TABLE, SERVER_UNIQUE_ID + "=?", new String[] {serverId});
		db.close();
	}

	public void delete(String serverId, String folderName)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE, SERVER_UNIQUE_ID + "=? and " + FOLDER_NAME + "=?",
				new String[] {serverId, folderName});
		db.close();
	}
	
	public void deleteLocalItem(String serverId, String path)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Only rows marked local (is_local = 1) with this exact path are removed.
		db.delete(TABLE, SERVER_UNIQUE_ID + "=? and " + FOLDER_PATH + "=? and is_local=?",
				new String[] {serverId, path, "1"});
		db.close();
	}
	
	public void insert(ContentValues cv)
	{
		// The caller's ContentValues is changed in place: time_used is set or overwritten before
		// the insert.
		cv.put(TIME_USED, getDateTimeNow());
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE, null, cv);
		db.close();
	}
	
	public void update(ContentValues cv, String serverId)
	{
		cv.put(TIME_USED, getDateTimeNow());
		SQLiteDatabase db = getWritableDatabase();
		// Updates every row of the server, not a single folder.
		db.update(TABLE, cv, SERVER_UNIQUE_ID+"=?", new String[] {serverId});
		db.close();
	}

	public void update(ContentValues cv, String serverId, boolean isUpdateTime)
	{
		// Passing false leaves time_used as it is, so the rows keep their place in the
		// newest-first order.
		if (isUpdateTime)
			cv.put(TIME_USED, getDateTimeNow());
		SQLiteDatabase db = getWritableDatabase();
		db.update(TABLE, cv, SERVER_UNIQUE_ID+"=?", new String[] {serverId});
		db.close();
	}
	
	public Cursor query()
	{
		return query(null);
	}
	
	public Cursor query(String serverId)
	{
		SQLiteDatabase db = getReadableDatabase();
		// A null id lists the folders of all servers.
		if (serverId == null)
			return db.query(TABLE, null, null, null, null, null, TIME_USED+ " DESC");
		
		return db.query(TABLE, null, SERVER_UNIQUE_ID+"=?", new String[] {serverId}, null, null, TIME_USED + " DESC");
	}
	
	public Cursor query(String serverId, String folderName)
	{
		SQLiteDatabase db = getReadableDatabase();
		// Null or empty arguments return null instead of a cursor, so callers must check for null.
		if (serverId == null || serverId.equals("") || 
			folderName == null || folderName.equals(""))
			return null;
		return db.query(TABLE, null, SERVER_UNIQUE_ID + "=? and " + FOLDER_NAME + "=?", 
				new String[] {serverId, folderName}, null, null, TIME_USED + " DESC");
	}
	
	/**
	 * Counts all rows across servers, and returns 0 if the query throws.
	 */
	public int getDataCount()
	{
		Cursor cursor = null;
		int count = 0;
		try
		{
			cursor = query(null);
			if (cursor != null)
			{
				count = cursor.getCount();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return count;
	}
	
	private String getDateTimeNow()
	{	
		// The fields run from year down to second, so these strings sort by text in time order.
		SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date currentTime = new Date();
		String DateResult = dataFormatter.format(currentTime);
		
		return DateResult;		
	}
}
