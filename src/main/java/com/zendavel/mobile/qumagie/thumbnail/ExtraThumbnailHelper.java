/*
 * Stores downsized JPEG thumbnails in a folder under the app's external cache directory and
 * records each one in ExtraThumbnailDB. saveCacheFile scales a bitmap, writes it to
 * getCacheFilePath and inserts a row only once the write succeeds. getThumbnailPath and
 * getThumbnailFile look a thumbnail up by cache name, and deleteCacheInfo removes both the file
 * and its row. Cache names come from the getLocalCacheName overloads, and each file path is the
 * root folder plus the name plus ".jpg".
 */
package com.zendavel.mobile.qumagie.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

public class ExtraThumbnailHelper {
    public final static String extra_thumb_cache = "extra_thumb_cache";
    /**
     * Pixel limit applied to the shorter side of a bitmap in saveCacheFile; public and non-final,
     * so it can be changed at runtime.
     */
    public static int LocalThumbSize = 300;

    public static boolean checkCacheFolder(Context context){

        try {
            String folderPath = ExtraThumbnailHelper.getRootFolderPath(context);
            File file = new File(folderPath);
            if(!file.exists()){
                // mkdir creates only the last path segment, which is enough because its parent is
                // the cache directory itself.
                file.mkdir();
            }

        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        return  true;
    }

    public static String getRootFolderPath(Context context){
        // The trailing separator lets a cache name be appended directly, as getCacheFilePath does.
        return context.getExternalCacheDir().getPath() + File.separator + extra_thumb_cache + File.separator;
    }


    /**
     * Returns false for every extension.
     */
    public static boolean isAndroidUnsupportedFormat(String extension){
        extension.toLowerCase();

        return false;
    }

    public static String getThumbnailPath(Context context, String cacheName){
        ExtraThumbnailDB.ThumbCache cache = ExtraThumbnailDB.getInstance(context).getThumbCache(cacheName);
        if(cache != null){
            return cache.filePath;
        }
        return null;
    }

    /**
     * Returns null unless a row exists and its file is still on disk.
     */
    public static File getThumbnailFile(Context context, String cacheName){
        ExtraThumbnailDB.ThumbCache cache = ExtraThumbnailDB.getInstance(context).getThumbCache(cacheName);
        if(cache != null){
            File descFile = new File(cache.filePath);

            try {
                if(descFile.exists()){
                    return  descFile;
                }

            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return null;
    }

    public static String getLocalCacheName(String fileName, long modifyTime){
        // The extension is dropped and the time placed first: ("IMG_1.png", 12345) gives
        // "12345-IMG_1".
        return String.format("%d-%s",modifyTime, FilenameUtils.removeExtension(fileName));
    }

    public static String getLocalCacheName(long got_time, String fileName){
        // Unlike the other overload the file name keeps its extension: (5, "a.jpg") gives
        // "instant_group_5-a.jpg".
        return String.format("instant_group_%d-%s",got_time, fileName);
    }

    public static String getCacheFilePath(Context context, String cacheName){
        return  getRootFolderPath(context) + cacheName + ".jpg";
    }

    public static void saveCacheFile(Context context, String cacheName, Bitmap orgBitmap){
        File descFile = new File(ExtraThumbnailHelper.getCacheFilePath(context, cacheName));

        boolean isStored = false;

        // An existing file of the same name is removed so the new image replaces it.
        if(descFile.exists()){
            descFile.delete();
        }

        try {
           // A failure here is only logged; FileOutputStream below still tries to create the file.
           descFile.createNewFile();
        }
        catch (IOException e){
            DebugLog.log(e);
        }

        try{
            int longSide = Math.min(orgBitmap.getWidth(), orgBitmap.getHeight());
            // Scales by shorter side: 1200x900 has a shorter side of 900, above 300, so the rate
            // is 300/900 and the result is 400x300; an image with a shorter side of 300 or less
            // keeps a rate of 1.
            float zoomRate = (longSide > ExtraThumbnailHelper.LocalThumbSize)? (float)ExtraThumbnailHelper.LocalThumbSize / longSide : 1;

            Bitmap resultBitmap = Bitmap.createScaledBitmap(orgBitmap, (int)(orgBitmap.getWidth() * zoomRate), (int)(orgBitmap.getHeight() * zoomRate), false);

            FileOutputStream fos = new FileOutputStream(descFile);

            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();
            isStored = true;

            // createScaledBitmap can hand back the original when the size is unchanged; that
            // bitmap belongs to the caller and must not be recycled here.
            if(resultBitmap != orgBitmap) {
                resultBitmap.recycle();
            }

        }catch (Exception e){
            DebugLog.log(e);
        }
        finally {
            // Runs only after the JPEG was fully written and closed; the file's last-modified time
            // becomes the stored creation time, and each save adds a new row.
            if(isStored) {
                ExtraThumbnailDB.getInstance(context).insert(new ExtraThumbnailDB.ThumbCache(cacheName, ExtraThumbnailHelper.getCacheFilePath(context, cacheName), descFile.lastModified()));
            }
        }

    }

    /**
     * Removes the file and then the row that getThumbCache found, deleting by its id; with no row,
     * nothing is touched.
     */
    public static void deleteCacheInfo(Context context, String cacheName){
        ExtraThumbnailDB db = ExtraThumbnailDB.getInstance(context);

        ExtraThumbnailDB.ThumbCache cache = db.getThumbCache(cacheName);

        if(cache != null){
            File descFile = new File(cache.filePath);

            if(descFile.exists()){
                descFile.delete();
            }

            db.delete(cache.id);
        }

    }
}
