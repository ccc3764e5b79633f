/*
 * Coroutine body that moves the adapter's selected items to the trash through its view model, then
 * posts false to end action mode.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import kotlinx.coroutines.CoroutineScope

internal class PhotosGridViewAdapterV2ActionModeOnChangedClosure1x1(
    private val adapter: PhotosGridViewAdapterV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.mViewModel.moveToTrashCan(adapter.mSelectedData, false)
        adapter.mViewModel.mActionMode.postValue(false)
    }
}
