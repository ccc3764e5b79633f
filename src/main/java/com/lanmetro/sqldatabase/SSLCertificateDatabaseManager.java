package com.lanmetro.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Certificate table access keyed by server_uid; each write stamps time_used with the current local
 * time.
 */
public class SSLCertificateDatabaseManager extends SQLiteDatabaseManager {

    public SSLCertificateDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
         super(context, name, factory, version);
    }
    
    /**
     * Delete all certificate from database
     */
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, null, null);
        // Closing here is tolerated because the cached handle is reopened on the next get when it
        // is no longer open.
        db.close();
    }
    
    /**
     * Insert a certificate
     * @param values The values of a certificate will be inserted
     */
    public void insert(ContentValues values) {
        try {
            values.put(SSLCertificateDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());

            SQLiteDatabase db = getWritableDatabase();
            db.insert(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, null, values);

            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            // On failure the cached handles are closed so the next call opens a fresh connection.
            super.close();
        }
    }
    
    /**
     * Update a certificate with serverUid that matches the specific certificate
     * @param specificServerUid serverUID that represents the certificate will be updated
     * @param values the values of a certificate that will be updated
     */
    public void update(ContentValues values, String specificServerUid) {
        try {
            values.put(SSLCertificateDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());

            SQLiteDatabase db = getWritableDatabase();
            // Touches every row with this server_uid; zero matches changes nothing and raises no
            // error.
            db.update(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, values, SSLCertificateDatabase.COLUMNNAME_SERVER_UID + "=?", new String[] {specificServerUid});

            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }
    
    /**
     * Update a certificate with serverUid that matches the specific certificate
     * @param specificServerUid serverUID that represents the certificate will be updated
     * @param isUpdateTime if true, then the last used date time of the certificate will updated to current date time
     * @param values the values of a certificate that will be updated
     */
    public void update(ContentValues values, String specificServerUid, boolean isUpdateTime) {
        try {
            if (isUpdateTime) {
                values.put(SSLCertificateDatabase.COLUMNNAME_TIMEUSED, getDateTimeNow());
            }
            
            SQLiteDatabase db = getWritableDatabase();
            db.update(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, values, SSLCertificateDatabase.COLUMNNAME_SERVER_UID + "=?", new String[] {specificServerUid});
            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }
    
    /**
     * Delete a certificate with serverUid that matches the specific certificate
     * @param specificServerUid serverUID that represents the certificate will be deleted
     */
    public void delete(String specificServerUid) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, SSLCertificateDatabase.COLUMNNAME_SERVER_UID + "=?", new String[] {specificServerUid});

            db.close();
        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
        }
    }
    
    /**
     * Query all certificates in the database
     * @return the result that represents ALL certificate in database
     */
    public Cursor queryAll() {
        return query();
    }

    /**
     * Query all certificates in the database
     * @return the result that represents ALL certificate in database
     */
    public Cursor query() {
        return query(null);
    }
    
    /**
     * Query the specific certificate from database with specified serverUid
     * @param specificServerUid the specific serveruid of a certificate, or null for all certificates
     * @return the result that represents the certificate(s)
     */
    public Cursor query(String specificServerUid) {
        // The caller owns and must close the returned cursor; null is returned if opening or
        // querying fails.
        try {
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();

            if(specificServerUid==null) {
            	// All rows come back unordered, unlike the single-server query below, which is
            	// newest first.
            	cursor = db.query(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, null, null, null, null, null, null);
            	return cursor;
            }
            cursor = db.query(SSLCertificateDatabase.TABLENAME_CERTIFIVATE, null, SSLCertificateDatabase.COLUMNNAME_SERVER_UID + "=?", new String[] {specificServerUid}, null, null, SSLCertificateDatabase.COLUMNNAME_TIMEUSED + " DESC");
            return cursor;

        } catch (Exception e) {
            DebugLog.log(e);
            super.close();
            return null;
        }
    }
    
    /**
     * private method called to get time string
     * @return the datetime string
     */
    private String getDateTimeNow() {
        // Fixed-width "yyyy-MM-dd HH:mm:ss" text, e.g. "2020-03-05 09:07:01", so sorting time_used
        // as text matches time order.
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }
}
