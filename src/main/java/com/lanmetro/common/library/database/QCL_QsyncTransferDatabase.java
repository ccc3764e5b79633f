/*
 * Defines the transferStatus table, whose rows carry a server ID, file name and extension, source
 * and target paths, task state and timestamps, and moves older copies of that table forward.
 * beforeUpgradeVersion enters a switch at the stored version and falls from case to case, so each
 * needed step runs in order, each in its own transaction. Every step renames the table to
 * transfer_temp_table, creates the next layout under the original name, copies rows across with
 * INSERT ... SELECT and drops the temporary table. The getter overrides hand this table's name and
 * column names to the base column class. afterUpgradeVersion has no work, since rows never leave
 * the database.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends the base column holder to supply names through the getters near the end, and implements
 * the upgrade hooks of QCL_IDatabaseInterface.
 */
public class QCL_QsyncTransferDatabase extends QCL_QsyncBaseDatabase.QCL_QsyncBaseDatabaseColumn implements QCL_IDatabaseInterface {
	
    //the title of db column
	public static final String COLUMNNAME_ID 		 		= "_id";
	/**
	 * Declared first among the columns but placed second to last in every table layout. Only the
	 * order inside the SQL decides column position.
	 */
	public static final String COLUMNNAME_UPLOAD_ID 		= "upload_id";
	public static final String COLUMNNAME_SERVER_UNIQUEID 	= "server_unique_id";
	public static final String COLUMNNAME_SERVER_NAME 		= "server_name";
	public static final String COLUMNNAME_FILE_NAME 		= "file_name";
	public static final String COLUMNNAME_EXTENSION 		= "extension";
	public static final String COLUMNNAME_FILE_TOTAL_SIZE 	= "file_size";
	public static final String COLUMNNAME_FROM_PATH 		= "from_path";
	public static final String COLUMNNAME_TO_PATH 		    = "to_path";
	public static final String COLUMNNAME_DISPLAY_PATH 		= "display_path";
	/**
	 * Defaults to 0 in every layout, so rows inserted without this column read 0.
	 */
	public static final String COLUMNNAME_FOLDER_SYNC       = "folder_sync_type";
    public static final String COLUMNNAME_DEVICE_WIPED      = "device_wiped";
    /**
     * This and new_localPath default to '', so rows copied from a layout without them get empty
     * strings rather than NULL.
     */
    public static final String COLUMNNAME_NEW_REMOTEPATH   = "new_remotePath";
    public static final String COLUMNNAME_NEW_LOCALPATH     = "new_localPath";
	public static final String COLUMNNAME_DOWNLOAD_DEST 	= "download_dest";
	public static final String COLUMNNAME_TASK_STATUS 		= "task_status";
	public static final String COLUMNNAME_TASK_TODO 		= "task_todo";
	public static final String COLUMNNAME_ACTION_TYPE 		= "action_type";
	/**
	 * The three _prev columns exist only from the layout built by upgradeDatabaseToVersion3 and
	 * have no default. Rows carried over from older layouts hold NULL in them.
	 */
	public static final String COLUMNNAME_TASK_STATUS_PREV 	= "task_status_prev";
	public static final String COLUMNNAME_TASK_TODO_PREV 	= "task_todo_prev";
	public static final String COLUMNNAME_ACTION_TYPE_PREV 	= "action_type_prev";
	public static final String COLUMNNAME_CONTENT_TYPE 		= "content_type";
	public static final String COLUMNNAME_INSERT_TIME 		= "insert_time";
	public static final String COLUMNNAME_MODIFY_TIME 		= "modify_time";
	public static final String COLUMNNAME_COMPLETE_TIME 	= "complete_time"; 
	public static final String COLUMNNAME_IMAGE_URL 		= "image_url";
	public static final String COLUMNNAME_FILE_ID 			= "file_id";
	public static final String COLUMNNAME_TYPE 				= "type";
	public static final String COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME 	= "local_file_last_modify_time";
	public static final String COLUMNNAME_NASUID 			= "nas_uid";
    public static final String COLUMNNAME_NAS_USER_ID       = "NasUserUid";

