/*
 * Stores file-update-center log rows in the FileUpdateCenter table, in the default database file
 * at version 4. The table is created on create and again on every open, so it exists even when
 * other code first built the file. Both insert paths read the row count first. Then, inside a
 * transaction under mDatabaseLock, they trim the lowest-_id rows to stay near MAX_KEEP_LOGS,
 * insert, and close the database. query builds a count query and a paged select from the same
 * filters and bound arguments.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.base.QCL_QsyncBaseDatabase;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public final class QCL_FileUpdateCenterDatabaseManager extends QCL_QsyncBaseDatabase {
	// oldest rows are deleted once this count is exceeded
	private long MAX_KEEP_LOGS = 50000;
	
	public QCL_FileUpdateCenterDatabaseManager(Context context) {
		super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		synchronized (mDatabaseLock){
			db.execSQL(QCL_FileUpdateCenterDatabase.CREATE_TABLE_SQL);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		synchronized (mDatabaseLock){
			db.execSQL(QCL_FileUpdateCenterDatabase.CREATE_TABLE_SQL);
		}
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	/**
	 * count(_id) counts every row, since _id is a non-null primary key. Any failure is logged and
	 * 0 is returned.
	 */
	public long getCount(){
		long totalCount = 0;
		SQLiteDatabase db = this.getReadableDatabase();


		String sql = String.format("SELECT count(%s) AS totalCount FROM %s", QCL_FileUpdateCenterDatabase.COLUMNNAME_ID, QCL_FileUpdateCenterDatabase.TABLENAME);


		Cursor c = null;


		try {


			c = db.rawQuery(sql, null);

			if( c != null && c.moveToFirst() )
			{
				totalCount = c.getLong(c.getColumnIndexOrThrow("totalCount"));
			}
		} catch (Exception ex) {
			totalCount = 0;
			DebugLog.log(ex) ;
		}
		finally {

			if( c != null )
				c.close();
		}
		return totalCount;
	}
	public long insert(ContentValues value)
	{
		if( value == null ) return 0;

		long rowId = 0;
		// The count is read before mDatabaseLock is taken, so it reflects the table as seen at
		// that moment.
		long totalCount = getCount();

		SQLiteDatabase db = this.getWritableDatabase();

		synchronized (mDatabaseLock)
		{
			try
			{
				db.beginTransaction();

				// Removes only the single lowest-_id row. At 50000 rows an insert adds one to
				// reach 50001; after that, each insert deletes one row and adds one, so the table
				// levels off at 50001.
				if( totalCount > MAX_KEEP_LOGS )
				{
					db.execSQL(String.format("Delete FROM %s where %s = (select (%s) from %s order by %s ASC limit 1)",
							QCL_FileUpdateCenterDatabase.TABLENAME,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
							QCL_FileUpdateCenterDatabase.TABLENAME,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID));
					DebugLog.log("171129 - One log was deleted from File update center");
				}
				rowId = db.insertWithOnConflict(QCL_FileUpdateCenterDatabase.TABLENAME, null, value, SQLiteDatabase.CONFLICT_ABORT);
			}
			catch(Exception ex)
			{
				DebugLog.log(ex);
				rowId = 0;
			}
			finally
			{
				// The transaction is marked successful even after an exception, so a trim already
				// done stays committed while rowId is returned as 0.
				db.setTransactionSuccessful();
				db.endTransaction();
				close();
			}
		}

		return rowId;
	}



	public long insert(ArrayList<ContentValues> array) {

		long count = getCount();
		long addCount = array.size();

		SQLiteDatabase db = getWritableDatabase();
		long resultRowId = 0;

		synchronized (mDatabaseLock) {
			try {
				db.beginTransaction();	// batch insert in one transaction

				// Trims enough of the oldest rows that the total after the batch is MAX_KEEP_LOGS:
				// with 49990 rows and 20 new ones, deleteCount is 10 and the table ends at 50000.
				if( (count + addCount) > MAX_KEEP_LOGS )
				{
					long deleteCount = (count + addCount) - MAX_KEEP_LOGS;

					db.execSQL(String.format("Delete FROM %s where %s in (select %s from %s order by %s ASC limit %s)",
							QCL_FileUpdateCenterDatabase.TABLENAME,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
							QCL_FileUpdateCenterDatabase.TABLENAME,
							QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
							deleteCount));
					DebugLog.log(String.format("171129 - %s log was deleted from File update center", deleteCount));
				}
				for (ContentValues value : array)
				{
					resultRowId = db.insertWithOnConflict(QCL_FileUpdateCenterDatabase.TABLENAME, null, value, SQLiteDatabase.CONFLICT_ABORT);	//WARNING: this id will be changed by removing oldest datas
				}
				// Reached only when every insert succeeds; otherwise endTransaction rolls back the
				// trim and all inserts, and 0 is returned. On success the result is the last row's
				// id, and an empty list returns 0.
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				DebugLog.log(ex);
				resultRowId = 0;
			} finally {
				db.endTransaction();
				close();
			}
		}
		return resultRowId;
	}

	public boolean deleteByServerUniqueId(String serverUniqueId) {
		synchronized (mDatabaseLock) {
			// Hands a fresh column descriptor for this table to the base-class delete helper,
			// holding mDatabaseLock for the whole call.
			QCL_FileUpdateCenterDatabase localDB = new QCL_FileUpdateCenterDatabase();
			return baseDeleteByServerUnqiueId(localDB, serverUniqueId);
		}
	}

	/**
	 * @param fromPath the query root path
	 */
    public Cursor query(String serverUniqueId, long skip, long take, String fromPath, int[] statusFilter, String keyword, int[] outRowCount) {

        SQLiteDatabase db = this.getReadableDatabase();

        //build condition
        String statusCond = "";
        // Each status is quoted and comma-joined, so {1, 3} becomes '1','3' and is compared
        // against task_todo as text.
        if( statusFilter != null )
		{
			for( int s  : statusFilter)
			{
				statusCond += "'"+s+"',";
			}
			if( !statusCond.isEmpty() )
			{
				statusCond = statusCond.substring(0, statusCond.length()-1);
			}
		}

		String sqlSelectCount = String.format("Select count(%s) as totalCount from %s",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_ID,
				QCL_FileUpdateCenterDatabase.TABLENAME);
		String sqlCondServerId = String.format(" where %s = ?",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_SERVER_UNIQUEID);
		String sqlCondFromPath = String.format(" and %s like ?",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_FROM_PATH);
		String sqlCondKeyword = String.format(" and (%s like ? or %s like ?)",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_FILE_NAME,
				QCL_FileUpdateCenterDatabase.COLUMNNAME_FROM_PATH);
		String sqlCondAction = String.format(" and %s in (%s)",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_TASK_TODO,
				statusCond);

		String sqlOrderBy = String.format(" order by %s DESC",
				QCL_FileUpdateCenterDatabase.COLUMNNAME_ID);

		// take acts as an end position: skip 20 and take 50 give limit 30 offset 20. A negative
		// skip becomes offset 0.
		String sqlLimit =  String.format(" limit %s offset %s",
				take - skip,
				skip >= 0? skip : 0);
		String sqlCmd = "";

		Cursor cursor = null;

        // bound values for the placeholders, in condition order
        ArrayList<String> sqlArgs = new ArrayList<>();
        // String.valueOf turns a null id into the text "null", so the first placeholder always has
        // a value.
        sqlArgs.add(String.valueOf(serverUniqueId));
        String sqlTotalTaskCount = sqlSelectCount + sqlCondServerId;
        if( fromPath != null && !fromPath.isEmpty() ) {
            sqlTotalTaskCount += sqlCondFromPath;
            // A trailing % makes fromPath a prefix match. The keyword gets % on both sides and is
            // added twice, once for each of its two like placeholders.
            sqlArgs.add(fromPath + "%");
        }
        if( keyword != null && !keyword.isEmpty()) {
            sqlTotalTaskCount += sqlCondKeyword;
            sqlArgs.add("%" + keyword + "%");
            sqlArgs.add("%" + keyword + "%");
        }
        if( statusFilter != null )
            sqlTotalTaskCount += sqlCondAction;
        // The count query and the page query append the same conditions in the same order, so one
        // argument array serves both.
        String[] selectionArgs = sqlArgs.toArray(new String[0]);

        try {
            cursor = db.rawQuery(sqlTotalTaskCount, selectionArgs);
            if( cursor != null && cursor.moveToFirst() )
            {
                // The caller passes a one-element array that receives the total before paging; if
                // the count query fails, the element keeps its old value.
                outRowCount[0] =  cursor.getInt(cursor.getColumnIndexOrThrow("totalCount"));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        finally {
            if( cursor != null )
                cursor.close();
        }
		
		sqlCmd = String.format("Select * from %s", QCL_FileUpdateCenterDatabase.TABLENAME) +
				sqlCondServerId;
        if( fromPath != null && !fromPath.isEmpty() )
			sqlCmd += sqlCondFromPath;
		if( keyword != null && !keyword.isEmpty())
			sqlCmd += sqlCondKeyword;
		if( statusFilter != null )
			sqlCmd += sqlCondAction;
		sqlCmd += sqlOrderBy +
		sqlLimit ;

		// Rows come newest first by _id. The database stays open here, and the caller must close
		// the returned cursor.
		cursor = db.rawQuery(sqlCmd, selectionArgs);

        return cursor;
    }
}
