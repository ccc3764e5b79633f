/*
 * When toSave is true, Waiting and Running auto-upload tasks get the WifiOnly error; a check is
 * triggered either way.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

internal suspend fun AutoUploadService.updateWifiOnlyErrors(
	toSave: Boolean
) {
	val groupStatus = arrayOf(TaskStatus.Waiting, TaskStatus.Running)
	if (toSave) {
		autoUploadTable.updateErrorByStatusGroup(
			TransferError.WifiOnly,
			groupStatus
		)
	}
	triggerCheck()

}
