/*
 * Shared SQLite helpers for transfer-record tables. Subclasses describe a table through a
 * QCL_QsyncBaseDatabaseColumn, and the protected methods build filtered queries, existence checks
 * and deletes from that table's table and column names. The methods that return a Cursor leave
 * both the cursor and the database open, so the caller must close the cursor. The existence check
 * and the delete close whatever they open. transferDataTimeToTimestamp rewrites the shared time
 * columns of a named table from formatted date strings to timestamp strings in two phases: it
 * reads every row first, then updates each row by _id.
 */
package com.lanmetro.common.library.database.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

abstract public class QCL_QsyncBaseDatabase extends QCL_SQLiteDatabaseManager {
	/**
	 * Column names that transferDataTimeToTimestamp reads and rewrites. During its read phase, any
	 * of these columns that the table lacks is skipped.
	 */
	public static final String COLUMNNAME_ID                         = "_id";
	public static final String COLUMNNAME_INSERT_TIME                 = "insert_time";
	public static final String COLUMNNAME_MODIFY_TIME                 = "modify_time";
	public static final String COLUMNNAME_COMPLETE_TIME               = "complete_time";
	public static final String COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME = "local_file_last_modify_time";

	/**
	 * Returns every row of the described table sorted by file name, and the caller owns and must
	 * close the cursor.
	 */
	protected Cursor basequeryAll(QCL_QsyncBaseDatabaseColumn target) {
		Cursor queryResult = getReadableDatabase().query(target.getTableName(), null, null, null, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");

		return queryResult;
	}

	/**
	 * When both user ids are null, the filter is dropped and every row is returned. Otherwise a
	 * row must match all four columns, and srcPath is bound to the file-name column and prefix to
	 * the from-path column, in that order. Any exception is logged and null is returned, so
	 * callers must check for null before using or closing the result.
	 */
	protected Cursor basequery(QCL_QsyncBaseDatabaseColumn target, String nasUserId, String transferingUserId, String prefix, String srcPath) {
		SQLiteDatabase db           = getReadableDatabase();
		Cursor         queryResult;
		try {
			if (nasUserId == null && transferingUserId == null) {
				queryResult = db.query(target.getTableName(), null, null, null, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			} else {
				queryResult = db.query(target.getTableName(), null, String.format("%s=? and %s=? and %s=? and %s=?", target.getCOLUMNNAME_NASUID(), target.getCOLUMNNAME_NAS_USER_ID(), target.getCOLUMNNAME_FILE_NAME(), target.getCOLUMNNAME_FROM_PATH()), new String[]{nasUserId, transferingUserId, srcPath, prefix}, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			}
		} catch (Exception e) {
			DebugLog.log(e);
			return null;
		}

		return queryResult;
	}

	/**
	 * Works like the four-column variant but also requires the server unique id column to equal
	 * serverUniqueId. serverUniqueId is ignored when both user ids are null.
	 */
	protected Cursor basequery(QCL_QsyncBaseDatabaseColumn target, String serverUniqueId, String nasUserId, String transferingUserId, String prefix, String srcPath) {
		SQLiteDatabase db           = getReadableDatabase();
		Cursor         queryResult;
		try {
			if (nasUserId == null && transferingUserId == null) {
				queryResult = db.query(target.getTableName(), null, null, null, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			} else {
				queryResult = db.query(target.getTableName(), null, String.format("%s=? and %s=? and %s=? and %s=? and %s=?", target.getCOLUMNNAME_SERVER_UNIQUEID(), target.getCOLUMNNAME_NASUID(), target.getCOLUMNNAME_NAS_USER_ID(), target.getCOLUMNNAME_FILE_NAME(), target.getCOLUMNNAME_FROM_PATH()), new String[]{serverUniqueId, nasUserId, transferingUserId, srcPath, prefix}, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			}
		} catch (Exception e) {
			DebugLog.log(e);
			return null;
		}

		return queryResult;
	}

	/**
	 * Runs the same five-column query and reports whether it found at least one row. With both
	 * user ids null, it reports whether the table has any row at all. Any exception is logged and
	 * gives false.
	 */
	protected boolean basequeryFileExist(QCL_QsyncBaseDatabaseColumn target, String serverUniqueId, String nasUserId, String transferingUserId, String prefix, String srcPath) {
		SQLiteDatabase db           = getReadableDatabase();
		Cursor         queryResult  = null;
		// Starts at -1, so a null cursor or a failure before counting leaves fileIsExists false.
		int            itemCount    = -1;
		boolean        fileIsExists = false;
		try {
			if (nasUserId == null && transferingUserId == null) {
				queryResult = db.query(target.getTableName(), null, null, null, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			} else {
				queryResult = db.query(target.getTableName(), null, String.format("%s=? and %s=? and %s=? and %s=? and %s=?", target.getCOLUMNNAME_SERVER_UNIQUEID(), target.getCOLUMNNAME_NASUID(), target.getCOLUMNNAME_NAS_USER_ID(), target.getCOLUMNNAME_FILE_NAME(), target.getCOLUMNNAME_FROM_PATH()), new String[]{serverUniqueId, nasUserId, transferingUserId, srcPath, prefix}, null, null, target.getCOLUMNNAME_FILE_NAME() + " ASC");
			}

			if (queryResult != null) {
				itemCount = queryResult.getCount();
			}
			fileIsExists = itemCount > 0;
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			// No cursor leaves this method, so the cursor and the helper are both closed on every
			// path, success or failure.
			if (queryResult != null) {
				queryResult.close();
			}
			close();
		}

		return fileIsExists;
	}

	/**
	 * Deletes every row whose server unique id equals the argument. A null id returns false
	 * without opening the database, and a delete that throws also returns false. Otherwise the
	 * method returns true, even when no row matched, because the delete count is not checked.
	 */
	protected final boolean baseDeleteByServerUnqiueId(QCL_QsyncBaseDatabaseColumn target, String serverUniqueId) {
		if (serverUniqueId == null) {
			return false;
		}

		SQLiteDatabase sqLiteDatabase = getWritableDatabase();

		try {
			sqLiteDatabase.delete(target.getTableName(), target.getCOLUMNNAME_SERVER_UNIQUEID() + "=?", new String[]{serverUniqueId});
		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		} finally {
			// The writable database is closed once the delete has run or thrown.
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}

		return true;
	}

	public QCL_QsyncBaseDatabase(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
		super(context, dbName, factory, dbVersion);
	}

	/**
	 * Describes one table for the base queries. Each subclass supplies the table name and the
	 * names of the columns that the filters use, so the same query code serves tables whose
	 * columns are named differently.
	 */
	public static abstract class QCL_QsyncBaseDatabaseColumn {
		abstract protected String getTableName();

		abstract protected String getCOLUMNNAME_SERVER_UNIQUEID();

		abstract protected String getCOLUMNNAME_NASUID();

		abstract protected String getCOLUMNNAME_NAS_USER_ID();

		abstract protected String getCOLUMNNAME_FROM_PATH();

		abstract protected String getCOLUMNNAME_FILE_NAME();
	}

	/**
	 * Returns "" for null or empty input. If the text contains digits, a colon, digits and one
	 * more character, it is parsed with the given format and the helper's result is returned as a
	 * string; for example, "2020/01/02 10:20:30" matches at "10:20:". Text with no such match,
	 * such as "1580000000000", is returned unchanged, and so is text whose parse throws.
	 */
	private String checkAndParseDateTime(String datePattern, SimpleDateFormat simpleDateFormat, String parseStr) {
		if (parseStr == null || parseStr.isEmpty()) {
			return "";
		}

		try {
			boolean isDatePattern = Pattern.compile(datePattern).matcher(parseStr).find();
			if (isDatePattern) {
				return String.valueOf(QCL_HelperUtil.transferDataTimeToTimestamp(simpleDateFormat, parseStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parseStr;
	}

	/**
	 * Phase one reads every row of tableName into memory and converts each time column the table
	 * has. Phase two opens the database for writing and updates each row by _id, writing "" for
	 * any value the row map lacks. The read cursor is closed before any update runs. Returns false
	 * if either phase throws, and rows updated before the failure stay updated. Returns true
	 * otherwise, including for an empty table.
	 */
	public boolean transferDataTimeToTimestamp(String tableName) {
		SQLiteDatabase db = getReadableDatabase();

		ArrayList<HashMap<String, String>> targetArrayList = new ArrayList<>();
		{
			Cursor queryResult = null;
			try {
				queryResult = db.query(tableName, null, null, null, null, null, null);
				if (queryResult != null && queryResult.moveToFirst()) {
					// Both formats are built once per call and chosen per value. A value
					// containing '/' uses the slash format, and everything else, including null,
					// uses the dash format.
					final SimpleDateFormat dateFormat01 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
					final SimpleDateFormat dateFormat02 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

					// getColumnIndex returns -1 for a column the table lacks, and any such column
					// is left out of the row map.
					int columnID                       = queryResult.getColumnIndex(COLUMNNAME_ID);
					int columnIndexOfInsertTime        = queryResult.getColumnIndex(COLUMNNAME_INSERT_TIME);
					int columnIndexOfModifyTime        = queryResult.getColumnIndex(COLUMNNAME_MODIFY_TIME);
					int columnIndexOfCompleteTime      = queryResult.getColumnIndex(COLUMNNAME_COMPLETE_TIME);
					int columnIndexOfLocalFileModify   = queryResult.getColumnIndex(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME);
					do {
						String                  parseDateTime;
						HashMap<String, String> data = new HashMap<String, String>();

						if (columnID != -1) {
							data.put(COLUMNNAME_ID, queryResult.getString(columnID));
						}

						if (columnIndexOfInsertTime != -1) {
							parseDateTime = queryResult.getString(columnIndexOfInsertTime);
							SimpleDateFormat simpleDateFormat;
							if (parseDateTime != null && parseDateTime.contains("/")) {
								simpleDateFormat = dateFormat01;
							} else {
								simpleDateFormat = dateFormat02;
							}
							data.put(COLUMNNAME_INSERT_TIME, checkAndParseDateTime("(\\d{1,}:\\d{1,}).", simpleDateFormat, parseDateTime));
						}

						if (columnIndexOfModifyTime != -1) {
							parseDateTime = queryResult.getString(columnIndexOfModifyTime);
							SimpleDateFormat simpleDateFormat;
							if (parseDateTime != null && parseDateTime.contains("/")) {
								simpleDateFormat = dateFormat01;
							} else {
								simpleDateFormat = dateFormat02;
							}
							data.put(COLUMNNAME_MODIFY_TIME, checkAndParseDateTime("(\\d{1,}:\\d{1,}).", simpleDateFormat, parseDateTime));
						}

						if (columnIndexOfCompleteTime != -1) {
							parseDateTime = queryResult.getString(columnIndexOfCompleteTime);
							SimpleDateFormat simpleDateFormat;
							if (parseDateTime != null && parseDateTime.contains("/")) {
								simpleDateFormat = dateFormat01;
							} else {
								simpleDateFormat = dateFormat02;
							}
							data.put(COLUMNNAME_COMPLETE_TIME, checkAndParseDateTime("(\\d{1,}:\\d{1,}).", simpleDateFormat, parseDateTime));
						}

						if (columnIndexOfLocalFileModify != -1) {
							parseDateTime = queryResult.getString(columnIndexOfLocalFileModify);
							SimpleDateFormat simpleDateFormat;
							if (parseDateTime != null && parseDateTime.contains("/")) {
								simpleDateFormat = dateFormat01;
							} else {
								simpleDateFormat = dateFormat02;
							}
							data.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, checkAndParseDateTime("(\\d{1,}:\\d{1,}).", simpleDateFormat, parseDateTime));
						}

						targetArrayList.add(data);
					} while (queryResult.moveToNext());
				}
			} catch (Exception e) {
				DebugLog.log(e);
				return false;
			} finally {
				if (queryResult != null) {
					queryResult.close();
				}
				// The read phase always ends with close(), whether it collected rows or threw.
				close();
			}
		}

		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		try {
			if (targetArrayList.size() > 0) {
				for (int i = 0; i < targetArrayList.size(); i++) {
					HashMap<String, String> data          = targetArrayList.get(i);
					ContentValues           contentValues = new ContentValues();
					String                  _ID           = "";
					if (data.get(COLUMNNAME_ID) != null) {
						_ID = data.get(COLUMNNAME_ID);
					}

					// All four time columns are written on each update, with "" used for any value
					// the read phase did not produce.
					contentValues.put(COLUMNNAME_INSERT_TIME, data.get(COLUMNNAME_INSERT_TIME) != null ? data.get(COLUMNNAME_INSERT_TIME) : "");
					contentValues.put(COLUMNNAME_MODIFY_TIME, data.get(COLUMNNAME_MODIFY_TIME) != null ? data.get(COLUMNNAME_MODIFY_TIME) : "");
					contentValues.put(COLUMNNAME_COMPLETE_TIME, data.get(COLUMNNAME_COMPLETE_TIME) != null ? data.get(COLUMNNAME_COMPLETE_TIME) : "");
					contentValues.put(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME, data.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) != null ? data.get(COLUMNNAME_LOCAL_FILE_LAST_MODIFY_TIME) : "");

					sqLiteDatabase.update(tableName, contentValues, String.format("%s =?", COLUMNNAME_ID), new String[]{_ID});
				}
			}

		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		} finally {
			// The collected rows are dropped and the helper is closed whether the updates finished
			// or failed.
			targetArrayList.clear();
			close();
		}

		return true;
	}
}
