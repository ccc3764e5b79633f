/*
 * Runs as a suspend lambda in a coroutine scope and hands a fetched PhotoList to the view model's
 * updateGridPhotoTask; the scope argument is unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelGetPhotoListJobClosure1x2x1(
    private val viewModel: QuMagiePhotoViewModel,
    private val result: PhotoList
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateGridPhotoTask(result)
    }
}
