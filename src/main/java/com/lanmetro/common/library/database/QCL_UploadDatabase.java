/*
 * Defines the schema of the upload task table, as column-name constants and a create statement,
 * and carries its rows across a schema upgrade in two phases. beforeUpgradeVersion reads every
 * row, newest insert_time first, into one map per row keyed by column name, then drops the table.
 * afterUpgradeVersion recreates the table from CREATE_TABLE_SQL and inserts each map back in list
 * order. The caller's arrayData list is the only state shared between the two phases, so the same
 * list must be passed to both, and before must run first. The server list held by the instance is
 * read only during the first phase.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both interface hooks report success with a boolean instead of throwing. Only the first phase
 * needs the server list given to the constructor.
 */
public class QCL_UploadDatabase implements QCL_IDatabaseInterface{

	/**
	 * The table name is shared by both phases here and by QCL_UploadDatabaseManager. Renaming it
	 * would leave rows in a table that the upgrade no longer reads or drops.
	 */
	public static final String TABLENAME_UPLOADINFOTABLE = "uploadinfotable";
	/**
	 * Neither phase reads or writes _id, so reinserted rows get new ids in reinsertion order.
	 * Because that order is newest first, the newest task ends up with the smallest id after an
	 * upgrade.
	 */
	public static final String COLUMNNAME_ID = "_id";
	public static final String COLUMNNAME_SERVER_ID = "server_id";
	public static final String COLUMNNAME_SERVER_NAME = "server_name";
	public static final String COLUMNNAME_SERVER_HOST = "server_host";
	public static final String COLUMNNAME_SERVER_LOCAL_IP = "server_local_ip";
	public static final String COLUMNNAME_SERVER_MYCLOUDNAS_NAME = "server_mycloudnas_name";
	public static final String COLUMNNAME_SERVER_DDNS = "server_ddns";
	public static final String COLUMNNAME_SERVER_EXTERNAL_IP = "server_external_ip";
	public static final String COLUMNNAME_SERVER_PORT = "server_port";
	public static final String COLUMNNAME_SSL_LOGIN = "ssl_login";
	public static final String COLUMNNAME_USER_NAME = "user_name";
	public static final String COLUMNNAME_PASSWORD = "password";
	/**
	 * The map key and the stored column are both "file_size", whatever the constant is called.
	 * Changing the string renames the column and breaks reading it from existing tables.
	 */
	public static final String COLUMNNAME_FILE_TOTAL_SIZE = "file_size";	
	public static final String COLUMNNAME_SOURCE_FILE_NAME = "source_file_name";
	public static final String COLUMNNAME_DESTINATION_FILE_NAME = "destination_file_name";
	public static final String COLUMNNAME_FROM_PATH = "from_path";
	public static final String COLUMNNAME_TO_PATH = "to_path";
	public static final String COLUMNNAME_TASK_STATUS = "task_status";
	public static final String COLUMNNAME_TASK_ACTION = "task_action";
	public static final String COLUMNNAME_CONTENT_TYPE = "content_type";
	/**
	 * A DATETIME column gets NUMERIC affinity in SQLite, but the manager stores text in the
	 * "yyyy-MM-dd HH:mm:ss" pattern. Ordering by this column works because that pattern sorts
	 * correctly as plain text.
	 */
	public static final String COLUMNNAME_INSERT_TIME = "insert_time";
	public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
	public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";
	public static final String COLUMNNAME_OVERWRITE_POLICY = "overwrite_policy";
	public static final String COLUMNNAME_NETWORK_POLICY = "network_policy";
	public static final String COLUMNNAME_LINK_ID = "link_id";
	public static final String COLUMNNAME_IMAGE_URL = "image_url";
	public static final String COLUMNNAME_IMAGELOADER_FILENAME = "imageloader_filename";
	public static final String COLUMNNAME_ALBUM_ID = "album_id";
	public static final String COLUMNNAME_ALBUM_NAME = "album_name";
	public static final String COLUMNNAME_FILE_ID = "file_id";
	public static final String COLUMNNAME_TYPE = "type";
	public static final String COLUMNNAME_USER_POLICY = "user_policy";
	public static final String COLUMNNAME_DISPLAY_TARGET_PATH = "display_target_path";
	
