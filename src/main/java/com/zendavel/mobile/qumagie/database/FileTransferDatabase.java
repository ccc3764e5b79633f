package com.zendavel.mobile.qumagie.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The helper that FileTransferDB opens qphoto_db with: the transfer tables, their extra tables and
 * the views over them, as QphotoDatabaseHelperV2 defines them.
 */
public class FileTransferDatabase extends QphotoDatabaseHelperV2
{
	public FileTransferDatabase(Context context)
	{
		super(context, DATABASENAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		onUpgrade(db, 0, DATABASE_VERSION);
	}

	/**
	 * Other helpers open the same qphoto_db file without creating these tables, so each open
	 * creates whatever is still missing; every step there skips what already exists.
	 */
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		if (!db.isReadOnly()) {
			onUpgrade(db, DATABASE_VERSION, DATABASE_VERSION);
		}
	}
}
