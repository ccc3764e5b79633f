package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

internal suspend fun AutoUploadService.applyAlbumUploadSetting(
	changeType: SettingChange
) {
	when (changeType) {
		is SettingChange.NamingRule -> {
			// Naming rule changes only cancel running jobs, no check is triggered
			return autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == 0
			}
		}

		is SettingChange.ServerAndDestination -> {
			// Pausing before cancelling keeps new jobs from starting between the cancel and the
			// table update; resume(true) runs only after the update.
			autoUploadModel.album.pause()
			// Only jobs whose taskType is 0 are cancelled, the same type passed to the table
			// updates.
			autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == 0
			}
			autoUploadTable.updateNewServerAndDestination(
				0,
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
				it.task.taskType == 0
			}
			autoUploadTable.updateConflictStrategyByTaskType(0, changeType.new)
			autoUploadModel.album.resume(true)
		}

		is SettingChange.UploadFolderStructureChange, is SettingChange.UploadHeifModeChange -> {
			autoUploadModel.album.pause()
			autoUploadJobs.cancelJobs("Setting Change") {
				it.task.taskType == 0
			}
			autoUploadModel.album.resume(true)
		}

		else -> return
	}
	// Only the server, conflict, folder-structure and HEIF branches reach this check; naming-rule
	// and other changes return earlier.
	triggerCheck()
}
