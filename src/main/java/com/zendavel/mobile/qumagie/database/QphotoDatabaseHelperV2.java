/*
 * Keeps the qphoto_db schema current when the database is upgraded. onUpgrade calls one step per
 * table or view, and each step creates its object when the probe does not find it; for
 * transfer_table the step instead adds the columns that later versions need. existsColumnInTable
 * and isTableExistInDB are the two probes every step relies on, and both return false rather than
 * throwing when a query fails. The nested AutoUploadDatabase holds the auto upload table's column
 * names and CREATE statement. Its afterUpgradeVersion rebuilds rows of that table from maps of
 * saved values, filling in defaults and current settings for whatever a map lacks.
 */
package com.zendavel.mobile.qumagie.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class QphotoDatabaseHelperV2 extends QphotoBaseDatabaseOpenHelper
{
	/**
	 * Matches the last case, 18, in the transfer_table upgrade switch, which is the case that runs
	 * for an upgrade from version 17.
	 */
	public static final int DATABASE_VERSION = 18;
	public static final String DATABASENAME = "qphoto_db";

	/**
	 * Whatever name and version the caller passes, the base helper is always given DATABASENAME
	 * and DATABASE_VERSION, so every instance opens the same file at the same version.
	 */
	public QphotoDatabaseHelperV2(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, DATABASENAME, factory, DATABASE_VERSION);
	}


	/**
	 * Same as the four-argument constructor, except that the error handler is handed on to the
	 * base helper.
	 */
	public QphotoDatabaseHelperV2(Context context, String name,SQLiteDatabase.CursorFactory factory, int version,DatabaseErrorHandler errorHandler) {
		super(context, DATABASENAME, factory, DATABASE_VERSION,errorHandler);
	}

	/**
	 * Runs the steps in a fixed order: tables first, then the two views that join transfer_table
	 * with the extra tables, then the auto upload table. Every step checks for its table, view or
	 * column before creating it, so running onUpgrade again on a current database changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	   upgradeDatabaseTransferTable(db,oldVersion,newVersion);
	   upgradeDatabaseUploadMediaStoreExtraTable(db,oldVersion,newVersion);
	   upgradeDatabaseInstantUploadExtraTable(db,oldVersion,newVersion);
	   upgradeDatabaseBackupToNasTable(db,oldVersion,newVersion);
	   upgradeDatabaseAutoUploadToNasTable(db,oldVersion,newVersion);
	   upgradeDatabaseGroupTaskExtraTable(db,oldVersion,newVersion);
	   upgradeDatabaseGroupErrorDeletedRecordTable(db,oldVersion,newVersion);
	   upgradeDatabaseTransferViewsCombineList(db,oldVersion,newVersion);
	   upgradeDatabaseTransferViewsUploadDisplayView(db,oldVersion,newVersion);
	   upgradeDatabasePhotoAutoUploadTable(db,oldVersion,newVersion);

	}
	// check column is exist
	protected boolean existsColumnInTable(SQLiteDatabase inDatabase,String inTable, String columnToCheck) {
		// Reads only the column layout of a zero-row query, so the cost does not grow with table
		// size. The table name is joined into the SQL text because identifiers cannot be bound as
		// arguments. Any failure, such as a missing table, yields false, and the cursor is closed
		// on every path.
		Cursor mCursor  = null;
		try {
			// Query no rows, only the column layout
			mCursor  = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);
			// getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
			if (mCursor.getColumnIndex(columnToCheck) != -1){
				return true;
			}
			else
				return false;

		} catch (Exception Exp) {
			// Something went wrong. Missing the database? The table?
			DebugLog.log("existsColumnInTable - When checking whether a column exists in the table, an error occurred: " + Exp.getMessage());
			// False here means "could not tell" as well as "absent", and the callers treat both
			// the same way by going on to add the column.
			return false;
		} finally {
			if (mCursor != null) mCursor.close();
		}
	}

	/**
	 * Counts sqlite_master entries of type 'table' with the given name. A null database, a null
	 * name, a closed database or a failed query all give false. Because the type is bound to
	 * 'table', a view with that name is not found either, so the view steps below depend on IF NOT
	 * EXISTS to avoid creating a view twice.
	 */
	protected boolean isTableExistInDB(SQLiteDatabase database, String tableName) {
		boolean tableExist   = false;
		final String tableToQuery = tableName;

		if(database == null)
			return false;
		if(tableName == null)
			return false;

		// where clause arguments
		String[] whereArgs = {"table", tableToQuery};

		Cursor c = null;

		try {
			if(database.isOpen()) {
				final String query = "SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?";
				c = database.rawQuery(query, whereArgs, null);
				int count = 0;
				// count stays 0 unless the single COUNT(*) row can be read.
				if(c.moveToFirst()) {
					count = c.getInt(0);
				}
				if(count > 0) {
					tableExist = true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e.getMessage());
		} finally {
			if(c != null) {
				c.close();
			}
		}

		return tableExist;
	}

	// start to handle update
	private void upgradeDatabaseTransferTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "transfer_table";
		if(!this.isTableExistInDB(db, tableName))
		{
			// A newly created table gets every column up to version 18 at once, so none of the
			// ALTER steps below apply to it.
			db.execSQL("CREATE TABLE if not exists transfer_table (_id INTEGER primary key AUTOINCREMENT, filename text, server_id text, task_action integer DEFAULT 0, status integer DEFAULT 0, local_file_path text, remote_file_path text, album_name text, file_id text, file_size text, network_policy integer DEFAULT 0, create_time integer DEFAULT 0, finish_time integer DEFAULT 0, group_id integer DEFAULT 0, access_code text, download_img_resolution text, video_only integer DEFAULT 0, is_edit_photo integer DEFAULT 0,upload_id text DEFAULT '',remote_modified_date_rule integer, skip_source_check integer DEFAULT 0 );");
		}
		else
		{
			// Switching on oldVersion+1 starts at the first version the database has not reached
			// yet. No case ends in break, so each one falls through to all later cases. For
			// example, an upgrade from 15 enters case 16 and checks upload_id,
			// remote_modified_date_rule and skip_source_check in turn. An oldVersion below 11, or
			// of 18 or more, matches no case and adds nothing.
			switch(oldVersion+1){

				// Cases 12 and 13 add video_only only when it is absent. Case 14 then finds it
				// present and skips its own add.
				case 12:
				case 13:
					String CREATE_TABLE_SQL_UPGRADE="";
					// Builds the same ALTER statement that case 14 writes out as a literal.
					StringBuilder sb = new StringBuilder();
					sb.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ");
					sb.append("video_only").append(" ").append("integer DEFAULT 0").append(";");


					CREATE_TABLE_SQL_UPGRADE = sb.toString();
					if(!existsColumnInTable(db,tableName,"video_only"))
						db.execSQL(CREATE_TABLE_SQL_UPGRADE);
				case 14:
					if(!existsColumnInTable(db,tableName,"video_only"))
					{
						db.execSQL("ALTER TABLE transfer_table ADD COLUMN video_only integer DEFAULT 0;");
					}
				case 15:
					// Each column check guards its ALTER because SQLite rejects adding a column
					// that already exists, so a repeated or partly applied upgrade does not fail
					// here.
					if(!existsColumnInTable(db,tableName,"is_edit_photo"))
					{
						db.execSQL("ALTER TABLE transfer_table ADD COLUMN is_edit_photo integer DEFAULT 0;");
					}

				case 16:
					if(!existsColumnInTable(db,tableName,"upload_id"))
					{
						// Rows that exist before the upgrade read an empty string here, not NULL.
						db.execSQL("ALTER TABLE transfer_table ADD COLUMN upload_id text DEFAULT '';");
					}
				case 17:
					if(!existsColumnInTable(db,tableName,"remote_modified_date_rule"))
					{
						// This column has no default, so rows that exist before the upgrade hold
						// NULL in it.
						db.execSQL("ALTER TABLE transfer_table ADD COLUMN remote_modified_date_rule integer;");
					}

				case 18:
					if(!existsColumnInTable(db,tableName,"skip_source_check"))
					{
						db.execSQL("ALTER TABLE transfer_table ADD COLUMN skip_source_check integer DEFAULT 0;");
					}

				default:break;
			}
		}
	}

	/**
	 * The extra tables below are joined to transfer_table rows on _id by the two views. They are
	 * only created when missing and never altered, so oldVersion and newVersion are not read.
	 */
	private void upgradeDatabaseUploadMediaStoreExtraTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "upload_media_store_extra_table";
		if(!this.isTableExistInDB(db, tableName))
		{
			db.execSQL("CREATE TABLE if not exists upload_media_store_extra_table (_id INTEGER primary key, bucket_id text );");
		}
	}

	private void upgradeDatabaseInstantUploadExtraTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "instant_upload_extra_table";
		if(!this.isTableExistInDB(db, tableName))
		{
			// show_hidden_source is the only flag in this table that defaults to 1.
			db.execSQL("CREATE TABLE if not exists instant_upload_extra_table (_id INTEGER primary key, auth_token text, upload_token text, partition_index integer DEFAULT 0, is_endofsequence integer DEFAULT 0, frame_interval integer DEFAULT 0, duration_ms integer DEFAULT 0, resolution_string text, show_hidden_source integer DEFAULT 1,timelapse_video_speed text);");
		}
	}

	private void upgradeDatabaseBackupToNasTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "backupToNastable";
		if(!this.isTableExistInDB(db, tableName))
		{
			db.execSQL("CREATE TABLE if not exists backupToNastable (_id INTEGER primary key autoincrement, server_id text, file_size text, source_file_name text, destination_file_name text, from_path text, to_path text, task_status text, task_action text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, album_id text, album_name text, file_id text );");
		}
	}

	private void upgradeDatabaseAutoUploadToNasTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "auto_upload_ready_to_delete_table";
		if(!this.isTableExistInDB(db, tableName))
		{
			// Same column layout as backupToNastable, kept in a separate table.
			db.execSQL("CREATE TABLE if not exists auto_upload_ready_to_delete_table (_id INTEGER primary key autoincrement, server_id text, file_size text, source_file_name text, destination_file_name text, from_path text, to_path text, task_status text, task_action text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, album_id text, album_name text, file_id text );");
		}
	}

	private void upgradeDatabaseGroupTaskExtraTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "intant_group_extra";
		if(!this.isTableExistInDB(db, tableName))
		{
			db.execSQL("CREATE TABLE if not exists intant_group_extra (_id INTEGER primary key, group_auth_token text, group_upload_token text, upload_part integer DEFAULT 1, child_part_min_index integer DEFAULT 0, child_part_max_index integer DEFAULT 0 );");
		}
	}

	private void upgradeDatabaseGroupErrorDeletedRecordTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = "group_task_error_record";
		if(!this.isTableExistInDB(db, tableName))
		{
			// Holds only group ids, and the primary key keeps each id at most once.
			db.execSQL("CREATE TABLE if not exists group_task_error_record (group_id INTEGER primary key );");
		}
	}

	private void upgradeDatabaseTransferViewsCombineList(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String viewName = "list_all_data_view";
		if(!this.isTableExistInDB(db, viewName))
		{
			// Each LEFT OUTER JOIN keeps every transfer_table row, even one with no matching extra
			// row, whose columns then read as NULL. All four tables have an _id column, and each
			// one is selected.
			db.execSQL("CREATE VIEW if not exists list_all_data_view AS SELECT transfer_table.* , instant_upload_extra_table.* , upload_media_store_extra_table.* ,intant_group_extra.* FROM transfer_table LEFT OUTER JOIN upload_media_store_extra_table ON transfer_table._id=upload_media_store_extra_table._id LEFT OUTER JOIN instant_upload_extra_table ON transfer_table._id=instant_upload_extra_table._id LEFT OUTER JOIN intant_group_extra ON transfer_table._id=intant_group_extra._id");
		}
	}

	private void upgradeDatabaseTransferViewsUploadDisplayView(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String viewName = "list_all_upload_display_task_view";
		if(!this.isTableExistInDB(db, viewName))
		{
			// Unlike list_all_data_view, this view selects no intant_group_extra columns.
			db.execSQL("CREATE VIEW if not exists list_all_upload_display_task_view AS SELECT transfer_table.* , instant_upload_extra_table.* , upload_media_store_extra_table.* FROM transfer_table LEFT OUTER JOIN upload_media_store_extra_table ON transfer_table._id=upload_media_store_extra_table._id LEFT OUTER JOIN instant_upload_extra_table ON transfer_table._id=instant_upload_extra_table._id LEFT OUTER JOIN intant_group_extra ON transfer_table._id=intant_group_extra._id AND transfer_table.'task_action' NOT IN(4,7,8)");
		}
	}

	private void upgradeDatabasePhotoAutoUploadTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String tableName = AutoUploadDatabase.TABLENAME_PHOTOAUTOUPLOADINFOTABLE;
		if(!this.isTableExistInDB(db, tableName))
		{
			// The table name and CREATE statement come from AutoUploadDatabase, the same constants
			// that afterUpgradeVersion inserts with.
			db.execSQL(AutoUploadDatabase.CREATE_TABLE_SQL);
		}
	}

	/**
	 * A non-static inner class, so afterUpgradeVersion can reach the enclosing helper's onCreate
	 * and mContext, and an instance needs an outer helper instance to exist.
	 */
	public class AutoUploadDatabase
	{
		public static final String TABLENAME_PHOTOAUTOUPLOADINFOTABLE = "photoautouploadtable";

		public static final String COLUMNNAME_ID = "_id";
		/* job information*/
		public static final String COLUMNNAME_SERVER_USE_SSL = "server_use_ssl";
		public static final String COLUMNNAME_SERVER_ID = "server_id";
		public static final String COLUMNNAME_SERVER_NAME = "server_name";
		public static final String COLUMNNAME_SERVER_HOST = "server_host";//for nas info
		public static final String COLUMNNAME_SERVER_LOCAL_IP = "server_local_ip";//for nas info
		public static final String COLUMNNAME_SERVER_MYCLOUDNAS_NAME = "server_mycloudnas_name";//for nas info
		public static final String COLUMNNAME_SERVER_DDNS = "server_ddns";//for nas info
		public static final String COLUMNNAME_SERVER_EXTERNAL_IP = "server_external_ip";//for nas info
		public static final String COLUMNNAME_SERVER_PORT = "server_port";//for nas info
		public static final String COLUMNNAME_USER_NAME = "user_name";//for nas info
		public static final String COLUMNNAME_PASSWORD = "password";//for nas info
		public static final String COLUMNNAME_LOCAL_FILE_TOTAL_SIZE = "local_file_size";
		public static final String COLUMNNAME_UPLOAD_FILE_NAME = "upload_file_name";
		/* for local folder source*/
		public static final String COLUMNNAME_UPLOAD_FILE_PATH="upload_file_path";
		/* remote information*/
		public static final String COLUMNNAME_UPLOAD_DEST_FOLDER = "upload_dest_folder";
		/* upload status information*/
		public static final String COLUMNNAME_UPLOAD_TASK_STATUS = "upload_task_status";
		public static final String COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY = "upload_task_network_policy";
		public static final String COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY = "upload_task_overwrite_policy";
		public static final String COLUMNNAME_INSERT_TIME = "insert_time";
		public static final String COLUMNNAME_MODIFY_TIME = "modify_time";
		/* media store data info */
		public static final String COLUMNNAME_IMAGE_TYPE = "image_type";
		public static final String COLUMNNAME_TASK_TYPE = "task_type";//for auto upload service
		public static final String COLUMNNAME_OLD_NAME = "old_name";//for auto upload service
		public static final String COLUMNNAME_IS_FOLDER = "is_folder";//for auto upload service
		public static final String COLUMNNAME_TO_PATH_DISPLAY = "to_path_display";//for auto upload service

		/**
		 * Every column except _id, server_id and to_path_display is not null, which is why
		 * afterUpgradeVersion writes an empty string or a default into each of them when the saved
		 * map lacks a value.
		 */
		public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists "+TABLENAME_PHOTOAUTOUPLOADINFOTABLE +" "
				+ "("+COLUMNNAME_ID +" INTEGER primary key autoincrement"
				+", "+COLUMNNAME_SERVER_USE_SSL +" text not null"
				+", "+COLUMNNAME_SERVER_ID + " text"
				+", "+COLUMNNAME_SERVER_NAME + " text not null"
				+", "+COLUMNNAME_SERVER_HOST + " text not null"
				+", "+COLUMNNAME_SERVER_LOCAL_IP + " text not null"
				+", "+COLUMNNAME_SERVER_MYCLOUDNAS_NAME + " text not null"
				+", "+COLUMNNAME_SERVER_DDNS + " text not null"
				+", "+COLUMNNAME_SERVER_EXTERNAL_IP + " text not null"
				+", "+COLUMNNAME_SERVER_PORT + " text not null"
				+", "+COLUMNNAME_USER_NAME + " text not null"
				+", "+COLUMNNAME_PASSWORD + " text not null"
				+", "+COLUMNNAME_LOCAL_FILE_TOTAL_SIZE + " text not null"
				+", "+COLUMNNAME_UPLOAD_FILE_NAME + " text not null"
				+", "+COLUMNNAME_UPLOAD_FILE_PATH + " text not null"
				+", "+COLUMNNAME_UPLOAD_DEST_FOLDER + " text not null"
				+", "+COLUMNNAME_UPLOAD_TASK_STATUS + " text not null"
				+","+COLUMNNAME_UPLOAD_TASK_NETWORK_POLICY + " text not null"
				+","+COLUMNNAME_UPLOAD_TASK_OVERWRITE_POLICY + " text not null"
				+","+COLUMNNAME_INSERT_TIME + " DATETIME not null"
				+","+COLUMNNAME_MODIFY_TIME + " DATETIME not null"
				+","+COLUMNNAME_IMAGE_TYPE+" text not null"
				+","+COLUMNNAME_TASK_TYPE+" text not null"
				+","+COLUMNNAME_OLD_NAME+" text not null"
				+","+COLUMNNAME_IS_FOLDER+" text not null"
				+","+COLUMNNAME_TO_PATH_DISPLAY+" text"
				+");";

		/**
		 * Runs onCreate on db, then inserts one row into photoautouploadtable for each map in
		 * arrayServerData, in list order. A null list stops right after onCreate, and an empty
		 * list inserts nothing. Map values are cast to String, so a value of any other type throws
		 * ClassCastException and ends the loop. The network and overwrite policies are never read
		 * from the maps; they come from the current settings.
		 */
		public void afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> arrayServerData) {
			onCreate(db);
			if(arrayServerData == null)
				return;
			//insert auto upload
			ContentValues values;
			QBW_ServerController serverController = null;
			QCL_Server qsyncServer = null;
			// Defaults to "0" and is replaced only when a context exists and the preferences file
			// is returned. That one value is then used for every row.
			String defaultNetworkPolicy =  Integer.valueOf(0).toString();
			if(mContext != null)
			{
				if(mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)!=null)
				{
					defaultNetworkPolicy =  Integer.valueOf(CommonResource.transferWifiPolicy(CommonResource.getAutoWifiOnlyValue(mContext))).toString();
				}
				// The Qsync server is looked up once and shared by all rows as the fallback.
				// Without a context, both the controller and the server stay null. Because
				// qsyncServer is null whenever serverController is, the swap below never calls a
				// null controller.
				serverController = new QBW_ServerController(mContext);
				qsyncServer =  serverController.getQsyncServer();
			}
			for(int i=0;i<arrayServerData.size();i++) {

				HashMap<String, Object> hashMap =arrayServerData.get(i);
				// server restarts from the Qsync server for each row, so a swap made for one row
				// does not carry over to the next.
				QCL_Server server = qsyncServer;
				values = new ContentValues();
				String serverID = "";
				if(hashMap.get(COLUMNNAME_SERVER_ID)!=null) {
					serverID = (String) hashMap.get(COLUMNNAME_SERVER_ID);
					values.put(COLUMNNAME_SERVER_ID, serverID);
				}
				else
				{
					// With no id in the map, the row takes the Qsync server's id. If there is no
					// such server either, server_id is left out and stored as NULL, which that
					// column allows.
					if(server!=null)
						values.put(COLUMNNAME_SERVER_ID, server.getUniqueID());
				}
				// The controller is only consulted when a Qsync server was found, and the server
				// is swapped for the row's own server only when the ids differ. That server then
				// decides the rename support and conflict policy below. An empty serverID keeps
				// the Qsync server.
				if(serverID!=null&&!serverID.isEmpty()&&server!=null&&!serverID.equals(server.getUniqueID()))
					server = serverController.getServer(serverID);
				// server_name is not null in the schema. A row whose map lacks a name while server
				// is null is refused, and SQLiteDatabase.insert reports that by returning -1
				// instead of throwing, so the loop carries on.
				if(hashMap.get(COLUMNNAME_SERVER_NAME)!=null) {
					values.put(COLUMNNAME_SERVER_NAME, (String) hashMap.get(COLUMNNAME_SERVER_NAME));
				}
				else
				{
					if(server!=null)
					{
						values.put(COLUMNNAME_SERVER_NAME, server.getName());
					}
				}

				String useSSL = "";
				if(hashMap.get(COLUMNNAME_SERVER_USE_SSL) != null) {
					useSSL = (String) hashMap.get(COLUMNNAME_SERVER_USE_SSL);
				}
				values.put(COLUMNNAME_SERVER_USE_SSL, useSSL);

				// The connection fields fall back to empty strings so that the not null columns
				// accept the row.
				String host = "", localIP = "", cloudName = "", ddns = "", externalIP = "", port = "", userName = "", password = "";
				if( hashMap.get(COLUMNNAME_SERVER_HOST) != null)
				{
					host = (String) hashMap.get(COLUMNNAME_SERVER_HOST);
				}
				values.put(COLUMNNAME_SERVER_HOST, host);

				if( hashMap.get(COLUMNNAME_SERVER_LOCAL_IP) != null)
				{
					localIP = (String) hashMap.get(COLUMNNAME_SERVER_LOCAL_IP);
				}
				values.put(COLUMNNAME_SERVER_LOCAL_IP, localIP);

				if( hashMap.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME) != null)
				{
					cloudName = (String) hashMap.get(COLUMNNAME_SERVER_MYCLOUDNAS_NAME);
				}
				values.put(COLUMNNAME_SERVER_MYCLOUDNAS_NAME, cloudName);

				if( hashMap.get(COLUMNNAME_SERVER_DDNS) != null)
				{
					ddns = (String) hashMap.get(COLUMNNAME_SERVER_DDNS);
				}
				values.put(COLUMNNAME_SERVER_DDNS, ddns);

				if( hashMap.get(COLUMNNAME_SERVER_EXTERNAL_IP) != null)
				{
					externalIP = (String) hashMap.get(COLUMNNAME_SERVER_EXTERNAL_IP);
				}
				values.put(COLUMNNAME_SERVER_EXTERNAL_IP, externalIP);

				if( hashMap.get(COLUMNNAME_SERVER_PORT) != null)
				{
					port = (String) hashMap.get(COLUMNNAME_SERVER_PORT);
				}
				values.put(COLUMNNAME_SERVER_PORT, port);

				if( hashMap.get(COLUMNNAME_USER_NAME) != null)
				{
					userName = (String) hashMap.get(COLUMNNAME_USER_NAME);
				}
				values.put(COLUMNNAME_USER_NAME, userName);

				if( hashMap.get(COLUMNNAME_PASSWORD) != null)
				{
					password = (String) hashMap.get(COLUMNNAME_PASSWORD);
				}
				values.put(COLUMNNAME_PASSWORD, password);

				String fileSize = "";
				String fileName = "";
				if(hashMap.get("local_file_size") != null)
				{
					fileSize = (String) hashMap.get("local_file_size");
				}
				values.put("local_file_size",fileSize);

				if(hashMap.get("upload_file_name") != null)
				{
					fileName = (String) hashMap.get("upload_file_name");
				}
				values.put("upload_file_name",fileName);

				String filePath = "";
				if(hashMap.get("upload_file_path") != null)
				{
					filePath = (String) hashMap.get("upload_file_path");
				}
				values.put("upload_file_path",filePath);

				String destFolder = "";
				if(hashMap.get("upload_dest_folder") != null)
				{
					destFolder = (String) hashMap.get("upload_dest_folder");
				}

				values.put("upload_dest_folder",destFolder);
				String uploadStatus = "0";
				if(hashMap.get("upload_task_status") != null)
				{
					uploadStatus = (String) hashMap.get("upload_task_status");
				}
				values.put("upload_task_status", uploadStatus);
				// The task type defaults to "auto_upload", which sends a row with no saved type
				// into the else branch of the conflict choice below.
				String taskType = "auto_upload";
				if(hashMap.get("task_type") != null)
				{
					taskType = (String) hashMap.get("task_type");
				}
				values.put("task_type", taskType);

				// Computed from whichever server this row resolved to, which may be null here.
				boolean supportRename = CommonResource.supportRename(server);
				int policyConflict;
				// The conflict setting is asked for in one of three modes. Mode 2 is used for
				// "monitor_folder" rows, mode 1 with rename support forced off for a QGenie
				// server, and mode 0 otherwise. For example, an "auto_upload" row on a non-QGenie
				// server that supports rename asks for mode 0 with supportRename true.
				if(taskType.equals("monitor_folder"))
				{
					policyConflict =  CommonResource.getUploadConflictSettingValue(mContext,2, supportRename);
				}
				else
				{
					if(server!=null&&server.isQGenie())
					{
						policyConflict =  CommonResource.getUploadConflictSettingValue(mContext,1, false);
					}
					else
					{
						policyConflict =  CommonResource.getUploadConflictSettingValue(mContext,0, supportRename);
					}

				}

				// The setting value is mapped through transferUploadPolicy and stored as its
				// decimal string, because the column is text.
				values.put("upload_task_overwrite_policy",
						Integer.valueOf(CommonResource.transferUploadPolicy(policyConflict)).toString());
				values.put("upload_task_network_policy",
						defaultNetworkPolicy);
				String insertTime = "";
				if(hashMap.get("insert_time") != null)
				{
					insertTime = (String) hashMap.get("insert_time");
				}
				// insert_time and modify_time are DATETIME not null columns, so a missing value is
				// stored as an empty string rather than a time.
				values.put("insert_time", insertTime);

				String modifyTime = "";
				if(hashMap.get("modify_time") != null)
				{
					modifyTime = (String) hashMap.get("modify_time");
				}
				values.put("modify_time", modifyTime);
				String imageType = "0";
				if(hashMap.get("image_type") != null)
				{
					imageType = (String) hashMap.get("image_type");
				}
				values.put("image_type", imageType);
				String oldName = "";
				if(hashMap.get("old_name") != null)
				{
					oldName = (String) hashMap.get("old_name");
				}
				values.put("old_name", oldName);
				String isFolder = "0";
				if(hashMap.get("is_folder") != null)
				{
					isFolder = (String) hashMap.get("is_folder");
				}
				values.put("is_folder", isFolder);

				String toPathDisplay = "";
				if(hashMap.get("to_path_display") != null)
				{
					toPathDisplay = (String) hashMap.get("to_path_display");
				}
				values.put(AutoUploadDatabase.COLUMNNAME_TO_PATH_DISPLAY,toPathDisplay);

				db.insert(TABLENAME_PHOTOAUTOUPLOADINFOTABLE, null, values);
			}
		}
	}
}
