/*
 * Serves the app's reads and writes on the QID account table, using the schema and column names
 * defined in QCL_QidInfoDatabase. onCreate and onOpen both run that class's CREATE IF NOT EXISTS
 * under the inherited mDatabaseLock. Writes return true only when at least one row was touched or
 * the insert got a row id; on an exception they log it and return false. Inserts and default
 * updates stamp time_used with the current local time. Rows are matched by qid, user id or email
 * substring, queries return open cursors ordered by _id ascending that the caller must close, and
 * the count methods return -1 for a null key or an error.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QCL_QidInfoDatabaseManager extends QCL_SQLiteDatabaseManager{

    public QCL_QidInfoDatabaseManager(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized(mDatabaseLock)
        {
            String createTableSQL = QCL_QidInfoDatabase.CREATE_TABLE_SQL;
            db.execSQL(createTableSQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {

        //Create table
        synchronized(mDatabaseLock)
        {
            String createTableSQL = QCL_QidInfoDatabase.CREATE_TABLE_SQL;
            // Runs on every open, so an existing database file without the table gets it back
            // before any access.
            db.execSQL(createTableSQL);
        }
    }

    /**
     * Returns false both on an error and when the table was already empty, since the result
     * reports whether any row was removed.
     */
    public boolean deleteAll() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            int deleteCount = database.delete(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, null);
            return (deleteCount > 0);
        } catch (Exception e){
            DebugLog.log(e);
        }
        return false;
    }

    public boolean delete(String qid) {
        try {
            //Delete specific data by qid
            SQLiteDatabase database = getWritableDatabase();

            // Removes every row with this qid; the result is true if one or more rows were
            // removed.
            int deleteCount = database.delete(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, QCL_QidInfoDatabase.COLUMNNAME_QID + "=?", new String[]{qid});

            return (deleteCount > 0);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    public boolean deleteByUserId(String userId) {
        try{
            SQLiteDatabase database = getWritableDatabase();

            // Matches on qid_user_id, so every account row sharing that user id is removed in one
            // call.
            int deleteCount = database.delete(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, QCL_QidInfoDatabase.COLUMNNAME_USER_ID + "=?", new String[]{userId});
            return (deleteCount > 0);
        }
        catch(Exception e){
            DebugLog.log(e);
        }
        return false;
    }

    //Insert
    public boolean insert(ContentValues values)
    {
        try{
            // The caller's ContentValues gets time_used set to now, overwriting any value it held.
            // insert returns -1 on failure, for example when a NOT NULL column is missing, and
            // that becomes false.
            values.put(QCL_QidInfoDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());

            SQLiteDatabase database = getWritableDatabase();
            long id = database.insert(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, values);
            return (id != -1);
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    //update
    public boolean update(ContentValues values, String qid)
    {
        try{
            values.put(QCL_QidInfoDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());

            SQLiteDatabase database = getWritableDatabase();
            // Returns false when no row has this qid; update never creates a row.
            int updateCount = database.update(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, values, QCL_QidInfoDatabase.COLUMNNAME_QID + "=?", new String[]{qid});
            return (updateCount > 0);
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    public boolean update(ContentValues values, String qid, boolean bTimeUsed)
    {
        try{
            // With bTimeUsed false, time_used keeps its stored value unless values sets it.
            if(bTimeUsed)
            {
                values.put(QCL_QidInfoDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            }

            SQLiteDatabase database = getWritableDatabase();
            int updateCount = database.update(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, values, QCL_QidInfoDatabase.COLUMNNAME_QID + "=?", new String[]{qid});
            return (updateCount > 0);

        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    public boolean updateByUserId(ContentValues values, String userId, boolean bTimeUsed)
    {
        try{
            if(bTimeUsed)
            {
                values.put(QCL_QidInfoDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            }

            SQLiteDatabase database = getWritableDatabase();
            // Every row sharing this user id receives the same values.
            int updateCount = database.update(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, values, QCL_QidInfoDatabase.COLUMNNAME_USER_ID + "=?", new String[]{userId});
            return (updateCount > 0);
        }
        catch (Exception e){
            DebugLog.log(e);
        }
        return false;
    }

    //Query all
    public Cursor query()
    {
        // A null qid selects every row, in _id ascending order.
        return query(null);
    }



    public Cursor queryByASC(){
        SQLiteDatabase database = getReadableDatabase();

        // Returns the same rows, in the same order, as query().
        return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, null, null, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
    }

    //query by qid; only alphanumeric values are accepted
    public Cursor query(String qidUserInfo)
    {
        SQLiteDatabase database = getReadableDatabase();

        if(qidUserInfo == null){
            return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, null, null, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
        }

        // A non-null value is placed into the SQL text directly only when
        // QCL_HelperUtil.containsOnlyNumbersAndAlphabets approves it. For any other value the
        // method returns null instead of a cursor, so callers must check for null.
        if(QCL_HelperUtil.containsOnlyNumbersAndAlphabets(qidUserInfo)){
            String sql = String.format("SELECT * FROM %s WHERE %s = '%s' order by %s ASC",
                    QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE,
                    QCL_QidInfoDatabase.COLUMNNAME_QID,
                    qidUserInfo,
                    QCL_QidInfoDatabase.COLUMNNAME_ID
            );
            return database.rawQuery(sql, null);
        }
        return null;
    }

    public Cursor queryByEmail(String emailUserInfo)
    {
        SQLiteDatabase database = getReadableDatabase();

        if(emailUserInfo == null){
            return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, null, null, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
        }
        // The email is matched as a substring: the input is wrapped in % and bound to LIKE ?, so
        // "ab" matches a stored "xaby". Any % or _ in the input acts as a wildcard, and SQLite's
        // LIKE ignores ASCII case.
        String emailCondition = String.format("%s like ?", QCL_QidInfoDatabase.COLUMNNAME_EMAIL);
        DebugLog.log("emailCondition :" + emailCondition);
        return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, emailCondition, new String[]{"%"+emailUserInfo+"%"}, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
    }

    public Cursor queryByUserId(String id)
    {
        return queryByUserId(id, null);
    }

    public Cursor queryByUserId(String id, String[] selectColumns)
    {
        SQLiteDatabase database = getReadableDatabase();

        if(id == null){
            // A null selectColumns returns every column; a null id returns every row.
            return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, selectColumns, null, null, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
        }

        return database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, selectColumns, QCL_QidInfoDatabase.COLUMNNAME_USER_ID + "=?", new String[]{id}, null, null, "" + QCL_QidInfoDatabase.COLUMNNAME_ID + " ASC");
    }

    public int getCount(String qid)
    {
        Cursor cursor = null;
        int count = -1;
        try{
            SQLiteDatabase database = getReadableDatabase();

            // count stays -1 for a null qid because no query runs; a qid with no matching rows
            // gives 0.
            if(qid != null)
            {
                cursor = database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, QCL_QidInfoDatabase.COLUMNNAME_QID + "=?", new String[]{qid}, null, null, null);
            }

            if(cursor != null){
                count = cursor.getCount();
            }
            return count;
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return -1;
    }

    public int getCountByEmail(String email)
    {
        Cursor cursor =  null;
        int count = -1;
        try{
            SQLiteDatabase database = getReadableDatabase();

            if(email != null)
            {
                String emailCondition = String.format("%s like ?", QCL_QidInfoDatabase.COLUMNNAME_EMAIL);
                DebugLog.log("emailCondition :" + emailCondition);
                // Uses the same substring LIKE match as queryByEmail, so its count equals the
                // number of rows that call returns.
                cursor = database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, emailCondition, new String[]{"%"+email+"%"}, null, null, null);
            }
            if(cursor != null){
                count = cursor.getCount();
            }
            return count;
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return -1;
    }

    public int getCountByUserId(String id)
    {
        Cursor cursor = null;
        int count = -1;
        try{
            SQLiteDatabase database = getReadableDatabase();

            if(id != null)
            {
                // A null id leaves the cursor null, so -1 is returned, while an unknown id gives
                // 0.
                cursor = database.query(QCL_QidInfoDatabase.TABLENAME_QIDINFOTABLE, null, QCL_QidInfoDatabase.COLUMNNAME_USER_ID + "=?", new String[]{id}, null, null, null);
            }

            if(cursor != null){
                count = cursor.getCount();
            }
            return count;
         }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return -1;
    }

    private String getDateTimeNow()
    {
        // Uses the same zero-padded US-locale format as the QgenieServer manager, so ordering by
        // time_used as text follows time order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
