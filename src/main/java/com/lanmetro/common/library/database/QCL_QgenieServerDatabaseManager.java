/*
 * Serves app reads and writes on the QgenieServer table, with rows matched by QgenieServerID.
 * onCreate and onOpen both run the same CREATE IF NOT EXISTS under the inherited mDatabaseLock, so
 * the table exists once a handle is obtained. Each write method gets a writable database, runs one
 * delete, insert or update, and then closes that handle. Inserts and default updates stamp
 * time_used with the current local time. Queries return open cursors sorted newest time_used
 * first, and the caller must close them.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class  QCL_QgenieServerDatabaseManager extends QCL_SQLiteDatabaseManager {

        /**
         * The table name and schema repeat those in QCL_QgenieServerDatabase; both build the same
         * table, so the two must stay in step.
         */
        private static final String TABLENAME_QGENIESERVERTABLE	= "QgenieServer";

        private static final String COLUMNNAME_QGENIESERVERID 		= "QgenieServerID";
        private static final String COLUMNNAME_TIMEUSED 	= "time_used";

        //QgenieServer Table
        private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_QGENIESERVERTABLE +
                                                        " (_id INTEGER primary key autoincrement, " +
                                                        COLUMNNAME_QGENIESERVERID + " text not null, " +
                                                        COLUMNNAME_TIMEUSED + " DATETIME not null);";

        public QCL_QgenieServerDatabaseManager(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
        {
                super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created; onOpen repeats the statement
                // for files that already exist.
                synchronized(mDatabaseLock)
                {
                        db.execSQL(CREATE_TABLE_SQL);
                }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
                //Create table
                synchronized(mDatabaseLock)
                {
                        String createTableSQL = CREATE_TABLE_SQL;
                        // Runs on every open, so a database file that lacks the table, for
                        // instance after it was dropped, gets it back before any query or write.
                        db.execSQL(createTableSQL);
                }
        }

        public void deleteAll()
        {
                SQLiteDatabase database = getWritableDatabase();
                // Removes every row. The handle is closed right after, so the next call obtains it
                // again through getWritableDatabase.
                database.delete(TABLENAME_QGENIESERVERTABLE, null, null);
                database.close();
        }

        public void delete(String QgenieServerID)
        {
                //Delete specific data by QgenieServerID
                SQLiteDatabase database = getWritableDatabase();

                // The id is bound as a ? argument, and every row carrying that id is removed, so
                // duplicate entries go together.
                database.delete(TABLENAME_QGENIESERVERTABLE, COLUMNNAME_QGENIESERVERID + "=?", new String[]{QgenieServerID});

                database.close();
        }

        //Insert
        public void insert(ContentValues values)
        {

                // The caller's ContentValues is changed in place: any time_used it held is
                // overwritten with now. QgenieServerID must be present because the column is NOT
                // NULL, and a failed insert is not reported.
                values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());

                SQLiteDatabase database = getWritableDatabase();
                database.insert(TABLENAME_QGENIESERVERTABLE, null, values);

                database.close();
        }

        //update
        public void update(ContentValues values, String QgenieServerID)
        {
                // Every call through this overload refreshes time_used, which moves the matched
                // rows to the front of query().
                values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());

                SQLiteDatabase database = getWritableDatabase();
                database.update(TABLENAME_QGENIESERVERTABLE, values, COLUMNNAME_QGENIESERVERID + "=?", new String[]{QgenieServerID});

                database.close();
        }

        public void update(ContentValues values, String QgenieServerID, boolean bTimeUsed)
        {
                // With bTimeUsed false, time_used keeps its stored value unless values sets it, so
                // the row keeps its place in the newest-first order.
                if(bTimeUsed)
                {
                        values.put(COLUMNNAME_TIMEUSED, getDateTimeNow());
                }

                SQLiteDatabase database = getWritableDatabase();
                database.update(TABLENAME_QGENIESERVERTABLE, values, COLUMNNAME_QGENIESERVERID + "=?", new String[]{QgenieServerID});

                database.close();
        }



        //Query all
        public Cursor query()
        {
                // A null id selects every row.
                return query(null);
        }

        //query by id
        public Cursor query(String QgenieServerID)
        {
                SQLiteDatabase database = getReadableDatabase();

                if(QgenieServerID == null){
                        // The handle is left open because the returned cursor reads through it;
                        // closing the cursor is the caller's job.
                        return database.query(TABLENAME_QGENIESERVERTABLE, null, null, null, null, null, "" + COLUMNNAME_TIMEUSED + " DESC");
                }
                return database.query(TABLENAME_QGENIESERVERTABLE, null, COLUMNNAME_QGENIESERVERID + "=?", new String[]{QgenieServerID}, null, null, "" + COLUMNNAME_TIMEUSED + " DESC");
        }

        // Number of stored rows, 0 on error
        public int getQgenieServerDataCount()
        {
                Cursor cursor =  null;
                int count = 0;
                try {
                        // A null id counts all rows. Any exception leaves count at 0, so 0 can
                        // mean either an empty table or a failed query.
                        cursor = query(null);
                        if(cursor != null){
                                count = cursor.getCount();
                        }
                }
                catch(Exception e){
                        e.printStackTrace();

                }
                finally {
                        if(cursor != null){
                                cursor.close();
                        }
                }
                return count;
        }

        private String getDateTimeNow()
        {
                // Locale.US keeps the digits ASCII, and the pattern is zero-padded from year down
                // to second, so comparing two stamps as text matches their time order. The time
                // zone is the device default.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = new Date();
                return simpleDateFormat.format(date);
        }


}
