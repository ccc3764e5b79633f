/*
 * Saves the album auto-upload pause flag as the inverse of isEnable, then has the task view model
 * resume or pause to match.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.zendavel.mobile.qumagieV2.util.Settings

suspend fun SettingAutoUploadFragment.applyAutoUploadPauseCoroutine(isEnable: Boolean) {
    val settings = Settings()
    settings.pauseAlbumAutoUpload = !isEnable
    val activity = this.activity
    // The flag is already saved by this point; a non-toolbar host only skips the view model call.
    if (activity is BaseToolbarActivity) {
        if (isEnable) {
            autoUploadTaskVm.resumeAutoUpload(0)
        } else {
            autoUploadTaskVm.pauseAutoUpload(0)
        }
    }
}
