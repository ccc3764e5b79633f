/*
 * Defines the SQLite schema for a table of per-server profile settings, keyed by a server unique
 * id that points at the serverlist table, and a view that adds that server's nas_uid and
 * NasUserUid to each profile row. All upgrade work happens in beforeUpgradeVersion, which switches
 * on the old version. From version 0 it copies the existing rows into the caller's list, drops and
 * recreates the table and view, and inserts the rows again. Execution then falls through to the
 * version 1 step, which adds three conflict-policy columns when the target is above 1. Each of
 * these steps runs in its own transaction on the connection it is passed.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_ServerProfileListDatabase implements QCL_IDatabaseInterface
{
    public static final String TABLENAME = "serverProfileList";
    public static final String VIEW_NAME = "view_serverProfileList_serverlist";
    
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVERUNIQUEID = "unique_id";
    public static final String COLUMNNAME_SHARELINK_DOMAIN_TYPE = "sharelink_domain_type";
    public static final String COLUMNNAME_SHARELINK_DOMAIN_IP = "sharelink_domain_ip";
    public static final String COLUMNNAME_SHARELINK_USESSL = "sharelink_usessl";

    public static final String COLUMNNAME_SHARE_TO_USER_TYPE = "share_to_user_type";
    public static final String COLUMNNAME_SHARE_TO_USER_VALUE = "share_to_user_value";

    public static final String COLUMNNAME_CONFLICT_POLICY = "conflict_policy";
    public static final String COLUMNNAME_CONFLICT_POLICY_USER_SELECT = "conflict_policy_user_select";
    public static final String COLUMNNAME_CONFLICT_POLICY_NAS = "conflict_policy_nas";

    /**
     * Declares unique_id as a foreign key to serverlist(unique_id), with cascading delete and
     * update.
     */
    private static final String COLUMNNAME_SERVERUNIQUEID_CONSTRAINT = String.format("REFERENCES %s (%s) "
        + "ON DELETE CASCADE ON UPDATE CASCADE", "serverlist", "unique_id");
    /**
     * Because of "if not exists", this is a no-op on an existing table, so columns added after
     * creation reach old databases only through the ALTER TABLE statements in
     * upgradeDatabaseToVersion2. sharelink_usessl is declared BOOLEAN but holds 0 or 1.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME + " (" 
            + COLUMNNAME_ID + " INTEGER primary key autoincrement, " 
            + COLUMNNAME_SERVERUNIQUEID + " text " + COLUMNNAME_SERVERUNIQUEID_CONSTRAINT + " NOT NULL, "
            + COLUMNNAME_SHARELINK_DOMAIN_TYPE + " text, "
            + COLUMNNAME_SHARELINK_DOMAIN_IP + " text, "
            + COLUMNNAME_SHARELINK_USESSL + " BOOLEAN, "
            + COLUMNNAME_SHARE_TO_USER_TYPE+" text, "
            + COLUMNNAME_SHARE_TO_USER_VALUE+" text, "
            + COLUMNNAME_CONFLICT_POLICY+" integer default 5, "
            + COLUMNNAME_CONFLICT_POLICY_USER_SELECT+" integer default 5, "
            + COLUMNNAME_CONFLICT_POLICY_NAS+" integer default 0" +" );";

    /**
     * Expands to a SELECT of every profile column plus serverlist.nas_uid and
     * serverlist.NasUserUid, inner-joined on unique_id. A profile whose unique_id has no
     * serverlist row does not appear in the view.
     */
    public static final String CREATE_VIEW_SQL = String.format("CREATE VIEW if not exists %s AS SELECT %s.*,%s.%s,%s.%s FROM %s INNER JOIN %s ON %s.%s=%s.%s;",
            VIEW_NAME, TABLENAME, "serverlist", "nas_uid",
            "serverlist", "NasUserUid",
            TABLENAME, "serverlist", "serverlist", "unique_id",
            TABLENAME, "unique_id");


    public QCL_ServerProfileListDatabase()
    {
    }

    // upgrade database feature
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        // Case 0 has no break, so a database at version 0 also reaches the case 1 step whenever
        // newVersion is above 1.
        switch (oldVersion)
        {
            case 0:
                // old
                if (newVersion > 0)
                {
                    // Copying, dropping, recreating and reinserting commit together. If an
                    // exception escapes before setTransactionSuccessful, endTransaction rolls the
                    // work back and the old table stays as it was.
                    db.beginTransaction();
                    try
                    {
                        // The rebuild runs only when the rows were read and the old table and view
                        // were dropped. Otherwise the transaction commits with nothing changed.
                        if (beforeUpgradeVersionPrev(db, arraySettingData, oldVersion, newVersion))
                        {
                            // recreate the table and copy back the saved rows
                            afterUpgradeVersionPrev(db, arraySettingData, oldVersion, newVersion);
                        }
                        db.setTransactionSuccessful();
                    }
                    catch(Throwable throwable)
                    {
                        DebugLog.log("onUpgrade, " + throwable.getMessage());
                        // A failure logs and returns at once. The finally block still ends the
                        // transaction, and the fall-through step for version 1 does not run.
                        return true;
                    }
                    finally
                    {
                        db.endTransaction();
                    }
                }
            // Reached directly when the old version is 1, or by fall-through from case 0.
            case 1:
                if(newVersion > 1)
                {
                    db.beginTransaction();
                    try
                    {
                        // On failure the exception is logged, the transaction is rolled back
                        // because it was never marked successful, and the method still returns
                        // true.
                        upgradeDatabaseToVersion2(db);
                        db.setTransactionSuccessful();
                    }
                    catch(Throwable throwable)
                    {
                        DebugLog.log("onUpgrade, " + throwable.getMessage());
                    }
                    finally
                    {
                        db.endTransaction();
                    }
                }
                // Any other old version leaves the table untouched.
                break;
            default:
        }

        return true;
    }
    
    /**
     * Returns false without touching the database. The matching work is done in
     * beforeUpgradeVersion.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        // do nothing
        return false;
    }

    /**
     * Adds the three conflict-policy columns to an existing table. ALTER TABLE ADD fails if a
     * column already exists, and that failure rolls back this step. The defaults match those
     * of a newly created table.
     */
    private void upgradeDatabaseToVersion2(SQLiteDatabase db)
    {
        // These statements and the view drop all run inside the caller's transaction, so if any of
        // them throws, the columns already added are discarded along with the rest.
        db.execSQL("ALTER TABLE " + TABLENAME + " ADD " + COLUMNNAME_CONFLICT_POLICY+" INTEGER DEFAULT 5");
        db.execSQL("ALTER TABLE " + TABLENAME + " ADD " + COLUMNNAME_CONFLICT_POLICY_USER_SELECT+" INTEGER DEFAULT 5");
        db.execSQL("ALTER TABLE " + TABLENAME + " ADD " + COLUMNNAME_CONFLICT_POLICY_NAS+" INTEGER DEFAULT 0");

        // recreate the view so that it includes the new columns
        db.execSQL("DROP VIEW " + VIEW_NAME);
        db.execSQL(CREATE_VIEW_SQL);
    }

    // copy the existing rows into arraySettingData, then drop the table and view
    // returns false if reading or dropping failed
    public boolean beforeUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        DebugLog.log("[QNAP]---QCL_ServerListDatabase beforeUpgradeVersion");
        if(db == null || arraySettingData == null)
        {
            return false;
        }

        {
            Cursor cursor = null;
            try
            {
                // Rows are read in ascending _id order. afterUpgradeVersionPrev inserts them in
                // list order without an _id, so the new autoincrement ids follow the old order.
                cursor = db.query(TABLENAME, null, null,
					null, null, null, COLUMNNAME_ID + " ASC");
                // On an empty table the loop is skipped, but the table and view are still dropped
                // below.
                if (cursor != null && cursor.moveToFirst())
                {
                    // Each column index is looked up once. A column missing from an older schema
                    // gives -1, and its key is then left out of every row map.
                    int tmpColumnIndex = cursor.getColumnIndex(COLUMNNAME_ID);
                    int serverUniqueIdColumnIndex = cursor.getColumnIndex(COLUMNNAME_SERVERUNIQUEID);
                    int shareLinkDomainTypeColumnIndex = cursor.getColumnIndex(COLUMNNAME_SHARELINK_DOMAIN_TYPE);
                    int shareLinkDomainIPColumnIndex = cursor.getColumnIndex(COLUMNNAME_SHARELINK_DOMAIN_IP);
                    int shareLinkUseSSLColumnIndex = cursor.getColumnIndex(COLUMNNAME_SHARELINK_USESSL);

                    do {
                        HashMap<String, Object> rowHashMap = new HashMap<String, Object>();
                        if (tmpColumnIndex != -1) {
                            // _id is kept as text in the map, but afterUpgradeVersionPrev does not
                            // write it back.
                            rowHashMap.put(COLUMNNAME_ID, cursor.getString(tmpColumnIndex));
                        }
                        if (serverUniqueIdColumnIndex != -1)
                        {
                            rowHashMap.put(COLUMNNAME_SERVERUNIQUEID, cursor.getString(serverUniqueIdColumnIndex));
                        }
                        else
                        {
                            // When the table has no unique_id column, the row's _id text is stored
                            // under the unique id key.
                            rowHashMap.put(COLUMNNAME_SERVERUNIQUEID, cursor.getString(tmpColumnIndex));
                        }
                        if (shareLinkDomainTypeColumnIndex != -1)
                        {
                            rowHashMap.put(COLUMNNAME_SHARELINK_DOMAIN_TYPE,cursor.getString(shareLinkDomainTypeColumnIndex));
                        }
                        if (shareLinkDomainIPColumnIndex != -1)
                        {
                            rowHashMap.put(COLUMNNAME_SHARELINK_DOMAIN_IP, cursor.getString(shareLinkDomainIPColumnIndex));
                        }
                        if (shareLinkUseSSLColumnIndex != -1)
                        {
                            // boolean value save to db with int value
                            rowHashMap.put(COLUMNNAME_SHARELINK_USESSL, cursor.getInt(shareLinkUseSSLColumnIndex));
                        }
                        arraySettingData.add(rowHashMap);
                        cursor.moveToNext();
                    }
                    while(cursor.isAfterLast() == false);
                }

                // Runs only after every row has been copied. A throw here returns false, and the
                // caller does not rebuild.
                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
                db.execSQL("DROP VIEW IF EXISTS " + VIEW_NAME);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                // Rows already added to arraySettingData stay there when this returns false.
                return false;
            }
            finally
            {
                if(cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return true;
    }
    
    // create table and view, then insert the rows from the data list
    public boolean afterUpgradeVersionPrev(SQLiteDatabase db, ArrayList<HashMap<String,Object>> arraySettingData, int oldVersion, int newVersion)
    {
        DebugLog.log("[QNAP]---QCL_ServerListDatabase afterUpgradeVersion");
        if(db == null || arraySettingData == null)
        {
            return false;
        }
        // Creates the current schema, including the conflict-policy columns. Since no values are
        // given for those columns below, every reinserted row takes their defaults.
        db.execSQL(CREATE_TABLE_SQL);
        db.execSQL(CREATE_VIEW_SQL);
        if(arraySettingData == null)
        {
            return false;
        }
        try
        {
            // Returns true only after looping over a non-empty list. An empty list leaves the new,
            // empty table and view in place and returns false.
            if (arraySettingData.size() > 0)
            {
                for (int i = 0; i < arraySettingData.size(); ++i)
                {
                    HashMap<String, Object> rowData = arraySettingData.get(i);
                    ContentValues row = new ContentValues();
                    // A missing unique id becomes an empty string, so the NOT NULL constraint on
                    // unique_id is met.
                    row.put(COLUMNNAME_SERVERUNIQUEID, rowData.get(COLUMNNAME_SERVERUNIQUEID) != null ? ((String)rowData.get(
                            COLUMNNAME_SERVERUNIQUEID)) : "");
                    
                    row.put(
                            COLUMNNAME_SHARELINK_DOMAIN_TYPE,
                            rowData.get(COLUMNNAME_SHARELINK_DOMAIN_TYPE) != null ? ((String) rowData
                                    .get(COLUMNNAME_SHARELINK_DOMAIN_TYPE)) : "");
                    
                    row.put(
                            COLUMNNAME_SHARELINK_DOMAIN_IP,
                            rowData.get(COLUMNNAME_SHARELINK_DOMAIN_IP) != null ? ((String) rowData
                                    .get(COLUMNNAME_SHARELINK_DOMAIN_IP)) : "");
                    // True only when the saved Integer is 1. For example, a saved 0, any other
                    // value, or a missing entry is written as false.
                    row.put(COLUMNNAME_SHARELINK_USESSL,
                        ((rowData.get(COLUMNNAME_SHARELINK_USESSL) != null) && ((Integer)rowData.get(COLUMNNAME_SHARELINK_USESSL)).intValue() == 1 ? true : false));
                    
                    // SQLiteDatabase.insert reports a failed row by returning -1 instead of
                    // throwing, so the loop moves on to the next row.
                    db.insert(TABLENAME, null, row);
                }
                return true;
            }
        }
        catch(Exception e)
        {
            // A wrong value type, such as a non-String unique id, throws a ClassCastException that
            // ends the loop. Rows inserted before it remain.
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Reads security_version from the first row of globalvalue. Returns 0 when the table is empty,
     * the column is missing or reading fails. The query itself is outside the try, so a failure
     * there reaches the caller.
     */
    private int getSecurityVersion(SQLiteDatabase db)
    {
        int securityVersion = 0;
        Cursor cursor = db.query("globalvalue", null, null, null, null, null, null);
        if(cursor !=null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndex("security_version");
                    if(columnIndex != -1)
                    {
                        // a stored value of -1 counts as 0
                        int value = cursor.getInt(columnIndex);
                        if(value != -1)
                        {
                            securityVersion = value;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                cursor.close();
            }
        }
        return securityVersion;
    }
}
