/*
 * Looks up stored resume data for a type through AutoUploadResumeHelper with the view model's
 * context, and the result may be null.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeHelper

internal fun loadResumeData(vm: AutoUploadResumeConfirmDialog.CheckResumeVm, type: Int): AutoUploadResumeData? {
    return AutoUploadResumeHelper.getResumeDate(vm.ctx, type)
}
