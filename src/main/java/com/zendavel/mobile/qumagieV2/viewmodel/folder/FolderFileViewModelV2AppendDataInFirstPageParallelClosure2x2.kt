/*
 * Suspending lambda that passes a file result and its start index to appendFilesInFirstPage. It
 * has no try/catch, so an exception reaches whoever runs it.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2AppendDataInFirstPageParallelClosure2x2(
    private val viewModel: FolderFileViewModelV2,
    private val fileCount: PhotoList?,
    private val fileCountFrom: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // fileCountFrom is nullable here and is passed on unchanged.
        viewModel.appendFilesInFirstPage(fileCount, fileCountFrom)
    }
}
