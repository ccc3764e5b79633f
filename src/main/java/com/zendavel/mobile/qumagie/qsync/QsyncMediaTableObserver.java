/*
 * Watches a media content Uri and reports each newly added row by its `_id`. The constructor
 * records the highest `_id` present as the baseline `mMaxId`, so rows that already exist are never
 * reported. On every change notification, `onChange` reads the current highest `_id` and compares
 * it with that baseline. It calls the listener once for each id between the old baseline
 * (exclusive) and the new highest (inclusive), then moves the baseline to the new highest.
 * `mMaxId` is the only state carried from one notification to the next.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.lanmetro.debugtools.DebugLog;

public class QsyncMediaTableObserver extends ContentObserver
{
    /**
     * Highest `_id` already seen, or -1 when no baseline has been read yet.
     */
    private int mMaxId = -1;
    private Context mContext;
    private Uri mUri;
    private ImageVideoContentUpdateListener mImageVideoContentUpdateListener;

    public QsyncMediaTableObserver(Handler handler){
        super(handler);
    }

    public QsyncMediaTableObserver(Handler handler, Context context, Uri uri, ImageVideoContentUpdateListener imageVideoContentUpdateListener){
        this(handler);
        mContext = context;
        mUri = uri;
        mImageVideoContentUpdateListener = imageVideoContentUpdateListener;

        // `mMaxId` is always -1 at this point, so the baseline is always read here; if that query
        // fails it stays -1 and `onChange` builds the baseline later.
        if(mMaxId < 0)
            mMaxId = getLatestMediaRecordId();
    }
    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);

        int latestMediaId = getLatestMediaRecordId();

        DebugLog.log("0504 1 latestMediaId: " + latestMediaId + ", mMaxId: " + mMaxId);

        // A -1 result without storage permission means the query could not run, so the
        // notification is dropped and the baseline is left unchanged.
        if(latestMediaId == -1 && !DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false))
            return;

        // No baseline yet: treat the latest record as the only new one
        if(mMaxId == -1)
        {
            // Example: baseline -1 and latest 120 gives `mMaxId` 119, so the loop below reports
            // only id 120.
            if(latestMediaId > 0)
                mMaxId = latestMediaId - 1;
            else
                mMaxId = latestMediaId;
        }

        DebugLog.log("0504 2 latestMediaId: " + latestMediaId + ", mMaxId: " + mMaxId);

        // Example: `mMaxId` 100 and latest 103 gives 3, so ids 101, 102 and 103 are reported in
        // ascending order, each with an empty string.
        int latestNewlyCapturedRecordNumbers = latestMediaId - mMaxId;
        if(latestMediaId > mMaxId)
        {
            int lastMaxId = mMaxId;
            // The baseline moves before the listeners run, so the loop works from the copy saved
            // in `lastMaxId`.
            mMaxId = latestMediaId;
            for(int index = 1; index <= latestNewlyCapturedRecordNumbers; index++)
            {
                if(mImageVideoContentUpdateListener != null)
                    mImageVideoContentUpdateListener.notifyImageVideoContentChanged(this, lastMaxId + index, "");
            }
        }
        else if(latestMediaId <= mMaxId )
        {
            // When the highest id drops (rows removed) or stays the same, the baseline follows it
            // down, so ids above it count as new again. If the query returned -1, the next change
            // rebuilds the baseline from scratch.
            mMaxId = latestMediaId;
        }
    }

    public Uri getUri(){
        return mUri;
    }

    /**
     * Sorts by `_id` in descending order and reads only the first row. Returns -1 for a null or
     * empty cursor, a missing column, or any exception. The `finally` block closes the cursor on
     * every path.
     */
    private int getLatestMediaRecordId(){
        Cursor cursor = null;
        try
        {
            ContentResolver contentResolver = mContext.getContentResolver();
            String[] requiredColumns = new String[]{"_id"};

            String sortCondition = "_id DESC";
            cursor = contentResolver.query(mUri, requiredColumns, null, null, sortCondition);
            if(cursor != null && cursor.moveToFirst())
            {
                int colIdIndex = cursor.getColumnIndex("_id");
                if(colIdIndex != -1)
                    return cursor.getInt(colIdIndex);
            }
        }
        catch(Exception ex){
            DebugLog.log(ex);
        }finally
        {
            if(cursor != null)
                cursor.close();
        }
        return -1;
    }

    /**
     * Looks up the row whose `_id` equals the current baseline and returns its `_data` column.
     * Returns "" when that row or column is absent.
     */
    private String getLatestCapturedRecordFilePath()
    {
        ContentResolver contentResolver = mContext.getContentResolver();
        String[] requiredColumns = new String[]{"_id", "_data"};
        Uri mediaRecordUri = ContentUris.withAppendedId(mUri, mMaxId);
        Cursor cursor = contentResolver.query(mediaRecordUri, requiredColumns, null, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            int colIdIndex = cursor.getColumnIndex("_data");
            String filePath = "";
            if(colIdIndex != -1)
                filePath = cursor.getString(colIdIndex);

            cursor.close();

            return filePath;
        }

        if(cursor != null)
            cursor.close();
        return "";
    }
}
