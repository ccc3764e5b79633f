/*
 * Keeps per-server local settings in one SQLite table keyed by a server id string: an
 * instant-upload remote path, a backup password and a flag for whether a notification was shown.
 * Each setter first tries an UPDATE on the server's row and, when no row matched, inserts one
 * through addNewServer, so a server's row appears on its first write and its other columns start
 * as NULL or the default 0. Getters query a single column by id. The table is created on first
 * creation and again with IF NOT EXISTS on every open, so reads and writes find it even if it was
 * dropped.
 */
package com.zendavel.mobile.qumagie.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class ServerLocalSettingDatabase extends QphotoServerExtraDatabaseHelper implements AutoCloseable{
    public static final String TABLE_NAME = "server_local_setting";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_INSTANT_UPLOAD_REMOTE_PATH = "instant_upload_remote_path";
    public static final String COLUMN_FW4_3_AND_PS_5_4_INSTANT_UPLOAD_SUPPORT_NOTIFICATION= "fw4_3_and_ps_5_4_instant_upload_support_notification";
    public static final String COLUMN_PASSWORD = "backup_password";

    /**
     * server_id is the primary key, so there is at most one row per server; the notification flag
     * is 0 for rows inserted by the other setters.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLE_NAME+ " ("
            + COLUMN_SERVER_ID + " text primary key, " + COLUMN_INSTANT_UPLOAD_REMOTE_PATH + " text, "
            + COLUMN_FW4_3_AND_PS_5_4_INSTANT_UPLOAD_SUPPORT_NOTIFICATION + " INTEGER DEFAULT 0, "
            + COLUMN_PASSWORD + " text )"
            + ";";

    public ServerLocalSettingDatabase(Context context) {
        // Version 2 is the schema with the password column; opening an existing version 1 file
        // runs onUpgrade below.
        super(context, "server_extra_info_db", null, 2);
    }

    public ServerLocalSettingDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ServerLocalSettingDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 lacks the password column. If the ALTER fails (for example because the table
        // is missing), the table is created and the column added again. CREATE_TABLE_SQL already
        // includes the column, so a failure of that second ALTER is ignored.
        if(oldVersion == 1){
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_PASSWORD + " text;");
            } catch (SQLiteException e) {
                db.execSQL(CREATE_TABLE_SQL);
                try {
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_PASSWORD + " text;");
                } catch (SQLiteException ignored) {
                    // The column already exists
                }
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_SQL);//Create the table again in case it is missing
    }

    /**
     * Puts the id into the caller's ContentValues, so the inserted row carries both the id and the
     * one value being set.
     */
    private void addNewServer(String serverUniqueId, ContentValues values)
    {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        values.put(COLUMN_SERVER_ID, serverUniqueId);
        sqLiteDatabase.insert(TABLE_NAME, null, values);
    }

    public void deleteServer(String serverUniqueId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Log.i("hk0601", "Server serverUniqueId: " + serverUniqueId);
        if(sqLiteDatabase != null) {
            // The id is bound as a selection argument; an id with no row deletes nothing.
            sqLiteDatabase.delete(TABLE_NAME, COLUMN_SERVER_ID + "=?", new String[]{serverUniqueId});
        }
    }
    //set instance upload folder path
    public void setInstantUploadPath(String serverUniqueId, String instantUploadRemotePath) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTANT_UPLOAD_REMOTE_PATH, instantUploadRemotePath);
        // For a server "A" with no row, update returns 0, so a row with server_id "A" and this
        // path is inserted; a later call updates that row in place.
        final int updateCount = sqLiteDatabase.update(TABLE_NAME, values, COLUMN_SERVER_ID + "=?", new String[]{serverUniqueId});
        if(updateCount == 0)
        {
            addNewServer(serverUniqueId, values);
        }
    }
    //get instance upload folder path; null when the server has none
    public String getInstantUploadPath(String serverUniqueId) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{COLUMN_INSTANT_UPLOAD_REMOTE_PATH}, COLUMN_SERVER_ID + "=?",
            new String[]{serverUniqueId}, null, null, null, null);
        // Also null when the row exists but its path column holds NULL, for example a row created
        // by setPassword.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
    //set password
    public void setPassword(String serverUniqueId, String password) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PASSWORD, password);
        final int updateCount = sqLiteDatabase.update(TABLE_NAME, values, COLUMN_SERVER_ID + "=?", new String[]{serverUniqueId});
        if (updateCount == 0) {
            addNewServer(serverUniqueId, values);
        }
    }
    //get password
    public String getPassword(String serverUniqueId){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{COLUMN_PASSWORD}, COLUMN_SERVER_ID + "=?",
            new String[]{serverUniqueId}, null, null, null, null);
        // Returns an empty string when no row exists for the id, but null when the row exists with
        // a NULL password, such as one created by setInstantUploadPath.
        cursor.moveToFirst();
        String returnPW = "";
        if (cursor.getCount() > 0) {
            final int passwordIndex = cursor.getColumnIndex(COLUMN_PASSWORD);
            if (passwordIndex != -1) {
                returnPW = cursor.getString(passwordIndex);
            }
        }
        cursor.close();
        return returnPW;
    }

    public void setFW4_3PS_5_4InstantUploadUpgradeNotificationShowed(String serverUniqueId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Sets 1 over the column default of 0; if the server has no row yet, the insert creates
        // one with NULL path and password.
        values.put(COLUMN_FW4_3_AND_PS_5_4_INSTANT_UPLOAD_SUPPORT_NOTIFICATION, 1);
        final int updateCount = sqLiteDatabase.update(TABLE_NAME, values, COLUMN_SERVER_ID + "=?", new String[]{serverUniqueId});
        if (updateCount == 0) {
            addNewServer(serverUniqueId, values);
        }
    }

    /**
     * Implementing AutoCloseable lets the helper be closed by try-with-resources.
     */
    @Override
    public synchronized void close() {
        super.close();
        getWritableDatabase().close();
    }
}
