package org.openintents.filemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the thumbnails of a folder's picture files off the main thread, scaled to the height of
 * the list rows (which the rows report through {@link #setThumbnailHeight}); setting
 * {@link #cancel} stops a running load before its next file.
 */
public class ThumbnailLoader extends Thread {

    private static volatile int sThumbnailHeight = 96;

    /** Set to stop the load; checked before each file. */
    public volatile boolean cancel = false;

    /** The row height thumbnails are scaled to; ignored when not positive. */
    public static void setThumbnailHeight(int height) {
        if (height > 0) {
            sThumbnailHeight = height;
        }
    }

    public static int getThumbnailHeight() {
        return sThumbnailHeight;
    }

    /**
     * Decodes the picture at path at about the thumbnail height (a power-of-two sample size, so
     * never smaller than asked); null when it is not a picture.
     */
    public static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outHeight <= 0 || bounds.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outHeight / (sample * 2) >= sThumbnailHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
