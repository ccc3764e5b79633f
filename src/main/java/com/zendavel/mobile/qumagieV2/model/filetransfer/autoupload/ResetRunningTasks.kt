/*
 * Moves every auto-upload row whose status is Running back to Waiting, through the Room database's
 * autoUploads access.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus

internal suspend fun resetRunningTasks() {
	QuMagieApp.roomDb.autoUploads().updateStatusByStatusGroup(
		arrayOf(TaskStatus.Running),
		TaskStatus.Waiting
	)
}
