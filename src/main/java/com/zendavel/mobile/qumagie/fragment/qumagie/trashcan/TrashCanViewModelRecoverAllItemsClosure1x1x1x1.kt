/*
 * Handles the result of a recover request. A status of "-102" posts a no-permission snackbar
 * message, while "0" marks data as changed and asks the photo page to refresh; any other status is
 * ignored.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.Generic

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.FlowCollector

internal class TrashCanViewModelRecoverAllItemsClosure1x1x1x1(
    private val model: TrashCanViewModel,
    private val dataChanged: AtomicReference<Boolean?>
): FlowCollector<Generic> {

    override suspend fun emit(value: Generic) {
        when(value.status){
            "-102" -> model.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
            "0" -> {
                // The flag is held in a shared AtomicReference, so any holder of the same
                // reference sees the change.
                dataChanged.set(true)
                model.mRefreshPhotoPage.postValue(Event(Unit))
            }
        }
    }
}
