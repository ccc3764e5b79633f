/*
 * Empties the whole trash can on the server and, once the server confirms it, in the local
 * database, then reports the outcome through the view model's LiveData fields. Every outcome hides
 * the removing progress, and only success also requests a trash-can refresh.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Clean all photos/videos.
 */
internal class TrashCanViewModelCleanAllItemsClosure1x1(private val trashCanViewModel: TrashCanViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Set when any emitted status is "0". The local delete runs only after the flow has
            // finished, so it happens once, however many statuses arrive.
            var result = false
            trashCanViewModel.deleteAllItems().collect { data ->
                if (data.status == "-102" || data.status == "-202") {
                    trashCanViewModel.mLoading.postValue(View.GONE)
                    trashCanViewModel.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
                } else if (data.status == "0") {
                    result = true
                }

            }
            if (result)
                trashCanViewModel.deleteAllItemsFromDB()
        }.onSuccess {
            trashCanViewModel.mRefreshTrashCan.postValue(true)
            trashCanViewModel.mRemovingProgress.postValue(View.GONE)
        }.onFailure {
            // Cancellation is rethrown so the coroutine still ends as cancelled instead of showing
            // up as an error snackbar.
            if (it is CancellationException) throw it
            trashCanViewModel.mRemovingProgress.postValue(View.GONE)
            trashCanViewModel.mSnackBarMessage.postValue(Event(it))
        }
    }
}
