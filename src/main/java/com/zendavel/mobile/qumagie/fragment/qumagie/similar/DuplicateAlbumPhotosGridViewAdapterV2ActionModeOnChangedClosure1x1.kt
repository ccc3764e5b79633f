package com.zendavel.mobile.qumagie.fragment.qumagie.similar

import kotlinx.coroutines.CoroutineScope

// Moves the selected photos to the trash can, then leaves action mode.
internal class DuplicateAlbumPhotosGridViewAdapterV2ActionModeOnChangedClosure1x1(
    private val adapter: DuplicateAlbumPhotosGridViewAdapterV2
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as a suspend block, so the trash move finishes before action mode is turned off below.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.mViewModel.moveToTrashCan(adapter.mSelectedData, false)
        // postValue is used so the change reaches observers on the main thread even when this
        // coroutine runs elsewhere.
        adapter.mViewModel.mActionMode.postValue(false)
    }
}
