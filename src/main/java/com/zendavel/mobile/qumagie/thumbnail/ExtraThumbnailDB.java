/*
 * Keeps a singleton record, in SQLite, of thumbnail cache entries: each row maps a cache name to a
 * file path and a creation time. Every caller shares one instance and one open helper. insert and
 * both delete methods bracket their work with useDB and markUsed, which raise and lower a shared
 * counter. tryClose reads that counter to decide whether the helper may be closed. getThumbCache
 * queries by name and turns the first matching row into a ThumbCache through resolveThumbCache.
 */
package com.zendavel.mobile.qumagie.thumbnail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.Locale;

public class ExtraThumbnailDB {
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static ExtraThumbnailDB instance = null;

    /**
     * The context is only used on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ExtraThumbnailDB getInstance(Context context) {
        if (instance == null)
            instance = new ExtraThumbnailDB(context);

        return instance;
    }

    private Context mContext;
    private ThumbnailDatabaseOpenHelper mDataBaseHelper;
    /**
     * Counts uses begun with useDB and not yet ended with markUsed; an AtomicInteger so increments
     * from different threads are not lost.
     */
    private AtomicInteger mOpenCounter;

    private ExtraThumbnailDB(Context context) {
        // The application context is held so the long-lived singleton does not keep an activity or
        // other short-lived context alive.
        mContext = context.getApplicationContext();
        mDataBaseHelper = new ThumbnailDatabaseOpenHelper(mContext);
        mOpenCounter = new AtomicInteger(0);
    }

    public SQLiteDatabase useDB(){
        mOpenCounter.incrementAndGet();
        // Opens or creates the database file on first use, which runs the helper's onCreate and
        // onOpen before the handle is returned.
        return mDataBaseHelper.getWritableDatabase();
    }

    public void markUsed(){
        mOpenCounter.decrementAndGet();
    }

    public void tryClose(){
       tryClose(false);
    }

    /**
     * Closes the helper only when no use is open, or when force is set.
     */
    public void tryClose(boolean force){
        // With force false the helper closes only at a count of zero; after two useDB calls and
        // one markUsed the count is 1 and nothing is closed.
        if(mOpenCounter.get() == 0 && !force){
            mDataBaseHelper.close();
        }else if(force){
        mDataBaseHelper.close();
        }
    }

    public  void insert(ThumbCache thumbCache){
        SQLiteDatabase db = useDB();
        ContentValues cv = new ContentValues();
        cv.put(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_NAME, thumbCache.cacheName);
        cv.put(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_FILE_PATH, thumbCache.filePath);
        // No id is put, so the AUTOINCREMENT _id column assigns one; the three-argument ThumbCache
        // constructor leaves id at 0, which is not stored.
        cv.put(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CREATE_TIME, thumbCache.cacheCreateTime);

        db.insert(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.TABLE_NAME, null, cv);
        markUsed();
    }

    public void delete(String cacheName){
        SQLiteDatabase db = useDB();
        String[] params = new String[]{cacheName};

        // The name is bound through "?" rather than spliced into the SQL, and every row carrying
        // that name is removed, since the cache_name index is not unique.
        db.delete(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.TABLE_NAME, String.format("%s = ?", ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_NAME), params);

        markUsed();
    }

    public void delete(int id){
        SQLiteDatabase db = useDB();

        // Locale.ROOT keeps the digits ASCII whatever the device locale; id 42 yields the clause
        // "_id = 42".
        db.delete(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.TABLE_NAME, String.format(Locale.ROOT, "%s = %d", ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_ID, id), null);

        markUsed();
    }

    /**
     * Reads the row the cursor is on, so the caller must position it first; a column absent from
     * the cursor leaves its default of 0 or "".
     */
    public ThumbCache resolveThumbCache(Cursor cursor){
        int id = 0;
        String cacheName = "";
        String cacheFilePath = "";
        long createTime = 0;
        int index = cursor.getColumnIndex(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_ID);
        if(index != -1){
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_NAME);
        if(index != -1){
            cacheName = cursor.getString(index);
        }

        index = cursor.getColumnIndex(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_FILE_PATH);
        if(index != -1){
            cacheFilePath = cursor.getString(index);
        }

        index = cursor.getColumnIndex(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CREATE_TIME);
        if(index != -1){
            createTime = cursor.getLong(index);
        }

        return new ThumbCache(id, cacheName,cacheFilePath, createTime);
    }

    public ThumbCache getThumbCache(String cacheName){
        SQLiteDatabase db = useDB();
        Cursor cursor;
        ThumbCache thumbCache = null;
        String sql = String.format("%s = ?", ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.COLUMN_CACHE_NAME);

        String[] params = new String[]{cacheName};

        // A null column list selects all columns, so resolveThumbCache finds each one.
        cursor = db.query(ThumbnailDatabaseOpenHelper.ThumbnailCacheTable.TABLE_NAME, null, sql, params, null, null, null);

        if (null != cursor) {
            // No matching row yields null; the cursor is closed on both branches.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            } else {
                // When several rows share the name, only the first row the query returns is used;
                // the query sets no ordering.
                cursor.moveToFirst();
                thumbCache = resolveThumbCache(cursor);
                cursor.close();
            }
        }
        return thumbCache;
    }

    /**
     * Plain holder for one table row; fields are public and mutable.
     */
    public static class ThumbCache{
        public int id;
        public String cacheName;
        public String filePath;
        public long cacheCreateTime;

        public ThumbCache(String name, String filePath, long createTime)
        {
            this.cacheName = name;
            this.filePath = filePath;
            this.cacheCreateTime = createTime;
        }

        public ThumbCache(int id, String name, String filePath, long createTime)
        {
            this.id = id;
            this.cacheName = name;
            this.filePath = filePath;
            this.cacheCreateTime = createTime;
        }
    }

}
