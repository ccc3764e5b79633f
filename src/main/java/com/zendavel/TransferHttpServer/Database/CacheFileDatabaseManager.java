/*
 * Shares one CacheFileDBHelper and one writable connection across the process through a singleton;
 * initializeInstance must run before getInstance, which otherwise throws. openDatabase and
 * closeDatabase keep a reference count, so the connection opens on the first open and closes on
 * the matching last close. deinitializeInstance closes both the connection and the helper whatever
 * the count.
 */
package com.zendavel.TransferHttpServer.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class CacheFileDatabaseManager 
{
	private static CacheFileDatabaseManager mInstance;
	
	private AtomicInteger mOpenCounter = new AtomicInteger();
	private CacheFileDBHelper mDatabaseHelper = null;
	private SQLiteDatabase mDatabase = null;
	
	public static synchronized void initializeInstance(Context context)
    {
        // Later calls are ignored, so the helper keeps the first context it was given.
        if (mInstance == null)
        {
            mInstance = new CacheFileDatabaseManager();
            mInstance.mDatabaseHelper = new CacheFileDBHelper(context);
        }
    }

	public static synchronized void deinitializeInstance()
	{
        if (mInstance != null)
        {
        	if (mInstance.mDatabase != null)
        	{
        		mInstance.mDatabase.close();
        	}
        	if (mInstance.mDatabaseHelper != null)
        	{
        		mInstance.mDatabaseHelper.close();
        	}
        	mInstance = null;
        }
	}
	
    public static synchronized CacheFileDatabaseManager getInstance()
    {
        if (mInstance == null)
        {
            throw new IllegalStateException(CacheFileDatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return mInstance;
    }
    
    public synchronized SQLiteDatabase openDatabase()
    {
        if(mOpenCounter.incrementAndGet() == 1)
        {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }
    
    public synchronized void closeDatabase()
    {
        if(mOpenCounter.decrementAndGet() == 0)
        {
            mDatabase.close();
            mDatabase = null;
        }
        
        // Calling close more often than open drives the count below zero; it is reset to 0 without
        // closing anything.
        if(mOpenCounter.get() < 0)
        {
        	mOpenCounter.set(0);
        }
    }
    
    public synchronized CacheFileDBHelper getHelper()
    {
    	return mDatabaseHelper;
    }
}
