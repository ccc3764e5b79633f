/*
 * Decodes images for Universal Image Loader, with extra fallbacks for local media. URIs ending in
 * .svg are rendered by AndroidSVG onto a new bitmap. Any other URI goes through a chain where the
 * first non-null bitmap wins: a MediaStore thumbnail if the extra setting asks for it, then the
 * base decoder or the whole-file buffer decoder, then a MediaStore thumbnail if not yet tried,
 * then a ThumbnailUtils image thumbnail (buffer mode only), then a video-frame thumbnail, then a
 * picture embedded in the file. The constructor fixes the application context and the buffer-read
 * flag, and every fallback reads them.
 */
package com.lanmetro.base.ui.widget.imageprocess;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Size;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * <p>Decodes images to {@link Bitmap} according to ImageLoader default.
 * Also obtains thumbnail data (if ImageLoader resources are not applicable) by {@link MediaStore.Images.Thumbnails} and {@link MediaStore.Video.Thumbnails} for selected image or video file .
 *
 */
public class QBU_ThumbnailDecoderV2 extends BaseImageDecoder
{
    /**
     * Application context used for MediaStore queries and MediaMetadataRetriever; it stays null
     * when the single-argument constructor is used.
     */
    private Context context;
    /**
     * Projection for the thumbnail-table queries in getThumbnailPathForLocalFile; the same DATA
     * column name serves both the image and the video thumbnail tables there.
     */
    private static String[] thumbColumns = new String[]{
            MediaStore.Images.Thumbnails.DATA
    };

    /**
     * When true, decode reads the whole file into memory through decodeUseBufferRead instead of
     * the base decoder, and also enables the createImageThumbnail fallback.
     */
    private boolean mDecodeUseBufferRead = false;

    public QBU_ThumbnailDecoderV2(boolean loggingEnabled)
    {
        super(loggingEnabled);
    }

    public QBU_ThumbnailDecoderV2(boolean loggingEnabled, Context context)
    {
        this(loggingEnabled);
        // Stores the application context rather than the given one, so the decoder's lifetime is
        // not tied to a shorter-lived component such as an activity.
        this.context = context.getApplicationContext();
    }

    public QBU_ThumbnailDecoderV2(boolean loggingEnabled, Context context, boolean isUseBufferRead)
    {
        this(loggingEnabled);
        this.context = context.getApplicationContext();
        mDecodeUseBufferRead = isUseBufferRead;
    }

    @Override
    protected InputStream getImageStream(ImageDecodingInfo decodingInfo) throws IOException {
        // Passes the downloader extra along with the URI; decode uses this stream to parse SVG
        // files.
        return decodingInfo.getDownloader().getStream(decodingInfo.getImageUri(), decodingInfo.getExtraForDownloader());
    }