	/**
	 * Because of "if not exists", this statement can run on every open and again after the drop
	 * without failing on an existing table. Columns are always looked up by name, never by
	 * position, so their order here (network_policy before overwrite_policy) does not matter.
	 */
	public static final String CREATE_TABLE_SQL
		= "CREATE TABLE if not exists "+TABLENAME_UPLOADINFOTABLE+" ("
			+COLUMNNAME_ID+" INTEGER primary key autoincrement, "
			+COLUMNNAME_SERVER_ID+" text, "
			+COLUMNNAME_SERVER_NAME+" text, "
			+COLUMNNAME_SERVER_HOST+" text, "
			+COLUMNNAME_SERVER_LOCAL_IP+" text, "
			+COLUMNNAME_SERVER_MYCLOUDNAS_NAME+" text, "
			+COLUMNNAME_SERVER_DDNS+" text, "
			+COLUMNNAME_SERVER_EXTERNAL_IP+" text, "
			+COLUMNNAME_SERVER_PORT+" text, "
			+COLUMNNAME_SSL_LOGIN+" text, "
			+COLUMNNAME_USER_NAME+" text, "
			+COLUMNNAME_PASSWORD+" text, "
			+COLUMNNAME_FILE_TOTAL_SIZE+" text, "
			+COLUMNNAME_SOURCE_FILE_NAME+" text, "
			+COLUMNNAME_DESTINATION_FILE_NAME+" text, "
			+COLUMNNAME_FROM_PATH+" text, "
			+COLUMNNAME_TO_PATH+" text, "
			+COLUMNNAME_TASK_STATUS+" text, "
			+COLUMNNAME_TASK_ACTION+" text, "
			+COLUMNNAME_CONTENT_TYPE+" text, "
			+COLUMNNAME_INSERT_TIME+" DATETIME, "
			+COLUMNNAME_MODIFY_TIME+" DATETIME, "
			+COLUMNNAME_COMPLETE_TIME+" DATETIME, "
			+COLUMNNAME_NETWORK_POLICY+" text, "
			+COLUMNNAME_OVERWRITE_POLICY+" text, "
			+COLUMNNAME_LINK_ID+" text, "
			+COLUMNNAME_IMAGE_URL+" text, "
			+COLUMNNAME_IMAGELOADER_FILENAME+" text, "
			+COLUMNNAME_ALBUM_ID+" text, "
			+COLUMNNAME_ALBUM_NAME+" text, "
			+COLUMNNAME_FILE_ID+" text, "
			+COLUMNNAME_TYPE+" text, "
			+COLUMNNAME_USER_POLICY+" text, "
			+COLUMNNAME_DISPLAY_TARGET_PATH+" text"
			+");";

	/**
	 * Each entry is expected to hold a String under "unique_id". Any other type makes the cast in
	 * the first phase throw, which aborts that phase before the drop.
	 */
	private ArrayList<HashMap<String, Object>> serverListData;
	
	/**
	 * The caller's list is stored as it is. Passing null is accepted here but makes
	 * beforeUpgradeVersion return false without reading anything.
	 */
	public QCL_UploadDatabase(ArrayList<HashMap<String, Object>> mServerListData) {
		serverListData = mServerListData;
	}
	
	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
		// This becomes true only once the DROP has run, so false means the old table and its rows
		// are still in place.
		boolean result = false;
		
		// All three inputs must be non-null. If any one is null, the method returns false before
		// the database is touched.
		if(database == null || arrayData == null || serverListData == null)
			return result;
		
