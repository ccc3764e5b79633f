/*
 * Defines the cloud device list table and carries its rows across a database version upgrade.
 * beforeUpgradeVersion copies every row into the caller's list of maps, keyed by column name, and
 * then drops the table. afterUpgradeVersion creates the table again and inserts each map back as a
 * row. The two hooks share data only through that list, so the same list must be passed to
 * beforeUpgradeVersion first and then to afterUpgradeVersion. Each hook returns false on a null
 * database, a null list or a caught exception.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_CloudDeviceListDatabase implements QCL_IDatabaseInterface
{
	public static final String TABLENAME_CLOUD_DEVICE_TABLE = "cloud_device_list";
	public static final String COLUMNNAME_ID = "_id";
	public static final String COLUMNNAME_QID = "qid";
	public static final String COLUMNNAME_ACCESS_TOKEN = "access_token";
	public static final String COLUMNNAME_REFRESH_TOKEN = "refresh_token";
	public static final String COLUMNNAME_MODEL_NAME = "model_name";
	public static final String COLUMNNAME_DISPLAY_MODEL_NAME = "display_model_name";
	public static final String COLUMNNAME_DEVICE_NAME = "device_name";
	public static final String COLUMNNAME_DEVICE_ID = "device_id";
	public static final String COLUMNNAME_MAC0 = "mac0";
	public static final String COLUMNNAME_MYQNAPCLOUD = "myqnapcloud";
	public static final String COLUMNNAME_BELONG_TYPE = "belongtype";
	public static final String COLUMNNAME_TIMEUSED = "time_used";
	public static final String COLUMNNAME_DEVICE_TYPE = "device_type";

	
	/**
	 * Every column is not null. That is why afterUpgradeVersion swaps a missing value for "" or -1
	 * instead of leaving it out.
	 */
	public static final String CREATE_TABLE_SQL =
			"CREATE TABLE if not exists "+TABLENAME_CLOUD_DEVICE_TABLE+
			" (_id INTEGER primary key autoincrement," +
			" qid text not null," +
			" access_token text not null," +
			" refresh_token text not null," +
			" model_name text not null," +
			" display_model_name text not null," +
			" device_name text not null," +
			" device_id text not null," +
			" mac0 text not null," +
			" myqnapcloud text not null," +
			" belongtype INTEGER not null," +
			"time_used DATETIME not null," +
			"device_type text not null" +
			");";
	
	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context,	ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) 
	{
		DebugLog.log("[QNAP]---QCL_CloudDeviceListDatabase beforeUpgradeVersion");
		if(db == null){
			return false;
		}
		
		if(arrayData == null){
			return false;
		}
		
		Cursor cursor = null;
		// The table is created first, so the query works even if an older version never had it; an
		// empty table just yields no rows.
		db.execSQL(CREATE_TABLE_SQL);
		try{

			// Rows come out newest first by time_used. arrayData keeps that order, so the rows
			// inserted again get fresh _ids in the same order.
			cursor = db.query(TABLENAME_CLOUD_DEVICE_TABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED+" DESC");
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					// Each index is looked up once, before the loop. A column missing from the old
					// schema gives -1, and its key is left out of every map.
					int qid = cursor.getColumnIndex(COLUMNNAME_QID);
					int access_token = cursor.getColumnIndex(COLUMNNAME_ACCESS_TOKEN);
					int refresh_token = cursor.getColumnIndex(COLUMNNAME_REFRESH_TOKEN);
					int model_name = cursor.getColumnIndex(COLUMNNAME_MODEL_NAME);
					int display_model_name = cursor.getColumnIndex(COLUMNNAME_DISPLAY_MODEL_NAME);
					int device_name = cursor.getColumnIndex(COLUMNNAME_DEVICE_NAME);
					int device_id = cursor.getColumnIndex(COLUMNNAME_DEVICE_ID);
					int mac0 = cursor.getColumnIndex(COLUMNNAME_MAC0);
					int myqnapcloud = cursor.getColumnIndex(COLUMNNAME_MYQNAPCLOUD);
					int belongtype = cursor.getColumnIndex(COLUMNNAME_BELONG_TYPE);
					int timeused = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
					// A do-while is safe here because moveToFirst already confirmed at least one
					// row. The loop stops once moveToNext passes the last row.
					do
					{
						HashMap<String, Object>data = new HashMap<String, Object>();
						if(qid != -1){
							data.put(COLUMNNAME_QID, cursor.getString(qid));
						}
						if(access_token != -1){
							data.put(COLUMNNAME_ACCESS_TOKEN, cursor.getString(access_token));
						}
						if(refresh_token != -1){
							data.put(COLUMNNAME_REFRESH_TOKEN, cursor.getString(refresh_token));
						}
						if(model_name != -1){
							data.put(COLUMNNAME_MODEL_NAME, cursor.getString(model_name));
						}
						if(display_model_name != -1){
							data.put(COLUMNNAME_DISPLAY_MODEL_NAME, cursor.getString(display_model_name));
						}
						if(device_name != -1){
							data.put(COLUMNNAME_DEVICE_NAME, cursor.getString(device_name));
						}
						if(device_id != -1){
							data.put(COLUMNNAME_DEVICE_ID, cursor.getString(device_id));
						}
						if(mac0 != -1){
							data.put(COLUMNNAME_MAC0, cursor.getString(mac0));
						}
						if(myqnapcloud != -1){
							data.put(COLUMNNAME_MYQNAPCLOUD, cursor.getString(myqnapcloud));
						}
						if(belongtype != -1){
							data.put(COLUMNNAME_BELONG_TYPE, cursor.getInt(belongtype));
						}
						if(timeused != -1){
							data.put(COLUMNNAME_TIMEUSED, cursor.getString(timeused));
						}
						int device_type = cursor.getColumnIndex(COLUMNNAME_DEVICE_TYPE);
						if(device_type != -1){
							data.put(COLUMNNAME_DEVICE_TYPE, cursor.getString(device_type));
						}
						arrayData.add(data);
						cursor.moveToNext();
					}while(!cursor.isAfterLast());	
				}
			}
			// The drop runs only after every row has been copied. If copying throws, the drop is
			// skipped and false is returned with the table left in place, though any maps already
			// added stay in arrayData.
			db.execSQL("DROP TABLE IF EXISTS "+TABLENAME_CLOUD_DEVICE_TABLE);
		}catch(Exception e){
			DebugLog.log(e);
			return false;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		// Also returns true when the table was empty and nothing was added.
		return true;
	}

	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) 
	{
		DebugLog.log("[QNAP]---QCL_CloudDeviceListDatabase afterUpgradeVersion");
		if(db == null){
			return false;
		}
		
		if(arrayData == null){
			return false;
		}
		
		// Created with the current schema before any rows are inserted back.
		db.execSQL(CREATE_TABLE_SQL);
		
		if(arrayData != null)
		{
			try{
				if(arrayData.size() > 0)
				{
					for(int i=0;i<arrayData.size();i++)
					{
						HashMap<String, Object> obj = arrayData.get(i);
						ContentValues cv = new ContentValues();
						// A missing text value becomes "" and a missing belongtype becomes -1,
						// which satisfies the not-null columns. A value of the wrong type makes
						// the cast throw, which returns false and leaves the rows already inserted
						// in place.
						cv.put(COLUMNNAME_QID, obj.get(COLUMNNAME_QID)==null? "":((String)obj.get(COLUMNNAME_QID)));
						cv.put(COLUMNNAME_ACCESS_TOKEN, obj.get(COLUMNNAME_ACCESS_TOKEN)==null? "":((String)obj.get(COLUMNNAME_ACCESS_TOKEN)));
						cv.put(COLUMNNAME_REFRESH_TOKEN, obj.get(COLUMNNAME_REFRESH_TOKEN)==null? "":((String)obj.get(COLUMNNAME_REFRESH_TOKEN)));
						cv.put(COLUMNNAME_MODEL_NAME, obj.get(COLUMNNAME_MODEL_NAME)==null? "":((String)obj.get(COLUMNNAME_MODEL_NAME)));
						cv.put(COLUMNNAME_DISPLAY_MODEL_NAME, obj.get(COLUMNNAME_DISPLAY_MODEL_NAME)==null? "":((String)obj.get(COLUMNNAME_DISPLAY_MODEL_NAME)));
						cv.put(COLUMNNAME_DEVICE_NAME, obj.get(COLUMNNAME_DEVICE_NAME)==null? "":((String)obj.get(COLUMNNAME_DEVICE_NAME)));
						cv.put(COLUMNNAME_DEVICE_ID, obj.get(COLUMNNAME_DEVICE_ID)==null? "":((String)obj.get(COLUMNNAME_DEVICE_ID)));
						cv.put(COLUMNNAME_MAC0, obj.get(COLUMNNAME_MAC0)==null? "":((String)obj.get(COLUMNNAME_MAC0)));
						cv.put(COLUMNNAME_MYQNAPCLOUD, obj.get(COLUMNNAME_MYQNAPCLOUD)==null? "":((String)obj.get(COLUMNNAME_MYQNAPCLOUD)));
						cv.put(COLUMNNAME_BELONG_TYPE, obj.get(COLUMNNAME_BELONG_TYPE)==null? -1:((Integer)obj.get(COLUMNNAME_BELONG_TYPE)));
						cv.put(COLUMNNAME_TIMEUSED, obj.get(COLUMNNAME_TIMEUSED)==null? "":((String)obj.get(COLUMNNAME_TIMEUSED)));
						cv.put(COLUMNNAME_DEVICE_TYPE, obj.get(COLUMNNAME_DEVICE_TYPE)==null? "":((String)obj.get(COLUMNNAME_DEVICE_TYPE)));
						// The insert's result is not checked, so a row that fails to insert is
						// skipped silently.
						db.insert(TABLENAME_CLOUD_DEVICE_TABLE, null, cv);
					}
					// Returns true only when at least one row was processed. An empty list falls
					// through to false, even though the table was created.
					return true;
				}
			}catch(Exception e){
				DebugLog.log(e);
				return false;
			}	
		}
		
		return false;
	}
}
