/*
 * Applies each setting change in list order, one suspending call at a time; an empty list does
 * nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange

suspend fun SettingAutoUploadFragment.applySettingChangesCoroutine(list: List<SettingChange>) {
    list.forEach {
        autoUploadTaskVm.changeSetting(it, 0)
    }
}