		Cursor cursor = null;
		try
		{
			// Passing null for all columns returns every column the existing table has, which may
			// be fewer than CREATE_TABLE_SQL lists if the table is older. The order is newest
			// insert_time first.
			cursor = database.query(
	        		 TABLENAME_UPLOADINFOTABLE
	                , null
	                , null
	                , null
	                , null
	                , null
	                , COLUMNNAME_INSERT_TIME + " DESC");
			
			// On an empty table the loop is skipped, but the table is still dropped and the method
			// returns true. That leaves arrayData unchanged, so the second phase only recreates
			// the table.
			if (cursor.moveToFirst()) {
                do
                {
                	HashMap<String, Object> map = new HashMap<String, Object>();
                	// getColumnIndex returns -1 for a column the old table lacks. Each field is
                	// copied only when its index is not -1, so maps from an older schema simply
                	// lack that key.
                	int serverIDColumnIndex = cursor.getColumnIndex(COLUMNNAME_SERVER_ID);
                	String serverID;

                	int columnIndex_SERVER_NAME = cursor.getColumnIndex(COLUMNNAME_SERVER_NAME);
                	int columnIndex_SERVER_HOST = cursor.getColumnIndex(COLUMNNAME_SERVER_HOST);
                	int columnIndex_SERVER_LOCAL_IP = cursor.getColumnIndex(COLUMNNAME_SERVER_LOCAL_IP);
                	int columnIndex_SERVER_MYCLOUDNAS_NAME = cursor.getColumnIndex(COLUMNNAME_SERVER_MYCLOUDNAS_NAME);
                	int columnIndex_SERVER_DDNS = cursor.getColumnIndex(COLUMNNAME_SERVER_DDNS);
                	int columnIndex_SERVER_EXTERNAL_IP = cursor.getColumnIndex(COLUMNNAME_SERVER_EXTERNAL_IP);
                	int columnIndex_SERVER_PORT = cursor.getColumnIndex(COLUMNNAME_SERVER_PORT);
                	int columnIndex_SSL_LOGIN = cursor.getColumnIndex(COLUMNNAME_SSL_LOGIN);
                	int columnIndex_USER_NAME = cursor.getColumnIndex(COLUMNNAME_USER_NAME);
                	int columnIndex_PASSWORD = cursor.getColumnIndex(COLUMNNAME_PASSWORD);

                	int columnIndex_FILE_TOTAL_SIZE = cursor.getColumnIndex(COLUMNNAME_FILE_TOTAL_SIZE);
                	int columnIndex_DESTINATION_FILE_NAME = cursor.getColumnIndex(COLUMNNAME_DESTINATION_FILE_NAME);
                	int columnIndex_SOURCE_FILE_NAME = cursor.getColumnIndex(COLUMNNAME_SOURCE_FILE_NAME);
                	int columnIndex_FROM_PATH = cursor.getColumnIndex(COLUMNNAME_FROM_PATH);
                	int columnIndex_TO_PATH = cursor.getColumnIndex(COLUMNNAME_TO_PATH);
                	int columnIndex_TASK_STATUS = cursor.getColumnIndex(COLUMNNAME_TASK_STATUS);
                	int columnIndex_TASK_ACTION = cursor.getColumnIndex(COLUMNNAME_TASK_ACTION);
                	int columnIndex_CONTENT_TYPE = cursor.getColumnIndex(COLUMNNAME_CONTENT_TYPE);
                	int columnIndex_INSERT_TIME = cursor.getColumnIndex(COLUMNNAME_INSERT_TIME);
                	int columnIndex_MODIFY_TIME = cursor.getColumnIndex(COLUMNNAME_MODIFY_TIME);
                	int columnIndex_COMPLETE_TIME = cursor.getColumnIndex(COLUMNNAME_COMPLETE_TIME);
                	int columnIndex_OVERWRITE_POLICY = cursor.getColumnIndex(COLUMNNAME_OVERWRITE_POLICY);
                	int columnIndex_NETWORK_POLICY = cursor.getColumnIndex(COLUMNNAME_NETWORK_POLICY);
                	int columnIndex_LINK_ID = cursor.getColumnIndex(COLUMNNAME_LINK_ID);
                	int columnIndex_IMAGE_URL = cursor.getColumnIndex(COLUMNNAME_IMAGE_URL);
                	int columnIndex_IMAGELOADER_FILENAME = cursor.getColumnIndex(COLUMNNAME_IMAGELOADER_FILENAME);
                	int columnIndex_ALBUM_ID = cursor.getColumnIndex(COLUMNNAME_ALBUM_ID);
                	int columnIndex_ALBUM_NAME = cursor.getColumnIndex(COLUMNNAME_ALBUM_NAME);
                	int columnIndex_FILE_ID = cursor.getColumnIndex(COLUMNNAME_FILE_ID);
                	int columnIndex_TYPE = cursor.getColumnIndex(COLUMNNAME_TYPE);
                	int columnIndex_USER_POLICY = cursor.getColumnIndex(COLUMNNAME_USER_POLICY);
                	int columnIndex_DISPLAY_TARGET_PATH = cursor.getColumnIndex(COLUMNNAME_DISPLAY_TARGET_PATH);
                	
                	// When the server_id column is missing, the map gets no server_id key, and the
                	// second phase stores "" for it.
                	if(serverIDColumnIndex != -1)
                	{
                		// The loop looks for the first server entry whose "unique_id" equals the
                		// stored id and stops there. A null stored id never matches and is put in
                		// the map as null.
                		serverID = cursor.getString(serverIDColumnIndex);
                		for(int j = 0 ; j < serverListData.size() ; j++)
                		{
                			String serverUniqueID = (String) serverListData.get(j).get("unique_id");
                			if(serverID != null && serverID.equals(serverUniqueID))
                			{
                				serverID = serverUniqueID;
                				break;
                			}
                		}
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_ID, serverID);
                	}
                	
                	// getString returns null for a NULL cell, and that null is stored under the
                	// key. For example, a row with no server_name yields the key server_name
                	// mapped to null, which the second phase writes back as "".
                	if(columnIndex_SERVER_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_NAME, cursor.getString(columnIndex_SERVER_NAME));
                	if(columnIndex_SERVER_HOST != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_HOST, cursor.getString(columnIndex_SERVER_HOST));
                	if(columnIndex_SERVER_LOCAL_IP != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_LOCAL_IP, cursor.getString(columnIndex_SERVER_LOCAL_IP));
                	if(columnIndex_SERVER_MYCLOUDNAS_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_MYCLOUDNAS_NAME, cursor.getString(columnIndex_SERVER_MYCLOUDNAS_NAME));
                	if(columnIndex_SERVER_DDNS != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_DDNS, cursor.getString(columnIndex_SERVER_DDNS));
                	if(columnIndex_SERVER_EXTERNAL_IP != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP, cursor.getString(columnIndex_SERVER_EXTERNAL_IP));
                	if(columnIndex_SERVER_PORT != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SERVER_PORT, cursor.getString(columnIndex_SERVER_PORT));
                	if(columnIndex_SSL_LOGIN != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SSL_LOGIN, cursor.getString(columnIndex_SSL_LOGIN));
                	if(columnIndex_USER_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_USER_NAME, cursor.getString(columnIndex_USER_NAME));
                	if(columnIndex_PASSWORD != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_PASSWORD, cursor.getString(columnIndex_PASSWORD));
                	if(columnIndex_FILE_TOTAL_SIZE != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_FILE_TOTAL_SIZE, cursor.getString(columnIndex_FILE_TOTAL_SIZE));
                	if(columnIndex_SOURCE_FILE_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME, cursor.getString(columnIndex_SOURCE_FILE_NAME));
                	if(columnIndex_DESTINATION_FILE_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_DESTINATION_FILE_NAME, cursor.getString(columnIndex_DESTINATION_FILE_NAME));
                	if(columnIndex_FROM_PATH != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_FROM_PATH, cursor.getString(columnIndex_FROM_PATH));
                	if(columnIndex_TO_PATH != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_TO_PATH, cursor.getString(columnIndex_TO_PATH));
                	if(columnIndex_TASK_STATUS != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_TASK_STATUS, cursor.getString(columnIndex_TASK_STATUS));
                	if(columnIndex_TASK_ACTION != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_TASK_ACTION, cursor.getString(columnIndex_TASK_ACTION));
                	if(columnIndex_CONTENT_TYPE != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_CONTENT_TYPE, cursor.getString(columnIndex_CONTENT_TYPE));
                	// The three time columns are read as strings, so their text form goes back
                	// unchanged. That keeps the newest-first ordering used by the queries.
                	if(columnIndex_INSERT_TIME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_INSERT_TIME, cursor.getString(columnIndex_INSERT_TIME));
                	if(columnIndex_MODIFY_TIME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_MODIFY_TIME, cursor.getString(columnIndex_MODIFY_TIME));
                	if(columnIndex_COMPLETE_TIME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME, cursor.getString(columnIndex_COMPLETE_TIME));
                	if(columnIndex_OVERWRITE_POLICY != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_OVERWRITE_POLICY, cursor.getString(columnIndex_OVERWRITE_POLICY));
                	if(columnIndex_NETWORK_POLICY != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_NETWORK_POLICY, cursor.getString(columnIndex_NETWORK_POLICY));
                	if(columnIndex_LINK_ID != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_LINK_ID, cursor.getString(columnIndex_LINK_ID));
                	if(columnIndex_IMAGE_URL != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_IMAGE_URL, cursor.getString(columnIndex_IMAGE_URL));
                	if(columnIndex_IMAGELOADER_FILENAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_IMAGELOADER_FILENAME, cursor.getString(columnIndex_IMAGELOADER_FILENAME));
                	if(columnIndex_ALBUM_ID != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_ALBUM_ID, cursor.getString(columnIndex_ALBUM_ID));
                	if(columnIndex_ALBUM_NAME != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_ALBUM_NAME, cursor.getString(columnIndex_ALBUM_NAME));
                	if(columnIndex_FILE_ID != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_FILE_ID, cursor.getString(columnIndex_FILE_ID));
                	if(columnIndex_TYPE != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_TYPE, cursor.getString(columnIndex_TYPE));
                	if(columnIndex_USER_POLICY != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_USER_POLICY, cursor.getString(columnIndex_USER_POLICY));
                	if(columnIndex_DISPLAY_TARGET_PATH != -1)
                		map.put(QCL_UploadDatabase.COLUMNNAME_DISPLAY_TARGET_PATH, cursor.getString(columnIndex_DISPLAY_TARGET_PATH));
                	// The map is added before advancing the cursor. If a later row throws,
                	// arrayData still holds every row read so far.
                	arrayData.add(map);
                	// The cursor is advanced at the end of the body, and the do-while exits once
                	// it passes the last row. The first row was already positioned by moveToFirst.
                	cursor.moveToNext();
                	
                } while (cursor.isAfterLast() == false);
            }
			
