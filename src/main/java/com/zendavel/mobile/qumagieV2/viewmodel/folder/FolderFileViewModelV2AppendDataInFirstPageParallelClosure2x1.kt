/*
 * Runs the view model's first-page folder append for one folder result and its start index, as a
 * suspending lambda. Any Exception thrown by the append is logged through DebugLog and not
 * rethrown.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2AppendDataInFirstPageParallelClosure2x1(
    private val viewModel: FolderFileViewModelV2,
    private val folderCount: FolderList?,
    private val folderCountFrom: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.appendFoldersInFirstPage(folderCount, folderCountFrom)
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            // The gate is always released, even when appending fails
            viewModel.mFirstPageFolderGate.release()
        }
    }
}