	/**
	 * Every upgrade step renames this table away and recreates it under this same name, and
	 * getTableName returns it to the base class.
	 */
	public static final String TABLENAME 		 		    = "transferStatus";

    /**
     * Lists the same columns in the same order as the layout upgradeDatabaseToVersion3 builds, so
     * a fresh install and an upgraded database end up alike. A new column has to be added here and
     * in a new upgrade step together.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " +
            TABLENAME + " (" +
            COLUMNNAME_ID                           + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_UNIQUEID 	            + " text not null, " +
            COLUMNNAME_SERVER_NAME 		            + " text, " +
            COLUMNNAME_FILE_NAME 		            + " text not null, " +
            COLUMNNAME_EXTENSION 		            + " text not null, " +
            COLUMNNAME_FILE_TOTAL_SIZE 	            + " text, " +
            COLUMNNAME_FROM_PATH 		            + " text, " +
            COLUMNNAME_TO_PATH 		                + " text, " +
            COLUMNNAME_DISPLAY_PATH 		        + " text, " +
            COLUMNNAME_NEW_REMOTEPATH               + " text DEFAULT '', " +
            COLUMNNAME_NEW_LOCALPATH                + " text DEFAULT '', " +
            COLUMNNAME_DOWNLOAD_DEST 	            + " text, " +
            COLUMNNAME_TASK_STATUS 		            + " text, " +
            COLUMNNAME_TASK_TODO 		            + " text, " +
            COLUMNNAME_ACTION_TYPE 		            + " INTEGER, " +
            COLUMNNAME_TASK_STATUS_PREV 	        + " text, " +
            COLUMNNAME_TASK_TODO_PREV 		        + " text, " +
            COLUMNNAME_ACTION_TYPE_PREV             + " INTEGER, " +
            COLUMNNAME_CONTENT_TYPE 		        + " text, " +
            COLUMNNAME_INSERT_TIME 		            + " DATETIME, " +
            COLUMNNAME_MODIFY_TIME 		            + " DATETIME, " +
            COLUMNNAME_COMPLETE_TIME 	            + " DATETIME, " +
            COLUMNNAME_IMAGE_URL 		            + " text, " +
            COLUMNNAME_FILE_ID                      + " text, " +
            COLUMNNAME_TYPE                         + " text, " +
            COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME  + " DATETIME, " +
            COLUMNNAME_NASUID                       + " text, " +
            COLUMNNAME_NAS_USER_ID                  + " text, " +
            COLUMNNAME_DEVICE_WIPED                 + " text, " +          
            COLUMNNAME_UPLOAD_ID                    + " text, " +
            COLUMNNAME_FOLDER_SYNC                  + " INTEGER default 0);";

    /**
     * Returns true on every path, including after a failed step, so a failure shows only in the
     * log. transferList and oContext are not used.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase database, Context oContext, ArrayList<HashMap<String, Object>> transferList, int oldVersion, int newVersion) {
        // The cases have no break, so one call chains the steps. For example, oldVersion 1 with
        // newVersion 3 enters case 1 and runs the version-2 step, falls into case 2 and runs the
        // version-3 step, then reaches default and returns true.
        switch(oldVersion) {
        case 0: //from version 0 to version 1
            // When newVersion is 0 there is nothing to do, so the chain stops before any step
            // runs.
            if(newVersion > 0){
                // If the step throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls everything back, including the rename. The table is left
                // in its previous layout.
                database.beginTransaction();//start a transaction
                try {
                    upgradeDatabaseToVersion1(database);
                    database.setTransactionSuccessful();
                } catch (Throwable ex) {
                    DebugLog.log("onUpgrade, " + ex.getMessage());
                    // Returning here skips the later steps, so a failed first step leaves the
                    // table in its version-0 layout.
                    return true;    //stop upgrading after a failed step
                } finally {
                    database.endTransaction();
                }
            }
            else {
                return true;    //database no change, return true.
            }
            
        // Reached either directly when oldVersion is 1 or by falling through from a finished case
        // 0.
        case 1: //from version 1 to version 2
            // For example, oldVersion 0 with newVersion 1 runs only the first step and stops here,
            // since 1 > 1 is false.
            if(newVersion > 1){
                database.beginTransaction();//start a transaction
                try {
                    upgradeDatabaseToVersion2(database);
                    database.setTransactionSuccessful();
                } catch (Throwable ex) {
                    DebugLog.log("onUpgrade, " + ex.getMessage());
                    return true;    //stop upgrading after a failed step
                } finally {
                    database.endTransaction();
                }
            }
            else {
                return true;    //database no change, return true.
            }
        // Reached directly, or after the earlier steps. Unlike the two cases above, a failure here
        // is only logged, and control falls into default, which still returns true.
        case 2: //from version 2 to version 3
            if(newVersion > 2){
                database.beginTransaction();//start a transaction
                try {
                    upgradeDatabaseToVersion3(database);
                    database.setTransactionSuccessful();
                } catch (Throwable ex) {
                    DebugLog.log("onUpgrade, " + ex.getMessage());
                } finally {
                    database.endTransaction();
                }
            }
            else {
                return true;    //database no change, return true.
            }
        // Ends every chain. An oldVersion of 3 or more, or a negative one, goes straight here and
        // changes nothing.
        default:
            return true;
        }
    }
    
    /**
     * Builds the layout that adds display_path. That column is not in the copy list below, so
     * copied rows hold NULL there.
     */
    private void upgradeDatabaseToVersion1(SQLiteDatabase database) {
        // The rename has to come first, because the new table is created under the same name.
        database.execSQL("ALTER TABLE " + TABLENAME + " RENAME TO " + "transfer_temp_table"); //rename old table

        // After the rename the name is free, so IF NOT EXISTS always creates the table here.
        database.execSQL("CREATE TABLE if not exists " +
                TABLENAME + " (" +
                COLUMNNAME_ID                       + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID 	        + " text NOT NULL, " + 
                COLUMNNAME_SERVER_NAME		        + " text, " +
                COLUMNNAME_FILE_NAME 		        + " text NOT NULL, " + 
                COLUMNNAME_EXTENSION 		        + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE          + " text, " +
                COLUMNNAME_FROM_PATH 		        + " text, " + 
                COLUMNNAME_TO_PATH			        + " text, " +
                COLUMNNAME_DISPLAY_PATH             + " TEXT, " +
                COLUMNNAME_DOWNLOAD_DEST            + " text, " +
                COLUMNNAME_TASK_STATUS 		        + " text, " +
                COLUMNNAME_TASK_TODO		        + " text, " +
                COLUMNNAME_ACTION_TYPE		        + " INTEGER, " +
                COLUMNNAME_CONTENT_TYPE 	        + " text, " +
                COLUMNNAME_INSERT_TIME		        + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME		        + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME	        + " DATETIME, " + 
                COLUMNNAME_IMAGE_URL		        + " text, " +
                COLUMNNAME_FILE_ID                  + " text, " +
                COLUMNNAME_TYPE                     + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " + 
                COLUMNNAME_NASUID                   + " text, " +
                COLUMNNAME_NAS_USER_ID              + " text, " +
                COLUMNNAME_DEVICE_WIPED             + " text, " +           
                COLUMNNAME_UPLOAD_ID                + " text, " +
                COLUMNNAME_FOLDER_SYNC              + " INTEGER DEFAULT 0)");

        // Copying _id keeps each row's id unchanged. Every column named in the SELECT must exist
        // in the renamed table; otherwise execSQL throws and the transaction rolls back.
        database.execSQL("INSERT INTO " + TABLENAME + " (" +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +                
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC +
                ") " + 

                "SELECT " +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +               
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC + " " +
                "FROM transfer_temp_table");  

        // Dropping the temporary table frees its name for the next step, which renames into the
        // same name during the same upgrade run.
        database.execSQL("DROP TABLE transfer_temp_table");
    }
    
