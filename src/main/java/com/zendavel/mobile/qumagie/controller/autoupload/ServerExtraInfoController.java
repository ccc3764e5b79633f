/*
 * Stores per-server policy values (copy/move, upload and download) in a local database table,
 * keyed by a server unique id. Every call opens its own database manager and closes it before
 * returning. The stateful methods are synchronized on the one shared instance, so nested calls,
 * such as insertUploadPolicy calling getServerExtraInfo and insertExtraInfo, reenter the same
 * lock. Reads fall back to defaults from the app preferences when no row exists. Writes go through
 * insertExtraInfo, which updates an existing row or inserts a new one.
 */
package com.zendavel.mobile.qumagie.controller.autoupload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendavel.mobile.qumagie.common.component.autoupload.ServerExtraInfo;
import com.lanmetro.common.library.database.QCL_QfileServerExtraInfoDatabaseManager;
import com.lanmetro.debugtools.DebugLog;

public class ServerExtraInfoController {
	/**
	 * Comes from the first getInstance call; later calls with other contexts still get this same
	 * instance.
	 */
	private Context context;
	private static ServerExtraInfoController sInstance;
	
	private ServerExtraInfoController(Context ctx) {
		this.context = ctx;
	}
	
	public static synchronized ServerExtraInfoController getInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new ServerExtraInfoController(ctx);
		}
		
		return sInstance;
	}
	
	/**
	 * Seeds a row from the saved "upload_rule" and "download_rule" preferences, each defaulting to
	 * 0, with a copy/move policy of 999.
	 */
	public synchronized void addOldServerDefaultInfo (String string)
	{
		if(string == null) {
			return ;
		}
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller;
		dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context,null);
		
		ServerExtraInfo info = new ServerExtraInfo();
		
		info.setServerUniqueId(string);
		info.setCopymovePolicy(999);
		info.setUploadPolicy(context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("upload_rule", 0));
		info.setDownloadPolicy(context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("download_rule", 0));
		
		insertExtraInfo(string, info);
	}
	
	/**
	 * Unlike the old-server path, this ignores preferences: upload policy is 2 when the flag is
	 * set and 0 otherwise, and download policy is 0.
	 */
	public synchronized void addNewServerDefaultInfo (String string, boolean isNasVersionEqualThanThree_0)
	{
		if(string == null) {
			return ;
		}
		
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller;
		dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context,null);
		
		ServerExtraInfo info = new ServerExtraInfo();
		
		info.setServerUniqueId(string);
		info.setCopymovePolicy(999);
		info.setUploadPolicy(isNasVersionEqualThanThree_0? 2 : 0);
		info.setDownloadPolicy(0);
		
		insertExtraInfo(string, info);
	}


	/**
	 * Returns a new, empty ServerExtraInfo when the query yields at least one row, and null when
	 * it yields none or fails. No column values are read.
	 */
	public synchronized ServerExtraInfo checkServerExtraInfoExist(String string)
	{
		if(string == null) {
			return null;
		}
		
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context, null);
		Cursor cursor = null;
		ServerExtraInfo extraInfo = null;
		
		try {
			cursor = dbcontroller.query(string);
			
			if (cursor!=null&&cursor.moveToFirst()) {
				// Walks every row only to reach the end; each pass replaces extraInfo with a fresh
				// object.
				do {
					extraInfo = new ServerExtraInfo();
					
					if(!cursor.moveToNext()) {
						break;
					}
				} while(true);
			}		
		}catch(Exception ex){
			DebugLog.log(ex);					
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
			dbcontroller.close();
		}		
		
		return extraInfo;
	}
	
	/**
	 * Never returns null: a null id gives an empty object, and a failed query gives one that
	 * carries just the id.
	 */
	public synchronized ServerExtraInfo getServerExtraInfo(String string) {
		ServerExtraInfo info = new ServerExtraInfo();
		if(string == null) {
			return info;
		}
		
		info.setServerUniqueId(string);		
		
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context, null);
		Cursor cursor = null;
		
		try {
			cursor = dbcontroller.query(string);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					int colIndex = cursor.getColumnIndex("copymove_policy");
					// Missing columns fall back to 999 for copy/move and 0 for the other two. When
					// there are several rows, the last row's values win.
					int copymovePolicy = (colIndex != -1) ? cursor.getInt(colIndex) : 999;
					
					DebugLog.log("0921 getServerExtraInfo >>>> copymovePolicy:" + copymovePolicy);
					
					info.setCopymovePolicy(copymovePolicy);
					colIndex = cursor.getColumnIndex("upload_policy");
					int uploadPolicy = (colIndex != -1) ? cursor.getInt(colIndex) : 0;
					info.setUploadPolicy(uploadPolicy);
					colIndex = cursor.getColumnIndex("download_policy");
					int downloadPolicy = (colIndex != -1) ? cursor.getInt(colIndex) : 0;
					info.setDownloadPolicy(downloadPolicy);
				}while(cursor.moveToNext());
			} else {
				// No row exists yet, so values come from preferences through getInitInfo; nothing
				// is written back.
				info = getInitInfo(string);
			}
		}catch(Exception ex) {
			DebugLog.log(ex);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			
			dbcontroller.close();
		}
		return info;
	}
	
	public ServerExtraInfo getInitInfo(String uniqueId)
	{
		ServerExtraInfo info = new ServerExtraInfo();
		if(uniqueId == null) {
			return info;
		}
		info.setServerUniqueId(uniqueId);		
		
		info.setDownloadPolicy(context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("download_rule", 0));
		info.setUploadPolicy(context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("upload_rule", 0));
		info.setCopymovePolicy(999);
		
		return info;	
	}
	
	public synchronized boolean deleteExtraInfo(String string) {
		if(string == null) {
			return false;
		}
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context, null);
		try{
			dbcontroller.delete(string);
			dbcontroller.close();
		}catch(Exception ex){
			DebugLog.log(ex);
			return false;
		}finally{		
			dbcontroller.close();	
		}	
		return true;
	}

	public synchronized boolean insertCopymovePolicy(String str, int value)
	{
		if(str == null || str.isEmpty())
		{
			return false;
		}
		try
		{
			// This read-modify-write keeps the other two policies: the stored or default row is
			// loaded, one field is changed, and the whole row is saved. Returns true for any
			// non-empty id, because failures are only logged.
			ServerExtraInfo info = getServerExtraInfo(str);
			info.setCopymovePolicy(value);
			insertExtraInfo(str, info);
		} catch (Exception ex)
		{
			DebugLog.log(ex);
		}
		return true;
	}

	public synchronized boolean insertUploadPolicy(String str, int value)
	{
		if(str == null || str.isEmpty())
		{
			return false;
		}
		try
		{
			ServerExtraInfo info = getServerExtraInfo(str);
			info.setUploadPolicy(value);
			insertExtraInfo(str, info);
		} catch (Exception ex)
		{
			DebugLog.log(ex);
		}
		return true;
	}

	public synchronized boolean insertDownloadPolicy(String str, int value)
	{
		if(str == null || str.isEmpty())
		{
			return false;
		}
		try
		{
			ServerExtraInfo info = getServerExtraInfo(str);
			info.setDownloadPolicy(value);
			insertExtraInfo(str, info);
		} catch (Exception ex)
		{
			DebugLog.log(ex);
		}
		return true;
	}
	
	/**
	 * Returns false for a null or empty id, a null info, or any database exception.
	 */
	public synchronized boolean insertExtraInfo(String string, ServerExtraInfo info) {
		if(string == null || string.isEmpty() || info == null) {
			return false;
		}
		QCL_QfileServerExtraInfoDatabaseManager dbcontroller = new QCL_QfileServerExtraInfoDatabaseManager(context, null);
		try{
			ContentValues values = new ContentValues();
			values.put("unique_id", string);
			values.put("copymove_policy", info.getCopymovePolicy());
			values.put("upload_policy", info.getUploadPolicy());
			values.put("download_policy", info.getDownloadPolicy());

			// getCount decides between insert and update, which keeps one row per id. For example,
			// the first save for an id inserts, and a second save for the same id updates it.
			int count = dbcontroller.getCount(string);
			DebugLog.log("0921 count:" + count);
			if(count == 0) {
				dbcontroller.insert(values);
			} else {
				dbcontroller.update(values, string);
			}
			
		}catch(Exception ex) {
			DebugLog.log(ex);
			return false;
		}finally{		
			dbcontroller.close();				
		}	
		return true;
	}
}
