/*
 * Keeps one SQLite table, downloadinfotable, of download tasks: each row holds server connection
 * fields, source and destination names and paths, task status and action, policies and three
 * timestamps. Every write method opens a writable database, runs one delete, insert or update, and
 * closes it again. The two query methods instead return an open Cursor that the caller must close.
 * insert stamps insert_time and the completing updates stamp complete_time, both in
 * getDateTimeNow's text format, which the queries sort on. Rows are picked by server_id,
 * optionally narrowed by path and by source or destination file name.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_DownloadDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_DownloadDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }//public QCL_DownloadDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)

    public QCL_DownloadDatabaseManager(Context context)
    {
        // Name and version come from the parent's static defaults for this context, and no cursor
        // factory is passed.
        super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
    }//public QCL_DownloadDatabaseManager(Context context)

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate and onOpen run the same statement under the parent's lock. Because of IF NOT
        // EXISTS, the run in onOpen changes nothing when the table is already there and creates it
        // when it is missing, so the methods below can rely on it existing.
        synchronized (mDatabaseLock) {
            db.execSQL("CREATE TABLE if not exists downloadinfotable (_id INTEGER primary key autoincrement, server_id text not null, server_name text, server_host text, server_local_ip text, server_mycloudnas_name text, server_ddns text, server_external_ip text, server_port text, ssl_login text, user_name text, password text, file_size text, source_file_name text, destination_file_name text, from_path text, to_path text, task_status text, task_action text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, network_policy text, overwrite_policy text, link_id text, image_url text, imageloader_filename text, album_id text, original_path text, file_id text, type text);");
        }
    }//public void onCreate(SQLiteDatabase db)

    @Override
    public void onOpen(SQLiteDatabase db){
        synchronized (mDatabaseLock) {
            db.execSQL("CREATE TABLE if not exists downloadinfotable (_id INTEGER primary key autoincrement, server_id text not null, server_name text, server_host text, server_local_ip text, server_mycloudnas_name text, server_ddns text, server_external_ip text, server_port text, ssl_login text, user_name text, password text, file_size text, source_file_name text, destination_file_name text, from_path text, to_path text, task_status text, task_action text, content_type text, insert_time DATETIME, modify_time DATETIME, complete_time DATETIME, network_policy text, overwrite_policy text, link_id text, image_url text, imageloader_filename text, album_id text, original_path text, file_id text, type text);");
        }
    }//public void onOpen(SQLiteDatabase db)

    public void delete(String server_id, String strFromPath, String source_file_name)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Every row whose three values all match is removed, so a task stored more than once goes
        // in a single call.
        db.delete("downloadinfotable", "server_id=? and from_path=? and source_file_name=?", new String[]{server_id, strFromPath, source_file_name});
        db.close();
    }//public void delete(String server_id, String strFromPath, String source_file_name)

    public void delete(String server_id)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every task recorded for the server, whatever its path or file name.
        db.delete("downloadinfotable", "server_id=?", new String[]{server_id});
        db.close();
    }//public void delete(String server_id)

    public void deleteByDestFileName(String server_id, String strFromPath, String destination_file_name)
    {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("downloadinfotable", "server_id=? and from_path=? and destination_file_name=?", new String[]{server_id, strFromPath, destination_file_name});
        db.close();
    }//public void deleteByDestFileName(String server_id, String strFromPath, String destination_file_name)

    public void deleteAll()
    {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause empties the table. Under AUTOINCREMENT, later inserts keep counting
        // past the highest _id used before, so old ids are not handed out again.
        db.delete("downloadinfotable", null, null);
        db.close();
    }//public void deleteAll()

    public long insert(ContentValues values)
    {
        // The caller's ContentValues is changed in place: any insert_time it held is overwritten,
        // and the object keeps the stamp if it is reused.
        values.put("insert_time", getDateTimeNow());
        SQLiteDatabase db = getWritableDatabase();
        // The new row's _id is returned, or -1 when the row could not be written, for example when
        // server_id, declared not null, is absent.
        long id = db.insert("downloadinfotable", null, values);
        db.close();
        return id;
    }//public long insert(ContentValues values)

    public void update(ContentValues values, String server_id, boolean bComplete)
    {
        // complete_time is added only for a finished task; otherwise the values are written as
        // given and any earlier complete_time stays.
        if(bComplete) {
            values.put("complete_time", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        // The where clause names only server_id, so these values go to every task of that server,
        // not to one row.
        db.update("downloadinfotable", values, "server_id=?", new String[]{server_id});
        db.close();
    }//public void update(ContentValues values, String server_id, boolean bComplete)

    public void update(ContentValues values, int id)
    {
       SQLiteDatabase db = getWritableDatabase();
        // Targets one row by its primary key; unlike the other updates it never stamps
        // complete_time.
        db.update("downloadinfotable", values, "_id=?", new String[] {Integer.toString(id)});
        db.close();
    }//public void update(ContentValues values, int id)

    public void update(ContentValues values, String server_id, String source_file_name, boolean bComplete)
    {
        if(bComplete) {
            values.put("complete_time", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        // Narrowed by source_file_name but not by from_path, so same-named files from different
        // folders of one server are updated together.
        db.update("downloadinfotable", values, "server_id=? and source_file_name=?", new String[]{server_id, source_file_name});
        db.close();
    }//public void update(ContentValues values, String server_id, String source_file_name, boolean bComplete)

    public void updateByDestFileName(ContentValues values, String server_id, String destination_file_name, boolean bComplete)
    {
        if(bComplete) {
            values.put("complete_time", getDateTimeNow());
        }
        SQLiteDatabase db = getWritableDatabase();
        // As above, but matched on destination_file_name, again without from_path.
        db.update("downloadinfotable", values, "server_id=? and destination_file_name=?", new String[]{server_id, destination_file_name});
        db.close();
    }//public void updateByDestFileName(ContentValues values, String server_id, String destination_file_name, boolean bComplete)

    public Cursor queryAll()
    {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        // The database stays open because the returned Cursor reads from it. Descending
        // insert_time puts the newest tasks first; this works on text because every stamp has the
        // same fixed width.
        cursor = db.query("downloadinfotable", null, null, null, null, null, "insert_time DESC");
        return cursor;
    }

    public Cursor query(String server_id)
    {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        // A null server_id means no filter, giving the same rows as queryAll.
        if (server_id == null)
        {
            cursor = db.query("downloadinfotable", null, null, null, null, null, "insert_time DESC");
        }
        else
        {
            cursor = db.query("downloadinfotable", null, "server_id=?",  new String[] { server_id }, null, null, "insert_time DESC");
        }
        return cursor;
    }

    public int getCount(String server_id, String source_file_name)
    {
        // -1 is kept as the result if the query throws, so a failure can be told apart from an
        // empty match of 0.
        int iCount = -1;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try
        {
            // Each null argument drops that column from the filter. Both null counts the whole
            // table; server "A" with a null name counts every row of A. The ORDER BY differs
            // between branches but does not change the count.
            if (server_id == null && source_file_name == null)
            {
                cursor = db.query("downloadinfotable", null, null, null, null, null, "insert_time DESC");
            }
            else if (server_id != null && source_file_name == null)
            {
                cursor = db.query("downloadinfotable", null, "server_id=?",  new String[] { server_id }, null, null, "insert_time ASC");
            }
            else if (server_id == null && source_file_name != null)
            {
                cursor = db.query("downloadinfotable", null, "source_file_name=?",  new String[] { source_file_name }, null, null, "insert_time ASC");
            }
            else
            {
                cursor = db.query("downloadinfotable", null, "server_id=? and source_file_name=?",  new String[] { server_id , source_file_name}, null, null, "insert_time DESC");
            }
            if(cursor != null) {
                iCount = cursor.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        // The database is closed only after the cursor it backs has been closed in finally.
        db.close();
        return iCount;
    }

    public int getCountByDestFileName(String server_id, String destination_file_name)
    {
        // Same four-way null handling as getCount, but on destination_file_name; -1 again marks a
        // failed query.
        int iCount = -1;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try
        {
            if (server_id == null && destination_file_name == null)
            {
                cursor = db.query("downloadinfotable", null, null, null, null, null, "insert_time DESC");
            }
            else if (server_id != null && destination_file_name == null)
            {
                cursor = db.query("downloadinfotable", null, "server_id=?",  new String[] { server_id }, null, null, "insert_time ASC");
            }
            else if (server_id == null && destination_file_name != null)
            {
                cursor = db.query("downloadinfotable", null, "destination_file_name=?",  new String[] { destination_file_name }, null, null, "insert_time ASC");
            }
            else
            {
                cursor = db.query("downloadinfotable", null, "server_id=? and destination_file_name=?",  new String[] { server_id , destination_file_name}, null, null, "insert_time DESC");
            }
            if(cursor != null) {
                iCount = cursor.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        db.close();
        return iCount;
    }

    private String getDateTimeNow()
    {
        // The fixed-width 24-hour pattern gives 19 characters every time, so string order of the
        // stored stamps matches time order. Locale.US keeps the digits ASCII whatever the device
        // language. The time is in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String strDateTime = sdf.format(new Date());
        return strDateTime;
    }
}
