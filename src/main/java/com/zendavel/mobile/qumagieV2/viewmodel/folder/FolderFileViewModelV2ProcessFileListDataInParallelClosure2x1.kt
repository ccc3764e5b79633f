/*
 * Runs updateListByFileTask on the view model with the given media entries, as a suspend function
 * whose CoroutineScope argument goes unused.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2ProcessFileListDataInParallelClosure2x1(
    private val viewModel: FolderFileViewModelV2,
    private val fileList: List<QCL_MediaEntry>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateListByFileTask(fileList)
    }
}
