/*
 * A suspend function object that, when invoked, forwards to the view model's getFolderCount with
 * the captured refresh flag and returns its pair unchanged.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderFileCountParallelDeferredGetFolderCountClosure2x1(
    private val viewModel: FolderFileViewModelV2,
    private val refresh: Boolean
) : suspend (CoroutineScope) -> Pair<FolderList?, Int> {

    override suspend fun invoke(scope: CoroutineScope): Pair<FolderList?, Int> {

        return viewModel.getFolderCount(refresh)
    }
}
