/*
 * Gives row-level access to the server profile table, keyed by unique_id. Each write method gets a
 * connection from the inherited getWritableDatabase, runs one statement and closes it. On error it
 * logs and calls the inherited close instead of throwing. Cursor-returning queries leave the
 * connection open and hand the cursor to the caller, who must close it. insertOrUpdate updates
 * first and inserts only when no row matched. An insert that throws triggers a rebuild of the
 * table through the schema class's upgrade hooks, followed by one plain retry.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_ServerProfileListDatabaseManager extends QCL_SQLiteDatabaseManager
{
    public QCL_ServerProfileListDatabaseManager(Context serverProfileListContext, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(serverProfileListContext, name, factory, version);
    }
    
    public QCL_ServerProfileListDatabaseManager(Context serverProfileListContext)
    {
        // Uses the default database name and version supplied by the base class.
        super(serverProfileListContext, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(serverProfileListContext), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(serverProfileListContext));
    }
    
    public void delete(String id)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            // Removes every row whose unique_id equals id. If no row matches, nothing changes.
            db.delete(QCL_ServerProfileListDatabase.TABLENAME, QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] {id});
            db.close();
        }
        catch(Exception exception)
        {
            DebugLog.log(exception);
            super.close();
        }
    }
    
    private void insert(ContentValues row)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            try
            {
                // insertOrThrow makes a constraint or schema failure surface as SQLException, so
                // the rebuild and retry below can react to it.
                db.insertOrThrow(QCL_ServerProfileListDatabase.TABLENAME, null, row);
            }
            catch(SQLException sqlException)
            {
                DebugLog.log(sqlException);
                dropAndCreateNewTableWithOldData(db);
                // The retry uses plain insert, which returns -1 on failure instead of throwing.
                db.insert(QCL_ServerProfileListDatabase.TABLENAME, null, row);
            }
            db.close();
        }
        catch(Exception exception)
        {
            DebugLog.log(exception);
            super.close();
        }
    }

    public void update(ContentValues row, String id)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            // Changes only the rows whose unique_id matches. When none match, nothing is inserted;
            // insertOrUpdate handles that case.
            db.update(QCL_ServerProfileListDatabase.TABLENAME, row, QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] {id});
            db.close();
        }
        catch(Exception exception)
        {
            DebugLog.log(exception);
            super.close();
        }
    }
    
    public void insertOrUpdate(ContentValues row, String id)
    {
        if(id == null || id.isEmpty())
        {
            // unique ID is required
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            // update returns the number of rows it changed, which decides between update and
            // insert below.
            int rows = db.update(QCL_ServerProfileListDatabase.TABLENAME, row, QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] {id});
            if (rows <= 0)
            {
                // Adds the id to the caller's ContentValues, so the object is changed. For
                // example, a row holding only sharelink_domain_ip with id "abc" and no matching
                // row is inserted with unique_id "abc".
                row.put(QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID, id);
                // insert gets its own connection and catches its own errors, so a failed insert is
                // only logged there.
                insert(row);
            }
        }
        catch(Exception exception)
        {
            DebugLog.log(exception);
            super.close();
        }
        finally
        {
            if(db != null)
            {
                db.close();
            }
        }
    }
    
    public Cursor query(String serverUniqueID)
    {
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            if(serverUniqueID == null)
            {
                // A null id returns all rows. In both cases the cursor is open and belongs to the
                // caller. A null return means the query threw.
                return db.query(QCL_ServerProfileListDatabase.TABLENAME, null, null, null, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
            else
            {
                return db.query(QCL_ServerProfileListDatabase.TABLENAME, null,
                        QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] {serverUniqueID}, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            super.close();
            return null;
        }
    }
    
    /**
     * Reads only the first row matching id, and returns each requested column that exists as a
     * string; unknown names are skipped. For example, asking for sharelink_usessl and an unknown
     * name gives one entry, such as "1".
     */
    public ContentValues query(String id, String... tableFieldName)
    {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = db.query(QCL_ServerProfileListDatabase.TABLENAME, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] {id}, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                for(String key : tableFieldName)
                {
                    int columnIndex = cursor.getColumnIndex(key);
                    if(columnIndex != -1)
                    {
                        contentValues.put(key, cursor.getString(columnIndex));
                    }
                }
            }
            // A missing row, no known field names, or an error all end as null instead of an empty
            // result.
            if(contentValues.size() <= 0)
            {
                // indicate no value
                contentValues = null;
            }
        }
        catch (Exception exception)
        {
            DebugLog.log(exception);
            contentValues = null;
        }
        finally
        {
            if(db != null)
            {
                db.close();
            }
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return contentValues;
    }
    
    public Cursor queryByNasUid(String nasUid, String userUid)
    {
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // When both ids are null, all view rows are returned. Otherwise both are bound as
            // selection arguments. Android does not accept a null bind value, so passing only one
            // null ends in the catch and returns null.
            if(nasUid == null && userUid == null)
            {
                return db.query(QCL_ServerProfileListDatabase.VIEW_NAME, null, null, null, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
            else
            {
                return db.query(QCL_ServerProfileListDatabase.VIEW_NAME, null,
                        "nas_uid=? and NasUserUid=?",
                        new String[] {nasUid, userUid}, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            super.close();
            return null;
        }
    }
    

    public Cursor queryByUniqueId(String uniqueId)
    {
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // Returns the same rows, in the same order, as query(String).
            if(uniqueId == null)
            {
                return db.query(QCL_ServerProfileListDatabase.TABLENAME, null, null, null, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
            else
            {
                return db.query(QCL_ServerProfileListDatabase.TABLENAME, null,
                        QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID + "=?", new String[] { uniqueId }, null, null,
                    QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            }
        }
        catch(Exception e) {
            DebugLog.log(e);
            super.close();
            return null;
        }
    }

    public int getDataCount()
    {
        Cursor cursor = null;
        try
        {
            // Counts every row in the table and closes the cursor. Returns 0 when the query gives
            // null or fails.
            cursor = query(null);
            if (cursor != null)
            {
                return cursor.getCount();
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return 0;
    }
    
    // Reads the id and unique id of every row into arrayData
    public boolean queryAllServerUniqueID(SQLiteDatabase db, ArrayList<HashMap<String,Object>> arrayData)
    {
        if(db == null || arrayData == null)
        {
            return false;
        }
        Cursor cursor = null;
        try
        {
            // Uses the caller's connection and leaves it open. An empty table returns true and
            // adds nothing to arrayData.
            cursor = db.query(QCL_ServerProfileListDatabase.TABLENAME, null, null, null, null, null, QCL_ServerProfileListDatabase.COLUMNNAME_ID + " ASC");
            if(cursor != null && cursor.moveToFirst())
            {
                int idColumnIndex = cursor.getColumnIndex(QCL_ServerProfileListDatabase.COLUMNNAME_ID);
                int uniqueIDColumnIndex = cursor.getColumnIndex(QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID);
                do
                {
                    HashMap<String,Object> rowData = new HashMap<String,Object>();
                    if(idColumnIndex != -1)
                    {
                        rowData.put(QCL_ServerProfileListDatabase.COLUMNNAME_ID, cursor.getString(idColumnIndex));
                    }
                    if(uniqueIDColumnIndex != -1)
                    {
                        rowData.put(QCL_ServerProfileListDatabase.COLUMNNAME_SERVERUNIQUEID, cursor.getString(uniqueIDColumnIndex));
                    }

                    arrayData.add(rowData);
                    cursor.moveToNext();
                }
                while(cursor.isAfterLast() == false);
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return true;
    }

    // only used after a failed insert; errors are not caught here
    private void dropAndCreateNewTableWithOldData(SQLiteDatabase db)
    {
        ArrayList<HashMap<String, Object>> arraySettingData = new ArrayList<>();
        // Creates a separate schema helper and runs its before and after upgrade hooks on the open
        // db, with both versions set to 0. The after hook runs only when the before hook returns
        // true.
        QCL_ServerProfileListDatabase tempDatabase = new QCL_ServerProfileListDatabase();
        if(tempDatabase.beforeUpgradeVersion(db, mContext, arraySettingData, 0, 0))
        {
            tempDatabase.afterUpgradeVersion(db, mContext, arraySettingData, 0, 0);
        }
    }
}