    /**
     * Strips the file scheme, then copies the file into a byte array in 8 KB chunks. If reading
     * throws, the exception is printed and decoding goes on with the zero-length array.
     */
    private Bitmap decodeUseBufferRead(ImageDecodingInfo decodingInfo) throws IOException
    {
        byte[] bs = new byte[0];
        try {
            String path = ImageDownloader.Scheme.FILE.crop(decodingInfo.getImageUri());
            FileInputStream fileIn = new FileInputStream(path);
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len = 0;
            while ((len = fileIn.read(buf, 0,buf.length)) != -1)
                byteOutput.write(buf, 0, len);
            bs = byteOutput.toByteArray();
            fileIn.close();
            byteOutput.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh ByteArrayInputStream is made for each pass. The size and rotation pass consumes
        // its stream, so the real decode below needs a second stream over the same bytes.
        ImageFileInfo imageInfo = defineImageSizeAndRotation(new ByteArrayInputStream(bs), decodingInfo.getImageUri());
        // Options come from the image's own size and the requested target, so the decoder can
        // subsample instead of loading the image at full size.
        BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.getImageSize(), decodingInfo);
        Bitmap decodedBitmap = decodeStream(new ByteArrayInputStream(bs), decodingOptions);
        if (decodedBitmap == null) {
            L.e("210618 - Image can't be decoded [%s]", decodingInfo.getImageKey());
        } else {
            L.e("210618 - considerExactScaleAndOrientaiton [%s]", decodingInfo.getImageKey());
            // Scales the bitmap to the target size and applies the EXIF rotation and horizontal
            // flip found in the first pass.
            decodedBitmap = considerExactScaleAndOrientaiton(decodedBitmap, decodingInfo, imageInfo.getExif().getRotation(), imageInfo.getExif().isFlipHorizontal());
        }

        return decodedBitmap;
    }
    /**
     * The SVG branch returns directly, with no fallbacks. The raster branch only moves to the next
     * step while bitmap is still null, so the step order sets which source is preferred.
     */
    @Override
    public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {

        Bitmap bitmap = null;
        boolean useThumb = false;
        String imageUri = decodingInfo.getImageUri();
        // The suffix check is case-sensitive, so a name ending in .SVG takes the raster path.
        if (imageUri.endsWith(".svg")) {
            SVG svg = null;
            try {
                svg = SVG.getFromInputStream(getImageStream(decodingInfo));
            } catch (SVGParseException e) {
                e.printStackTrace();
                // A parse failure ends decoding with null; none of the raster fallbacks are tried
                // for SVG URIs.
                return null;
            }

            DebugLog.log("SVG Info Path : " + decodingInfo.getImageUri());
            DebugLog.log("SVG Info ImageViewSize : " + decodingInfo.getTargetSize().toString());

            DebugLog.log("SVG Info SVG Size : " + svg.getDocumentWidth() + ", " + svg.getDocumentHeight());
            DebugLog.log("SVG Info SVG aspectRatio : " + svg.getDocumentAspectRatio());
            DebugLog.log("SVG Info SVG description : " + svg.getDocumentDescription());
            DebugLog.log("SVG Info SVG getDocumentSVGVersion = " + svg.getDocumentSVGVersion());
            DebugLog.log("SVG Info SVG getDocumentViewBox : " + svg.getDocumentViewBox());

            int finWidth, finHeight;
            // The viewBox size is preferred over the declared document size. For example, a
            // viewBox of 24 by 24 with a declared width of 100 gives a 24x24 bitmap.
            if (svg.getDocumentViewBox() != null) {
                finWidth = (int) svg.getDocumentViewBox().width();
                finHeight = (int) svg.getDocumentViewBox().height();
            } else {
                finWidth = (int) svg.getDocumentWidth();
                finHeight = (int) svg.getDocumentHeight();
            }
            // If either dimension is zero or negative, both are replaced by the target view size;
            // for example, a 200x150 target gives a 200x150 bitmap.
            if (finWidth <= 0 || finHeight <= 0) {
                finWidth = decodingInfo.getTargetSize().getWidth();
                finHeight = decodingInfo.getTargetSize().getHeight();
            }

            Bitmap newBM = Bitmap.createBitmap(finWidth
                    , finHeight
                    , Bitmap.Config.ARGB_8888);

            Canvas bmcanvas = new Canvas(newBM);
            // Alpha 0 leaves the new bitmap fully transparent, so uncovered letterbox areas stay
            // see-through.
            bmcanvas.drawARGB(0, 255, 255, 255);
            RenderOptions runtimeSetting = RenderOptions.create();
            // LETTERBOX scales the drawing to fit wholly inside the bitmap, keeping its aspect
            // ratio and centring it.
            runtimeSetting.preserveAspectRatio(PreserveAspectRatio.LETTERBOX);
            svg.renderToCanvas(bmcanvas, runtimeSetting);
            return newBM;
        } else {
            // Only a QBU_ImageLoadExtraSetting extra can turn on the MediaStore-first path; any
            // other extra leaves useThumb false.
            if (decodingInfo.getExtraObject() instanceof QBU_ImageLoadExtraSetting) {
                QBU_ImageLoadExtraSetting setting = (QBU_ImageLoadExtraSetting) decodingInfo.getExtraObject();
                useThumb = setting.useMediaStoreThumbnail;
            }

            if (useThumb)
                bitmap = getBitmapFromMediaStore(decodingInfo);

            if (bitmap != null) {
                return bitmap;
            }
            // Every exception, and also OutOfMemoryError, is logged and swallowed, which leaves
            // bitmap null so the fallbacks below run.
            try {
                if (mDecodeUseBufferRead == false)
                    bitmap = super.decode(decodingInfo);
                else
                    bitmap = decodeUseBufferRead(decodingInfo);

            } catch (SocketTimeoutException e) {

                DebugLog.log(e);
            } catch (IOException e) {
                DebugLog.log(e);
            } catch (OutOfMemoryError e) {
                DebugLog.log(e);
            } catch (Exception e) {
                DebugLog.log(e);
            }

            String filePath = decodingInfo.getImageUri().replace("file://", "");
            // Skips the MediaStore lookup when it already ran and failed before the main decode.
            if (bitmap == null && !useThumb) {
                bitmap = getBitmapFromMediaStore(decodingInfo);
            }

            // The ThumbnailUtils image thumbnail is only tried in buffer-read mode.
            if (mDecodeUseBufferRead == true && bitmap == null) {
                bitmap = createImageThumbnail(filePath, decodingInfo);
            }

            // If no image decoder succeeded, the file is tried as a video, and a frame thumbnail
            // is taken.
            if (bitmap == null) {
                bitmap = getBitmapAssumeFailContentIsVideo(filePath, decodingInfo);
            }

            // Last resort: a picture embedded in the media file's metadata, such as cover art.
            if (bitmap == null) {
                bitmap = getEmbeddedImageFromFile(filePath);
            }
        }

        return bitmap;
    }


