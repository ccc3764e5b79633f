/*
 * Describes the text search history table, and backs up and restores its rows around a schema
 * upgrade. beforeUpgradeVersion copies each row's server id, keyword and add time into maps in the
 * caller's list, then drops the table. afterUpgradeVersion recreates the table from
 * CREATE_TABLE_SQL and inserts the saved rows back. Both calls must get the same list and run in
 * that order, since after the drop the list is the only copy of the data. _ID values are not
 * saved, so restored rows get new ids.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_TextSearchHistoryDatabase implements QCL_IDatabaseInterface
{
	public final static String TABLENAME_TEXT_SEARCH_HISTORY_TBL =	"TextSearchHistoryTable";
	public final static String COLUMNNAME_ID = BaseColumns._ID;
	public final static String COLUMNNAME_SERVER_UNIQUE_ID = "server_unique_id";
	public final static String COLUMNNAME_KEYWORD = "keyword";
	public final static String COLUMNNAME_ADD_TIME = "add_time";
	

	public final static String CREATE_TABLE_SQL = 	
		"CREATE TABLE if not exists " + TABLENAME_TEXT_SEARCH_HISTORY_TBL + 
				" ("+BaseColumns._ID + " INTEGER primary key autoincrement, "+
	            COLUMNNAME_SERVER_UNIQUE_ID + " text not null, " +
	            COLUMNNAME_KEYWORD + " text not null, " +
	            COLUMNNAME_ADD_TIME + " DATETIME not null);";

	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context,
			ArrayList<HashMap<String, Object>> arrayBackupData,
			int dbCurrentVersion, int dbNewVersion)
	{
		// Without a list to back up into, the table is left untouched and false is returned.
		if(db == null || arrayBackupData == null)
		{
			return false;
		}
		Cursor cursor = null;
		try 
		{	
			cursor = db.query(TABLENAME_TEXT_SEARCH_HISTORY_TBL, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst())
			{
			    int serverUniqueIndex = cursor.getColumnIndex(COLUMNNAME_SERVER_UNIQUE_ID);
				int keywordIndex = cursor.getColumnIndex(COLUMNNAME_KEYWORD);
				int addTimeIndex = cursor.getColumnIndex(COLUMNNAME_ADD_TIME);
			    
				do 
				{
					HashMap<String, Object> tmp = new HashMap<String, Object>();
					// A column missing from the old table just leaves its key out of the map, and
					// the restore side then fills defaults.
					if (serverUniqueIndex != -1)
					{
						tmp.put(COLUMNNAME_SERVER_UNIQUE_ID, cursor.getString(serverUniqueIndex));
					}
					if (keywordIndex != - 1)
					{
						tmp.put(COLUMNNAME_KEYWORD, cursor.getString(keywordIndex));
					}
					if (addTimeIndex != -1)
					{
						tmp.put(COLUMNNAME_ADD_TIME, cursor.getString(addTimeIndex));
					}
					arrayBackupData.add(tmp);
					cursor.moveToNext();
				}
				while (cursor.isAfterLast() == false);
			}
			
			// The drop runs even when the table was empty, and only after every row has been
			// copied.
			db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_TEXT_SEARCH_HISTORY_TBL);
		} 
		catch (Exception e) 
		{
			DebugLog.log(e);
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return true;
	}

	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase db, Context context,
			ArrayList<HashMap<String, Object>> arrayBackupData, 
			int dbCurrentVersion, int dbNewVersion)
	{
		if(db == null || arrayBackupData == null)
		{
			return false;
		}
		
		// The table is recreated before restoring, even when the list is empty.
		db.execSQL(CREATE_TABLE_SQL);
		
		// restore backup data
		try 
		{			
			if (arrayBackupData != null && arrayBackupData.size() > 0)
			{
				for (int i = 0; i < arrayBackupData.size(); i++)
				{
					HashMap<String, Object> restoreData = arrayBackupData.get(i);

					ContentValues cv = new ContentValues();
					
					// A missing server id or keyword becomes empty text, so the not-null columns
					// accept the row.
					cv.put(COLUMNNAME_SERVER_UNIQUE_ID, restoreData.get(COLUMNNAME_SERVER_UNIQUE_ID) != null ? (String)restoreData.get(COLUMNNAME_SERVER_UNIQUE_ID) : "");
					cv.put(COLUMNNAME_KEYWORD, restoreData.get(COLUMNNAME_KEYWORD) != null ? (String)restoreData.get(COLUMNNAME_KEYWORD) : "");
					// add_time is a not-null column
					if (restoreData.get(COLUMNNAME_ADD_TIME) != null)
						cv.put(COLUMNNAME_ADD_TIME, (String)restoreData.get(COLUMNNAME_ADD_TIME));
					
					// A map without add_time fails the not-null rule. SQLiteDatabase.insert
					// reports this by returning -1 rather than throwing, so the loop goes on with
					// the next row.
					db.insert(TABLENAME_TEXT_SEARCH_HISTORY_TBL, null, cv);
				}
			}
		}
		catch (Exception e) 
		{
			DebugLog.log(e);
			return false;
		}
		return true;
	}

}
