/*
 * Keeps the app's SQLite connection for the certificate table and makes sure that table exists
 * both when the database is first created and on every later open. It caches the readable and
 * writable handles it gets from the helper and hands them back while they stay open. close() shuts
 * both cached handles and the helper itself. Creation, opening, closing and handle fetching all
 * run under one static lock. A version change only writes a log line.
 */
package com.lanmetro.sqldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmetro.debugtools.DebugLog;

public class SQLiteDatabaseManager extends SQLiteOpenHelper {

    /**
     * 資料庫
     */
        public static final String DATABASENAME_CERTIFICATE = "cert_db"; //Database name
    public static final int DATABASEVERSION_CERTIFICATE = 1;
    /**
     * The lock is static, so every instance of this class and its subclasses serializes on the
     * same monitor, not just one helper.
     */
    protected static volatile Object mDatabaseLock = new Object();
    /**
     * Each cached handle is null until first requested, and close() resets it to null.
     */
    private SQLiteDatabase mReadableDatabase = null;
    private SQLiteDatabase mWritableDatabase = null;
    
    public SQLiteDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	DebugLog.log("onCreate() called");
    	DebugLog.log("mDatabaseLock: " + mDatabaseLock);
		synchronized (mDatabaseLock) {
            db.execSQL(SSLCertificateDatabase.CREATE_TABLE_SQL);
        }
    }
    
    @Override
    public void onOpen(final SQLiteDatabase db) {
    	DebugLog.log("onOpen() called");
    	DebugLog.log("mDatabaseLock: " + mDatabaseLock);
        // The create statement uses "if not exists", so running it on every open is harmless when
        // the table is present and restores it when it is absent.
        synchronized (mDatabaseLock) {
            super.onOpen(db);
            db.execSQL(SSLCertificateDatabase.CREATE_TABLE_SQL);
        }
    }
    
    @Override
    public synchronized void close() {
    	DebugLog.log("close() called");
    	DebugLog.log("mDatabaseLock: " + mDatabaseLock);
    	// close() holds both the instance monitor and the shared lock, the same pair the getters
    	// take.
    	synchronized (mDatabaseLock) {
            if (mReadableDatabase != null) {
                if (mReadableDatabase.isOpen())
                    mReadableDatabase.close();
                mReadableDatabase = null;
            }
            
            if (mWritableDatabase != null) {
                if(mWritableDatabase.isOpen())
                    mWritableDatabase.close();
                mWritableDatabase = null;
            }
            
            // The cache is cleared before the helper closes, so the next getter fetches a fresh
            // handle.
            super.close();
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// No migration happens here, so a higher version number leaves the schema unchanged.
    	DebugLog.log("onUpgrade() called");
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
    	synchronized (mDatabaseLock) {
            // A cached handle is reused only while it is open, so a handle a caller has already
            // closed is replaced.
            if (mReadableDatabase != null && mReadableDatabase.isOpen()) {
                return mReadableDatabase;
            }

            mReadableDatabase = super.getReadableDatabase();
            return mReadableDatabase;
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        synchronized (mDatabaseLock) {
            if (mWritableDatabase != null && mWritableDatabase.isOpen()) {
                return mWritableDatabase;
            }

            mWritableDatabase = super.getWritableDatabase();
            return mWritableDatabase;
        }
    }
}