			// The drop runs only after every row has been copied. Any exception while reading
			// skips it, so a failed first phase never loses the stored rows.
			database.execSQL("DROP TABLE IF EXISTS "+TABLENAME_UPLOADINFOTABLE);
			result = true;

		}catch(Exception ex){
			// The exception is logged, not rethrown, and result stays false. This includes a
			// ClassCastException from a non-String "unique_id".
			DebugLog.log(ex);
		}
		finally
		{
			// The cursor is closed on success, on failure and on an empty table. The null check
			// covers a query that threw before returning a cursor.
			if(cursor != null)
				cursor.close();
		}
		
		// Callers should run the second phase only on true. On false the old table still exists,
		// and reinserting the collected maps would add them alongside the rows that are already
		// there.
		return result;
	}

	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
		// This phase does not use serverListData, so it works even when the instance was built
		// with a null list.
		boolean result = false;
		
		// If the database or the list is null, it returns false without creating the table.
		if(database == null || arrayData == null)
			return result;
		
		// The table is created before any insert. Because of "if not exists", this also succeeds
		// if the table was never dropped.
		database.execSQL(QCL_UploadDatabase.CREATE_TABLE_SQL);
		
    	// An empty list leaves a freshly created empty table and still returns true.
    	if(arrayData != null && arrayData.size() > 0)
    	{
    		for(int i = 0 ; i < arrayData.size() ; i++)
    		{
    			// The list holds HashMap values, so this cast does not fail for maps built by the
    			// first phase. An element of another Map type would throw here.
    			HashMap<String, Object> map = (HashMap<String, Object>) arrayData.get(i);
	    		
	    		ContentValues initialValues = new ContentValues();
		    	// Every column follows the same rule: a missing key or null value becomes "". For
		    	// example, a map whose server_id is null is written with server_id "". A
		    	// non-String value throws ClassCastException, which is not caught in this method.
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_ID, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_ID) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_ID) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_NAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_HOST, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_HOST) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_HOST) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_LOCAL_IP, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_LOCAL_IP) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_LOCAL_IP) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_MYCLOUDNAS_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_MYCLOUDNAS_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_MYCLOUDNAS_NAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_DDNS, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_DDNS) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_DDNS) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_EXTERNAL_IP) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SERVER_PORT, (map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_PORT) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SERVER_PORT) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SSL_LOGIN, (map.get(QCL_UploadDatabase.COLUMNNAME_SSL_LOGIN) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SSL_LOGIN) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_USER_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_USER_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_USER_NAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_PASSWORD, (map.get(QCL_UploadDatabase.COLUMNNAME_PASSWORD) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_PASSWORD) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_FILE_TOTAL_SIZE, (map.get(QCL_UploadDatabase.COLUMNNAME_FILE_TOTAL_SIZE) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_FILE_TOTAL_SIZE) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_SOURCE_FILE_NAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_DESTINATION_FILE_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_DESTINATION_FILE_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_DESTINATION_FILE_NAME) : ""));
		    	
		    	// The file and path columns follow the same pattern, so a NULL path from before
		    	// the upgrade is stored as "".
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_FROM_PATH, (map.get(QCL_UploadDatabase.COLUMNNAME_FROM_PATH) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_FROM_PATH) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_TO_PATH, (map.get(QCL_UploadDatabase.COLUMNNAME_TO_PATH) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_TO_PATH) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_TASK_STATUS, (map.get(QCL_UploadDatabase.COLUMNNAME_TASK_STATUS) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_TASK_STATUS) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_TASK_ACTION, (map.get(QCL_UploadDatabase.COLUMNNAME_TASK_ACTION) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_TASK_ACTION) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_CONTENT_TYPE, (map.get(QCL_UploadDatabase.COLUMNNAME_CONTENT_TYPE) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_CONTENT_TYPE) : ""));
		    	// A missing time is stored as "". That empty text sorts below any formatted time,
		    	// so ordering by insert_time DESC lists such rows last.
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_INSERT_TIME, (map.get(QCL_UploadDatabase.COLUMNNAME_INSERT_TIME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_INSERT_TIME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_MODIFY_TIME, (map.get(QCL_UploadDatabase.COLUMNNAME_MODIFY_TIME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_MODIFY_TIME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME, (map.get(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_COMPLETE_TIME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_OVERWRITE_POLICY, (map.get(QCL_UploadDatabase.COLUMNNAME_OVERWRITE_POLICY) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_OVERWRITE_POLICY) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_NETWORK_POLICY, (map.get(QCL_UploadDatabase.COLUMNNAME_NETWORK_POLICY) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_NETWORK_POLICY) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_LINK_ID, (map.get(QCL_UploadDatabase.COLUMNNAME_LINK_ID) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_LINK_ID) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_IMAGE_URL, (map.get(QCL_UploadDatabase.COLUMNNAME_IMAGE_URL) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_IMAGE_URL) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_IMAGELOADER_FILENAME, (map.get(QCL_UploadDatabase.COLUMNNAME_IMAGELOADER_FILENAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_IMAGELOADER_FILENAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_ALBUM_ID, (map.get(QCL_UploadDatabase.COLUMNNAME_ALBUM_ID) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_ALBUM_ID) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_ALBUM_NAME, (map.get(QCL_UploadDatabase.COLUMNNAME_ALBUM_NAME) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_ALBUM_NAME) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_FILE_ID, (map.get(QCL_UploadDatabase.COLUMNNAME_FILE_ID) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_FILE_ID) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_TYPE, (map.get(QCL_UploadDatabase.COLUMNNAME_TYPE) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_TYPE) : ""));
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_USER_POLICY, (map.get(QCL_UploadDatabase.COLUMNNAME_USER_POLICY) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_USER_POLICY) : ""));
		    	// No value is put for _id, so each insert receives a new autoincrement id.
		    	initialValues.put(QCL_UploadDatabase.COLUMNNAME_DISPLAY_TARGET_PATH, (map.get(QCL_UploadDatabase.COLUMNNAME_DISPLAY_TARGET_PATH) != null ? (String) map.get(QCL_UploadDatabase.COLUMNNAME_DISPLAY_TARGET_PATH) : ""));
	    	
		    	// SQLiteDatabase.insert returns -1 on failure instead of throwing. That return
		    	// value is ignored here, so a row that fails to insert is skipped and the loop
		    	// continues.
		    	database.insert(QCL_UploadDatabase.TABLENAME_UPLOADINFOTABLE, null, initialValues);
    		}
    	}

		// True means only that the table exists and each insert was attempted. It does not confirm
		// that every row was stored.
		result = true;
		
		return result;
	}

}
