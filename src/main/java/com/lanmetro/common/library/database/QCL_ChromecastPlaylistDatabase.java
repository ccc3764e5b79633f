/*
 * Holds the column names and the create SQL for the Chromecast playlist table, which the playlist
 * manager uses for its queries, inserts and deletes. Its upgrade hooks do nothing and report
 * success, so no playlist rows are kept through a version upgrade by this class.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_ChromecastPlaylistDatabase implements QCL_IDatabaseInterface 
{
	public static final String COLUMNNAME_ID = "_id";
	public static final String COLUMNNAME_KEY_INDEX = "key_index";
	public static final String COLUMNNAME_KEY_SUBTITLE = "key_subtitle";
	public static final String COLUMNNAME_KEY_TITLE = "key_title";
	public static final String COLUMNNAME_KEY_STUDIO = "key_studio";
	public static final String COLUMNNAME_KEY_FILE_URL = "key_file_url";
	public static final String COLUMNNAME_KEY_UNIQUE_ID = "key_unique_id";
	public static final String COLUMNNAME_KEY_APP_PACKAGE_NAME = "key_app_package_name";
	public static final String COLUMNNAME_KEY_IMAGE_URL = "key_image_url";
	public static final String COLUMNNAME_KEY_BIG_IMAGE_URL = "key_big_image_url";
	public static final String COLUMNNAME_KEY_MIME_TYPE = "key_mime_type";
	public static final String COLUMNNAME_KEY_UUID = "key_uuid";
	public static final String COLUMNNAME_KEY_CUID = "key_cuid";
	public static final String COLUMNNAME_KEY_MAC0 = "key_mac0";
	public static final String COLUMNNAME_KEY_USERNAME = "key_username";
	public static final String COLUMNNAME_KEY_ANDROID_DEVICE_ID = "key_android_device_id";
	public static final String COLUMNNAME_KEY_CUSTOM_DATA = "key_custom_data";
	
	public static final String TABLENAME_CHROMECAST_PLAYLIST_TABLE = "chromecast_playlist_table";

	/**
	 * Only _id has a constraint. Every other column is nullable text, so an inserted row may leave
	 * out any field. The autoincrement _id keeps a counter in SQLITE_SEQUENCE, which the manager's
	 * deleteAll resets.
	 */
	public static final String CREATE_TABLE_SQL = 
			"CREATE TABLE if not exists "+TABLENAME_CHROMECAST_PLAYLIST_TABLE+
			" (_id INTEGER primary key autoincrement, key_subtitle text, key_title text, key_studio text, key_file_url text, key_unique_id text, key_app_package_name text, key_image_url text, key_big_image_url text, key_mime_type text, key_uuid text, key_cuid text, key_mac0 text, key_username text, key_android_device_id text, key_custom_data text "+
			");";

	/**
	 * Returns true without reading the table, so nothing is copied into arrayData before an
	 * upgrade.
	 */
	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) 
	{
		return true;
	}

	/**
	 * Returns true without creating or filling the table. The manager's onOpen creates it again
	 * the next time the database is opened.
	 */
	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion)
	{
		return true;
	}
}
