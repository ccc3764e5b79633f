/*
 * Keeps one SQLite table of per-feature version numbers and carries its rows across a schema
 * upgrade in two steps. beforeUpgradeVersion reads every row into a caller-supplied list of maps
 * keyed by column name and then drops the table. afterUpgradeVersion recreates the table from
 * CREATE_TABLE_SQL and inserts one row per saved map. The list is the only state shared between
 * the two calls, so the caller must pass the same list to both, in that order. Columns missing
 * from the old table are skipped when reading and get default values when writing, so the current
 * schema can be rebuilt from an older one.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_GlobalValueDatabase implements QCL_IDatabaseInterface
{
	/**
	 * The table name is used by the create statement, the query, the drop and the inserts, so a
	 * rename here reaches all of them.
	 */
	public static final String TABLENAME_GLOBALVALUETABLE = "globalvalue";
	public static final String COLUMNNAME_ID = "_id";
	public static final String COLUMNNAME_SECURITY_VERSION = "security_version";
	public static final String COLUMNNAME_DATABASE_VERSION = "database_version";
	public static final String COLUMNNAME_TRANSFER_STATUS_VERSION = "transfer_status_version";
	public static final String COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION = "offline_file_info_database_version";
	public static final String COLUMNNAME_GLOBAL_VERSION = "global_version";
	public static final String COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION = "server_profile_list_version";
	public static final String COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION = "monitor_server_version";
	public static final String COLUMNNAME_QSYNC_LOG_DATABASE_VERSION = "qsync_log_version";
	public static final String COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION = "qmail_mailinfo_version";
	public static final String COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION = "qsync_transferStatus_version";
	public static final String COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION = "qsync_keep_file_date_time_version";
	public static final String COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION = "qsync_update_center_version";
	public static final String COLUMNNAME_QID_INFO_VERSION = "qid_info_version";
	public static final String COLUMNNAME_CHROMECAST_PLAYLIST_VERSION = "chromecast_playlist_version";
	public static final String COLUMNNAME_QFILE_MONITOR_VERSION = "qfile_monitor_version";
	public static final String COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION = "qmusic_text_search_version";
	public static final String COLUMNNAME_CLOUD_DEVICE_VERSION = "cloud_device_version";

	/**
	 * Built once in the static block; "if not exists" lets it run against a database that already
	 * has the table without failing.
	 */
	public static final String CREATE_TABLE_SQL;
	static
	{
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE if not exists ");
		builder.append(TABLENAME_GLOBALVALUETABLE);
		builder.append(" (");
		// The upgrade methods never copy _id, so re-inserted rows get fresh autoincrement ids in
		// the order they were read.
		builder.append(COLUMNNAME_ID + " INTEGER primary key autoincrement, ");
		builder.append(COLUMNNAME_GLOBAL_VERSION + " INTEGER default 0, ");
		// These four columns are not null and have no default, so every insert must supply them;
		// afterUpgradeVersion always does, using 0 when a value was not read.
		builder.append(COLUMNNAME_SECURITY_VERSION + " INTEGER not null, ");
		builder.append(COLUMNNAME_DATABASE_VERSION + " INTEGER not null, ");
		builder.append(COLUMNNAME_TRANSFER_STATUS_VERSION + " INTEGER not null, ");
		builder.append(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION + " INTEGER not null, ");
		builder.append(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION + " INTEGER default 0, ");
		builder.append(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION + " INTEGER default 0,");
		// The defaults 7 here and 1 for qfile_monitor_version must match the fallback values in
		// afterUpgradeVersion, or restored rows and fresh rows would disagree.
		builder.append(COLUMNNAME_QID_INFO_VERSION + " INTEGER default 7,");
		builder.append(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION + " INTEGER default 0,");
		builder.append(COLUMNNAME_QFILE_MONITOR_VERSION + " INTEGER default 1,");
		builder.append(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION + " INTEGER default 0,");
		// The last column has no trailing comma, so adding a column means putting a comma after
		// this one.
		builder.append(COLUMNNAME_CLOUD_DEVICE_VERSION + " INTEGER default 0");
		builder.append(");");
		CREATE_TABLE_SQL = builder.toString();
	}




	/**
	 * Returns true only when the query and the drop both finish; rows are appended to arrayData
	 * without clearing it first. Null arguments return false and leave the table untouched.
	 */
	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion)
	{
		if( database == null || arrayData == null)
			return false;
		Cursor cursor = null;
		try
		{
			// The null arguments select all columns and all rows, with no filter or ordering.
			cursor = database.query(QCL_GlobalValueDatabase.TABLENAME_GLOBALVALUETABLE,
					null,
					null,
					null,
					null,
					null,
					null);
			if( cursor != null )
			{
				// On an empty table the loop is skipped, but the table is still dropped and true
				// is returned with nothing added.
				if ( cursor.moveToFirst())
				{
					// Indices are looked up once, because every row shares the same columns; -1
					// means the old schema lacks that column.
					int iGlobalVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_GLOBAL_VERSION);
					int iSecurityVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_SECURITY_VERSION);
					int iDatabaseVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_DATABASE_VERSION);
					int iTransferStatusVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_TRANSFER_STATUS_VERSION);
					int iOfflineFileInfoVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION);
					int iMonitorServerVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION);
					int iServerProfileListVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION);
					int iQsyncLogVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION);
					int iQMailMailInfoVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION);
					int iQsyncTransferStatusVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION);
					int iQsyncKeepFileDateTimeVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION);
					int iQsyncTransferDataVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION);
					int iQidInfoDataVersionColumnIndex = cursor.getColumnIndex(COLUMNNAME_QID_INFO_VERSION);
					int iChromcastPlayListColumnIndex = cursor.getColumnIndex(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION);
					int iQPhotoColumnIndex = cursor.getColumnIndex(COLUMNNAME_QFILE_MONITOR_VERSION);
					int iQMusicColumnIndex = cursor.getColumnIndex(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION);

					// A do-while loop is used because moveToFirst has already placed the cursor on
					// the first row; each row becomes its own map.
					do
					{
						HashMap<String, Object> data = new HashMap<String, Object>();
						// When a column is missing its key is left out of the map, and
						// afterUpgradeVersion then substitutes that column's default.
						if( iGlobalVersionColumnIndex != -1 )
							data.put(COLUMNNAME_GLOBAL_VERSION, cursor.getInt(iGlobalVersionColumnIndex));
						if( iSecurityVersionColumnIndex != -1 )
							data.put(COLUMNNAME_SECURITY_VERSION, cursor.getInt(iSecurityVersionColumnIndex));
						if( iDatabaseVersionColumnIndex != -1 )
							data.put(COLUMNNAME_DATABASE_VERSION, cursor.getInt(iDatabaseVersionColumnIndex));
						if( iTransferStatusVersionColumnIndex != -1 )
							data.put(COLUMNNAME_TRANSFER_STATUS_VERSION, cursor.getInt(iTransferStatusVersionColumnIndex));
						if( iOfflineFileInfoVersionColumnIndex != -1 )
							data.put(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION, cursor.getInt(iOfflineFileInfoVersionColumnIndex));
						if( iMonitorServerVersionColumnIndex != -1 )
							data.put(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION, cursor.getInt(iMonitorServerVersionColumnIndex));
						if( iServerProfileListVersionColumnIndex != -1 )
							data.put(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION, cursor.getInt(iServerProfileListVersionColumnIndex));
						if( iQsyncLogVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION, cursor.getInt(iQsyncLogVersionColumnIndex));
						if( iQMailMailInfoVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION, cursor.getInt(iQMailMailInfoVersionColumnIndex));
						if( iQsyncTransferStatusVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION, cursor.getInt(iQsyncTransferStatusVersionColumnIndex));
						if( iQsyncKeepFileDateTimeVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION, cursor.getInt(iQsyncKeepFileDateTimeVersionColumnIndex));
						if( iQsyncTransferDataVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION, cursor.getInt(iQsyncTransferDataVersionColumnIndex));
						if( iQidInfoDataVersionColumnIndex != -1 )
							data.put(COLUMNNAME_QID_INFO_VERSION, cursor.getInt(iQidInfoDataVersionColumnIndex));
						if ( iChromcastPlayListColumnIndex != -1)
							data.put(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION, cursor.getInt(iChromcastPlayListColumnIndex));
						if ( iQPhotoColumnIndex != -1)
							data.put(COLUMNNAME_QFILE_MONITOR_VERSION, cursor.getInt(iQPhotoColumnIndex));
						if ( iQMusicColumnIndex != -1)
							data.put(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION, cursor.getInt(iQMusicColumnIndex));
						// Unlike the other columns, this index is resolved again on every row
						// rather than once before the loop.
						if( cursor.getColumnIndex(COLUMNNAME_CLOUD_DEVICE_VERSION) != -1 )
							data.put(COLUMNNAME_CLOUD_DEVICE_VERSION, cursor.getInt(cursor.getColumnIndex(COLUMNNAME_CLOUD_DEVICE_VERSION)));
						arrayData.add(data);
						// After the last row, moveToNext moves the cursor past the end, and
						// isAfterLast ends the loop.
						cursor.moveToNext();
					}
					while (cursor.isAfterLast() == false);
				}
			}
			// The drop comes only after all rows are read, so if the query throws, the table stays
			// intact and false is returned. Dropping lets afterUpgradeVersion create the table
			// with the current columns.
			database.execSQL("DROP TABLE IF EXISTS "+ TABLENAME_GLOBALVALUETABLE);
			return true;
		}
		catch (Exception e)
		{
			// The exception is logged and swallowed, so the caller sees only false. If it happens
			// partway through the loop, the rows read so far stay in arrayData.
			DebugLog.log(e);
		}
		finally
		{
			// Runs on every exit path, including the return true above, so the cursor is always
			// closed.
			if( cursor != null )
				cursor.close();
		}
		return false;
	}

	/**
	 * Recreates the table even when arrayData is empty, and returns false only for null arguments
	 * or an exception during the inserts.
	 */
	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase database, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion)
	{
		if( database == null || arrayData == null)
			return false;
		// This call sits outside the try block, so an exception here reaches the caller instead of
		// being logged.
		database.execSQL(CREATE_TABLE_SQL);

		if( arrayData != null && arrayData.size() > 0 )
		{
			try
			{
				for(int i = 0 ; i < arrayData.size() ; i++ )
				{
					HashMap<String, Object> data = arrayData.get(i);
					ContentValues globalValue = new ContentValues();
					// Each value present is cast to Integer. For example, a map holding only
					// global_version = 3 gives a row with global_version 3, qid_info_version 7,
					// qfile_monitor_version 1 and 0 in every other column.
					globalValue.put(COLUMNNAME_GLOBAL_VERSION, ( data.get(COLUMNNAME_GLOBAL_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_GLOBAL_VERSION) : 0);
					globalValue.put(COLUMNNAME_SECURITY_VERSION, ( data.get(COLUMNNAME_SECURITY_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_SECURITY_VERSION) : 0);
					globalValue.put(COLUMNNAME_DATABASE_VERSION, ( data.get(COLUMNNAME_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_TRANSFER_STATUS_VERSION, ( data.get(COLUMNNAME_TRANSFER_STATUS_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_TRANSFER_STATUS_VERSION) : 0);
					globalValue.put(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION, ( data.get(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_OFFLINE_FILE_INFO_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION, ( data.get(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_MONITOR_SERVER_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION, ( data.get(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_SERVER_PROFILE_LIST_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION, ( data.get(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QSYNC_LOG_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION, ( data.get(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QMAIL_MAILINFO_DATABASE_VERSION) : 0);
					globalValue.put(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION, ( data.get(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QSYNC_TRANSFER_STATUS_VERSION) : 0);
					globalValue.put(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION, ( data.get(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QSYNC_KEEP_FILE_DATE_TIME_VERSION) : 0);
					globalValue.put(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION, ( data.get(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QSYNC_UPDATE_CENTER_VERSION) : 0);
					// This fallback of 7, like the 1 for qfile_monitor_version below, mirrors the
					// column default in CREATE_TABLE_SQL.
					globalValue.put(COLUMNNAME_QID_INFO_VERSION, ( data.get(COLUMNNAME_QID_INFO_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QID_INFO_VERSION) : 7);
					globalValue.put(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION, ( data.get(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_CHROMECAST_PLAYLIST_VERSION) : 0);
					globalValue.put(COLUMNNAME_QFILE_MONITOR_VERSION, ( data.get(COLUMNNAME_QFILE_MONITOR_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QFILE_MONITOR_VERSION) : 1);
					globalValue.put(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION, ( data.get(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_QMUSIC_TEXT_SEARCH_VERSION) : 0);
					globalValue.put(COLUMNNAME_CLOUD_DEVICE_VERSION, ( data.get(COLUMNNAME_CLOUD_DEVICE_VERSION) != null ) ? (Integer)data.get(COLUMNNAME_CLOUD_DEVICE_VERSION) : 0);
					// The return value of insert is not checked, so this method's result reflects
					// only whether an exception was thrown.
					database.insert(QCL_GlobalValueDatabase.TABLENAME_GLOBALVALUETABLE, null, globalValue);
				}
			}
			catch (Exception e)
			{
				// A thrown exception stops the loop; rows already inserted remain in the table.
				DebugLog.log(e);
				return false;
			}
		}
		// Also reached when arrayData is empty, leaving the recreated table with no rows.
		return true;
	}
}
