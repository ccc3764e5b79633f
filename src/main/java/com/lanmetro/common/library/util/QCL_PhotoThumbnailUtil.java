/*
 * Writes scaled thumbnail files for local JPEG and PNG images, and loads bitmaps from raw
 * resources. make validates its arguments and then calls getScaleImageOptions. That method relies
 * on getImageOptions, which checks the extension and the file and reads only the image bounds. It
 * then sets density fields so the shorter side decodes at about the requested size. make decodes
 * the image, rotates it by the EXIF angle from getOrientation, and writes it as PNG or JPEG
 * according to the source extension. Finally it copies the source's modification time onto the new
 * file.
 */
package com.lanmetro.common.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for photo thumbnail
 *
 * Provide some function such as loadBitMapFromResID(), getMaxImageSide(), canThumbnail(), etc.
 */
public class QCL_PhotoThumbnailUtil {

    public final static String THUMBNAIL_100 = "s100";
    public final static String THUMBNAIL_400 = "default";
    public final static String THUMBNAIL_800 = "s800";

    public static final String THUMBNAIL_FOLDER = ".@__thumb";

    /**
     * Extensions accepted by canThumbnail; a PNG source also makes make write PNG output.
     */
    public final static String THUMBNAIL_EXTENSION_JPG = "jpg";
    public final static String THUMBNAIL_EXTENSION_JPEG = "jpeg";
    public final static String THUMBNAIL_EXTENSION_PNG = "png";

