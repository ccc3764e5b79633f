/*
 * Adapts viewModel.getFileCount(refresh) to a suspend function that takes a CoroutineScope; it
 * ignores the scope and returns the pair that getFileCount gives.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderFileCountParallelClosure2x1(
  private val viewModel: FolderFileViewModelV2,
  private val refresh: Boolean
) : suspend (CoroutineScope) -> Pair<PhotoList?, Int> {

  override suspend fun invoke(scope: CoroutineScope): Pair<PhotoList?, Int> {
    return viewModel.getFileCount(refresh)
  }
}
