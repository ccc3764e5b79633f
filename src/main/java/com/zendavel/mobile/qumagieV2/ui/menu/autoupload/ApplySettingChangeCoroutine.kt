/*
 * Passes a single setting change straight to the auto-upload task view model and suspends until
 * that call returns.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange

suspend fun SettingAutoUploadFragment.applySettingChangeCoroutine(change: SettingChange) {
    autoUploadTaskVm.changeSetting(change)
}