    /**
     * Returns null for a null context, an empty path, an unsupported extension, or a path that is
     * not an existing file. The file is opened through the ContentResolver with a file Uri.
     */
    private static BitmapFactory.Options getImageOptions(Context cont, String file) {
        if (cont == null) return null;
        if (file == null || file.length() <= 0) return null;

        if (!canThumbnail(file)) return null;

        InputStream inputStream = null;
        File f = new File(file);
        if (!f.exists() || !f.isFile()) return null;

        ContentResolver resolver = cont.getContentResolver();

        try {
            inputStream = resolver.openInputStream(Uri.fromFile(new File(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("BenTest","Image not found.");
            return null;
        }

        BitmapFactory.Options optome = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
        // returned options still have this flag set.
        optome.inJustDecodeBounds = true;

        // If the header cannot be decoded, outWidth and outHeight are set to -1.
        BitmapFactory.decodeStream(inputStream, null, optome);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return optome;
    }

    /**
     * Ratio is maxSide divided by the shorter side. For a 4000x3000 image and maxSide 400, Ratio
     * is 0.1333, so inTargetDensity becomes 13333. The decoder then scales by 13333/100000, giving
     * about 533x400. Images whose shorter side is at or below maxSide are not scaled up.
     */
    private static BitmapFactory.Options getScaleImageOptions(Context cont, String file, int maxSide) {
        BitmapFactory.Options optome = getImageOptions(cont, file);
        if (optome == null) return null;

        int minSide = optome.outWidth > optome.outHeight ? optome.outHeight : optome.outWidth;
        float Ratio = (float) maxSide / minSide;

        if (Ratio < 1.0f) {
            // A large inDensity keeps the integer inTargetDensity close to the exact ratio, with a
            // truncation error of at most 1/100000.
            optome.inDensity = 100000;
            optome.inTargetDensity = (int) (optome.inDensity * Ratio);
        }

        // Switches back to a full pixel decode, which make needs.
        optome.inJustDecodeBounds = false;

        return optome;
    }

    /**
     * Returns a clockwise angle of 90, 180 or 270 only for files whose text after the last dot is
     * jpg or jpeg. Any other orientation tag, a missing tag, or a read error gives 0. A name
     * without a dot is treated as an extension in its own right.
     */
    public static int getOrientation(String file) {
        if (file == null || file.length() <= 0) return 0;

        String[] strs = file.split("\\.");
        String extension = strs[strs.length - 1];

        if ("jpg".equalsIgnoreCase(extension) == false && "jpeg".equalsIgnoreCase(extension) == false)
            return 0;

        try {
            ExifInterface exif = new ExifInterface(file);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            if(ori == -1)
                return 0;

            if(ori == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;

            if(ori == ExifInterface.ORIENTATION_ROTATE_180)
                return 180;

            if(ori == ExifInterface.ORIENTATION_ROTATE_270)
                return 270;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compares the text after the last dot case-insensitively: "photo.JPG" gives true and
     * "photo.gif" gives false. Extensions shorter than three characters are rejected before the
     * comparison.
     */
    public static boolean canThumbnail(String file) {
        if (file == null || file.length() <= 0) return false;

        String[] strs = file.split("\\.");
        String extension = strs[strs.length - 1];

        if (extension != null && extension.length() >= 3) {
            return extension.equalsIgnoreCase(THUMBNAIL_EXTENSION_JPG)
                    || extension.equalsIgnoreCase(THUMBNAIL_EXTENSION_JPEG)
                    || extension.equalsIgnoreCase(THUMBNAIL_EXTENSION_PNG);
        }
        return false;
    }

    /**
     * Returns the longer side in pixels read from the header, or -1 when getImageOptions returns
     * null.
     */
    public static int getMaxImageSide(Context cont, String file) {
        BitmapFactory.Options optome = getImageOptions(cont, file);
        if (optome == null) return -1;

        return optome.outWidth > optome.outHeight ? optome.outWidth : optome.outHeight;
    }

    public static boolean make(Context cont, String file, String dstFile, int size) {
        if(cont == null)
            return false;
        if ( null == file || 0 >= file.length() ) return false;
        if ( null == dstFile || 0 >= dstFile.length() ) return false;
        if ( 0 >= size ) return false;

        // The source file is opened once here to read its bounds, then opened again below for the
        // scaled decode.
        BitmapFactory.Options option = getScaleImageOptions(cont, file, size);
        if(option == null)
            return false;
        File f = new File(file);
        if(f.exists() == false || f.isFile() == false)
            return false;
        ContentResolver resolver = cont.getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = resolver.openInputStream(Uri.fromFile(new File(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("BenTest","Image not found.");
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, option);
        // fix the bitmap rotation issue 
        int degrees = getOrientation(file);
        // The rotation uses a filtered matrix, and the original is recycled only when a new bitmap
        // was produced. For 90 or 270 degrees the sides swap, so 533x400 becomes 400x533.
        if ( degrees > 0 && null != bitmap ) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if ( null != tmpBitmap ) {
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file the decoder can't read (corrupt or truncated) gives no bitmap and no thumbnail file.
        if ( null == bitmap )
            return false;
        try {
            // The output format follows the source extension: png stays PNG, while jpg and jpeg
            // become JPEG at quality 100. Any existing dstFile is overwritten.
            String[] strs = file.split("\\.");
            String extension = strs[strs.length - 1];
            File savefile = new File(dstFile);
            FileOutputStream outputStream = new FileOutputStream(savefile);
            if( !bitmap.compress(extension != null && THUMBNAIL_EXTENSION_PNG.equalsIgnoreCase(extension) ?  Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream))
                Log.d("BenTest","Fail to bitmap compress");
            try{
                outputStream.close();
            }catch ( IOException ie ){
                ie.printStackTrace();
            }

            bitmap.recycle();
            File origFile = new File(file);
            File bmpFile = new File( dstFile );
            // The thumbnail takes the source's modification time; if setting it fails, this is
            // only logged and the method still returns true.
            boolean ret = bmpFile.setLastModified(origFile.lastModified());
            if ( !ret )
                Log.d("BenTest","Fail to setLastModified");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BenTest","Fail to scale file");
            return false;
        }
    }

    /**
     * Decodes the raw resource as RGB_565, which uses 2 bytes per pixel and has no alpha channel.
     */
    public static Bitmap loadBitMapFromResID(Context context, int resID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources()
                .openRawResource(resID), null, opt);
    }

    /**
     * Uses the same decode settings as loadBitMapFromResID; outWidth and outHeight are output
     * fields that the decoder writes.
     */
    public static Bitmap loadBitMapFromResIDWithSize(Context context, int resID, int theSizeX, int theSizeY) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.outHeight = theSizeY;
        opt.outWidth = theSizeX;
        return BitmapFactory.decodeStream(context.getResources()
                .openRawResource(resID), null, opt);
    }
}
