/*
 * Writes bitmaps into a disk LRU cache under the app's thumbnail cache directory, one file per
 * key. getDiskLruCache opens the cache lazily and reuses it until it is closed. setCache passes an
 * entry to an AsyncTask, which encodes the bitmap as WebP into the entry's file and then commits
 * or aborts the edit. The task reads the diskLruCache field directly, so getDiskLruCache must have
 * opened the cache before setCache runs.
 */
package com.zendavel.mobile.qumagie.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.model.PhotoCacheModel;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class PhotoCache {
    private DiskLruCache diskLruCache;
    private Context mContext;

    public PhotoCache(Context context) {
        mContext = context;
    }

    public DiskLruCache getDiskLruCache() {
        try {
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                return diskLruCache;
            }
            File cacheDir = QCL_QNAPCommonResource.getDiskCacheDir(mContext, "thumbnail");

            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The package versionCode is used as the cache's app version, so DiskLruCache drops
            // existing entries after an upgrade; each key holds one value, and the size cap is
            // Integer.MAX_VALUE bytes.
            diskLruCache = DiskLruCache.open(cacheDir, mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode, 1, Integer.MAX_VALUE);
            return diskLruCache;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when opening the cache fails with an I/O error or the package lookup fails, so
        // callers must handle null.
        return null;
    }

    public void setCache(PhotoCacheModel entry) {
        new SetCachePhoto().execute(entry);
    }

    public class SetCachePhoto extends AsyncTask<PhotoCacheModel, Void, Void> {
        @Override
        protected Void doInBackground(PhotoCacheModel... objs) {
            PhotoCacheModel entry = objs[0];
            addBitmapToCache(entry.getKey(), entry.getCacheBitmap());
            return null;
        }

        private void createCacheFile(Bitmap src, File dst) {
            OutputStream out = null;
            boolean written = false;
            try {
                out = new FileOutputStream(dst);
                boolean compressed = src.compress(Bitmap.CompressFormat.WEBP, 80, out);
                out.flush();
                written = compressed;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        written = false;
                    }
                }
            }
            // written is true only when compress succeeded and close did not throw; otherwise the
            // partial file is deleted, so addBitmapToCache finds it missing and aborts the edit.
            if (!written) {
                dst.delete();
            }
        }

        private void addBitmapToCache(String key, Bitmap bitmap) {
            try {
                // edit returns null while the same key is already being edited, and in that case
                // this bitmap is not stored.
                DiskLruCache.Editor editor = diskLruCache.edit(key);
                if (editor != null) {
                    File file = editor.getFile(0);
                    createCacheFile(bitmap, file);
                    if (file.exists()) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
                diskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
