/*
 * Restores every trash item, first for photos and then for videos, collecting each response flow
 * with its own collector. Both collectors share the dataChanged flag and may set it. If either one
 * set it, all trash items are cleared from the local database, the trash can refreshes and a
 * reload snackbar is posted. The removing progress is hidden on every outcome. Failures other than
 * cancellation are shown as a snackbar.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class TrashCanViewModelRecoverAllItemsClosure1x1(
        private val model: TrashCanViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // One reference shared by both collectors, so a change reported during the photo pass is
        // still visible after the video pass; starting at false means nothing refreshes unless a
        // response sets it.
        val dataChanged = AtomicReference<Boolean?>(false)

        runCatching {
            // The collectors set dataChanged from each restore response
            model.recoverAllItems("photo").collect(
                    TrashCanViewModelRecoverAllItemsClosure1x1x1x1(model, dataChanged))
            model.recoverAllItems("video").collect(
                    TrashCanViewModelRecoverAllItemsClosure1x1x1x2(model, dataChanged))
            // The reference holds a nullable Boolean, so comparing with true treats null the same
            // as unchanged.
            if (dataChanged.get() == true) {
                model.deleteAllItemsFromDB()
            }
        }.onSuccess {
            if (dataChanged.get() == true) {
                model.mRefreshTrashCan.postValue(true)
                model.mSnackBarMessage.postValue(Event(R.string.str_data_changed_and_reload))
            }
            model.mRemovingProgress.postValue(View.GONE)
        }.onFailure { ex ->
            if (ex is CancellationException) throw ex
            model.mRemovingProgress.postValue(View.GONE)
            model.mSnackBarMessage.postValue(Event(ex))
        }
    }
}
