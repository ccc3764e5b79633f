/*
 * Handles a recover result: "-202" posts the no-permission snackbar message, while "0" sets the
 * shared flag to true and refreshes the photo and video pages. Other statuses are ignored.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.Generic

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.FlowCollector

internal class TrashCanViewModelRecoverAllItemsClosure1x1x1x2(
    private val model: TrashCanViewModel,
    private val dataChanged: AtomicReference<Boolean?>
): FlowCollector<Generic> {

    override suspend fun emit(value: Generic) {
        // Unlike TrashCanViewModelRecoverAllItemsClosure1x1x1x1, which checks "-102", this handler
        // shows the permission message only on "-202".
        when(value.status){
            "-202" -> model.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
            "0" -> {
                dataChanged.set(true)
                model.mRefreshPhotoPage.postValue(Event(Unit))
                // Both pages are refreshed here, whereas
                // TrashCanViewModelRecoverAllItemsClosure1x1x1x1 refreshes only the photo page.
                model.mRefreshVideoPage.postValue(Event(Unit))
            }
        }
    }
}