    /**
     * Builds the layout that adds new_remotePath and new_localPath. display_path, which the
     * previous layout added, is now copied across.
     */
    private void upgradeDatabaseToVersion2(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE " + TABLENAME + " RENAME TO " + "transfer_temp_table"); //rename old table

        // Plain CREATE would throw if the name were taken, but the rename just before has freed
        // it.
        database.execSQL("CREATE TABLE " +
                TABLENAME + " (" +
                COLUMNNAME_ID                       + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID 	        + " text NOT NULL, " + 
                COLUMNNAME_SERVER_NAME		        + " text, " +
                COLUMNNAME_FILE_NAME 		        + " text NOT NULL, " + 
                COLUMNNAME_EXTENSION 		        + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE          + " text, " +
                COLUMNNAME_FROM_PATH 		        + " text, " + 
                COLUMNNAME_TO_PATH			        + " text, " +
                COLUMNNAME_DISPLAY_PATH             + " TEXT, " +
                COLUMNNAME_NEW_REMOTEPATH           + " TEXT DEFAULT '', " +
                COLUMNNAME_NEW_LOCALPATH            + " TEXT DEFAULT '', " +
                COLUMNNAME_DOWNLOAD_DEST            + " text, " +
                COLUMNNAME_TASK_STATUS 		        + " text, " +
                COLUMNNAME_TASK_TODO		        + " text, " +
                COLUMNNAME_ACTION_TYPE		        + " INTEGER, " +
                COLUMNNAME_CONTENT_TYPE 	        + " text, " +
                COLUMNNAME_INSERT_TIME		        + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME		        + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME	        + " DATETIME, " + 
                COLUMNNAME_IMAGE_URL		        + " text, " +
                COLUMNNAME_FILE_ID                  + " text, " +
                COLUMNNAME_TYPE                     + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " + 
                COLUMNNAME_NASUID                   + " text, " +
                COLUMNNAME_NAS_USER_ID              + " text, " +
                COLUMNNAME_DEVICE_WIPED             + " text, " +           
                COLUMNNAME_UPLOAD_ID                + " text, " +
                COLUMNNAME_FOLDER_SYNC              + " INTEGER DEFAULT 0)");

        // The two new path columns are left out of the copy, so copied rows take their DEFAULT ''.
        database.execSQL("INSERT INTO " + TABLENAME + " (" +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +                
                COLUMNNAME_DISPLAY_PATH + ", " + 
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC +
                ") " + 

                "SELECT " +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +               
                COLUMNNAME_DISPLAY_PATH + ", " + 
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC + " " +
                "FROM transfer_temp_table");  

        // Frees transfer_temp_table so the version-3 step can rename into it next.
        database.execSQL("DROP TABLE transfer_temp_table");
    }
    
