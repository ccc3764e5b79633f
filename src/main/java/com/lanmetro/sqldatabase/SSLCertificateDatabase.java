/*
 * Defines the certificate table's column names and its create statement, and carries its rows
 * across a version change in two steps. beforeUpgradeVersion copies every row into the caller's
 * list as one map per row, keyed by column name, most recent time_used first, and then drops the
 * table. afterUpgradeVersion inserts each map back as a new row. The same list must be passed to
 * both calls, and the table must exist again before the second call, since that method only
 * inserts.
 */
package com.lanmetro.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SSLCertificateDatabase implements DatabaseInterface {
	
	/**
     *  DB Column name
     */
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_SERVER_UID = "server_uid";
    public static final String COLUMNNAME_SERVER_NOTAFTER = "not_after";
    public static final String COLUMNNAME_SERVER_NOTBEFORE = "not_before";
    public static final String COLUMNNAME_SERVER_KEY = "public_key";
    public static final String COLUMNNAME_SERVER_SUBJECTDN = "subject_dn";
    public static final String COLUMNNAME_SERVER_ISSUERDN = "issuer_dn";
    
    /**
     * Certificate Table
     */
    public static final String TABLENAME_CERTIFIVATE = "cerList";
    /**
     * Only time_used and server_uid are NOT NULL, and every other certificate field is nullable
     * text.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_CERTIFIVATE + " ("
    		+ COLUMNNAME_ID + " INTEGER primary key autoincrement, "
    		+ COLUMNNAME_TIMEUSED + " DATETIME not null, "
            + COLUMNNAME_SERVER_UID + " text not null, "
            + COLUMNNAME_SERVER_ISSUERDN + " text, "
            + COLUMNNAME_SERVER_NOTAFTER + " text, "
            + COLUMNNAME_SERVER_NOTBEFORE + " text, "
            + COLUMNNAME_SERVER_SUBJECTDN + " text, "
            + COLUMNNAME_SERVER_KEY + " text"
            + ");";

	@Override
	public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataList) {
		// A null database or list returns false before anything is read or dropped.
		if (db == null || dataList == null)
			return false;
		
		boolean isSuc = false;
        Cursor cursor = null;
		
		try {
			// Rows are ordered by time_used descending. Because dates are stored as text, a value
			// like "2023-05-01 10:00:00" sorts ahead of "2023-04-30 23:59:59".
			cursor = db.query(TABLENAME_CERTIFIVATE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
            if (cursor != null ) {
            	// An empty table skips the copy loop but is still dropped.
            	if (cursor.moveToFirst()) {
            		// getColumnIndex returns -1 for a missing column, and that key is then left
            		// out of the map. _id is never copied, so restored rows get new ids.
            		int timeUsedNo = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
            		int serverUIDNo = cursor.getColumnIndex(COLUMNNAME_SERVER_UID);
            		int issuerDNNo = cursor.getColumnIndex(COLUMNNAME_SERVER_ISSUERDN);
            		int notAfterNo = cursor.getColumnIndex(COLUMNNAME_SERVER_NOTAFTER);
            		int notBeforeNo = cursor.getColumnIndex(COLUMNNAME_SERVER_NOTBEFORE);
            		int subjectDNNo = cursor.getColumnIndex(COLUMNNAME_SERVER_SUBJECTDN);
            		int publicKeyNo = cursor.getColumnIndex(COLUMNNAME_SERVER_KEY);
            		
            		// do/while is safe here because moveToFirst() has already confirmed there is a
            		// current row.
            		do {
            			HashMap<String, Object> hash = new HashMap<String, Object>();
                		
                		if (timeUsedNo != -1)
                			hash.put(COLUMNNAME_TIMEUSED, cursor.getString(timeUsedNo));
                		
                		if (serverUIDNo != -1)
                			hash.put(COLUMNNAME_SERVER_UID, cursor.getString(serverUIDNo));
                		
                		if (issuerDNNo != -1)
                			hash.put(COLUMNNAME_SERVER_ISSUERDN, cursor.getString(issuerDNNo));
                		
                		if (notAfterNo != -1)
                			hash.put(COLUMNNAME_SERVER_NOTAFTER, cursor.getString(notAfterNo));
                		
                		if (notBeforeNo != -1)
                			hash.put(COLUMNNAME_SERVER_NOTBEFORE, cursor.getString(notBeforeNo));
                		
                		if (subjectDNNo != -1)
                			hash.put(COLUMNNAME_SERVER_SUBJECTDN, cursor.getString(subjectDNNo));
                		
                		if (publicKeyNo != -1)
                			hash.put(COLUMNNAME_SERVER_KEY, cursor.getString(publicKeyNo));
                		
                		dataList.add(hash);
                		
                		cursor.moveToNext();
            		} while (!cursor.isAfterLast());
            	}
            }
            
            // The drop runs only after every row has been read. An exception before this point
            // keeps the table and returns false, though the list may already hold some rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_CERTIFIVATE);  
			isSuc = true;
			
		} catch (Exception e) {
			isSuc = false;
			DebugLog.log(e);
		} finally {
			// The cursor is closed on success and on failure alike.
			if (cursor != null) {
                cursor.close();
            }
		}
		
		return isSuc;
	}

	@Override
	public boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataList) {
		if (db == null || dataList == null)
			return false;
		
		try {
			// An empty list inserts nothing and still returns true.
			if (dataList != null && dataList.size() >0) {
				for (int i = 0; i < dataList.size(); i++) {
					HashMap<String, Object> hash = dataList.get(i);
					
					ContentValues values = new ContentValues();
					// A missing or null value becomes "", which satisfies the NOT NULL columns but
					// turns nulls into empty strings. A value that is not a String throws
					// ClassCastException, which is caught, and the method returns false.
					values.put(COLUMNNAME_TIMEUSED, hash.get(COLUMNNAME_TIMEUSED) != null ? (String)hash.get(COLUMNNAME_TIMEUSED) : "");
					values.put(COLUMNNAME_SERVER_UID, hash.get(COLUMNNAME_SERVER_UID) != null ? (String)hash.get(COLUMNNAME_SERVER_UID) : "");
					values.put(COLUMNNAME_SERVER_ISSUERDN, hash.get(COLUMNNAME_SERVER_ISSUERDN) != null ? (String)hash.get(COLUMNNAME_SERVER_ISSUERDN) : "");
					values.put(COLUMNNAME_SERVER_NOTAFTER, hash.get(COLUMNNAME_SERVER_NOTAFTER) != null ? (String)hash.get(COLUMNNAME_SERVER_NOTAFTER) : "");
					values.put(COLUMNNAME_SERVER_NOTBEFORE, hash.get(COLUMNNAME_SERVER_NOTBEFORE) != null ? (String)hash.get(COLUMNNAME_SERVER_NOTBEFORE) : "");
					values.put(COLUMNNAME_SERVER_SUBJECTDN, hash.get(COLUMNNAME_SERVER_SUBJECTDN) != null ? (String)hash.get(COLUMNNAME_SERVER_SUBJECTDN) : "");
					values.put(COLUMNNAME_SERVER_KEY, hash.get(COLUMNNAME_SERVER_KEY)!= null ? (String)hash.get(COLUMNNAME_SERVER_KEY) : "");
					
					db.insert(TABLENAME_CERTIFIVATE, null, values);
				}
			}
			
			return true;
		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		}
	}
}
