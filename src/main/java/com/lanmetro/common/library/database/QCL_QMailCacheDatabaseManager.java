/*
 * Keeps a local SQLite cache of mail data: accounts, folders, mail rows, attachments, contacts and
 * rows in mail_list_nonetwork_process. onCreate and onOpen both run CREATE TABLE IF NOT EXISTS for
 * the same six tables, so the schema is present however the database is reached. Most writers
 * follow one pattern: open a writable handle, stamp created_date, try an update keyed on nas_id,
 * account_id, folder and other identity columns, insert when nothing matched, log any SQLException
 * and close the handle. Readers return an open Cursor the caller must close. insertMailList
 * returns the stamp of the rows it just wrote, and deleteMailItemNotOnServer takes that stamp to
 * remove rows the batch did not touch.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Each public method opens its own handle through getReadableDatabase or getWritableDatabase;
 * writers close it before returning, while methods that hand back a Cursor leave it open because
 * the Cursor still reads through it.
 */
public class QCL_QMailCacheDatabaseManager extends QCL_SQLiteDatabaseManager {

	/**
	 * Filter codes read by fetchMails, fetchNoNetworkProcessList, fetchSearchedMails and the two
	 * timestamp-based delete methods; ALL adds no flag condition, FLAGGED requires is_flagged=1
	 * and UNREAD requires is_seen=0.
	 */
	public static final int FILTER_TYPE_ALL = 0;
	public static final int FILTER_TYPE_FLAGGED = 1;
	public static final int FILTER_TYPE_UNREAD = 2;

	/**
	 * Sort suffixes are appended straight to a column name, so the leading space is required:
	 * "mail_timestamp" + DIRECTION_DESC yields "mail_timestamp DESC".
	 */
	public static final String DIRECTION_DESC = " DESC";
	public static final String DIRECTION_ASC = " ASC";

