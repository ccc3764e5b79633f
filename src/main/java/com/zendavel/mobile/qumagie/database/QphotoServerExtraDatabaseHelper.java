/*
 * Opens server_extra_info_db at version 2 through the base helper, whatever name and version a
 * caller passes. The two constructors differ only in handing on an error handler, and the class is
 * abstract, so it is used through a subclass.
 */
package com.zendavel.mobile.qumagie.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public abstract class QphotoServerExtraDatabaseHelper extends QphotoBaseDatabaseOpenHelper
{
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASENAME = "server_extra_info_db";

	public QphotoServerExtraDatabaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, DATABASENAME, factory, DATABASE_VERSION);
	}


	public QphotoServerExtraDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,DatabaseErrorHandler errorHandler) {
		super(context, DATABASENAME, factory, DATABASE_VERSION,errorHandler);
	}
}
