/*
 * Describes the FileUpdateCenter table: its column names and the SQL that creates it. Its
 * overrides tell the QCL_QsyncBaseDatabase column base class the table name and the
 * server-unique-id, NAS uid, NAS user id, file name and from-path columns.
 * QCL_FileUpdateCenterDatabaseManager runs CREATE_TABLE_SQL and passes an instance of this class
 * to the base delete-by-server helper. Both upgrade hooks do no work and return false.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class QCL_FileUpdateCenterDatabase extends QCL_QsyncBaseDatabase.QCL_QsyncBaseDatabaseColumn
                                                implements QCL_IDatabaseInterface 
{
	/**
	 * _id is an autoincrement primary key, so it rises with insertion order; the manager orders
	 * pages by it and trims the lowest ids first.
	 */
	public static final String COLUMNNAME_ID 			= "_id";
	public static final String COLUMNNAME_SERVER_UNIQUEID = "server_unique_id";
	public static final String COLUMNNAME_SERVER_NAME 	= "server_name";
	public static final String COLUMNNAME_FILE_NAME 	= "file_name";
	public static final String COLUMNNAME_EXTENSION 	= "extension";
	/**
	 * Declared as text in the schema, so sizes are stored with text affinity rather than as
	 * numbers.
	 */
	public static final String COLUMNNAME_FILE_TOTAL_SIZE 	= "file_size";
	public static final String COLUMNNAME_FROM_PATH 	= "from_path";
	public static final String COLUMNNAME_TO_PATH 		= "to_path";
	public static final String COLUMNNAME_DISPLAY_PATH 	= "display_path";
	public static final String COLUMNNAME_TASK_TODO 	= "task_todo";
	public static final String COLUMNNAME_ACTION_TYPE 	= "action_type";
	public static final String COLUMNNAME_ACTION_DISPLAY 	= "action_display";
	public static final String COLUMNNAME_CONTENT_TYPE 	= "content_type";
	public static final String COLUMNNAME_COMPLETE_TIME = "complete_time";
	public static final String COLUMNNAME_UPDATE_AT 	= "update_at";
    public static final String COLUMNNAME_NASUID 		= "nas_uid";
    /**
     * user id which let this file uploaded to Qsync Nas
     */
    public static final String COLUMNNAME_NAS_USER_ID   = "NasUserUid";
    public static final String COLUMNNAME_FOLDER_SYNC   = "folder_sync_type";
	
	public static final String TABLENAME = "FileUpdateCenter";
	
	/**
	 * The if not exists clause lets the manager run this on every open without error when the
	 * table is already there. server_unique_id, file_name and extension are not null, so rows
	 * missing them are refused. update_at and folder_sync_type default to 0.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME + 
		   " (" + 
		   COLUMNNAME_ID + " INTEGER primary key autoincrement" + ", " +
		   COLUMNNAME_SERVER_UNIQUEID + " text not null" + ", " + 
		   COLUMNNAME_SERVER_NAME + " text" + ", " + 
		   COLUMNNAME_FILE_NAME + " text not null" + ", " +
		   COLUMNNAME_EXTENSION + " text not null" + ", " + 
		   COLUMNNAME_FILE_TOTAL_SIZE + " text" + ", " +
		   COLUMNNAME_FROM_PATH + " text" + ", " + 
		   COLUMNNAME_TO_PATH + " text" + ", " + 
		   COLUMNNAME_DISPLAY_PATH + " text" + ", " + 
		   COLUMNNAME_TASK_TODO + " text" + ", " +
		   COLUMNNAME_ACTION_TYPE + " INTEGER" + ", " +
		   COLUMNNAME_ACTION_DISPLAY + " INTEGER" + ", " +
		   COLUMNNAME_CONTENT_TYPE + " text" + ", " + 
		   COLUMNNAME_COMPLETE_TIME + " DATETIME" + ", " + 
		   COLUMNNAME_UPDATE_AT + " INTEGER" + " default 0" + ", " +
           COLUMNNAME_NASUID + " text" + ", " +
           COLUMNNAME_NAS_USER_ID + " text" + ", " +
           COLUMNNAME_FOLDER_SYNC + " INTEGER" + " default 0" + ");";

	@Override
	protected String getTableName() {
		return TABLENAME;
	}
	
	@Override
	protected String getCOLUMNNAME_SERVER_UNIQUEID()
	{
		return COLUMNNAME_SERVER_UNIQUEID;
	}

    @Override
    protected String getCOLUMNNAME_NASUID() {
        return COLUMNNAME_NASUID;
    }

    @Override
    protected String getCOLUMNNAME_NAS_USER_ID() {
        return COLUMNNAME_NAS_USER_ID;
    }

    @Override
    protected String getCOLUMNNAME_FILE_NAME() {
        return COLUMNNAME_FILE_NAME;
    }

    @Override
    protected String getCOLUMNNAME_FROM_PATH() {
        return COLUMNNAME_FROM_PATH;
    }
    
    /**
     * Does no migration work for any version pair and reports false.
     */
    @Override
	public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> migrate_files,
										int from_version, int to_version) {
		return false;
	}

	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> migrate_files,
									   int from_version, int to_version) {
		return false;
	}
}
