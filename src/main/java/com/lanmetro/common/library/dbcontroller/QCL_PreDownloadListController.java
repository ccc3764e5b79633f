/*
 * Keeps one record per server id and file name in the cachefile_db database, holding the NAS file
 * time and the cache file time of that file. A single shared instance, got through getInstance,
 * serves every caller. Each public method opens its own QCL_PreDownloadListDatabaseManager with
 * the fixed name and version, makes one call on it and closes it, so no connection is held between
 * calls. Write methods return true on success, and return false for a null argument or after
 * logging an exception. query instead returns a new info object, left unfilled when no row
 * matched.
 */
package com.lanmetro.common.library.dbcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.common.library.database.QCL_PreDownloadListDatabaseManager;
import com.lanmetro.common.library.database.data.QCL_PreDownloadInfo;
import com.lanmetro.debugtools.DebugLog;

public class QCL_PreDownloadListController
{
	/**
	 * Prefix put before every message this class writes through DebugLog.
	 */
	private static final String TAG = "[QCL_PreDownloadListController]---";
	
	public static final String DATABASENAME_CACHEFILE = "cachefile_db";
	public static final int DATABASEVERSION_CACHEFILE = 1;
	
	/**
	 * The one shared instance, created lazily on the first getInstance call.
	 */
	private static QCL_PreDownloadListController sInstance = null;
	
	/**
	 * Context, name and version handed to every database manager this class opens; all three are
	 * set once in the constructor.
	 */
	private Context context										= null;
	private String databaseName									= null;
	private int databaseVersion									= 0;
	
	/**
	 * Synchronized so two threads racing on the first call cannot create two instances. The
	 * context given on that first call is the one kept, and contexts passed on later calls are
	 * ignored.
	 */
	public static synchronized QCL_PreDownloadListController getInstance(Context context)
	{
		if(sInstance == null)
        {
            DebugLog.log(TAG + "New instance of QCL_PreDownloadListController is created");

            sInstance = new QCL_PreDownloadListController(context);
        }
        
        return sInstance;
	}
	
	private QCL_PreDownloadListController(Context context)
	{
		this.context = context;		
		this.databaseName = DATABASENAME_CACHEFILE;
		this.databaseVersion = DATABASEVERSION_CACHEFILE;
	}
	
