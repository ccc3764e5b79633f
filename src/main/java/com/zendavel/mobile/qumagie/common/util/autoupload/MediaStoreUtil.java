/*
 * Reads media store records through a ContentResolver: one helper finds the highest record id
 * under a content URI, and the other looks up the file path stored for one id. Both return a
 * fallback value instead of throwing and close their cursor in a finally block.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanmetro.debugtools.DebugLog;

public class MediaStoreUtil {

    public static int getLatestMediaRecordId(Context context, Uri fileUri){
        int result = -1;
        Cursor cursor = null;
        try {
            // Only the id column is requested, sorted descending, so the first row holds the
            // largest id; an empty result or null cursor returns -1, and the finally block still
            // closes the cursor.
            cursor = context.getContentResolver().query(fileUri, new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media._ID + " DESC");
            if(cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            int indexID = cursor.getColumnIndex(MediaStore.Images.Media._ID);

            if(indexID != -1) {
                result = cursor.getInt(indexID);
            }
        }
        catch (Exception e){
            DebugLog.log(e);
            result = -1;
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return result;
    }
    public static String getFilePathById(Context context, Uri fileUri, int id, String selection, String[] selectionArgs){
        String result = "";
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA};

            // The id is appended as the last path segment, so id 42 on a URI ending in media gives
            // a URI ending in media/42.
            Uri imageFileUri = ContentUris.withAppendedId(fileUri, id);

            cursor = contentResolver.query(
                    imageFileUri,
                    projection,
                    selection,
                    selectionArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                int indexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                if (indexData != -1) {
                    result = cursor.getString(indexData);
                }
            }
        }
        catch (Exception e){
            DebugLog.log(e);
            result = "";
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return result;
    }
}
