/*
 * Reacts to an album upload setting change by cancelling running album-type jobs and, for three of
 * the four handled change types, pausing the album model, rewriting stored tasks where needed,
 * resuming and re-triggering a check.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask

internal suspend fun AutoUploadService.applyAlbumUploadSetting(
	changeType: SettingChange
) {
	when (changeType) {
		is SettingChange.NamingRule -> {
			// Naming rule changes only cancel running jobs, no check is triggered
			return autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM
			}
		}

		is SettingChange.ServerAndDestination -> {
			// Each rewriting branch runs in this order: pause, cancel album jobs, update the table
			// if needed, then resume(true).
			autoUploadModel.album.pause()
			// Only TASK_TYPE_ALBUM jobs are cancelled, the same type passed to the table
			// updates.
			autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM
			}
			autoUploadTable.updateNewServerAndDestination(
				AutoUploadTask.TASK_TYPE_ALBUM,
				changeType.oldServer,
				changeType.newServer,
				changeType.newDest,
				changeType.newDestDisplay
			)
			autoUploadModel.album.resume(true)
		}

		is SettingChange.ConflictRule -> {
			autoUploadModel.album.pause()
			autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM
			}
			autoUploadTable.updateConflictStrategyByTaskType(AutoUploadTask.TASK_TYPE_ALBUM, changeType.new)
			autoUploadModel.album.resume(true)
		}

		is SettingChange.UploadFolderStructureChange, is SettingChange.UploadHeifModeChange -> {
			autoUploadModel.album.pause()
			autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM
			}
			autoUploadModel.album.resume(true)
		}

		else -> return
	}
	// Reached only by the three pause/resume branches; NamingRule and unmatched changes return
	// before this.
	triggerCheck()
}