    /**
     * Type 0 means image and type 1 means video. The MediaStore row id is found from the file
     * path, then the matching thumbnail row is looked up and its DATA path returned. With an
     * unknown type, no media row, no thumbnail row, or an error, the empty string from the start
     * is returned.
     */
    public static String getThumbnailPathForLocalFile(Activity context, int type, String fileUri) {
        String path  = new String();
        long fileId = getFileId(context, type, fileUri);

        ContentResolver cr = context.getContentResolver();
        Cursor thumbCursor = null;
        try
        {
            // getFileId gives -1 when nothing matched, so no thumbnail query is made.
            if (fileId != -1 ) {

                switch (type) {
                    case 0:
                        thumbCursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, MediaStore.Images.Thumbnails.IMAGE_ID
                                        + " = " + fileId, null, null);
                        if (thumbCursor != null && thumbCursor.moveToFirst()) {
                            path = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));// file path of thumbnail
                        }
                        break;

                    case 1:
                        thumbCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID
                                        + " = " + fileId, null, null);
                        if (thumbCursor != null && thumbCursor.moveToFirst()) {
                            path = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));// file path of thumbnail
                        }
                        break;
                }

			}

        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        finally
        {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }

        return path;
    }

    /**
     * Finds the MediaStore _ID whose DATA column equals the given path exactly. It returns -1 for
     * a type other than 0 or 1, for no matching row, or on any error. The id is read with getInt,
     * so it is held to the int range.
     */
    private static long getFileId(Context context, int type, String fileUri) {
        long fileId = -1;
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();

            // -----------------
            // get the media id
            // -----------------
            String[] idColumns = null;
            Uri mediaUri = null;
            switch (type) {
                case 0:
                    // picture item
                	mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                	idColumns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION };
                    break;
                case 1:
                    // video file
                	mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                	idColumns = new String[] { MediaStore.Video.VideoColumns._ID };
                    break;
                default:
                    return fileId;
            }

            String selection = MediaStore.MediaColumns.DATA + "=?";
            String selectionArgs[] = new String[] {fileUri};

            cursor = cr.query(mediaUri, idColumns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                fileId = cursor.getInt(columnIndex);
                cursor.close();
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return fileId;
    }

    /**
     * Source type defaults to 1 (video) unless the extra setting enables MediaStore thumbnails and
     * supplies its own type. The kind defaults to MINI_KIND and becomes MICRO_KIND when thumbSize
     * is non-zero for type 0 or 1.
     */
    private Bitmap getBitmapFromMediaStore(ImageDecodingInfo decodingInfo) {
        Bitmap mb = null;

        int kind = MediaStore.Images.Thumbnails.MINI_KIND;

        String fileUri = decodingInfo.getImageUri().replace("file://", "");

        int sourcetype = 1;

        if (decodingInfo.getExtraObject() instanceof QBU_ImageLoadExtraSetting) {
            QBU_ImageLoadExtraSetting setting = (QBU_ImageLoadExtraSetting) decodingInfo.getExtraObject();

            if (setting.useMediaStoreThumbnail) {
                sourcetype = setting.sourceType;

                switch (sourcetype) {
                    case 0:     //image
                    case 1:     //video
                        if (setting.thumbSize != 0) {
                            kind = MediaStore.Images.Thumbnails.MICRO_KIND;
                        }
                        break;
                }
            }
        }

        Cursor tcursor = null;
        try {
            int orientation = 0;

            long id = -1;
            ContentResolver cr = context.getContentResolver();
            String[] idColumns = null;
            Uri source = null;
            String data = "";

            switch (sourcetype) {
                case 0:
                    // picture item
                    source = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    idColumns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
                    data = MediaStore.MediaColumns.DATA;
                    break;
                case 1:
                    // video file
                    source = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    idColumns = new String[]{MediaStore.Video.VideoColumns._ID};
                    data = MediaStore.MediaColumns.DATA;
                    break;
                default:
                    break;
            }


            String selection = data + "=?";
            String selectionArgs[] = new String[]{fileUri};
            // The row is matched on the exact file path, as in getFileId, but through the instance
            // context.
            tcursor = cr.query(source, idColumns, selection, selectionArgs, null);
            if (tcursor != null && tcursor.moveToFirst()) {
                id = tcursor.getInt(tcursor.getColumnIndexOrThrow(BaseColumns._ID));
                // ORIENTATION is only in the image projection, so for videos getColumnIndex gives
                // -1 and orientation stays 0.
                int temp = tcursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                if (temp != -1) {
                    orientation = tcursor.getInt(temp);
                }
            }
            // A thumbnail is only requested once a row id was found; otherwise mb stays null.
            if (id > -1) {
                if (sourcetype == 0) {
                    mb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, kind, null);
                } else if (sourcetype == 1) {
                    mb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, kind, null);
                }
            }

            // Rotates by the stored degrees; for example, 90 turns a 640x480 thumbnail into
            // 480x640.
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);

                // Create new Bitmap transformed by the Matrix
                mb = Bitmap.createBitmap(mb, 0, 0, mb.getWidth(), mb.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (tcursor != null) {
                tcursor.close();
            }
        }

        return mb;
    }

    /**
     * On API 29 and later, ThumbnailUtils builds a thumbnail sized to the target view. Earlier
     * versions decode the whole file with default options and no subsampling. Any exception yields
     * null.
     */
    private Bitmap createImageThumbnail(String photoPath, ImageDecodingInfo imageDecodingInfo)
    {
        ImageSize targetSize = imageDecodingInfo.getTargetSize();
        File source = new File(photoPath);
        Bitmap thumbnail = null;
        try {
            if(Build.VERSION.SDK_INT > 28) {
                Size size = new Size(targetSize.getWidth(), targetSize.getHeight());
                thumbnail = ThumbnailUtils.createImageThumbnail(source, size, null);
            }
            else {
                thumbnail = BitmapFactory.decodeFile(source.getPath());
            }
        } catch (Exception e1) {
            thumbnail = null;
            e1.printStackTrace();
        }

        return thumbnail;
    }

    /**
     * Treats the path as a video and grabs a frame. On API 29 and later it is sized to the target;
     * earlier versions use the path-based call with MICRO_KIND. Errors are logged and give null.
     */
    private Bitmap getBitmapAssumeFailContentIsVideo(String photoPath, ImageDecodingInfo imageDecodingInfo)
    {
        ImageSize targetSize = imageDecodingInfo.getTargetSize();
        File source = new File(photoPath);
        Bitmap thumbnail = null;
        try {
            if(Build.VERSION.SDK_INT > 28) {
                Size size = new Size(targetSize.getWidth(), targetSize.getHeight());
                thumbnail = ThumbnailUtils.createVideoThumbnail(source, size, null);
            }
            else {
                thumbnail = ThumbnailUtils.createVideoThumbnail(photoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
            }
        } catch (Exception e1) {
            thumbnail = null;
            DebugLog.log(e1);
        }

        return thumbnail;
    }

    /**
     * Reads the embedded picture bytes from the file's metadata through MediaMetadataRetriever and
     * decodes them with default options. It returns null when the file has no such picture or
     * cannot be opened.
     */
    private Bitmap getEmbeddedImageFromFile(String filePath)
    {
        byte[] artwork = null;
        Bitmap mb = null;
        MediaMetadataRetriever mmr = null;

        try {
            Uri uri = Uri.fromFile(new File(filePath));
            mmr = new MediaMetadataRetriever();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            mmr.setDataSource(context, uri);
            artwork = mmr.getEmbeddedPicture();

            if (artwork != null) {
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length, opts);
                mb = decodedBitmap;
            }
        } catch (IllegalArgumentException e) {
            DebugLog.log(e);
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            // The retriever is released in finally on every path, and a failure while releasing is
            // only logged.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        }

        return mb;
    }
}
