/*
 * Stores bookkeeping for cached files in a SQLite database with three tables: one row per file
 * name with its size and update time, the byte ranges held for each file, and a content type per
 * file name. Each query or update method takes an open SQLiteDatabase from the caller. The upsert
 * methods look a row up by file name through selectFrom, insert it when it is absent and otherwise
 * update it by _id. selectFrom returns a cursor already on its first row, or null when nothing
 * matches, so each reader closes the cursor itself.
 */
package com.zendavel.TransferHttpServer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheFileDBHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes onUpgrade drop and recreate every table, so all stored cache
	 * records are lost.
	 */
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "cache_file_info.db";
	
	/**
	 * SQLiteDatabase.insert returns this value when a row cannot be inserted; the insert results
	 * below are compared against it.
	 */
	public static final int DATEBASE_ERROR = -1;
	
	public static final String TABLE_CACHE_FILE_INFO = "CacheFileInfo";
	public static final String TABLE_CACHE_FILE_SECTIONS_INFO = "CacheFileSectionsInfo";
	public static final String TABLE_CACHE_FILE_CONTENT_TYPE_INFO = "CacheFileContentTypeInfo";
	public static final String KEY_ID = "_id";
	public static final String KEY_FILE_NAME = "file_name";
	public static final String KEY_FILE_SIZE = "file_size";
	public static final String KEY_UPDATE_TIME = "update_time";
	public static final String KEY_CACHE_FILE_INFO_ID = "cache_file_info_id";
	public static final String KEY_BEGIN_ADDR = "begin_addr";
	public static final String KEY_END_ADDR = "end_addr";
	public static final String KEY_FILE_CONTENT_TYPE = "file_content_type";
	
	private static final String CREATE_CACHE_FILE_INFO = "CREATE TABLE "+ TABLE_CACHE_FILE_INFO +
															"("+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT," +
															 KEY_FILE_NAME +" TEXT," +
															 KEY_FILE_SIZE +" INTEGER," +
															 KEY_UPDATE_TIME +" INTEGER)";
	/**
	 * Section rows point back to a file row through cache_file_info_id, but no foreign key is
	 * declared. Deleting a file row leaves its sections in place until deleteCacheFileSectionsInfo
	 * is called with that id.
	 */
	private static final String CREATE_CACHE_FILE_SECTIONS_INFO = "CREATE TABLE "+ TABLE_CACHE_FILE_SECTIONS_INFO +
																   "("+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT," +
																    KEY_CACHE_FILE_INFO_ID +" INTEGER," +
																	KEY_BEGIN_ADDR +" INTEGER," +
																	KEY_END_ADDR +" INTEGER)";
	private static final String CREATE_CACHE_FILE_CONTENT_TYPE_INFO = "CREATE TABLE "+ TABLE_CACHE_FILE_CONTENT_TYPE_INFO+
																		   "("+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT," +
																		   KEY_FILE_NAME+" TEXT," +
																		   KEY_FILE_CONTENT_TYPE+" TEXT)";
	
	/**
	 * The getters below cache these handles so that repeated calls reuse one open connection;
	 * close() clears them.
	 */
	private SQLiteDatabase mReadableDatabase = null;
	private SQLiteDatabase mWritableDatabase = null;
	
	public CacheFileDBHelper(Context context) 
	{
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public CacheFileDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
	}

	@Override
	public synchronized void close()
	{
		DebugLog.log("close");
		// Each cached handle is closed and nulled before the base close, so the next getter call
		// opens a fresh one.
		if(mReadableDatabase != null)
		{
			if (mReadableDatabase.isOpen())
				mReadableDatabase.close();
			mReadableDatabase = null;
		}
		if(mWritableDatabase != null)
		{
			if (mWritableDatabase.isOpen())
				mWritableDatabase.close();
			mWritableDatabase = null;
		}
		super.close();
	}
	
	public static String getDBFullPathName(Context context)
	{
		// Joins the app cache directory and DATABASE_NAME with the platform separator, e.g. a
		// cache directory /x/cache gives /x/cache/cache_file_info.db.
		return context.getCacheDir() + File.separator + DATABASE_NAME;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		DebugLog.log("onCreate");
		db.execSQL(CREATE_CACHE_FILE_INFO);
		db.execSQL(CREATE_CACHE_FILE_SECTIONS_INFO);
		db.execSQL(CREATE_CACHE_FILE_CONTENT_TYPE_INFO);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// oldVersion and newVersion are ignored: every upgrade drops all three tables and rebuilds
		// them empty through onCreate.
		DebugLog.log("onUpgrade");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE_FILE_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE_FILE_SECTIONS_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE_FILE_CONTENT_TYPE_INFO);
		onCreate(db);		
	}
	
	public synchronized SQLiteDatabase getReadableDatabase()
	{
		// Returns the cached handle while it is still open; if it was closed elsewhere, a new one
		// is fetched from the base class.
		if (mReadableDatabase != null && mReadableDatabase.isOpen())
		{
			return mReadableDatabase;
		}
		mReadableDatabase = super.getReadableDatabase();
		return mReadableDatabase;
	}
	
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		// When CacheFileDatabaseManager.closeDatabase has closed this handle, the isOpen check
		// makes the next call fetch a new connection instead of returning the closed one.
		if (mWritableDatabase != null && mWritableDatabase.isOpen())
		{
			return mWritableDatabase;
		}
		mWritableDatabase = super.getWritableDatabase();
		return mWritableDatabase;
	}

	/**
	 * _id is left out so that insert lets SQLite assign it. Size and time are put as text, which
	 * the INTEGER columns store as integers under SQLite type affinity.
	 */
	public ContentValues getCacheFileInfo(CacheFileInfo cacheFileInfo)
	{
		if (cacheFileInfo == null)
			return null;
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FILE_NAME, cacheFileInfo.getFileName());
		initialValues.put(KEY_FILE_SIZE, String.valueOf(cacheFileInfo.getFileSize()));
		initialValues.put(KEY_UPDATE_TIME, String.valueOf(cacheFileInfo.getUpdateTime()));
		return initialValues;
	}

	public void removeAllCacheFileInfo(SQLiteDatabase db)
	{
        // Empties only the file table; sections and content types stay.
        db.delete(TABLE_CACHE_FILE_INFO, null, null);
	}
	
	public void deleteCacheFileInfo(SQLiteDatabase db, long cacheFileInfoID)
	{
		// Negative ids, such as an unsaved record's default of -1, are ignored, and only the file
		// row is removed, not its sections.
		if (cacheFileInfoID < 0)
			return;
        db.delete(TABLE_CACHE_FILE_INFO, KEY_ID + "=" + String.valueOf(cacheFileInfoID), null);
	}

	/**
	 * Upserts by file name. The record is first stamped with the current time, then either
	 * inserted and read back so its new _id is copied into the caller's object, or written over
	 * the existing row by _id. Returns true only when the insert and the read-back succeed, or
	 * when exactly one row was updated; any exception gives false.
	 */
	public boolean updateCacheFileInfo(SQLiteDatabase db, CacheFileInfo cacheFileInfo)
	{
		if (db == null || cacheFileInfo == null)
		{
			return false;
		}
		try
		{
			// Milliseconds are turned into whole seconds and cast to int, e.g. 1,700,000,000,123
			// ms becomes 1,700,000,000.
			int updateTime = (int)(System.currentTimeMillis()/1000);
			cacheFileInfo.setUpdateTime(updateTime);
			ContentValues initialValues = getCacheFileInfo(cacheFileInfo);
			
			if (initialValues == null)
				return false;
			
			// A null or empty name is never found by selectFrom, so it takes the insert path, and
			// the read-back then also finds nothing and returns false.
			CacheFileInfo cfi = queryCacheFileInfo(db, cacheFileInfo.getFileName());
			if (cfi == null)
			{
				long rowID = db.insert(TABLE_CACHE_FILE_INFO, null, initialValues);
				if (rowID == DATEBASE_ERROR)
				{
					return false;
				}
				cfi = queryCacheFileInfo(db, cacheFileInfo.getFileName());
				if (cfi == null)
				{
					return false;
				}
				// Only the insert path writes the id back; on the update path the caller's id is
				// left as it was.
				cacheFileInfo.setId(cfi.getId());
				return true;
			}
			else
			{
		        // Matches the _id of the row that was found, so if several rows share the file
		        // name, only the first row the query returned is changed.
		        int updateRows = db.update(TABLE_CACHE_FILE_INFO, initialValues, KEY_ID+"="+cfi.getId(), null);
		        boolean isSuccess = (updateRows == 1);
		        return isSuccess;
			}
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	/**
	 * Returns null when db is null or no row has exactly this name. Values come from the first
	 * row, which selectFrom has already positioned. If reading a column throws, the partly filled
	 * object is still returned after the stack trace is printed.
	 */
	public CacheFileInfo queryCacheFileInfo(SQLiteDatabase db, String fileName)
	{
		if (db == null)
			return null;
		Cursor cursor = null;
		CacheFileInfo cacheFileInfo = null;
		try
		{
			cursor = selectFrom(db, TABLE_CACHE_FILE_INFO, KEY_FILE_NAME, fileName);
			if (cursor == null)
				return null;
	        cacheFileInfo = new CacheFileInfo();
			cacheFileInfo.setId(cursor.getLong(cursor.getColumnIndex(KEY_ID)));
			cacheFileInfo.setFileName(fileName);
			// Size is read as long to match the field.
			cacheFileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex(KEY_FILE_SIZE)));
			// Read as int, matching the seconds value that updateCacheFileInfo writes.
			cacheFileInfo.setUpdateTime(cursor.getInt(cursor.getColumnIndex(KEY_UPDATE_TIME)));
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	    finally
	    {
	    	if (cursor != null)
	    	{
	    		cursor.close();
	    	}
	    }
        return cacheFileInfo;
	}
	
	public ContentValues getCacheFileSectionsInfo(CacheFileSectionsInfo cacheFileSectionsInfo)
	{
		if (cacheFileSectionsInfo == null)
			return null;
		ContentValues initialValues = new ContentValues();
		// The section's own _id is left out, so each insert creates a new row.
		initialValues.put(KEY_CACHE_FILE_INFO_ID, String.valueOf(cacheFileSectionsInfo.getFileId()));
		initialValues.put(KEY_BEGIN_ADDR, String.valueOf(cacheFileSectionsInfo.getBeginAddr()));
		initialValues.put(KEY_END_ADDR, String.valueOf(cacheFileSectionsInfo.getEndAddr()));
		return initialValues;
	}

	public void removeAllCacheFileSectionsInfo(SQLiteDatabase db)
	{
        db.delete(TABLE_CACHE_FILE_SECTIONS_INFO, null, null);
	}
	
	public void deleteCacheFileSectionsInfo(SQLiteDatabase db, long cacheFileInfoID)
	{
		if (cacheFileInfoID < 0)
			return;
		// Removes every section of one file; the log records how many rows were deleted.
		int deleteRow = db.delete(TABLE_CACHE_FILE_SECTIONS_INFO, KEY_CACHE_FILE_INFO_ID + "="+ String.valueOf(cacheFileInfoID), null);
		DebugLog.log("Delete File Sections: count="+deleteRow);
	}

	/**
	 * Replaces all sections of a file: existing rows are deleted first, then each list entry is
	 * stamped with the file id and inserted. A null or empty list leaves the file with no sections
	 * and returns true. A failed insert stops the loop and returns false. Rows inserted before it
	 * stay and the old rows are already gone, unless the caller runs this inside its own
	 * transaction.
	 */
	public boolean updateCacheFileSectionsInfo(SQLiteDatabase db, long cacheFileInfoID, List<CacheFileSectionsInfo> cacheFileSectionsList)
	{
		if (db == null)
		{
			return false;
		}

		deleteCacheFileSectionsInfo(db, cacheFileInfoID);
		
		if (cacheFileSectionsList != null && cacheFileSectionsList.size() > 0)
		{
			for (CacheFileSectionsInfo cacheFileSectionsInfo : cacheFileSectionsList)
			{
				// This changes the caller's objects, so that their file id matches the rows
				// written.
				cacheFileSectionsInfo.setFileId(cacheFileInfoID);
				ContentValues initialValues = getCacheFileSectionsInfo(cacheFileSectionsInfo);
				
				if (initialValues == null)
					return false;
				
				long rowID = db.insert(TABLE_CACHE_FILE_SECTIONS_INFO, null, initialValues);
				if (rowID == DATEBASE_ERROR)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns the file's sections sorted by begin_addr ascending, or null when db is null or the
	 * file has none, so callers must treat null as empty. For example, rows (500,999) and (0,499)
	 * come back as (0,499) then (500,999).
	 */
	public List<CacheFileSectionsInfo> queryCacheFileSectionsInfo(SQLiteDatabase db, long cacheFileInfoID)
	{
		if (db == null)
		{
			return null;
		}
		Cursor cursor = null;
		List<CacheFileSectionsInfo> cacheFileSectionsList = null;
		try
		{
			cursor = selectFrom(db, TABLE_CACHE_FILE_SECTIONS_INFO, KEY_CACHE_FILE_INFO_ID, String.valueOf(cacheFileInfoID), KEY_BEGIN_ADDR, true);
			if (cursor == null)
				return null;
			
			cacheFileSectionsList = new ArrayList<CacheFileSectionsInfo>();
			// A do-while is used because selectFrom returns the cursor already on its first row; a
			// plain while(moveToNext()) loop would skip that row.
			do
			{
				CacheFileSectionsInfo cacheFileSectionsInfo = new CacheFileSectionsInfo();
				cacheFileSectionsInfo.setId(cursor.getLong(cursor.getColumnIndex(KEY_ID)));
				cacheFileSectionsInfo.setFileId(cacheFileInfoID);
				// Begin and end are read as long to match the fields.
				cacheFileSectionsInfo.setBeginAddr(cursor.getLong(cursor.getColumnIndex(KEY_BEGIN_ADDR)));
				cacheFileSectionsInfo.setEndAddr(cursor.getLong(cursor.getColumnIndex(KEY_END_ADDR)));
				cacheFileSectionsList.add(cacheFileSectionsInfo);
			} while(cursor.moveToNext());
	    }
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
	    {
	    	if (cursor != null)
	    	{
	    		cursor.close();
	    	}
	    }
        return cacheFileSectionsList;
	}
	
	public ContentValues getCacheFileContentTypeInfo(CacheFileContentTypeInfo cacheFileContentTypeInfo)
	{
		if (cacheFileContentTypeInfo == null)
			return null;
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FILE_NAME, cacheFileContentTypeInfo.getFileName());
		initialValues.put(KEY_FILE_CONTENT_TYPE, cacheFileContentTypeInfo.getFileContentType());
		return initialValues;
	}

	public void removeAllCacheFileContentTypeInfo(SQLiteDatabase db)
	{
        db.delete(TABLE_CACHE_FILE_CONTENT_TYPE_INFO, null, null);
	}
	
	public void deleteCacheFileContentTypeInfo(SQLiteDatabase db, long id)
	{
		if (id < 0)
			return;
        db.delete(TABLE_CACHE_FILE_CONTENT_TYPE_INFO, KEY_ID + "=" + String.valueOf(id), null);
	}

	/**
	 * Follows the same upsert pattern as updateCacheFileInfo, but sets no timestamp and has no
	 * catch, so an exception from the update call reaches the caller instead of becoming false.
	 */
	public boolean updateCacheFileContentTypeInfo(SQLiteDatabase db, CacheFileContentTypeInfo cacheFileContentTypeInfo)
	{
		if (db == null || cacheFileContentTypeInfo == null)
		{
			return false;
		}
		ContentValues initialValues = getCacheFileContentTypeInfo(cacheFileContentTypeInfo);
		
		if (initialValues == null)
			return false;
		
		CacheFileContentTypeInfo cfcti = queryCacheFileContentTypeInfo(db, cacheFileContentTypeInfo.getFileName());
		if (cfcti == null)
		{
			long rowID = db.insert(TABLE_CACHE_FILE_CONTENT_TYPE_INFO, null, initialValues);
			if (rowID == DATEBASE_ERROR)
			{
				return false;
			}
			cfcti = queryCacheFileContentTypeInfo(db, cacheFileContentTypeInfo.getFileName());
			if (cfcti == null)
			{
				return false;
			}
			cacheFileContentTypeInfo.setId(cfcti.getId());
			return true;
		}
		else
		{
	        int updateRows = db.update(TABLE_CACHE_FILE_CONTENT_TYPE_INFO, initialValues, KEY_ID+"="+cfcti.getId(), null);
	        boolean isSuccess = (updateRows == 1);
	        return isSuccess;
		}
	}
	
	public CacheFileContentTypeInfo queryCacheFileContentTypeInfo(SQLiteDatabase db, String fileName)
	{
		if (db == null)
			return null;
		// The cursor is opened before the try but is still closed in finally; a name with no
		// matching row gives null.
		Cursor cursor = selectFrom(db, TABLE_CACHE_FILE_CONTENT_TYPE_INFO, KEY_FILE_NAME, fileName);
		if (cursor == null)
			return null;
		
		CacheFileContentTypeInfo cacheFileContentTypeInfo = null;
		try
		{
	        cacheFileContentTypeInfo = new CacheFileContentTypeInfo();
	        cacheFileContentTypeInfo.setId(cursor.getLong(cursor.getColumnIndex(KEY_ID)));
	        cacheFileContentTypeInfo.setFileName(fileName);
	        cacheFileContentTypeInfo.setFileContentType(cursor.getString(cursor.getColumnIndex(KEY_FILE_CONTENT_TYPE)));
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	    finally
	    {
	    	if (cursor != null)
	    	{
	    		cursor.close();
	    	}
	    }	    
        return cacheFileContentTypeInfo;
	}

	public Cursor selectFrom(SQLiteDatabase db, String tableName, String columnName, String value)
	{
		// A null or empty value returns null before any query, so an empty string can never be
		// matched through this overload.
		if (db == null || tableName == null || tableName.length() <= 0 
						|| columnName == null || columnName.length() <= 0 
						|| value == null || value.length() <= 0)
		{
			return null;
		}
		
		return selectFrom(db, tableName, new String[] {columnName}, new String[] {value});
	}
	
	/**
	 * Adds one ORDER BY column; the array version drops a null or empty order column, which leaves
	 * the query unsorted.
	 */
	public Cursor selectFrom(SQLiteDatabase db, String tableName, String columnName, String value,
										 String orderColumnName, boolean isASC)
	{
		if (db == null || tableName == null || tableName.length() <= 0 
						|| columnName == null || columnName.length() <= 0 
						|| value == null || value.length() <= 0)
		{
			return null;
		}
		
		return selectFrom(db, tableName, new String[] {columnName}, new String[] {value}, 
						  new String[] {orderColumnName}, isASC);
	}
	
	public Cursor selectFrom(SQLiteDatabase db, String tableName, String[] columnArray, String[] valueArray)
	{
		// A null order array means no ORDER BY clause at all.
		return selectFrom(db, tableName, columnArray, valueArray, null, false);
	}
	
	/**
	 * Builds "SELECT * FROM t WHERE c1 = ? AND c2 = ?" with the values bound as arguments. It
	 * appends " ORDER BY o1, o2 ASC" or "DESC" when at least one order column is non-empty, and
	 * that one direction applies to every order column. Table and column names are concatenated
	 * into the SQL; only the values are bound. Mismatched array lengths return null.
	 */
	public Cursor selectFrom(SQLiteDatabase db, String tableName, String[] columnArray, String[] valueArray, 
			 				 String[] orderColumnNameArray, boolean isASC)
	{
		if (db == null || tableName == null || tableName.length() <= 0 
						|| columnArray == null || valueArray == null
						|| columnArray.length != valueArray.length)
		{
			return null;
		}
		
		String columnCondition = "";
		for (int i = 0; i < columnArray.length; i++)
		{
			if (columnCondition.length() > 0)
			{
				columnCondition += " AND ";
			}
			columnCondition += columnArray[i] + " = ?";
		}
		String sqlQuery = "SELECT * FROM " + tableName + " WHERE " + columnCondition;
		if (orderColumnNameArray != null)
		{
			String orderColumnName = "";
			for(int i = 0; i < orderColumnNameArray.length; i++)
			{
				if (orderColumnNameArray[i] == null || orderColumnNameArray[i].length() <= 0)
					continue;
				
				if (orderColumnName.length() > 0)
				{
					orderColumnName += ", ";
				}
				orderColumnName += orderColumnNameArray[i];
			}
			if(orderColumnName.length() > 0)
				sqlQuery += " ORDER BY " + orderColumnName + " " + (isASC?"ASC":"DESC");
		}
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sqlQuery, valueArray);
			// The returned cursor is already moved to its first row, and the caller owns it and
			// must close it. An empty result is closed here and reported as null, so null stands
			// for both bad input and no match.
			if (cursor != null && cursor.moveToFirst()) 
			{
				return cursor;
			}
			else
			{
				if (cursor != null)
				{
					cursor.close();
				}
				return null;
			}
		}
		catch (IllegalStateException e)
		{
			// Only IllegalStateException is caught here; other exceptions, such as SQLite errors,
			// reach the caller.
			if (cursor != null)
			{
				cursor.close();
			}
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sets one column of the row with this _id. Returns the number of rows changed, or -1 for bad
	 * input, so an empty value cannot be written through this overload.
	 */
	public int updateTo(SQLiteDatabase db, String tableName, int id, String keyName, String value)
	{
		if (db == null || tableName == null || tableName.length() <= 0 
						|| keyName == null || keyName.length() <= 0 
						|| value == null || value.length() <= 0)
		{		
			return -1;
		}
		
		return updateTo(db, tableName, id, new String[] {keyName}, new String[] {value});
	}
	
	/**
	 * Values are put as strings whatever the column type. Returns db.update's count, which is 0
	 * when no row has that id.
	 */
	public int updateTo(SQLiteDatabase db, String tableName, int id, String[] keyNameArray, String[] valueArray)
	{
		if (db == null || tableName == null || tableName.length() <= 0
						|| keyNameArray == null || valueArray == null
						|| keyNameArray.length != valueArray.length)
		{		
			return -1;
		}
		
		int updateRows = -1;
		
		ContentValues initialValues = new ContentValues();
		for (int i = 0; i < keyNameArray.length; i++)
		{
			initialValues.put(keyNameArray[i], valueArray[i]);
		}
        updateRows = db.update(tableName, initialValues, "_id="+ id, null);
		
		return updateRows;
	}

}
