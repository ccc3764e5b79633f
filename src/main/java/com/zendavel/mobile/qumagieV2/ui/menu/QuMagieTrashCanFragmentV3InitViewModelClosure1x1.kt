/*
 * Collects paged trash-can media for the fragment: for each PagingData emitted it first calls
 * setLoadingProgress(0), then submits the data to the fragment's adapter against the view
 * lifecycle.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia
import kotlinx.coroutines.flow.FlowCollector

internal class QuMagieTrashCanFragmentV3InitViewModelClosure1x1(
    private val fragment: QuMagieTrashCanFragmentV3
) : FlowCollector<PagingData<TrashcanMedia>> {
    override suspend fun emit(value: PagingData<TrashcanMedia>) {
        fragment.setLoadingProgress(0)
        fragment.mTrashCanAdapter.submitData(fragment.viewLifecycleOwner.lifecycle, value)
    }
}
