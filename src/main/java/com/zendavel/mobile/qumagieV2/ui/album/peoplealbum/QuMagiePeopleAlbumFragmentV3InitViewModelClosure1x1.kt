/*
 * Suspending callback that does nothing after logout or when no NAS exists. Otherwise it collects
 * the people paging flow, hides the delayed loading progress and passes each PagingData to the
 * adapter. A flow error shows a snackbar.
 */
package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class QuMagiePeopleAlbumFragmentV3InitViewModelClosure1x1(
    private val fragment: QuMagiePeopleAlbumFragmentV3
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.isLogoutOrNoExistNAS()) return

        fragment.mPeopleDataViewModel.peoplePagingFlow
            .catch { e -> fragment.setSnackBar(fragment.mView, e) }
            .collect { value ->
                fragment.setDelayLoadingProgress(View.GONE)
                fragment.mPeopleAlbumAdapter.submitData(value)
            }
    }
}
