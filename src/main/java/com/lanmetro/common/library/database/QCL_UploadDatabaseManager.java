package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Access to the upload-task table. Every write and count method opens the database, acts, and
 * closes it again. queryAll and query return an open cursor, which the caller must close.
 */
public class QCL_UploadDatabaseManager extends QCL_SQLiteDatabaseManager{

	public QCL_UploadDatabaseManager(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public QCL_UploadDatabaseManager(Context context)
	{
		super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
	}

	/**
	 * Runs only when the database file is first created, under the shared lock from the base
	 * class.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		synchronized (mDatabaseLock) {
			String sql = QCL_UploadDatabase.CREATE_TABLE_SQL;
			db.execSQL(sql);
		}
	}
	
	/**
	 * Also runs the "if not exists" create on every open. This means the table exists even in a
	 * database file that was created without it, and an existing table is left as it is.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		synchronized (mDatabaseLock) {
			String sql = QCL_UploadDatabase.CREATE_TABLE_SQL;
			db.execSQL(sql);
		}
	}
	
	//delete data from table.
	public void delete(String serverID, String path, String filename)
	{
		SQLiteDatabase db = getWritableDatabase();
		String delete_selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID + "=? and "+QCL_UploadDatabase.COLUMNNAME_TO_PATH+"=? and "+QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
		String[] delete_selectionArgs = new String[]{serverID, path, filename};
		db.delete(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, delete_selections, delete_selectionArgs);
		db.close();
	}
	
	/**
	 * Removes every task of one server, whatever the file or path.
	 */
	public void delete(String serverID)
	{
		SQLiteDatabase db = getWritableDatabase();
		String delete_selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID + "=?";
		String[] delete_selectionArgs = new String[]{serverID};
		db.delete(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, delete_selections, delete_selectionArgs);
		db.close();
	}
	
	/**
	 * A null selection deletes all rows, while the table itself stays.
	 */
	public void deleteAll()
	{
		SQLiteDatabase db = getWritableDatabase();
		String delete_selections = null;
		String[] delete_selectionArgs = null;
		db.delete(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, delete_selections, delete_selectionArgs);
		db.close();
	}
	
	//insert data to table.
	public void insert(ContentValues values)
	{
    	SQLiteDatabase db = getWritableDatabase();
		db.insert(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, values);
		db.close();
	}

	//update data to table.
	public void update(ContentValues values, String ID, boolean isUpdateTime)
	{
		SQLiteDatabase db = getWritableDatabase();
		String where = QCL_UploadDatabase.COLUMNNAME_SERVER_ID + "=?";
		String[] args = new String[]{ID};
		
		// When isUpdateTime is true, complete_time is stamped into the caller's ContentValues
		// object itself, so the caller sees the stamp afterwards too.
		if(isUpdateTime)
			values.put(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME, getDateTimeNow());
		db.update(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, values, where, args);
		db.close();
	}
	
	/**
	 * Narrows the update to one server and source file name. Several rows with the same name for
	 * that server are all updated.
	 */
	public void update(ContentValues values, String ID, String filename, boolean isUpdateTime)
	{
		SQLiteDatabase db = getWritableDatabase();
		String where = QCL_UploadDatabase.COLUMNNAME_SERVER_ID + "=? and " + QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
		String[] args = new String[]{ID, filename};
		
		if(isUpdateTime)
			values.put(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME, getDateTimeNow());
		db.update(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, values, where, args);
		db.close();
	}
	
	//query all data from table.
    public Cursor queryAll(){
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
        		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
                , null // columns, or null to return all columns
                , null
                , null // null to return all rows.
                , null
                , null
                , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
        return cursor;
    }
    
	//Count the matching rows, -1 on failure.
	public int getCount(String id, String filename)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		int count = -1;

		try{
	    	if(id == null && filename == null)
	    	{
	    		 c = db.query(
	    				 QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
	    	             , null // columns, or null to return all columns
	    	             , null
	    	             , null // null to return all rows.
	    	             , null
	    	             , null
	    	             , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
	    	}
	    	else if(id != null && filename == null)
	    	{
		        String selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID +"=?";
		        String[] selectionArgs = new String[]{id};
		        c = db.query(
		        		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
		                , null // columns, or null to return all columns
		                , selections //"selection" determines which fields you are searching
		                , selectionArgs // supply the value to use for each ? placeholder
		                , null
		                , null
		                , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
	    	}
	    	else if(id == null && filename != null)
	    	{
		        String selections = QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
		        String[] selectionArgs = new String[]{filename};
		        c = db.query(
		        		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
		                , null // columns, or null to return all columns
		                , selections //"selection" determines which fields you are searching
		                , selectionArgs // supply the value to use for each ? placeholder
		                , null
		                , null
		                , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
	    	}
	    	else{
		        String selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID +"=? and "+QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
		        String[] selectionArgs = new String[]{id, filename};
		        c = db.query(
		        		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
		                , null // columns, or null to return all columns
		                , selections //"selection" determines which fields you are searching
		                , selectionArgs // supply the value to use for each ? placeholder
		                , null
		                , null
		                , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
	    	}
	    	// The cursor is closed here and again in finally. A second close on an already closed
	    	// cursor has no effect.
	    	if(c != null){
				count = c.getCount();
				c.close();
	    	}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			if(c != null){
				c.close();
			}
		}
        return count;
	}
	
	//query data from table.
    public Cursor query(String id, String filename){
        Cursor cursor;
    	SQLiteDatabase db = getReadableDatabase();
    	if(id == null && filename == null)
    	{
    		cursor = db.query(
	        		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
	                , null // columns, or null to return all columns
	                , null
	                , null // null to return all rows.
	                , null
	                , null
	                , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
    	}
    	else if(id != null && filename == null)
    	{
	        String selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID +"=?";
	        String[] selectionArgs = new String[]{id};
	        cursor = db.query(
       		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
               , null // columns, or null to return all columns
               , selections //"selection" determines which fields you are searching
               , selectionArgs // supply the value to use for each ? placeholder
               , null
               , null
               , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
    	}
    	else if(id == null && filename != null)
    	{
	        String selections = QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
	        String[] selectionArgs = new String[]{filename};
	        cursor = db.query(
       		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
               , null // columns, or null to return all columns
               , selections //"selection" determines which fields you are searching
               , selectionArgs // supply the value to use for each ? placeholder
               , null
               , null
               , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " ASC");
    	}
    	else {
	        String selections = QCL_UploadDatabase.COLUMNNAME_SERVER_ID +"=? and "+QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME+"=?";
	        String[] selectionArgs = new String[]{id, filename};
	        cursor = db.query(
       		QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE
               , null // columns, or null to return all columns
               , selections //"selection" determines which fields you are searching
               , selectionArgs // supply the value to use for each ? placeholder
               , null
               , null
               , QCL_UploadDatabase.COLUMNNAME_INSERT_TIME + " DESC");
    	
    	}
        return cursor;
    }
	
    /**
     * Local time as "yyyy-MM-dd HH:mm:ss". Its fields are zero padded and ordered from largest to
     * smallest, so text comparison orders these values by time. A new formatter is created on
     * every call, because SimpleDateFormat instances are not thread safe.
     */
    private String getDateTimeNow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
     }
}
