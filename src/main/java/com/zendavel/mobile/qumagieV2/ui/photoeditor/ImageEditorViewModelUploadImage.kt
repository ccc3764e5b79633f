/*
 * Uploads a cropped image. It resolves the crop URI to a file path, copies EXIF data for non-GIF
 * entries and chooses a destination folder. It then repoints the media entry at the cropped file
 * and calls the view model's upload. The entry's own folder is used when writable; otherwise the
 * default upload path is used. If that path cannot be a destination either, a refusal message is
 * posted and nothing is uploaded.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.net.Uri

import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal class ImageEditorViewModelUploadImage(private val mCropImageUri: Uri?, private val mMediaEntry: QCL_MediaEntry?, private val viewModel: ImageEditorViewModel) {

    suspend fun execute() {
        val croppedImageFile = if (mCropImageUri != null)
            // A null URI or an unresolvable path leaves an empty string.
            viewModel.getRealPathFromURI(viewModel.mContext, mCropImageUri) ?: ""
        else
            ""
        // Comparing to false skips the EXIF copy for GIFs and also when the entry or its MIME is
        // null.
        if (mMediaEntry?.mime?.contains("gif", true) == false) {
            viewModel.copyExifToNewPhoto(mMediaEntry, croppedImageFile)
        }
        val position = mMediaEntry?.prefix ?: ""

        val defaultPath = SystemConfig.getUploadDestinationPath(viewModel.mContext)
        val isPositionWritable = Utils.isFolderWritable(position, mMediaEntry?.writable)

        // Fall back to the default upload destination when the original folder is not writable
        val uploadFolderPath = if (isPositionWritable) position else {
            with(Utils.checkPathWritable(defaultPath)) {
                if (!canBeDestination) {
                    viewModel.mRefusalMessage.postValue(
                        Event(
                            viewModel.mContext.getString(refusalMessageRes)
                        )
                    )
                    // Returning here leaves the entry's path unchanged.
                    return
                }
            }
            defaultPath
        }

        // This mutates the shared entry, so its path now names the cropped file instead of the
        // original.
        mMediaEntry?.path = croppedImageFile
        mMediaEntry?.let { viewModel.upload(uploadFolderPath, it) }
    }
}
