/*
 * Makes three downscaled JPEG thumbnails of a local image and uploads each into a ".@__thumb/"
 * folder under the upload's destination path. The image is first measured without decoding pixels,
 * then decoded with a sample size and turned upright using its EXIF orientation. Each size is
 * scaled from the bitmap made for the size before it. The coroutine scope is checked between steps
 * so cancellation skips the remaining work and uploads. The processor supplies the destination
 * path, the upload name and the upload call.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.zendavel.mobile.qumagieV2.common.ext.getScaledSize
import com.zendavel.mobile.qumagieV2.common.types.IntSize
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Used as a suspend lambda over a CoroutineScope, so the caller runs it inside its own scope and
 * controls cancellation through it.
 */
internal class AutoUploadWorkerAutoUploadTaskProcessorProcessThumbnailsClosure2(
    private val sourceFile: QCL_File,
    private val free: AutoUploadWorker.AutoUploadTaskProcessor,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val inputStream = FileInputStream(sourceFile)

        // mRealDestinationPath is expected to end with a separator, since the thumb folder name is
        // appended directly.
        val thumbDestinationQfpath = free.mRealDestinationPath + ".@__thumb/"

        DebugLog.log("thumbnail real destination path $thumbDestinationQfpath")

        // Read only the bounds first to pick a sample size
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // returned, so the result is ignored.
        BitmapFactory.decodeStream(inputStream, null, options)

        inputStream.close()

        // The bounds pass has already read the first stream, so a fresh stream is opened for the
        // real decode.
        val bitmapInputStream = FileInputStream(sourceFile)

        val targetSize = options.outWidth.coerceAtMost(options.outHeight)
        // Integer division, e.g. a 4000x3000 photo gives 3000 / 800 = 3. Android treats values of
        // 1 or less as 1 and rounds others down to a power of two, so images under 1600 px on the
        // short side decode at full size.
        val scale = targetSize / 800

        val bitmap = BitmapFactory.decodeStream(bitmapInputStream, null, BitmapFactory.Options().apply { inSampleSize = scale })
        bitmapInputStream.close()
        // A null bitmap means the file could not be decoded, so no thumbnails are produced.
        bitmap ?: return

        var newOrientationBitmap: Bitmap = bitmap

        val orientationDegree: Float = try {
            val exifInterface = ExifInterface(sourceFile.absolutePath)

            // Standard EXIF values: 3 means rotate 180, 6 means 90 clockwise, 8 means 270
            // clockwise. A missing tag reads as -1 and falls to 0f.
            val exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)

            when (exifOrientation) {
                3 -> {
                    180f
                }
                6 -> {
                    90f
                }
                8 -> {
                    270f
                }
                else -> {
                    0f
                }
            }
        } catch (e: Exception) {
            0f
        }

        // Sizes run from largest to smallest so that each pass shrinks the previous result: 800,
        // then 400 from the 800 bitmap, then 100 from the 400 one.
        val thumbnailSizes = listOf(800, 400, 100)
        var rotated = false
        thumbnailSizes.forEach { targetSize ->
            if (!scope.isActive) return@forEach
            val resizeWidth = newOrientationBitmap.width
            val resizeHeight = newOrientationBitmap.height
            val newSize = IntSize.of(resizeWidth, resizeHeight).getScaledSize(targetSize, true)

            DebugLog.log("scaledSize: ${newSize?.width}, scaledHeight: ${newSize?.height}")

            if (!scope.isActive) return@forEach

            val scaledWidth = newSize?.width ?: 0
            val scaledHeight = newSize?.height ?: 0

            // Scaling is skipped when no usable size came back, or when one side already matches
            // and there is nothing to rotate; the current bitmap is then compressed as is.
            if ((scaledWidth == 0 || scaledHeight == 0) ||
                ((scaledWidth == resizeWidth || scaledHeight == resizeHeight) && orientationDegree == 0f)
            ) {
                DebugLog.log("Use original size to upload thumb $targetSize")
            } else {
                // scale
                val matrix = Matrix()
                val scaleRatioX = (scaledWidth.toFloat() / resizeWidth)
                val scaleRatioY = (scaledHeight.toFloat() / resizeHeight)
                DebugLog.log("Scale ratio x : $scaleRatioX, Scale ratio Y: $scaleRatioY")
                matrix.postScale(scaleRatioX, scaleRatioY)

                // Rotation is applied only once, since later sizes are scaled from the rotated bitmap
                if (!rotated) {
                    matrix.postRotate(orientationDegree)
                    rotated = true
                }
                DebugLog.log("thumbnail target Size:$targetSize, scaledWidth=$scaledWidth, ScaledHeight=$scaledHeight rotate: $orientationDegree degree")

                // The matrix is applied over the whole source rectangle with filtering on, so a 90
                // or 270 degree rotation swaps width and height in the result.
                val scaledBitmap = Bitmap.createBitmap(
                    newOrientationBitmap,
                    0,
                    0,
                    resizeWidth,
                    resizeHeight,
                    matrix,
                    true,
                )

                // The previous bitmap is no longer needed once the scaled copy exists; recycling
                // frees its pixel memory before the next pass.
                newOrientationBitmap.recycle()
                newOrientationBitmap = scaledBitmap
                DebugLog.log("scaled thumb bitmap size: ${newOrientationBitmap.width} x ${newOrientationBitmap.height}")
            }

            val byteArrayOutputStream = ByteArrayOutputStream()
            val fileType = sourceFile.extension
            // Quality 100 is the highest JPEG setting; the encoded bytes are buffered in memory so
            // their exact length can be passed to the upload.
            newOrientationBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                byteArrayOutputStream,
            )
            val thumbInputStreamByteArray = byteArrayOutputStream.toByteArray()
            val thumbLength = thumbInputStreamByteArray.size
            val thumbInputStream = ByteArrayInputStream(thumbInputStreamByteArray)
            // E.g. upload name "IMG_1.JPG" at size 800 gives "s800IMG_1.JPG"; the 400 size falls
            // under "default".
            val thumbnailFileName = "${
                when (targetSize) {
                    100 -> "s100"
                    800 -> "s800"
                    else -> "default"
                }
            }" + free.uploadFileName.substringBeforeLast(".") + ".$fileType"

            // Checked once more after encoding so a cancellation during compression does not start
            // an upload.
            if (scope.isActive) {
                free.uploadThumbnails(thumbDestinationQfpath, thumbnailFileName, thumbInputStream, thumbLength)
            }
        }
    }
}
