/*
 * Applies saved resume data to the album or folder settings, reloads the common settings, then
 * closes the dialog and posts the resume type to the parent fragment manager.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.core.os.bundleOf
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadCommonConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig

internal suspend fun AutoUploadResumeConfirmDialog.applyResumeResult(data: AutoUploadResumeData) {
    // Types other than 1 and 3 return early, so the dialog stays open and no result is posted.
    when (args.resumeType) {
        1 -> {
            setAlbumVm.albumSetting.applyValues(AlbumAutoUploadConfig.fromResumeData(data)!!)
            setAlbumVm.commonSetting.applyValues(AutoUploadCommonConfig.loadSetting())
        }

        3 -> {
            setFolderVm.folderSetting.applyValues(FolderAutoUploadConfig.fromResumeData(data)!!)
            setFolderVm.commonSetting.applyValues(AutoUploadCommonConfig.loadSetting())
        }

        else -> return
    }
    dismiss()
    // The result key and the bundle key are both the ResumeResult class name, and the flag sent is
    // always true.
    parentFragmentManager.setFragmentResult(
        AutoUploadResumeConfirmDialog.ResumeResult::class.java.name,
        bundleOf(
            AutoUploadResumeConfirmDialog.ResumeResult::class.java.name to
                AutoUploadResumeConfirmDialog.ResumeResult(args.resumeType, true)
        )
    )
}
