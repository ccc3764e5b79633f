/*
 * Applies a changed auto-upload setting in three steps. It first cancels running tasks with the
 * reason "Setting Change", then updates stored tasks where the change needs it, and finally calls
 * startAutoUpload. SettingChange types not matched here fall to else and do nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelChangeAlbumUploadSettingClosure2(
    private val changeType: SettingChange,
    private val viewModel: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (changeType) {
            is SettingChange.NamingRule -> {
                viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                viewModel.startAutoUpload()
            }

            is SettingChange.ServerAndDestination -> {
                viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                // Stored tasks move from oldServer to the new server and destination before
                // startAutoUpload is called. The leading 0 is the same first argument the
                // conflict-rule branch passes.
                viewModel.db.updateNewServerAndDestination(
                    0,
                    changeType.oldServer,
                    changeType.newServer,
                    changeType.newDest,
                    changeType.newDestDisplay
                )
                viewModel.startAutoUpload()
            }

            is SettingChange.ConflictRule -> {
                viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                viewModel.db.updateConflictStrategyByTaskType(
                    0,
                    changeType.new
                )
                viewModel.startAutoUpload()
            }

            is SettingChange.UploadFolderStructureChange, is SettingChange.UploadHeifModeChange -> {
                viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                viewModel.startAutoUpload()
            }

            else -> Unit
        }
    }
}