	/**
	 * Copies the four fields into column values and also passes the server id and file name as
	 * separate arguments, so the manager gets both the row and its key. Returns false for null
	 * input or when any step throws.
	 */
	public boolean insert(QCL_PreDownloadInfo cacheInfo)
	{
		if(cacheInfo == null)
		{
			return false;
		}
		
		try
		{
			ContentValues values = new ContentValues();
			
			values.put("server_uniqueid", cacheInfo.getmServeruniqueId());
	        values.put("file_name", cacheInfo.getFileName());
	        values.put("nas_file_time", cacheInfo.getmLastNASFileTime());
	        values.put("cache_file_time", cacheInfo.getmLastCacheFileTime());
	        
	        QCL_PreDownloadListDatabaseManager dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
	        dbManager.insert(values, cacheInfo.getmServeruniqueId(), cacheInfo.getFileName());
			dbManager.close();
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds the same four column values as insert and hands them to the manager's update, keyed
	 * by server id and file name.
	 */
	public boolean update(QCL_PreDownloadInfo cacheInfo)
	{
		if(cacheInfo == null)
		{
			return false;
		}
		
		try
		{
			ContentValues values = new ContentValues();
			
			values.put("server_uniqueid", cacheInfo.getmServeruniqueId());
	        values.put("file_name", cacheInfo.getFileName());
	        values.put("nas_file_time", cacheInfo.getmLastNASFileTime());
	        values.put("cache_file_time", cacheInfo.getmLastCacheFileTime());
	        
	        QCL_PreDownloadListDatabaseManager dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
	        dbManager.update(values, cacheInfo.getmServeruniqueId(), cacheInfo.getFileName());
			dbManager.close();
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Wraps the two keys in a new info object so delete can be reused. That object is never null,
	 * so the call always reaches the manager, even with null or empty keys.
	 */
	public boolean deleteByFile(String serverUniqueId, String fileName)
	{
		QCL_PreDownloadInfo cacheInfo = new QCL_PreDownloadInfo();
		
		cacheInfo.setFileName(fileName);
		cacheInfo.setmServeruniqueId(serverUniqueId);
		
		return delete(cacheInfo);
	}
	
	public boolean delete(QCL_PreDownloadInfo cacheInfo)
	{
		if(cacheInfo == null)
		{
			return false;
		}
		
		try
		{	        
	        QCL_PreDownloadListDatabaseManager dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
	        dbManager.delete(cacheInfo.getmServeruniqueId(), cacheInfo.getFileName());
			dbManager.close();
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Unlike delete, refuses a null or empty server id before any database is opened.
	 */
	public boolean deleteByServer(String serverUniqueId)
	{
		QCL_PreDownloadListDatabaseManager dbManager = null;
		
		if(serverUniqueId == null || serverUniqueId.isEmpty())
		{
			return false;
		}
		
		try
		{	        
			dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
			dbManager.deleteByServer(serverUniqueId);
			dbManager.close();
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Removes every record, whatever its server.
	 */
	public boolean deleteAll()
	{
		try
		{
			QCL_PreDownloadListDatabaseManager dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
			dbManager.deleteAll();
			dbManager.close();
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns null only when either key is null or empty; in every other case it returns an
	 * object.
	 */
	public QCL_PreDownloadInfo query(String serverUniqueId, String fileName)
    {
    	QCL_PreDownloadInfo operateInfo = null;
    	QCL_PreDownloadListDatabaseManager dbManager = null;
    	Cursor cursor = null;
    	
		if(serverUniqueId == null || serverUniqueId.isEmpty() || fileName == null || fileName.isEmpty())
		{
			return null;
		}
    	
    	// Created before the lookup so that a missing row or a thrown exception still yields an
    	// object, with its fields as the constructor left them.
    	operateInfo = new QCL_PreDownloadInfo();
    	
    	try
		{
			dbManager = new QCL_PreDownloadListDatabaseManager(context, databaseName, null, databaseVersion);
	        
	        cursor = dbManager.query(serverUniqueId, fileName);
	        
	        if (cursor != null)
	        {
	        	// Only the first matching row is read; any further rows are ignored.
	        	if(cursor.moveToFirst())
	        	{
	        		int columnIndex = 0;

	        		columnIndex = cursor.getColumnIndex("server_uniqueid");	                
	                // A column absent from the cursor gives an empty string rather than leaving
	                // the field unset.
	                operateInfo.setmServeruniqueId((columnIndex == -1) ? "" : cursor.getString(columnIndex));
	                
	                columnIndex = cursor.getColumnIndex("file_name");	                
	                operateInfo.setFileName((columnIndex == -1) ? "" : cursor.getString(columnIndex));
	                
	                columnIndex = cursor.getColumnIndex("nas_file_time");
	                operateInfo.setmLastNASFileTime((columnIndex == -1) ? "" : cursor.getString(columnIndex));	                
	                
	                columnIndex = cursor.getColumnIndex("cache_file_time");
	                operateInfo.setmLastCacheFileTime((columnIndex == -1) ? "" : cursor.getString(columnIndex));	                
	        	}
	        }
		}
		catch (Exception e)
		{
			// The exception is only logged and the object is still returned, partly filled if the
			// failure came partway through the row.
			DebugLog.log(e);
		}
		finally
		{
			// The cursor is closed first, then the manager opened above.
			if(cursor != null)
			{
				cursor.close();
			}
			if(dbManager != null)
			{
				dbManager.close();
			}
		}
        
        return operateInfo;
    } // end query
}
