/*
 * Serves as the error handler for the album paging flow behind the add-to-album dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.view.View

import androidx.paging.PagingData

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

import kotlinx.coroutines.flow.FlowCollector

// Hides the loading indicator and reports the error when loading albums fails.
internal class QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogClosure1x1(
    private val fragment: QuMagiePhotoFragmentV3
) : suspend (FlowCollector<PagingData<MyAlbumDataList>>, Throwable) -> Unit {
    /**
     * Nothing is emitted through the collector, so no fallback page data follows the error.
     */
    override suspend fun invoke(collector: FlowCollector<PagingData<MyAlbumDataList>>, e: Throwable) {
        // The loading layout may be null, and the safe call then skips hiding it.
        fragment.mLoadingLayout?.visibility = View.GONE
        fragment.setSnackBar(fragment.mView, e)
    }
}
