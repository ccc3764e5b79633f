package com.zendavel.mobile.qumagie.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's SQLite helpers; keeps the context that the helpers' upgrade steps read their
 * settings from.
 */
public abstract class QphotoBaseDatabaseOpenHelper extends SQLiteOpenHelper
{
	protected Context mContext;

	public QphotoBaseDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		mContext = context;
	}

	public QphotoBaseDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler)
	{
		super(context, name, factory, version, errorHandler);
		mContext = context;
	}
}
