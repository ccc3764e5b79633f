/*
 * Stores search keywords per server in the shared default database and trims each server's history
 * near MAX_TABLE_COUNT entries. insert first tries update, which refreshes the add time of an
 * existing row with the same server and keyword. Only when no row matched does it drop the oldest
 * rows and add a new one. onCreate and onOpen both run the table's create-if-not-exists statement,
 * so the table is there even in a database first created for other tables. A static lock orders
 * creation, opening, deletes and inserts across all instances, and errors are logged and the
 * helper closed instead of thrown.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public class QCL_TextSearchHistoryDatabaseManager extends QCL_SQLiteDatabaseManager
{
	private static volatile Object mDbLock = new Object();
	/**
	 * The limit counts rows per server, not for the whole table.
	 */
	public final int MAX_TABLE_COUNT = 50;
	
	public QCL_TextSearchHistoryDatabaseManager(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	public QCL_TextSearchHistoryDatabaseManager(Context context)
	{
		super(context,
				QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context),
				null,
				QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		synchronized (mDbLock) {
			db.execSQL(QCL_TextSearchHistoryDatabase.CREATE_TABLE_SQL);
		}
	}
	@Override
	public void onOpen(SQLiteDatabase db) {
		synchronized (mDbLock) {
			// Creating the table on every open adds it to a database already at the current
			// version, where onCreate would not run.
			db.execSQL(QCL_TextSearchHistoryDatabase.CREATE_TABLE_SQL);
		}
	}
	
	public void delete(String serverId)
	{
		synchronized (mDbLock) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				db.delete(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, 
							QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID + "=?", 
							new String[] {serverId});
				db.close();
			} catch (Exception e) {
				DebugLog.log(e);
				super.close();
				
			}
		}
	}
	
	public void delete(int id)
	{
		synchronized (mDbLock) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				db.delete(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, 
							QCL_TextSearchHistoryDatabase.COLUMNNAME_ID + "=?", 
							new String[] {String.valueOf(id)});
				db.close();
			} catch (Exception e) {
				DebugLog.log(e);
				super.close();
			}
		}
	}

	public void insert(ContentValues cv) 
	{
		synchronized (mDbLock) {
			try {
				// If cv has no server id, toString throws and the catch only logs it. An empty id
				// inserts nothing.
				String serverUniqueId = cv.get(QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID).toString();
				if(serverUniqueId == null || serverUniqueId.isEmpty())
				{
					return;
				}
				
				// run update, if update success, return 
				int iAffectedRow = update(cv, serverUniqueId);
				// A repeated keyword only moves to the top of the history with its new time; no
				// duplicate row is added.
				if(iAffectedRow > 0)
					return;
				
				SQLiteDatabase db = getWritableDatabase();
				long count = DatabaseUtils.queryNumEntries(db, QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, 
										QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID + " =?", new String[] { serverUniqueId });
				// Example: 50 stored rows give 0, which deletes the single oldest row; 53 rows
				// give 3, which deletes the three oldest by add_time before the insert.
				long result = count - MAX_TABLE_COUNT;
				if(result>=0)
				{
					db.delete(	QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, 
							    String.format("%s in (select %s from %s where %s =? order by %s ASC limit %s)",  
																QCL_TextSearchHistoryDatabase.COLUMNNAME_ID, 
																QCL_TextSearchHistoryDatabase.COLUMNNAME_ID, 
																QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, 
																QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID,
																QCL_TextSearchHistoryDatabase.COLUMNNAME_ADD_TIME,
																result==0?1:result),
								new String[] {serverUniqueId});
				}
				cv.put(QCL_TextSearchHistoryDatabase.COLUMNNAME_ADD_TIME, QCL_HelperUtil.getUTCDateTimeNow());
				
				db.insert(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, null, cv);
				
				db.close();
			} catch (Exception e) {
				DebugLog.log(e);
				super.close();
			}
		}
	}
	
	public int update(ContentValues cv, String serverUniqueId) 
	{
		int iAffectedRow = 0;
		try 
		{	
			String whereClause = QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID + " =? AND "+
								 QCL_TextSearchHistoryDatabase.COLUMNNAME_KEYWORD + " =?";
			// The keyword must be in cv; otherwise toString throws, the error is logged and 0 is
			// returned.
			String[] whereArgs = { serverUniqueId, cv.get(QCL_TextSearchHistoryDatabase.COLUMNNAME_KEYWORD).toString() };
			// cv is changed in place, so the caller's values carry this new add time afterwards.
			cv.put(QCL_TextSearchHistoryDatabase.COLUMNNAME_ADD_TIME, QCL_HelperUtil.getUTCDateTimeNow());
						
			SQLiteDatabase db = getWritableDatabase();
			iAffectedRow = db.update(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, cv, whereClause, whereArgs);
			
			db.close();
		} 
		catch (Exception ex) 
		{
			DebugLog.log(ex);
			super.close();
		}
		return iAffectedRow;
	}
	
	public Cursor query(String serverUniqueId)
	{
		Cursor c = null;
		try 
		{
			SQLiteDatabase db = getReadableDatabase();
			// A null or empty id returns the keywords of every server, newest first. On any error
			// null is returned.
			if(serverUniqueId == null || serverUniqueId.isEmpty())
			{
				c = db.query(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, null, null, null, null, null, QCL_TextSearchHistoryDatabase.COLUMNNAME_ADD_TIME + " DESC");
			}
			else
			{
				c = db.query(QCL_TextSearchHistoryDatabase.TABLENAME_TEXT_SEARCH_HISTORY_TBL, null, QCL_TextSearchHistoryDatabase.COLUMNNAME_SERVER_UNIQUE_ID + "=?", new String[] { serverUniqueId }, null, null, QCL_TextSearchHistoryDatabase.COLUMNNAME_ADD_TIME + " DESC");
			}
			// Fill the cursor window now, so later reads do not need the shared database handle.
			c.getCount();
			return c;
		} 
		catch (Exception ex) 
		{
			DebugLog.log(ex);
			super.close();
		}
		return null;
	}
}
