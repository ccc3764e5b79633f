/*
 * Decodes images for Universal Image Loader, and when the standard decode yields nothing, treats
 * the URI as a local video file. It then tries three fallbacks in order: the MediaStore micro
 * thumbnail looked up by path, a thumbnail generated from the file, and the file's embedded
 * picture. Each step runs only while no bitmap has been found, and failures are logged rather than
 * thrown. A static helper draws one bitmap over another and scales the result to the decode target
 * size.
 */
package com.lanmetro.base.ui.widget.imageprocess;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class QBU_LocalUriThumbnailDecoder extends BaseImageDecoder {

    /**
     * Only the two-argument constructor sets this field, and the MediaStore query and metadata
     * retriever steps in decode use it.
     */
    private Context context = null;

    public QBU_LocalUriThumbnailDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    public QBU_LocalUriThumbnailDecoder(boolean loggingEnabled, Context context) {
        this(loggingEnabled);
        // Keeps the application context so the decoder does not hold a shorter-lived context such
        // as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        Bitmap bitmap = null;
        try {
            // Standard decode errors are logged and swallowed so the video fallbacks still run;
            // both catch branches do the same thing.
            bitmap = super.decode(imageDecodingInfo);
        } catch (SocketTimeoutException e) {
            DebugLog.log(e);
        } catch (IOException e) {
            DebugLog.log(e);
        }
        String videoPath = imageDecodingInfo.getImageUri().replace("file://", "");
        if(bitmap==null){
            Cursor cursor = null;
            try {
                // unfortunately there is no direct way to
                // get a Video thumbnail given the path.
                // We have to first query the db to get the video
                // id and then use that to get a thumbnail, which is
                // what is returned here
                int vidId = -1;
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[] { "_id"},
                        MediaStore.Video.Media.DATA + "=? ",
                        new String[] { videoPath },
                        null);
                // Only the first matching row is read. If there is no row or no _id column, vidId
                // stays -1 and the thumbnail call is skipped.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    if(columnIndex != -1){
                        vidId = cursor.getInt(columnIndex);
                    }
                }
                if(vidId > -1){
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), vidId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                }

            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                // The cursor is closed in finally, so it is released even when the query or the
                // thumbnail call throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // if couldn't get a thumbnail from the provider, attempt to
        // generate one

        if (bitmap==null) {
            try{
                bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            }catch(Exception e){
                DebugLog.log(e);
            }

        }
        if(bitmap==null){
            // As a last resort, decodes the picture embedded in the file's metadata; a file
            // without one leaves bitmap null.
            android.media.MediaMetadataRetriever mmr = null;
            try {
                java.io.File file = new java.io.File(videoPath);
                Uri videoPathUri = Uri.fromFile(file);
                mmr = new android.media.MediaMetadataRetriever();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                mmr.setDataSource(context, videoPathUri);
                byte[] artwork = mmr.getEmbeddedPicture();
                if (artwork != null)
                    bitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length, opt);
            }catch(IllegalArgumentException e){
                DebugLog.log(e);
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                }
            }
        }

        // Returns null when the standard decode and all three fallbacks fail.
        return bitmap;
    }

    /**
     * Stretches bitmap2 to bitmap1's size, draws it over bitmap1 on a new bitmap, then scales that
     * composite to the target size. For example, a 200x100 base and a 50x50 overlay give a 200x100
     * composite, which is then scaled to a 96x96 target without keeping the aspect ratio.
     */
    public static Bitmap bitmapOverlay(final Bitmap bitmap1, final Bitmap bitmap2, ImageDecodingInfo imageDecodingInfo) {
        Bitmap finalBitmap = null;
        try{
            finalBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
            Bitmap prePlayBitmap = Bitmap.createScaledBitmap(bitmap2, bitmap1.getWidth(), bitmap1.getHeight(), false);
            Canvas comboImage = new Canvas(finalBitmap);
            comboImage.drawBitmap(bitmap1, 0f, 0f, null);
            comboImage.drawBitmap(prePlayBitmap, 0f, 0f, null);
            // createScaledBitmap can return its source unchanged when the size already matches, so
            // only a new copy is recycled and the caller's bitmap2 stays usable.
            if (prePlayBitmap != bitmap2) {
                prePlayBitmap.recycle();
            }
            return Bitmap.createScaledBitmap(finalBitmap, imageDecodingInfo.getTargetSize().getWidth(), imageDecodingInfo.getTargetSize().getHeight(), false);
        }catch(Exception e){
            DebugLog.log(e);
            return null;
        }
    }
}