	public QCL_QMailCacheDatabaseManager(Context context) {
		super(context, getDefaultDatabaseName(context), null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS leaves existing tables and their rows untouched; mail_list and
		// mail_list_nonetwork_process share one column layout, so the same ContentValues keys
		// describe a row in either table.
		synchronized (mDatabaseLock) {
			db.execSQL("CREATE TABLE if not exists mail_accounts (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id text, account_name text, account_display_name text, account_protocol text, account_picture text, is_active INTEGER, is_default INTEGER, created_date DATETIME, special_foder_drafts text, special_foder_sent text, special_foder_junk text, special_foder_trash text);");
			db.execSQL("CREATE TABLE if not exists mail_account_folders (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, folder_id INTEGER, folder_name text, folder_diaply_name text, folder_item_count INTEGER, folder_folder_unread_itemCount INTEGER, is_user_created INTEGER, folder_icon text, folder_priority INTEGER, is_active INTEGER, is_default INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0);");
			db.execSQL("CREATE TABLE if not exists mail_list (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, mail_id INTEGER, folder_name text, mail_subject text, mail_content_path text, mail_from text, mail_to text, mail_cc text, mail_bcc text, mail_reply_to text, mail_timestamp text, mail_encoding text, mail_charset text, mail_content_type text, mail_priority INTEGER, is_seen INTEGER, is_flagged INTEGER, has_attachment INTEGER, is_reply_all INTEGER, mail_status INTEGER, is_synced INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0, is_delete INTEGER DEFAULT 0);");
			db.execSQL("CREATE TABLE if not exists mail_attachment (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, folder_name text, mail_id INTEGER, attachment_id INTEGER, mime_type text, file_name text, encoding text, size text, is_downloaded INTEGER, is_notified INTEGER, status INTEGER, file_path text, created_date DATETIME);");
			db.execSQL("CREATE TABLE if not exists my_contacts (_id INTEGER primary key autoincrement, name text, email_id text, mobile_number INTEGER, profile_picture text, created_date DATETIME);");
			db.execSQL("CREATE TABLE if not exists mail_list_nonetwork_process (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, mail_id INTEGER, folder_name text, mail_subject text, mail_content_path text, mail_from text, mail_to text, mail_cc text, mail_bcc text, mail_reply_to text, mail_timestamp text, mail_encoding text, mail_charset text, mail_content_type text, mail_priority INTEGER, is_seen INTEGER, is_flagged INTEGER, has_attachment INTEGER, is_reply_all INTEGER, mail_status INTEGER, is_synced INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0, is_delete INTEGER DEFAULT 0);");
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Repeats the CREATE statements on every open, which restores any of the six tables
		// missing from an existing file without changing tables that are already there.
		synchronized (mDatabaseLock) {
			db.execSQL("CREATE TABLE if not exists mail_accounts (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id text, account_name text, account_display_name text, account_protocol text, account_picture text, is_active INTEGER, is_default INTEGER, created_date DATETIME, special_foder_drafts text, special_foder_sent text, special_foder_junk text, special_foder_trash text);");
			db.execSQL("CREATE TABLE if not exists mail_account_folders (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, folder_id INTEGER, folder_name text, folder_diaply_name text, folder_item_count INTEGER, folder_folder_unread_itemCount INTEGER, is_user_created INTEGER, folder_icon text, folder_priority INTEGER, is_active INTEGER, is_default INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0);");
			db.execSQL("CREATE TABLE if not exists mail_list (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, mail_id INTEGER, folder_name text, mail_subject text, mail_content_path text, mail_from text, mail_to text, mail_cc text, mail_bcc text, mail_reply_to text, mail_timestamp text, mail_encoding text, mail_charset text, mail_content_type text, mail_priority INTEGER, is_seen INTEGER, is_flagged INTEGER, has_attachment INTEGER, is_reply_all INTEGER, mail_status INTEGER, is_synced INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0, is_delete INTEGER DEFAULT 0);");
			db.execSQL("CREATE TABLE if not exists mail_attachment (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, folder_name text, mail_id INTEGER, attachment_id INTEGER, mime_type text, file_name text, encoding text, size text, is_downloaded INTEGER, is_notified INTEGER, status INTEGER, file_path text, created_date DATETIME);");
			db.execSQL("CREATE TABLE if not exists my_contacts (_id INTEGER primary key autoincrement, name text, email_id text, mobile_number INTEGER, profile_picture text, created_date DATETIME);");
			db.execSQL("CREATE TABLE if not exists mail_list_nonetwork_process (_id INTEGER primary key autoincrement, account_id INTEGER, nas_id INTEGER, mail_id INTEGER, folder_name text, mail_subject text, mail_content_path text, mail_from text, mail_to text, mail_cc text, mail_bcc text, mail_reply_to text, mail_timestamp text, mail_encoding text, mail_charset text, mail_content_type text, mail_priority INTEGER, is_seen INTEGER, is_flagged INTEGER, has_attachment INTEGER, is_reply_all INTEGER, mail_status INTEGER, is_synced INTEGER, created_date DATETIME, zone_type INTEGER DEFAULT 0, is_delete INTEGER DEFAULT 0);");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		// Cases fall through so each version step is applied in turn
		switch (oldVersion) {
			// Each step runs in its own transaction; if a step throws, setTransactionSuccessful is
			// skipped, endTransaction in finally rolls the step back, and the return stops all
			// later steps. Example: old 4, new 6 runs the version 5 step, falls into case 5 and
			// runs the version 6 step, then reaches case 6 and returns because 6 is not above 6.
			case 4: {
				if (newVersion > 4) {
					db.beginTransaction();
					try {
						upgradeDatabaseToVersion5(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onUpgrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
			}
			case 5: {
				if (newVersion > 5) {
					db.beginTransaction();
					try {
						upgradeDatabaseToVersion6(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onUpgrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
			}
			case 6:
				if (newVersion > 6) {
					db.beginTransaction();
					try {
						upgradeDatabaseToVersion7(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onUpgrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		// Cases fall through so each version step is applied in turn
		switch (newVersion) {
			// Mirrors onUpgrade but switches on the target version: each case runs its step inside
			// its own transaction while oldVersion is above the case number, falls through to the
			// next case, and a failing step rolls back and ends the walk.
			case 4: {
				if (oldVersion > 4) {
					db.beginTransaction();
					try {
						downgradeDatabaseToVersion4(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onDowngrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
			}
			case 5: {
				if (oldVersion > 5) {
					db.beginTransaction();
					try {
						downgradeDatabaseToVersion5(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onDowngrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
			}
			case 6:
				if (oldVersion > 6) {
					db.beginTransaction();
					try {
						downgradeDatabaseToVersion6(db);
						db.setTransactionSuccessful();
					} catch (Throwable e) {
						DebugLog.log("onDowngrade, " + e.getMessage());
						return;
					} finally {
						db.endTransaction();
					}
				} else {
					return;
				}
		}
	}

	private void downgradeDatabaseToVersion4(SQLiteDatabase db) {
		DebugLog.log("database version downgrade to 4");
	}

	private void upgradeDatabaseToVersion5(SQLiteDatabase db) {
		DebugLog.log("database version upgrade to 5");
	}

	private void downgradeDatabaseToVersion5(SQLiteDatabase db) {
		DebugLog.log("database version downgrade to 5");
	}

	private void upgradeDatabaseToVersion6(SQLiteDatabase db) {
		DebugLog.log("database version upgrade to 6");
	}

	private void downgradeDatabaseToVersion6(SQLiteDatabase db) {
		DebugLog.log("database version downgrade to 6");
	}

	private void upgradeDatabaseToVersion7(SQLiteDatabase db) {
		DebugLog.log("database version upgrade to 7");
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	/**
	 * Formats the current local time as year-month-day hours:minutes:seconds with Locale.US so the
	 * digits stay ASCII; the fixed zero-padded layout makes string order match time order, and two
	 * calls within the same second return equal strings.
	 */
	private String getDateTimeNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(new Date());
	}

	/**
	 * Returns every account row for the given nas_id ordered by account_id, or null if the query
	 * throws; the caller owns the Cursor and must close it.
	 */
	public Cursor queryMailAccount(String nasid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;

		try {
			c = db.query("mail_accounts", null, "nas_id=?", new String[]{nasid}, null, null, "account_id ASC");
		} catch (Exception e) {
			DebugLog.log(e);
			return null;
		}
		return c;
	}

	/**
	 * Passes -1 as accountId, which the three-argument form treats as no account filter.
	 */
	public Cursor queryMailFolder(String nasid, int zone_type) {
		return queryMailFolder(nasid, -1, zone_type);
	}

	public Cursor queryMailFolder(String nasid, int accountId, int zone_type) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;

		try {
			String selection = "nas_id=? and zone_type=?";
			String[] selectionArgs = new String[]{nasid, String.valueOf(zone_type)};
			// Only a positive accountId narrows the result; 0 or a negative id returns folders of
			// all accounts for that nas_id and zone. The args array is rebuilt so its order
			// matches the three placeholders.
			if (accountId > 0) {
				selection += " and account_id=?";
				selectionArgs = new String[]{nasid, String.valueOf(zone_type), String.valueOf(accountId)};
			}
			c = db.query("mail_account_folders", null,
					selection,
					selectionArgs, null, null, "account_id ASC");
		} catch (Exception e) {
			DebugLog.log(e);
			return null;
		}
		return c;
	}

	/**
	 * Reads folder_item_count for one folder; if several rows match, the loop keeps the value of
	 * the last one, and no match or any exception yields 0. The Cursor is closed in finally, but
	 * the database handle stays open.
	 */
	public int queryMailFolderItems(String nasId, int accountId, String folderName, int zone_type) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		int result = 0;
		try {
			c = db.query("mail_account_folders", null,
					"nas_id=? and account_id=? and folder_name=? and zone_type=?", new String[]{nasId, String.valueOf(accountId), folderName, String.valueOf(zone_type)}, null, null, null);
			if (c != null && c.moveToFirst()) {
				do {
					int index = c.getColumnIndexOrThrow("folder_item_count");
					result = c.getInt(index);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			DebugLog.log(e);
			return 0;
		} finally {
			if (null != c) c.close();
		}

		return result;
	}

	public void updateMailFolderItems(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// values must hold nas_id, account_id, folder_name and zone_type: they select the row
			// and, because the same ContentValues is the update set, are written back unchanged. A
			// missing account_id or zone_type makes the Integer unboxing throw
			// NullPointerException, which the SQLException catch does not handle.
			String uniqueNASId = values.getAsString("nas_id");
			int account_id = values.getAsInteger("account_id");
			String folderName = values.getAsString("folder_name");
			int zone_type = values.getAsInteger("zone_type");
			db.update("mail_account_folders", values, "nas_id=? and account_id=? and folder_name=? and zone_type=?", new String[]{uniqueNASId, String.valueOf(account_id), folderName, String.valueOf(zone_type)});
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	/**
	 * Upserts one account keyed by account_name and nas_id: the update is tried first and a row is
	 * inserted only when no existing row matched. created_date is put into the caller's
	 * ContentValues, so that object is changed as a side effect.
	 */
	public void insertMailAccounts(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();
			String accountName = values.getAsString("account_name");
			String nasUid = values.getAsString("nas_id");
			values.put("created_date", now);
			int result = db.update("mail_accounts", values, "account_name=? and nas_id=?", new String[]{accountName, nasUid});
			if (result <= 0) {
				db.insert("mail_accounts", null, values);
			}
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	public void clearMailAccounts() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_accounts", null, null);
		db.close();
	}

	/**
	 * Empties all six tables and closes the handle; resetPrimaryKey then opens a fresh handle to
	 * drop sqlite_sequence entries so AUTOINCREMENT ids restart for the listed tables.
	 */
	public void clearAllTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_accounts", null, null);
		db.delete("mail_account_folders", null, null);
		db.delete("mail_list", null, null);
		db.delete("mail_attachment", null, null);
		db.delete("my_contacts", null, null);
		db.delete("mail_list_nonetwork_process", null, null);
		db.close();
		resetPrimaryKey();
	}

	/**
	 * Plain insert with no prior update, so calling it twice for the same folder leaves two rows;
	 * the array overload upserts instead.
	 */
	public void insertMailAccountFolders(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();
			values.put("created_date", now);
			db.insert("mail_account_folders", null, values);
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	/**
	 * Batch upsert keyed on account_id, nas_id, folder_name and zone_type, with every row getting
	 * the one created_date string computed before the loop. No transaction wraps the batch, so an
	 * SQLException from update stops the loop and leaves the earlier rows written.
	 */
	public void insertMailAccountFolders(ContentValues[] values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();

			for (ContentValues value : values) {
				long accountId = value.getAsLong("account_id");
				String uniqueUserId = value.getAsString("nas_id");
				String folderName = value.getAsString("folder_name");
				int zone_type = value.getAsInteger("zone_type");
				value.put("created_date", now);
				int result = db.update("mail_account_folders", value, "account_id=? and nas_id=? and folder_name=? and zone_type=?", new String[]{String.valueOf(accountId), uniqueUserId, folderName, String.valueOf(zone_type)});
				if (result <= 0) {
					db.insert("mail_account_folders", null, value);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	public void clearMailAccountFolder() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_account_folders", null, null);
		db.close();
	}

	/**
	 * Matches on account_id alone, so folders of that account are removed for every nas_id and
	 * zone, unlike delteMailFolderByAccount which also matches nas_id.
	 */
	public void clearMailAccountFolder(int accountId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_account_folders", "account_id=" + accountId, null);
		db.close();
	}

	/**
	 * Single plain insert with no duplicate check; the list overload upserts.
	 */
	public void insertMailList(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();
			values.put("created_date", now);
			db.insert("mail_list", null, values);
		} catch (SQLException e) {
			DebugLog.log(e);
		}
		db.close();
	}

	/**
	 * Upserts each mail row keyed on account_id, nas_id, mail_id, folder_name and zone_type,
	 * stamping all of them with one created_date. The returned stamp is what
	 * deleteMailItemNotOnServer expects as now. Returns null on SQLException, and still returns
	 * the stamp for an empty list, where nothing is written.
	 */
	public String insertMailList(ArrayList<ContentValues> values) {
		SQLiteDatabase db = getWritableDatabase();
		String now = "";
		try {
			now = getDateTimeNow();
			for (ContentValues value : values) {
				String uniqueUserId = value.getAsString("nas_id");
				int account_id = value.getAsInteger("account_id");
				long mail_id = value.getAsLong("mail_id");
				String folder_name = value.getAsString("folder_name");
				int zone_type = value.getAsInteger("zone_type");
				value.put("created_date", now);
				int result = db.update("mail_list", value, "account_id=? and nas_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{String.valueOf(account_id), uniqueUserId, String.valueOf(mail_id), folder_name, String.valueOf(zone_type)});
				if (result <= 0) {
					db.insert("mail_list", null, value);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e);
			return null;
		} finally {
			db.close();
		}
		return now;
	}

	/**
	 * Updates an existing mail row only; when no row matches, nothing is inserted. A null value
	 * returns without opening the database, and value must carry the five key columns or the
	 * unboxing throws.
	 */
	public void insertMailContent(ContentValues value) {
		if (value != null) {
			String uniqueUserId = value.getAsString("nas_id");
			int account_id = value.getAsInteger("account_id");
			long mail_id = value.getAsLong("mail_id");
			String folder_name = value.getAsString("folder_name");
			int zone_type = value.getAsInteger("zone_type");

			SQLiteDatabase db = getWritableDatabase();

			try {
				db.update("mail_list", value, "nas_id=? and account_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{uniqueUserId, String.valueOf(account_id), String.valueOf(mail_id), folder_name, String.valueOf(zone_type)});
			} catch (Exception e) {
				DebugLog.log(e);
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Identity is passed separately here, so value needs only the columns to change, unlike
	 * insertMailContent, which reads the key out of value.
	 */
	public void updateMailItem(ContentValues value, long mailId, int accountId, String folder, String uniqueNASId, int zoneType) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.update("mail_list", value, "nas_id=? and account_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{uniqueNASId, String.valueOf(accountId), String.valueOf(mailId), folder, String.valueOf(zoneType)});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Mail rows are removed only when a folder row was actually deleted and deleteAllMailItem is
	 * true; a folder that was not cached leaves its mail untouched.
	 */
	public void deleteMailFolder(int accountId, String folderName, String uniqueUserId, int zone_type, boolean deleteAllMailItem) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			int result = db.delete("mail_account_folders", "nas_id=? and account_id=? and folder_name=? and zone_type=?", new String[]{uniqueUserId, String.valueOf(accountId), folderName, String.valueOf(zone_type)});
			if (result > 0) {
				if (deleteAllMailItem) {
					deleteMailItemByFolder(accountId, folderName, uniqueUserId, zone_type);
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	/**
	 * zoneType 0 or 1 restricts deletion to that zone; any other value, such as -1, deletes the
	 * folder's mail in every zone.
	 */
	public void deleteMailItemByFolder(int accountId, String folderName, String uniqueUserId, int zoneType) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (zoneType >= 0 && zoneType <= 1) {
				db.delete("mail_list", "nas_id=? and account_id=? and folder_name=? and zone_type=?", new String[]{uniqueUserId, String.valueOf(accountId), folderName, String.valueOf(zoneType)});
			} else {
				db.delete("mail_list", "nas_id=? and account_id=? and folder_name=?", new String[]{uniqueUserId, String.valueOf(accountId), folderName});
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	public void deleteMailItem(long mailId, int accountId, String folder, String uniqueUserId, int zoneType) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_list", "nas_id=? and account_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{uniqueUserId, String.valueOf(accountId), String.valueOf(mailId), folder, String.valueOf(zoneType)});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Removes every folder row of the account on that nas_id in all zones; mail rows stay in
	 * place.
	 */
	public void delteMailFolderByAccount(int accountId, String uniqueUserId) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_account_folders", "nas_id=? and account_id=?", new String[]{uniqueUserId, String.valueOf(accountId)});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes mail whose mail_timestamp is greater than timestamp; both sides are text, so they
	 * compare as strings. zoneQuery is raw SQL spliced in after nas_id=?, so it must be empty or
	 * start with a connector such as " and ", and it must contain no '?' because the argument
	 * array is positional. The folder is escaped and appended after the last placeholder, so it
	 * never shifts the argument order. Any filterType other than the three constants deletes
	 * nothing and returns 0.
	 */
	public int deleteMailItemAfterTimestamp(String timestamp, int accountId, String folder, String uniqueUserId, int filterType, String zoneQuery) {
		int result = 0;
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (filterType == FILTER_TYPE_ALL) {
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and mail_timestamp>?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), timestamp});
			} else if (filterType == FILTER_TYPE_UNREAD) {
				// "0" is bound for is_seen in third position, ahead of the timestamp, matching the
				// placeholder order.
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and is_seen=? and mail_timestamp>?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), "0", timestamp});
			} else if (filterType == FILTER_TYPE_FLAGGED) {
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and is_flagged=? and mail_timestamp>?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), "1", timestamp});
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Removes mail inside the open window firstTimestamp < mail_timestamp < lastTimestamp whose
	 * created_date is not now. Example: after insertMailList returns stamp S, rows in the window
	 * still carrying an older sync's stamp are deleted, while rows rewritten with S stay. The
	 * bounds are exclusive, so rows exactly at either bound survive, and zoneQuery and folder
	 * follow the same rules as in deleteMailItemAfterTimestamp.
	 */
	public int deleteMailItemNotOnServer(String now, String firstTimestamp, String lastTimestamp, int accountId, String folder, String uniqueUserId, int filterType, String zoneQuery) {
		int result = 0;
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (filterType == FILTER_TYPE_ALL) {
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and created_date!=? and mail_timestamp>? and mail_timestamp<?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), now, firstTimestamp, lastTimestamp});
			} else if (filterType == FILTER_TYPE_UNREAD) {
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and is_seen=? and created_date!=? and mail_timestamp>? and mail_timestamp<?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), "0", now, firstTimestamp, lastTimestamp});
			} else if (filterType == FILTER_TYPE_FLAGGED) {
				String deleteQuery = "nas_id=?" + zoneQuery + " and account_id=? and is_flagged=? and created_date!=? and mail_timestamp>? and mail_timestamp<?";
				if (folder != null && !folder.isEmpty()) {
					deleteQuery += " and folder_name=" + DatabaseUtils.sqlEscapeString(folder);
				}
				result = db.delete("mail_list", deleteQuery, new String[]{uniqueUserId, String.valueOf(accountId), "1", now, firstTimestamp, lastTimestamp});
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	public void clearMailList() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_list", null, null);
		db.close();
	}

	/**
	 * Plain insert of one attachment row; duplicates are not checked.
	 */
	public void insertMailAttachments(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();
			values.put("created_date", now);
			db.insert("mail_attachment", null, values);
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	/**
	 * Upsert keyed on six columns, including file_name and attachment_id. mail_id is read as a
	 * boxed Long, so a missing mail_id becomes the string "null" in the arguments instead of
	 * throwing, while a missing account_id or attachment_id throws on unboxing.
	 */
	public void insertMailAttachments(ContentValues[] values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();

			for (ContentValues value : values) {
				long accountId = value.getAsLong("account_id");
				String uniqueUserId = value.getAsString("nas_id");
				Long mailUid = value.getAsLong("mail_id");
				String folderName = value.getAsString("folder_name");
				String fileName = value.getAsString("file_name");
				long attachmentUid = value.getAsLong("attachment_id");
				value.put("created_date", now);
				int result = db.update("mail_attachment", value, "account_id=? and nas_id=? and mail_id=? and folder_name=? and file_name=? and attachment_id=?", new String[]{String.valueOf(accountId), uniqueUserId, String.valueOf(mailUid), folderName, fileName, String.valueOf(attachmentUid)});
				if (result <= 0) {
					db.insert("mail_attachment", null, value);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	public void clearMailAttachments() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_attachment", null, null);
		db.close();
	}

	/**
	 * Deletes attachments by mail_id alone, across all accounts, folders and nas_ids.
	 */
	public void clearMailAttachments(long mail_uid) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_attachment", "mail_id=" + mail_uid, null);
		db.close();
	}

	/**
	 * Contacts are matched on email_id only, so two entries with the same address collapse into
	 * one row, and the later entry's values win.
	 */
	public void insertContacts(ContentValues[] values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			String now = getDateTimeNow();
			for (ContentValues value : values) {
				String emailId = value.getAsString("email_id");
				value.put("created_date", now);
				int result = db.update("my_contacts", value, "email_id=?", new String[]{emailId});
				if (result <= 0) {
					db.insert("my_contacts", null, value);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	/**
	 * rowId is the _id primary key; it is concatenated into the where clause because it is an int.
	 */
	public void updateContact(ContentValues value, int rowId) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.update("my_contacts", value, "_id=" + rowId, null);
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	public void clearContacts() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("my_contacts", null, null);
		db.close();
	}

	public void deleteContact(int rowId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("my_contacts", "_id=" + rowId, null);
		db.close();
	}

	/**
	 * All three identity values must match. The count of deleted rows is only logged, and folders
	 * and mail of the account are not removed here; clearCache(String, int) does that.
	 */
	public void deleteMailAccount(int accountId, String account_name, String uniqueUserId) {
		SQLiteDatabase db = getWritableDatabase();
		int result = db.delete("mail_accounts", "account_id=? and nas_id=? and account_name=?", new String[]{String.valueOf(accountId), uniqueUserId, account_name});
		DebugLog.log("deleteMailAccount, result:" + result + ", accountName:" + account_name);
		db.close();
	}

	/**
	 * Deleting a table's row from sqlite_sequence makes SQLite restart its AUTOINCREMENT counter,
	 * so the next insert into an empty table gets _id 1.
	 */
	private void resetPrimaryKey() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'mail_accounts'");
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'mail_account_folders'");
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'mail_list'");
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'mail_attachment'");
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'my_contacts'");
		db.close();
	}

	/**
	 * A null nasUniqueUserId returns all folder rows of every account and zone; otherwise rows
	 * must match all three keys. On SQLException it logs, calls super.close() and returns null, so
	 * callers must check for null before using the Cursor.
	 */
	public Cursor fetchAccountFolders(String nasUniqueUserId, int accountId, int zone_type) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null) {
				return db.query("mail_account_folders", null, null, null, null, null, null);
			} else {
				return db.query("mail_account_folders", null, "nas_id=? and account_id=? and zone_type=?", new String[]{nasUniqueUserId, String.valueOf(accountId), String.valueOf(zone_type)}, null, null, null);
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Same shape as fetchAccountFolders, keyed on nas_id alone and with no ORDER BY, unlike
	 * queryMailAccount, which sorts by account_id.
	 */
	public Cursor fetchAccounts(String nasUniqueUserId) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null) {
				return db.query("mail_accounts", null, null, null, null, null, null);
			} else {
				return db.query("mail_accounts", null, "nas_id=?", new String[]{nasUniqueUserId}, null, null, null);
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	public Cursor fetchMails(String nasUniqueUserId, int accountId, String folder, int filterType, int listLimit, int zoneType) {
		return fetchMails(nasUniqueUserId, accountId, folder, filterType, QCL_QMailCacheDatabaseManager.DIRECTION_DESC, listLimit, zoneType);
	}

	/**
	 * A listLimit of 0 or less adds no LIMIT clause. If nasUniqueUserId or folder is null, the
	 * whole table is returned unfiltered and unlimited. Otherwise FLAGGED replaces the selection
	 * with an is_flagged=1 variant, UNREAD appends is_seen=0, and zoneType 0 or 1 adds a zone_type
	 * match, while any other zone value is ignored. Example: UNREAD, zone 1, limit 50 yields the
	 * four key matches plus is_seen=0, ordered by mail_timestamp DESC with LIMIT 50.
	 */
	public Cursor fetchMails(String nasUniqueUserId, int accountId, String folder, int filterType, String direction, int listLimit, int zoneType) {
		String limit = null;
		if (listLimit > 0) {
			limit = String.valueOf(listLimit);
		}

		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null || folder == null) {
				return db.query("mail_list", null, null, null, null, null, "mail_timestamp" + direction);
			} else {
				if (zoneType >= 0 && zoneType <= 1) {
					String selection = "nas_id=? and account_id=? and folder_name=? and zone_type=?";
					if (filterType == FILTER_TYPE_FLAGGED) {
						selection = "nas_id=? and account_id=? and folder_name=? and zone_type=? and is_flagged=1";
					}
					if (filterType == FILTER_TYPE_UNREAD) {
						selection += " and is_seen=0";
					}
					// A filterType of 11, which is not one of the constants, adds a
					// has_attachment=1 condition.
					if (filterType == 11) {
						selection += " and has_attachment=1";
					}
					return db.query("mail_list", null, selection, new String[]{nasUniqueUserId, String.valueOf(accountId), folder, String.valueOf(zoneType)}, null, null, "mail_timestamp" + direction, limit);
				} else {
					String selection = "nas_id=? and account_id=? and folder_name=?";
					if (filterType == FILTER_TYPE_FLAGGED) {
						selection = "nas_id=? and account_id=? and folder_name=? and is_flagged=1";
					}
					if (filterType == FILTER_TYPE_UNREAD) {
						selection += " and is_seen=0";
					}
					if (filterType == 11) {
						selection += " and has_attachment=1";
					}
					return db.query("mail_list", null, selection, new String[]{nasUniqueUserId, String.valueOf(accountId), folder}, null, null, "mail_timestamp" + direction, limit);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Searches one account and zone across folders. zoneQuery is raw SQL appended after
	 * zone_type=? under the same rules as in deleteMailItemAfterTimestamp. folder is not bound but
	 * placed verbatim inside IN (...), so it must already be a quoted, comma-separated list; it is
	 * used only when selectedRangeForKeywordSearch is 1 or 2 and folder is non-empty, otherwise
	 * every folder is searched.
	 */
	public Cursor fetchSearchedMails(String nasUniqueUserId, int accountId, String folder, int filterType, String zoneQuery, int selectedRangeForKeywordSearch, int listLimit, int zoneType) {
		String limit = null;
		if (listLimit > 0) {
			limit = String.valueOf(listLimit);
		}
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null || folder == null) {
				return db.query("mail_list", null, null, null, null, null, "mail_timestamp DESC");
			} else {
				String selection = "nas_id=? and account_id=? and zone_type=?" + zoneQuery;
				if (filterType == FILTER_TYPE_FLAGGED) {
					selection += " and is_flagged=1";
				}
				if (filterType == FILTER_TYPE_UNREAD) {
					selection += " and is_seen=0";
				}
				if ((selectedRangeForKeywordSearch == 1 || selectedRangeForKeywordSearch == 2) && !folder.isEmpty()) {
					selection += String.format(" and %s in (%s)", "folder_name", folder);
				}
				return db.query("mail_list", null, selection, new String[]{nasUniqueUserId, String.valueOf(accountId), String.valueOf(zoneType)}, null, null, "mail_timestamp DESC", limit);
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Passes a null folder, so the single-message branch is skipped and all mail of the nas_id is
	 * returned; the zero account and mail ids go unused.
	 */
	public Cursor fetchAllMailContentByServer(String nasUniqueUserId) {
		return fetchMailContent(nasUniqueUserId, 0, null, 0);
	}

	public Cursor fetchMailContent(String nasUniqueUserId, long accountId, String folder, long mail_uid) {
		return fetchMailContent(nasUniqueUserId, accountId, folder, mail_uid, QCL_QMailCacheDatabaseManager.DIRECTION_DESC);
	}

	/**
	 * A null nas_id returns every mail row, a null folder every row of that nas_id, and otherwise
	 * the rows matching nas_id, account, folder and mail_id. zone_type is not part of the match,
	 * so the same mail_id cached in two zones yields two rows.
	 */
	public Cursor fetchMailContent(String nasUniqueUserId, long accountId, String folder, long mail_uid, String direction) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null) {
				return db.query("mail_list", null, null, null, null, null, "mail_timestamp" + direction);
			} else if (folder == null) {
				return db.query("mail_list", null, "nas_id=?", new String[]{nasUniqueUserId}, null, null, "mail_timestamp" + direction);
			} else {
				return db.query("mail_list", null, "nas_id=? and account_id=? and folder_name=? and mail_id=?", new String[]{nasUniqueUserId, String.valueOf(accountId), folder, String.valueOf(mail_uid)}, null, null, "mail_timestamp" + direction);
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * A null nas_id or folder returns all attachments; otherwise only those of one message, both
	 * sorted by file_name.
	 */
	public Cursor fetchMailAttachments(String nasUniqueUserId, long accountId, String folder, long mail_uid) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null || folder == null) {
				return db.query("mail_attachment", null, null, null, null, null, "file_name ASC");
			} else {
				return db.query("mail_attachment", null, "nas_id=? and account_id=? and folder_name=? and mail_id=?", new String[]{nasUniqueUserId, String.valueOf(accountId), folder, String.valueOf(mail_uid)}, null, null, "file_name ASC");
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Returns all contacts sorted by name, or null after logging an SQLException.
	 */
	public Cursor fetchContacts() {
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			return db.query("my_contacts", null, null, null, null, null, "name ASC");
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Upsert in which created_date is set only on insert, so later updates of the same item keep
	 * the time it was first recorded. The key comes from the parameters, but the insert uses only
	 * value, so value must also carry the key columns for the new row to be found by later updates
	 * or deletes.
	 */
	public void insertNoNetworkProcessItem(ContentValues value, long mailId, int accountId, String folder, String uniqueNASId, int zoneType) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			int result = db.update("mail_list_nonetwork_process", value, "nas_id=? and account_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{uniqueNASId, String.valueOf(accountId), String.valueOf(mailId), folder, String.valueOf(zoneType)});
			if (result <= 0) {
				String now = getDateTimeNow();
				value.put("created_date", now);
				db.insert("mail_list_nonetwork_process", null, value);
			}
		} catch (SQLException e) {
			DebugLog.log(e);
		} finally {
			db.close();
		}
	}

	public void deleteNoNetworkProcessItem(long mailId, int accountId, String folder, String uniqueNASId, int zoneType) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_list_nonetwork_process", "nas_id=? and account_id=? and mail_id=? and folder_name=? and zone_type=?", new String[]{uniqueNASId, String.valueOf(accountId), String.valueOf(mailId), folder, String.valueOf(zoneType)});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	public Cursor fetchNoNetworkProcessList(String nasUniqueUserId, int accountId, String folder, int filterType, int zoneType) {
		return fetchNoNetworkProcessList(nasUniqueUserId, accountId, folder, filterType, QCL_QMailCacheDatabaseManager.DIRECTION_DESC, zoneType);
	}

	/**
	 * Builds the selection the same way as fetchMails, but with no LIMIT and no filterType 11
	 * condition.
	 */
	public Cursor fetchNoNetworkProcessList(String nasUniqueUserId, int accountId, String folder, int filterType, String direction, int zoneType) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (nasUniqueUserId == null || folder == null) {
				return db.query("mail_list_nonetwork_process", null, null, null, null, null, "mail_timestamp" + direction);
			} else {
				if (zoneType >= 0 && zoneType <= 1) {
					String selection = "nas_id=? and account_id=? and folder_name=? and zone_type=?";
					if (filterType == FILTER_TYPE_FLAGGED) {
						selection = "nas_id=? and account_id=? and folder_name=? and zone_type=? and is_flagged=1";
					}
					if (filterType == FILTER_TYPE_UNREAD) {
						selection += " and is_seen=0";
					}
					return db.query("mail_list_nonetwork_process", null, selection, new String[]{nasUniqueUserId, String.valueOf(accountId), folder, String.valueOf(zoneType)}, null, null, "mail_timestamp" + direction);
				} else {
					String selection = "nas_id=? and account_id=? and folder_name=?";
					if (filterType == FILTER_TYPE_FLAGGED) {
						selection = "nas_id=? and account_id=? and folder_name=? and is_flagged=1";
					}
					if (filterType == FILTER_TYPE_UNREAD) {
						selection += " and is_seen=0";
					}
					return db.query("mail_list_nonetwork_process", null, selection, new String[]{nasUniqueUserId, String.valueOf(accountId), folder}, null, null, "mail_timestamp" + direction);
				}
			}
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	public void clearNoNetworkItem() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("mail_list_nonetwork_process", null, null);
		db.close();
	}

	/**
	 * Deletes every mail row, in any account or zone, whose mail_timestamp is below the given
	 * value; the number is concatenated into the clause rather than bound.
	 */
	public void deleteEmailRecordsBySyncDays(long beforeTiemstamp) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_list", "mail_timestamp<" + String.valueOf(beforeTiemstamp), null);
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Selects mail rows older than the cutoff that have has_attachment=1; the cutoff is bound as a
	 * string argument, and null is returned after an SQLException.
	 */
	public Cursor queryMailsHasAttachmentBySyncTimeStamp(long beforeTiemstamp) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			return db.query("mail_list", null, "mail_timestamp<? and has_attachment=?", new String[]{String.valueOf(beforeTiemstamp), String.valueOf(1)}, null, null, null);
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Selects mail rows older than the cutoff whose mail_content_path is set and not empty.
	 */
	public Cursor queryMailsContentsPathBySyncTimeStamp(long beforeTiemstamp) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			String whereClause = "mail_timestamp<? AND mail_content_path IS NOT NULL AND mail_content_path != ?";
			return db.query("mail_list", null, whereClause, new String[]{String.valueOf(beforeTiemstamp), ""}, null, null, null);
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		}
		super.close();
		return null;
	}

	/**
	 * Removes everything cached for one nas_id in the five tables that carry that column;
	 * my_contacts has no nas_id and is kept. A null id returns without opening the database, and
	 * the id is escaped with sqlEscapeString because it is placed straight into the clause.
	 */
	public void clearCache(String uniqueNASId) {
		if (uniqueNASId == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		try {
			String nasIdClause = "nas_id=" + DatabaseUtils.sqlEscapeString(uniqueNASId);
			db.delete("mail_accounts", nasIdClause, null);
			db.delete("mail_account_folders", nasIdClause, null);
			db.delete("mail_list", nasIdClause, null);
			db.delete("mail_attachment", nasIdClause, null);
			db.delete("mail_list_nonetwork_process", nasIdClause, null);
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Clears one folder, matching relativePath against folder_name, of one account in the four
	 * folder-scoped tables across all zones, leaving accounts and contacts in place. Returns early
	 * when the nas id or path is null or accountId is 0.
	 */
	public void clearCache(String uniqueNASId, int accountId, String relativePath) {
		if (uniqueNASId == null || relativePath == null || accountId == 0) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_account_folders", "nas_id=? and account_id=? and folder_name=?", new String[]{uniqueNASId, String.valueOf(accountId), relativePath});
			db.delete("mail_list", "nas_id=? and account_id=? and folder_name=?", new String[]{uniqueNASId, String.valueOf(accountId), relativePath});
			db.delete("mail_attachment", "nas_id=? and account_id=? and folder_name=?", new String[]{uniqueNASId, String.valueOf(accountId), relativePath});
			db.delete("mail_list_nonetwork_process", "nas_id=? and account_id=? and folder_name=?", new String[]{uniqueNASId, String.valueOf(accountId), relativePath});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Removes one account on that nas_id together with its folders, mail, attachments and
	 * mail_list_nonetwork_process rows; accountId 0 or a null id does nothing.
	 */
	public void clearCache(String uniqueNASId, int accountId) {
		if (uniqueNASId == null || accountId == 0) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("mail_accounts", "nas_id=? and account_id=?", new String[]{uniqueNASId, String.valueOf(accountId)});
			db.delete("mail_account_folders", "nas_id=? and account_id=?", new String[]{uniqueNASId, String.valueOf(accountId)});
			db.delete("mail_list", "nas_id=? and account_id=?", new String[]{uniqueNASId, String.valueOf(accountId)});
			db.delete("mail_attachment", "nas_id=? and account_id=?", new String[]{uniqueNASId, String.valueOf(accountId)});
			db.delete("mail_list_nonetwork_process", "nas_id=? and account_id=?", new String[]{uniqueNASId, String.valueOf(accountId)});
		} catch (SQLException e) {
			DebugLog.log(e.getMessage());
		} finally {
			db.close();
		}
	}
}
