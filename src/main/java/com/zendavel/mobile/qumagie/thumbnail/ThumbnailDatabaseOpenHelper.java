/*
 * Opens the thumbnail-cache SQLite database with a fixed name and version 1, holding one table
 * keyed by an autoincrement id with an index on cache_name. The schema statements use "if not
 * exists" and run both in onCreate and on every open, so the table and index are present even in
 * an existing file that lacks them. ThumbnailCacheTable holds the names and SQL that
 * ExtraThumbnailDB uses to build its queries.
 */
package com.zendavel.mobile.qumagie.thumbnail;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.zendavel.mobile.qumagie.database.QphotoBaseDatabaseOpenHelper;

public class ThumbnailDatabaseOpenHelper extends QphotoBaseDatabaseOpenHelper {
    public static final String DB_NAME = "Extra_Thumbnail_Db";
    public static final int DB_VERSION = 1;

    public ThumbnailDatabaseOpenHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The name and version arguments are ignored; DB_NAME and DB_VERSION are always passed up,
     * here and in the overload below.
     */
    public ThumbnailDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, DB_NAME, factory, DB_VERSION);
    }

    public ThumbnailDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler){
        super(context, DB_NAME, factory, DB_VERSION, errorHandler);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ThumbnailCacheTable.CREATE_TABLE_SQL);
        db.execSQL(ThumbnailCacheTable.CREATE_CACHE_NAME_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db){
        // The base class open logic runs first, then the idempotent schema statements.
        super.onOpen(db);
        db.execSQL(ThumbnailCacheTable.CREATE_TABLE_SQL);
        db.execSQL(ThumbnailCacheTable.CREATE_CACHE_NAME_INDEX);

    }

    public static final class ThumbnailCacheTable{
        public static final String TABLE_NAME = "thumbnail_cache_table";

        public static final String COLUMN_ID="_id";
        public static final String COLUMN_CACHE_NAME="cache_name";
        public static final String COLUMN_CACHE_FILE_PATH="file_path";
        public static final String COLUMN_CREATE_TIME="create_time";

        /**
         * create_time defaults to 0 when an insert omits it.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists thumbnail_cache_table (_id INTEGER primary key AUTOINCREMENT,cache_name text, file_path text, create_time integer DEFAULT 0 );";

        /**
         * The index is not unique, so several rows may share one cache name; it speeds the name
         * lookups in ExtraThumbnailDB.
         */
        public static final String CREATE_CACHE_NAME_INDEX = "CREATE INDEX if not exists create_cachename_idx ON thumbnail_cache_table(cache_name DESC);";
    }
}