    /**
     * Builds the layout that adds task_status_prev, task_todo_prev and action_type_prev. This
     * layout matches CREATE_TABLE_SQL.
     */
    private void upgradeDatabaseToVersion3(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE " + TABLENAME + " RENAME TO " + "transfer_temp_table"); //rename old table

        // The _prev columns sit right after action_type, the same position they hold in
        // CREATE_TABLE_SQL.
        database.execSQL("CREATE TABLE " +
                TABLENAME + " (" +
                COLUMNNAME_ID                       + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMNNAME_SERVER_UNIQUEID          + " text NOT NULL, " + 
                COLUMNNAME_SERVER_NAME              + " text, " +
                COLUMNNAME_FILE_NAME                + " text NOT NULL, " + 
                COLUMNNAME_EXTENSION                + " text NOT NULL, " +
                COLUMNNAME_FILE_TOTAL_SIZE          + " text, " +
                COLUMNNAME_FROM_PATH                + " text, " + 
                COLUMNNAME_TO_PATH                  + " text, " +
                COLUMNNAME_DISPLAY_PATH             + " TEXT, " +
                COLUMNNAME_NEW_REMOTEPATH           + " TEXT DEFAULT '', " +
                COLUMNNAME_NEW_LOCALPATH            + " TEXT DEFAULT '', " +
                COLUMNNAME_DOWNLOAD_DEST            + " text, " +
                COLUMNNAME_TASK_STATUS              + " text, " +
                COLUMNNAME_TASK_TODO                + " text, " +
                COLUMNNAME_ACTION_TYPE              + " INTEGER, " +

                COLUMNNAME_TASK_STATUS_PREV         + " TEXT, " +
                COLUMNNAME_TASK_TODO_PREV           + " TEXT, " +
                COLUMNNAME_ACTION_TYPE_PREV         + " INTEGER, " +

                COLUMNNAME_CONTENT_TYPE             + " text, " +
                COLUMNNAME_INSERT_TIME              + " DATETIME, " +
                COLUMNNAME_MODIFY_TIME              + " DATETIME, " +
                COLUMNNAME_COMPLETE_TIME            + " DATETIME, " + 
                COLUMNNAME_IMAGE_URL                + " text, " +
                COLUMNNAME_FILE_ID                  + " text, " +
                COLUMNNAME_TYPE                     + " text, " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + " DATETIME, " + 
                COLUMNNAME_NASUID                   + " text, " +
                COLUMNNAME_NAS_USER_ID              + " text, " +
                COLUMNNAME_DEVICE_WIPED             + " text, " +           
                COLUMNNAME_UPLOAD_ID                + " text, " +
                COLUMNNAME_FOLDER_SYNC              + " INTEGER DEFAULT 0)");

        // The path columns added by the version-2 step are now copied. The _prev columns are
        // omitted and come out NULL.
        database.execSQL("INSERT INTO " + TABLENAME + " (" +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +                
                COLUMNNAME_DISPLAY_PATH + ", " + 
                COLUMNNAME_NEW_REMOTEPATH + ", " +
                COLUMNNAME_NEW_LOCALPATH + ", " +
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC +
                ") " + 

                "SELECT " +
                COLUMNNAME_ID +  ", " +
                COLUMNNAME_SERVER_UNIQUEID + ", " +
                COLUMNNAME_SERVER_NAME + ", " +
                COLUMNNAME_FILE_NAME + ", " +
                COLUMNNAME_EXTENSION + ", " +
                COLUMNNAME_FILE_TOTAL_SIZE + ", " +
                COLUMNNAME_FROM_PATH + ", " +
                COLUMNNAME_TO_PATH + ", " +               
                COLUMNNAME_DISPLAY_PATH + ", " + 
                COLUMNNAME_NEW_REMOTEPATH + ", " +
                COLUMNNAME_NEW_LOCALPATH + ", " +
                COLUMNNAME_DOWNLOAD_DEST + ", " +
                COLUMNNAME_TASK_STATUS + ", " +
                COLUMNNAME_TASK_TODO + ", " +
                COLUMNNAME_ACTION_TYPE + ", " +
                COLUMNNAME_CONTENT_TYPE + ", " +
                COLUMNNAME_INSERT_TIME + ", " +
                COLUMNNAME_MODIFY_TIME + ", " +
                COLUMNNAME_COMPLETE_TIME + ", " +
                COLUMNNAME_IMAGE_URL + ", " +
                COLUMNNAME_FILE_ID + ", " +
                COLUMNNAME_TYPE + ", " +
                COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME + ", " +
                COLUMNNAME_NASUID + ", " +
                COLUMNNAME_NAS_USER_ID + ", " +
                COLUMNNAME_DEVICE_WIPED + ", " +                
                COLUMNNAME_UPLOAD_ID + ", " +
                COLUMNNAME_FOLDER_SYNC + " " +
                "FROM transfer_temp_table");  

        // Leaves only the renewed transferStatus table, so a later upgrade can again rename it to
        // transfer_temp_table.
        database.execSQL("DROP TABLE transfer_temp_table");
    }

    /**
     * This getter and the ones below give the base column class the table name and the column
     * names exactly as this schema spells them, so its code works on this table.
     */
    @Override
    protected String getTableName() {
        return TABLENAME;
    }

    @Override
    protected String getCOLUMNNAME_SERVER_UNIQUEID() {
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
     * Always false. This table is moved forward by renaming and copying inside the database in
     * beforeUpgradeVersion, which never fills transferList, so there is nothing to restore here.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context oContext, ArrayList<HashMap<String, Object>> transferList, int oldVersion, int newVersion) {
        return false;
    }
  

}
