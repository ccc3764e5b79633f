/*
 * Error handler for the flow that feeds the add-to-album sheet: it calls setLoadingProgress and
 * shows the thrown error as a snackbar, emitting nothing to the collector.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import kotlinx.coroutines.flow.FlowCollector

internal class QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x1(
    private val fragment: QuMagieFolderFragmentV2
) : suspend (FlowCollector<PagingData<MyAlbumDataList>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<MyAlbumDataList>>, e: Throwable) {
        fragment.setLoadingProgress(8)
        fragment.setSnackBar(fragment.mView, e)
    }
}
