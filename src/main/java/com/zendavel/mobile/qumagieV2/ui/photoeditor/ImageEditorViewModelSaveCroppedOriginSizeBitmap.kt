/*
 * Prepares an edited image for saving at its original size, then passes it to the view model's GIF
 * or non-GIF crop-and-upload routine. execute builds an "-EDIT" file name from the entry's name
 * and MIME type. It stores page info, dimensions, the output path and its URI on the shared view
 * model, and builds a transform Matrix from rotation and flips. An exception thrown in these steps
 * is logged, stops the progress indicator and posts an error toast, all through the view model's
 * LiveData.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import java.io.File

internal class ImageEditorViewModelSaveCroppedOriginSizeBitmap(private val mediaEntry: QCL_MediaEntry?, private val viewModel:ImageEditorViewModel, private val pageInfo: PSPageWrapperEntry?, private val degree: Int?, private val isFlippedVertically: Boolean, private val isFlippedHorizontally: Boolean, private val context: Context, private val rect: Rect?, private val cropAspectRatio: Int) {

    fun execute() {
        try {
            val name = mediaEntry?.fileName?.substringBeforeLast(".")

            // The MIME match ignores case. For example, "a.b.png" with "image/PNG" gives
            // "a.b-EDIT.png", because only the last extension is stripped. With no entry, the null
            // name is concatenated as "null-EDIT.jpg".
            val fileName = with(mediaEntry?.mime) {
                when{
                    this?.contains("png", true) == true -> name + "-EDIT.png"

                    this?.contains("gif", true) == true -> name + "-EDIT.gif"

                    else -> name + "-EDIT.jpg"
                }
            }
            viewModel.mPageInfo = pageInfo

            // Width and height each default to 1080 when the entry or its value is null.
            val width = mediaEntry?.width ?: "1080"
            viewModel.mNewImgWidth = width.toInt()

            val height = mediaEntry?.height ?: "1080"
            viewModel.mNewImgHeight = height.toInt()

            // The cache folder must exist before a non-local output file is placed in it.
            if (!File(viewModel.mAppCacheFolderPath).exists()) {
                File(viewModel.mAppCacheFolderPath).mkdirs()
            }

            // Local files are saved next to the original, others go to the app cache folder
            val path = with(mediaEntry){
                if (mediaEntry?.isLocalFile == true) {
                    mediaEntry.path.substringBeforeLast("/")
                } else {
                    viewModel.mAppCacheFolderPath
                }
            }


            val file = File(path, fileName)
            viewModel.mCropImagePath = file.absolutePath
            viewModel.mCropImageUri = Uri.fromFile(File(viewModel.mCropImagePath))

            val matrix = Matrix()
            // A null degree still enters this branch but rotates by 0. Because each post call
            // appends, the rotation applies first, then the vertical flip, then the horizontal
            // flip.
            if (degree != 0) {
                matrix.postRotate(degree?.toFloat() ?: 0.0f)
            }

            if (isFlippedVertically) {
                matrix.postScale(1.0f, -1.0f)
            }

            if (isFlippedHorizontally) {
                matrix.postScale(-1.0f, 1.0f)
            }

            // GIFs take a separate crop path. Both calls receive the same rect, matrix and aspect
            // ratio.
            if (mediaEntry?.mime?.contains("gif", true) == true) {
                viewModel.cropGifThenUpload(
                    context, mediaEntry, rect, matrix, cropAspectRatio
                )
            }
            else {
                viewModel.cropNonGifThenUpload(context, mediaEntry, rect, matrix, cropAspectRatio)
            }


        } catch (e: Exception) {
            DebugLog.log(e.message)
            viewModel.mProgress.postValue(Event(false))
            viewModel.mToastMessage.postValue(Event(viewModel.mContext.getString(com.zendavel.media.R.string.an_error_has_occurred)))
        }
    }
}
